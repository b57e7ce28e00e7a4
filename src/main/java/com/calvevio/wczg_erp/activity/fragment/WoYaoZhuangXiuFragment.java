/*
 * Shows four child pages in a pager linked to a sliding tab bar, and changes the shared title
 * bar's icons and click targets to match the selected tab. onTabSelect is the single place that
 * records the tab: it stores the index in currentThub, sets the search type string and writes a
 * tag into the static MainActivity.switchTag. onResume reads that tag back and selects the
 * matching tab, so the tag links this fragment to the activity that hosts it. Title clicks open
 * search, clear the text field, or open the footprint, cart or order screens, depending on the tab
 * and on App.isLogin.
 */
package com.calvevio.wczg_erp.activity.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.MainActivity;
import com.calvevio.wczg_erp.activity.SearchActivity_;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.activity.ShopCartActivity_;
import com.calvevio.wczg_erp.my_module.activity.ZuJiActivity_;
import com.calvevio.wczg_erp.my_module.base.MyTitle;
import com.calvevio.wczg_erp.my_module.base.mybase.MyViewPager;
import com.calvevio.wczg_erp.v3_module.activity.OrderActivity_;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.activity_woyaozhuangxiu)
public class WoYaoZhuangXiuFragment extends BaseFragment implements
        View.OnClickListener, TextView.OnEditorActionListener, OnTabSelectListener {
    @ViewById
    MyViewPager myViewPager;
    @ViewById
    SlidingTabLayout myFlycoTabLayout;
    @ViewById
    MyTitle myTopTitle;

    private ArrayList<Fragment> fragments;
    private String tips[] = {"装修公司", "建材商城", "设计师/公司", "星级工长"};
    /**
     * Stays -1 until a tab is selected; onClick's file-icon branch treats every value except 1, -1
     * included, as the order screen.
     */
    private int currentThub = -1;

    /**
     * Sent to SearchActivity as its value extra; it stays empty until onTabSelect runs.
     */
    private String type;

    public WoYaoZhuangXiuFragment() {
        type = "";
    }

    @AfterViews
    void init() {
        // The title bar starts in tab 0's state (time and file icons visible, back hidden),
        // matching what onTabSelect(0) sets later.
        myTopTitle.setBackImageVisible(View.GONE);
        myTopTitle.setTimeImageVisible(View.VISIBLE);
        myTopTitle.setFileImageVisible(View.VISIBLE);
        myTopTitle.setBackImageVisible(View.GONE);
        // Each page is built once here and kept in the list, so the pager adapter returns these
        // same instances instead of creating new ones.
        fragments = new ArrayList<>();
        fragments.add(ZhuangXiuGongSiFragment_.builder().build());
        fragments.add(JianCaiShangChengFragment_.builder().build());
        fragments.add(SheJiFragment_.builder().build());
        fragments.add(XingJiGongZhangFragment_.builder().build());

        // There are four pages, so no page is ever more than three positions from the current one;
        // a limit of 4 keeps all of them alive while the tabs change.
        myViewPager.setOffscreenPageLimit(4);
        myViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        myViewPager.setScrollble(false);
        // The tab titles in tips pair with the fragments list by index, so both must keep the same
        // length and order.
        myFlycoTabLayout.setViewPager(myViewPager, tips);
        myFlycoTabLayout.setOnTabSelectListener(this);

        myTopTitle.setOnClickListener(this);


    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("flag------------woyao", MainActivity.switchTag);
        // An empty or null tag leaves the current tab as it is, and so does any tag other than
        // "1", "2", "3" or "9".
        if (!TextUtils.isEmpty(MainActivity.switchTag)) {
            String flag = MainActivity.switchTag;
            Log.e("flag------------woyao", flag);
            // These tags are the ones onTabSelect writes: "1" is tab 0, "9" is tab 1, "2" is tab 2
            // and "3" is tab 3. A tab chosen earlier is therefore restored when the fragment
            // resumes.
            if (flag.equals("1")) {
                myFlycoTabLayout.setCurrentTab(0);
                // onTabSelect is called directly so that the icons, type and currentThub follow
                // the restored tab along with the tab bar.
                onTabSelect(0);

            } else if (flag.equals("2")) {
                myFlycoTabLayout.setCurrentTab(2);
                onTabSelect(2);

            } else if (flag.equals("3")) {
                myFlycoTabLayout.setCurrentTab(3);
                onTabSelect(3);

            } else if (flag.equals("9")) {
                Log.e("flag------------woyao---sc", flag);
                myFlycoTabLayout.setCurrentTab(1);
                onTabSelect(1);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        v.getText().toString();
        ToastUtil.show("info");
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_editText:
                // The search opens with the tab's type and an empty search name.
                SearchActivity_.intent(getActivity()).value(type).searchname("").start();
                break;
            case R.id.clearImage:
                myTopTitle.clearEditText("");
                break;
            case R.id.image_time: {
                // The footprint screen opens only for a logged-in user; otherwise a toast asks the
                // user to log in.
                if (!App.isLogin) {
                    ToastUtil.show("请登录在查看");
                } else {
                    ZuJiActivity_.intent(getContext()).start();
                }
            }
            break;
            case R.id.imagefile: {
                // This matches the icon onTabSelect sets: tab 1 shows the cart icon and opens the
                // cart, while every other tab, and the unset -1, opens the order list.
                switch (currentThub) {
                    case 1: {
                        if (!App.isLogin) {
                            ToastUtil.show("请登录在查看");
                        } else {
                            ShopCartActivity_.intent(getContext()).start();
                        }
                    }
                    break;
                    default: {
                        if (!App.isLogin) {
                            ToastUtil.show("请登录在查看");
                        } else {
                            OrderActivity_.intent(getContext()).start();
                        }
                    }

                }
            }
        }

    }

    @Override
    public void onTabSelect(int position) {
        // currentThub is saved first, because onClick reads it to decide where the file icon
        // leads.
        currentThub = position;
        // type is what the search receives: tab 0 gives "0", 1 gives "1", 2 gives "2", 3 gives
        // "4". Tab 3 shows the file icon, like tabs 0 and 2.
        switch (position) {
            case 0: {
                myTopTitle.setTimeImageVisible(View.VISIBLE);
                myTopTitle.setFileImageVisible(View.VISIBLE);
                myTopTitle.setBackImageVisible(View.GONE);
                myTopTitle.setFileImageResource(R.drawable.icon_file);
                type = "0";
                MainActivity.switchTag = "1";
            }
            break;
            case 1: {
                myTopTitle.setFileImageVisible(View.VISIBLE);
                myTopTitle.setTimeImageVisible(View.VISIBLE);
                myTopTitle.setBackImageVisible(View.GONE);
                myTopTitle.setFileImageResource(R.drawable.tab_shopping_cart);
                type = "1";
                MainActivity.switchTag = "9";
            }
            break;
            case 2: {
                myTopTitle.setFileImageVisible(View.VISIBLE);
                myTopTitle.setTimeImageVisible(View.VISIBLE);
                myTopTitle.setBackImageVisible(View.GONE);
                myTopTitle.setFileImageResource(R.drawable.icon_file);
                type = "2";
                MainActivity.switchTag = "2";
            }
            break;
            case 3: {
                myTopTitle.setFileImageVisible(View.VISIBLE);
                myTopTitle.setTimeImageVisible(View.VISIBLE);
                myTopTitle.setBackImageVisible(View.GONE);
                myTopTitle.setFileImageResource(R.drawable.icon_file);
                type = "4";
                MainActivity.switchTag = "3";
            }
        }

    }

    @Override
    public void onTabReselect(int position) {

    }


}
