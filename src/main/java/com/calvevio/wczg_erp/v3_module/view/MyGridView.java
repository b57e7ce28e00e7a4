package com.calvevio.wczg_erp.v3_module.view;

import android.content.Context;
import android.util.AttributeSet;

import com.calvevio.wczg_erp.library.widget.NoScrollGridView;

/**
 * A grid as tall as all its rows, for use inside a scrolling view or a popup (a NoScrollGridView).
 */
public class MyGridView extends NoScrollGridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
