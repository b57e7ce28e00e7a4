/*
 * Shows service orders as four tabbed pages, each a child fragment built with a state string from
 * "0" to "3" and labelled by the entry in datas at the same index. Setup runs once the views are
 * bound, and only when App.isLogin is true; otherwise the pager gets no adapter and the tabs stay
 * unbound. Tab selection drives the pager, and onDetach clears the support Fragment's child
 * manager field by reflection.
 */
package com.calvevio.wczg_erp.v3_module.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.my_module.base.mybase.MyViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_zhuangxiu_child)
public class ServiceOrderFragment extends BaseFragment {

    /**
     * Created only in init, so it stays null when the user is not logged in; the adapter reads
     * pages from it by position.
     */
    private ArrayList<ServiceOrderChildFragment> fragmentList;

    @ViewById
    SlidingTabLayout mySlidingTabLayout;
    @ViewById
    MyViewPager viewPager;

    /**
     * Index i labels page i of fragmentList, so this array must keep the same length and order as
     * the pages added in init.
     */
    String[] datas = new String[]{"全部", "待接单", "服务中", "已完成"};

    @AfterViews
    void init() {
        if (App.isLogin) {
            fragmentList = new ArrayList<>();
            fragmentList.add(ServiceOrderChildFragment_.builder().state("0").build());
            fragmentList.add(ServiceOrderChildFragment_.builder().state("1").build());
            fragmentList.add(ServiceOrderChildFragment_.builder().state("2").build());
            fragmentList.add(ServiceOrderChildFragment_.builder().state("3").build());
            // The child fragment manager is used so the four pages are nested under this fragment
            // rather than its activity.
            viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragmentList.get(position);
                }

                @Override
                public int getCount() {
                    return fragmentList.size();
                }
            });
            viewPager.setScrollble(false);
            // A limit of 4 covers the other three pages, so all four stay alive once created
            // instead of being rebuilt on each switch.
            viewPager.setOffscreenPageLimit(4);
            mySlidingTabLayout.setViewPager(viewPager, datas);
            mySlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    viewPager.setCurrentItem(position);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Runs after the framework's own detach and nulls the private mChildFragmentManager
            // field, so this instance keeps no child manager; if that field name is absent, the
            // RuntimeException below makes every detach crash.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
