/*
 * Serves pages from a fixed fragment list, with titles taken from a parallel list. The page count
 * comes from fragments alone, so titles needs at least as many entries, or getPageTitle throws for
 * the later pages.
 */
package com.calvevio.wczg_erp.my_module.adpater;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页适配器：第 position 页是 fragments 的第 position 个，标题是 titles 的第 position 个
 */
public class MyPageAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<Fragment> fragments;

    public MyPageAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter keeps the fragments it has made in the manager and calls getItem
        // only for a page it has not yet created.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
