package com.calvevio.wczg_erp.v3_module.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;

/**
 * The pull-to-refresh frame of the installation-service index, whose header scrolls sideways.
 */
public class MyPtrClassicFrameLayout extends PtrClassicFrameLayout {

    public MyPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
