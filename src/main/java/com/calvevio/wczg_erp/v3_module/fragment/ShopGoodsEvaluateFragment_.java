/*
 * Subclass that wires the annotated behaviour of ShopGoodsEvaluateFragment onto the fragment
 * lifecycle. onCreateView inflates the evaluate layout unless the superclass returns a view;
 * onViewCreated then notifies onViewChanged, which looks up each field by id, attaches click
 * listeners that call Click, and finally runs init. The four update methods are overridden to post
 * their work to a main-looper Handler, and FragmentBuilder_ creates instances carrying an argument
 * bundle.
 */
package com.calvevio.wczg_erp.v3_module.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.widget.NoScrollListView;
import com.calvevio.wczg_erp.my_module.myview.MyRatingBar;
import com.calvevio.wczg_erp.v3_module.bean.GoodsParameter;

import java.util.List;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopGoodsEvaluateFragment_
    extends ShopGoodsEvaluateFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view held between onCreateView and onDestroyView; findViewById returns null outside
     * that span.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Bound to the main looper, so every posted update runs on the main thread, queued behind the
     * current message even when the caller is already there.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's own notifier so init_ registers it there, then restores the
        // previous notifier after super.onCreate so any enclosing registration is not disturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.activity_shop_v3_detail_evaluate, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so lookups stop returning views from the destroyed hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged only after the superclass has handled the new view, so binding
        // and init repeat each time the view is recreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ShopGoodsEvaluateFragment_ .FragmentBuilder_ builder() {
        return new ShopGoodsEvaluateFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids missing from the layout leave the matching field null.
        tv_all = ((TextView) hasViews.findViewById(R.id.tv_all));
        lin_good = ((LinearLayout) hasViews.findViewById(R.id.lin_good));
        lv_details = ((NoScrollListView) hasViews.findViewById(R.id.lv_details));
        lin_all = ((LinearLayout) hasViews.findViewById(R.id.lin_all));
        tv_bad = ((TextView) hasViews.findViewById(R.id.tv_bad));
        tv_midle = ((TextView) hasViews.findViewById(R.id.tv_midle));
        tv_good = ((TextView) hasViews.findViewById(R.id.tv_good));
        lin_bad = ((LinearLayout) hasViews.findViewById(R.id.lin_bad));
        lin_midle = ((LinearLayout) hasViews.findViewById(R.id.lin_midle));
        rat_pingjia = ((MyRatingBar) hasViews.findViewById(R.id.rat_pingjia));
        {
            // A listener is attached only if the layout holds the view; all four call the same
            // Click, which switches on the view id.
            View view = hasViews.findViewById(R.id.lin_all);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ShopGoodsEvaluateFragment_.this.Click(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.lin_good);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ShopGoodsEvaluateFragment_.this.Click(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.lin_midle);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ShopGoodsEvaluateFragment_.this.Click(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.lin_bad);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ShopGoodsEvaluateFragment_.this.Click(view);
                    }

                }
                );
            }
        }
        // Called last so every field and listener is in place before init uses them.
        init();
    }

    @Override
    public void updateBad(final List<GoodsParameter.DataBean.BadAppraiseBean> list) {
        // The list is captured and the superclass method runs later on the main thread; the caller
        // does not wait for it.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ShopGoodsEvaluateFragment_.super.updateBad(list);
            }

        }
        );
    }

    @Override
    public void update(final List<GoodsParameter.DataBean.AppraiseListBean> list) {
        // Posted like updateBad; this is the call init makes for the full list.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ShopGoodsEvaluateFragment_.super.update(list);
            }

        }
        );
    }

    @Override
    public void updateGood(final List<GoodsParameter.DataBean.GoodAppraiseBean> list) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ShopGoodsEvaluateFragment_.super.updateGood(list);
            }

        }
        );
    }

    @Override
    public void updateMiddle(final List<GoodsParameter.DataBean.MiddleAppraiseBean> list) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ShopGoodsEvaluateFragment_.super.updateMiddle(list);
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder <ShopGoodsEvaluateFragment_.FragmentBuilder_, ShopGoodsEvaluateFragment> {


        /**
         * Each call makes a new instance carrying the builder's args bundle and returns it as the
         * base type.
         */
        @Override
        public ShopGoodsEvaluateFragment build() {
            ShopGoodsEvaluateFragment_ fragment_ = new ShopGoodsEvaluateFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
