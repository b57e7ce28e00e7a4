/*
 * Shows the user's orders as five swipeable tabs, each an OrderFragment_ built with its own status
 * filter. initTitle fills the tab titles and initFragments builds the fragments; MyPageAdapter
 * serves both by position to the ViewPager, and the TabLayout takes its tabs from that adapter.
 */
package com.calvevio.wczg_erp.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.my_module.fragment.OrderFragment_;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_order)
public class MyOrderActivity extends BaseActivity {

    @ViewById
    Toolbar toolbar;

    @ViewById
    TextView title;

    @ViewById(R.id.myViewPager)
    ViewPager myViewPager;

    @ViewById(R.id.myTableLayout)
    TabLayout myTableLayout;


    private List<Fragment> fragments = new LinkedList<>();
    /**
     * Tab titles, matched to `fragments` by index.
     */
    ArrayList<String> list;

    @AfterViews
    protected void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("我的订单");
        // Must run before initFragments, because setting up the tabs asks the adapter for titles,
        // and those are read from `list`.
        initTitle();
        initFragments();
    }

    public void initFragments() {

        // The first tab passes an empty status, and each other tab passes its own status value to
        // its fragment.
        fragments.add(OrderFragment_.builder().currentStatus("").build());
        fragments.add(OrderFragment_.builder().currentStatus("0").build());
        fragments.add(OrderFragment_.builder().currentStatus("2").build());
        fragments.add(OrderFragment_.builder().currentStatus("5").build());
        fragments.add(OrderFragment_.builder().currentStatus("10").build());

        MyPageAdapter maPageAdapter = new MyPageAdapter(getSupportFragmentManager(), fragments);
        myViewPager.setAdapter(maPageAdapter);
        myTableLayout.setTabsFromPagerAdapter(maPageAdapter);
        // Links the tabs and pager so that selecting one moves the other; tab labels come from
        // getPageTitle.
        myTableLayout.setupWithViewPager(myViewPager);
    }


    public void initTitle() {
        list = new ArrayList<String>();
        list.add("全部");
        list.add("待付款");
        list.add("待发货");
        list.add("待收货");
        list.add("待评价");
    }

    /**
     * Serves the activity's fragment list by position; it holds that same list rather than its
     * own.
     */
    class MyPageAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragmentList;

        public MyPageAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.mFragmentList = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Looks up the title by the same index as the fragment, so `list` and `fragments` must
            // stay the same length and order.
            return list.get(position);
        }
    }

}
