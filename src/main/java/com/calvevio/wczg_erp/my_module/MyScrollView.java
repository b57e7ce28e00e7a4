/*
 * Passes each change of scroll position on to one listener, after ScrollView's own handling, with
 * the new and previous offsets and the view itself.
 */
package com.calvevio.wczg_erp.my_module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scrolling to a listener.
 */
public class MyScrollView extends ScrollView {

    private OnScrollListener listener;

    public interface OnScrollListener {
        void onScrollChanged(MyScrollView view, int x, int y, int oldx, int oldy);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // With no listener the view acts as a plain ScrollView; a later setOnScrollListener
        // replaces the earlier one, and null stops the reports.
        if (listener != null) {
            listener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
