/*
 * Fragment_XiangQing_ binds the views of Fragment_XiangQing and routes their clicks and list
 * updates back into it. During onCreate it installs its own OnViewChangedNotifier so that init_
 * registers this fragment as a listener, then puts the previous notifier back. onCreateView keeps
 * the parent's view or inflates the default layout. onViewCreated fires the notifier, which runs
 * onViewChanged to look up every field, attach the click listeners and finally call init(). update
 * is posted to the main looper, and FragmentBuilder_ returns this subclass with the builder's
 * arguments set.
 */
package com.calvevio.wczg_erp.v3_module.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stx.xhb.xbanner.XBanner;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.my_module.myview.MyRatingBar;
import com.calvevio.wczg_erp.v3_module.bean.AnzhuangFwDetail;
import com.calvevio.wczg_erp.v3_module.view.ListViewForScrollView;

import java.util.List;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Fragment_XiangQing_
    extends Fragment_XiangQing
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance alone; it collects the listener registered in init_ and is fired
     * once from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whatever thread
     * posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be swapped in before init_ so registration lands on this instance's
        // notifier; it is restored after super.onCreate so whatever notifier was current before is
        // left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups made outside that
        // window give null rather than a stale view.
        return contentView_ == null ? null : (contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view wins; the default layout is inflated only when the parent returns
        // null, with attachToRoot false because the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_installation_services_details, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference makes findViewById return null once the view hierarchy is gone.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come after super.onViewCreated and after onCreateView has set contentView_, because
        // the notification runs onViewChanged, which reads views through findViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static Fragment_XiangQing_.FragmentBuilder_ builder() {
        return new Fragment_XiangQing_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id absent from the inflated layout leaves its field null, which is why each listener
        // below is guarded.
        count = ((TextView) hasViews.findViewById(R.id.count));
        tv_prive_old = ((TextView) hasViews.findViewById(R.id.tv_prive_old));
        gv_area = ((GridView) hasViews.findViewById(R.id.gv_area));
        drawer_layout = ((DrawerLayout) hasViews.findViewById(R.id.drawer_layout));
        tv_area = ((TextView) hasViews.findViewById(R.id.tv_area));
        rel_xiangm = ((RelativeLayout) hasViews.findViewById(R.id.rel_xiangm));
        wb_view = ((WebView) hasViews.findViewById(R.id.wb_view));
        couponListView = ((ListView) hasViews.findViewById(R.id.couponListView));
        tv_sx_goods = ((TextView) hasViews.findViewById(R.id.tv_sx_goods));
        lin_area = ((LinearLayout) hasViews.findViewById(R.id.lin_area));
        tv_title = ((TextView) hasViews.findViewById(R.id.tv_title));
        sortGridXm = ((GridView) hasViews.findViewById(R.id.sortGridXm));
        tv_price = ((TextView) hasViews.findViewById(R.id.tv_price));
        tv_mu = ((TextView) hasViews.findViewById(R.id.tv_mu));
        tv_fuwu = ((TextView) hasViews.findViewById(R.id.tv_fuwu));
        rat_pingjia = ((MyRatingBar) hasViews.findViewById(R.id.rat_pingjia));
        count_jian = ((TextView) hasViews.findViewById(R.id.count_jian));
        ren_banner = ((XBanner) hasViews.findViewById(R.id.ren_banner));
        lv_fuwu_detail = ((ListViewForScrollView) hasViews.findViewById(R.id.lv_fuwu_detail));
        hasCouponsContent = ((TextView) hasViews.findViewById(R.id.hasCouponsContent));
        line = ((TextView) hasViews.findViewById(R.id.line));
        count_jia = ((TextView) hasViews.findViewById(R.id.count_jia));
        // A null view skips its listener, so a layout without that id still binds the rest.
        if (count_jian != null) {
            count_jian.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // All five clickable views forward to the same Click method, which receives
                    // the clicked view to tell them apart.
                    Fragment_XiangQing_.this.Click(view);
                }

            }
            );
        }
        if (count_jia != null) {
            count_jia.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Fragment_XiangQing_.this.Click(view);
                }

            }
            );
        }
        if (rel_xiangm != null) {
            rel_xiangm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Fragment_XiangQing_.this.Click(view);
                }

            }
            );
        }
        if (lin_area != null) {
            lin_area.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Fragment_XiangQing_.this.Click(view);
                }

            }
            );
        }
        if (hasCouponsContent != null) {
            hasCouponsContent.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Fragment_XiangQing_.this.Click(view);
                }

            }
            );
        }
        // Runs last, after every field is bound and every listener is attached.
        init();
    }

    @Override
    public void update(final List<AnzhuangFwDetail.DataBean.AppraisesBean> list) {
        // The caller returns at once; super.update runs later on the main thread with the captured
        // list.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                Fragment_XiangQing_.super.update(list);
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<Fragment_XiangQing_.FragmentBuilder_, Fragment_XiangQing>
    {


        @Override
        public Fragment_XiangQing build() {
            // Builds this subclass rather than the parent, so the binding above applies, and
            // attaches the arguments collected by the builder before returning.
            Fragment_XiangQing_ fragment_ = new Fragment_XiangQing_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
