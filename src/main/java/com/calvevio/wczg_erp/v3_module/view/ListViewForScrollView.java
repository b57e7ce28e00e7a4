package com.calvevio.wczg_erp.v3_module.view;

import android.content.Context;
import android.util.AttributeSet;

import com.calvevio.wczg_erp.library.widget.NoScrollListView;

/**
 * A list as tall as all its rows, for use inside a scrolling view (a NoScrollListView).
 */
public class ListViewForScrollView extends NoScrollListView {

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
