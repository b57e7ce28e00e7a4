/*
 * Both public methods sum the measured row heights and the gaps between rows, then write the sum
 * into the view's layout params. A null adapter leaves the height as it was, and an empty one sets
 * it to 0.
 */
package com.calvevio.wczg_erp.my_module.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Makes a list or grid inside a scrolling view as tall as its rows (call it after setAdapter).
 */
public class LayoutUtils {

    public static void setGridViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with a null convertView. Three rows of 100 px with a 2 px
            // divider give 300 + 2 × 2 = 304.
            height += measuredHeight(adapter.getView(i, null, listView), listView.getWidth());
        }
        setHeight(listView, height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
    }

    public static void setGridViewHeightBasedOnChildren(GridView gridView, int numColumns) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        // Only the first item of each grid row is measured, so each row is taken to be as tall as
        // that item, and numColumns must be at least 1. With 7 items in 3 columns, items 0, 3 and
        // 6 are measured, and (7 + 2) / 3 = 3 rows give two spacings.
        for (int i = 0; i < adapter.getCount(); i += numColumns) {
            height += measuredHeight(adapter.getView(i, null, gridView), gridView.getWidth() / numColumns);
        }
        setHeight(gridView, height + gridView.getVerticalSpacing() * Math.max(0, (adapter.getCount() + numColumns - 1) / numColumns - 1));
    }

    private static int measuredHeight(View row, int width) {
        // A width of 0, as before layout, measures the row unbounded instead of squeezing it to
        // nothing.
        row.measure(View.MeasureSpec.makeMeasureSpec(width, width > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return row.getMeasuredHeight();
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
