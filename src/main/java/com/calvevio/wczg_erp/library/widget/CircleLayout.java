/*
 * Shows a row of page-indicator dots kept in step with an auto-scrolling ViewPager. setViewPager
 * builds one dot item per adapter page, then registers this layout as a page-change listener, so
 * each onPageSelected call recolors the dots. Each inflated item is a ViewGroup whose first child
 * is the dot itself, and every method depends on that structure.
 */
package com.calvevio.wczg_erp.library.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.calvevio.wczg_erp.R;

public class CircleLayout extends LinearLayout implements ViewPager.OnPageChangeListener {
    private AutoScrollViewPager viewPager;
    private LayoutInflater inflater;


    /**
     * The inflater is fetched once here and reused by every inflateCircle call.
     */
    public CircleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * 根据数量初始化布局
     *
     * @param length
     */
    public void inflateCircle(int length) {
        // Clearing first makes a repeated call replace the dots instead of appending to them; a
        // length of 0 leaves the row empty.
        removeAllViews();
        for (int i = 0; i < length; i++) {
            View view = inflater.inflate(R.layout.layout_circle, null);
            addView(view);
            // Only the first dot starts with the selected drawable, matching page 0; the others
            // keep the layout's own background until selectedCircle runs.
            if (i == 0) {
                ViewGroup layout_circle = (ViewGroup) getChildAt(i);
                View circle = layout_circle.getChildAt(0);
                circle.setBackgroundResource(R.drawable.draw_back_circle);
            }
        }
    }


    /**
     * 更新小圆点的显示
     *
     * @param index
     */
    public void selectedCircle(int index) {
        // The dot at the given index gets the selected drawable and every other dot gets the
        // enabled one. For example, with 3 dots and index 1, dot 1 is selected and dots 0 and 2
        // are not. An index outside 0..count-1 leaves no dot selected.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ViewGroup layout = (ViewGroup) getChildAt(i);
            View circle = layout.getChildAt(0);
            if (index == i) {
                //如果是当前的则将点变为黑色
                circle.setBackgroundResource(R.drawable.draw_back_circle);
            } else {
                circle.setBackgroundResource(R.drawable.draw_home_circle_enabled);
            }
        }
    }

    /**
     * The pager must already have an adapter, because its page count sizes the dot row.
     */
    public void setViewPager(AutoScrollViewPager viewPager) {
        this.viewPager = viewPager;
        inflateCircle(this.viewPager.getAdapter().getCount());
        this.viewPager.addOnPageChangeListener(this);
    }

    public AutoScrollViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * Scroll progress is ignored; the dots change only when a page becomes selected.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int currentIndex) {
        selectedCircle(currentIndex);
    }
}
