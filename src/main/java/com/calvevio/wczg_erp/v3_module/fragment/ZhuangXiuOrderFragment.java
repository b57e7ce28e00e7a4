/*
 * Hosts four order-list tabs in a pager linked to a sliding tab strip, each tab a
 * ZhuangXiuOrderChildFragment built with state "0" to "3". Pages and tab titles pair up by index,
 * and selecting a tab moves the pager. Nothing is built unless the user is logged in.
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
public class ZhuangXiuOrderFragment extends BaseFragment {
    @ViewById
    SlidingTabLayout mySlidingTabLayout;
    @ViewById
    MyViewPager viewPager;
    /**
     * Tab titles, in the same order as the fragments added to fragmentList.
     */
    String[] datas = {"全部", "待接单", "服务中", "已完成"};
    private ArrayList<ZhuangXiuOrderChildFragment> fragmentList;

    @AfterViews
    void init() {

        // When not logged in, the pager gets no adapter and the tab strip no pager.
        if (App.isLogin) {
            fragmentList=new ArrayList<>();
            ZhuangXiuOrderChildFragment fragment0 = ZhuangXiuOrderChildFragment_.builder().state("0").build();
            ZhuangXiuOrderChildFragment fragment1 = ZhuangXiuOrderChildFragment_.builder().state("1").build();
            ZhuangXiuOrderChildFragment fragment2 = ZhuangXiuOrderChildFragment_.builder().state("2").build();
            ZhuangXiuOrderChildFragment fragment3 = ZhuangXiuOrderChildFragment_.builder().state("3").build();

            fragmentList.add(fragment0);
            fragmentList.add(fragment1);
            fragmentList.add(fragment2);
            fragmentList.add(fragment3);

            // The child fragment manager is used because the pages are nested inside this
            // fragment; the adapter returns the same prebuilt instances.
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
            // A limit of 4 with four pages keeps every tab's fragment alive, so each keeps its
            // list and receiver while another tab is shown.
            viewPager.setOffscreenPageLimit(4);
            mySlidingTabLayout.setViewPager(viewPager, datas);

            mySlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Tab taps drive the page change directly.
                    viewPager.setCurrentItem(position);
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
        }
    }

    /**
     * Same reflective reset of the child fragment manager as in the child fragment; a missing
     * field makes detach throw.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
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
