/*
 * Hosts four fragments under a sliding tab bar, one for each title in tips. init builds the
 * fragments in the same order as tips and hands them to a FragmentPagerAdapter. It calls
 * setScrollble(false) on the pager and then binds the tab bar to the pager with the titles.
 */
package com.calvevio.wczg_erp.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.fragment.JianCaiShangChengFragment_;
import com.calvevio.wczg_erp.activity.fragment.SheJiFragment_;
import com.calvevio.wczg_erp.activity.fragment.XingJiGongZhangFragment_;
import com.calvevio.wczg_erp.activity.fragment.ZhuangXiuGongSiFragment_;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.my_module.base.MyTitle;
import com.calvevio.wczg_erp.my_module.base.mybase.MyViewPager;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_woyaozhuangxiu)
public class WoYaoZhuangXiuActivity extends BaseActivity {

    @ViewById
    SlidingTabLayout myFlycoTabLayout;
    @ViewById
    MyTitle myTopTitle;
    @ViewById
    MyViewPager myViewPager;
    /**
     * Matched by index with fragments: each title labels the fragment added at the same position
     * in init.
     */
    private String[] tips = {"建材商城", "装修公司", "设计师/公司", "星级工长"};

    private ArrayList<Fragment> fragments;


    @AfterViews
    void init() {


        fragments = new ArrayList<>();

        fragments.add(JianCaiShangChengFragment_.builder().build());
        fragments.add(ZhuangXiuGongSiFragment_.builder().build());
        fragments.add(SheJiFragment_.builder().build());
        fragments.add(XingJiGongZhangFragment_.builder().build());
        // FragmentPagerAdapter keeps the pages it has created in the FragmentManager; getItem is
        // called only for a position that has no page yet.
        MyViewPagerStateAdapter adapter = new MyViewPagerStateAdapter(getSupportFragmentManager());
        myViewPager.setAdapter(adapter);
        myViewPager.setScrollble(false);
        // Bound after setAdapter, so the tab bar sees a filled pager; the four titles label pages
        // 0 to 3.
        myFlycoTabLayout.setViewPager(myViewPager, tips);

    }

    /**
     * Serves the prebuilt list by position; its count is the list size, four here.
     */
    class MyViewPagerStateAdapter extends FragmentPagerAdapter {

        public MyViewPagerStateAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


    }

}
