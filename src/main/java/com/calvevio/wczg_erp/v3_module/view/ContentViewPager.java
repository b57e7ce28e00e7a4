package com.calvevio.wczg_erp.v3_module.view;

import android.content.Context;
import android.util.AttributeSet;

import com.calvevio.wczg_erp.my_module.base.mybase.MyViewPager;

/**
 * The renovation screen's pager: a MyViewPager (its swiping can be turned off).
 */
public class ContentViewPager extends MyViewPager {

    public ContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
