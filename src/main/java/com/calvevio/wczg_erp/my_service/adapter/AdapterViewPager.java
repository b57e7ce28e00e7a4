/*
 * Each view doubles as its page's key: instantiateItem adds it to the container and returns it,
 * isViewFromObject compares by identity, and destroyItem takes it back out.
 */
package com.calvevio.wczg_erp.my_service.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One page per view of the list, in list order.
 */
public class AdapterViewPager<T extends View> extends PagerAdapter {

    /**
     * Held by reference, not copied, so after changing the list, notifyDataSetChanged is needed. A
     * view must have no other parent when it is added.
     */
    private List<T> views;

    public AdapterViewPager(List<T> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
