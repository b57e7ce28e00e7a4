/*
 * Builds a horizontal tab strip from styled XML attributes, with one inflated item per
 * comma-separated title. The selected tab shows its title and underline in the selected color. The
 * other tabs use the unselected color, or gray when none is given, and their underline is hidden.
 * A click restyles the tabs, then reports the tab index (stored as the view tag) and its title to
 * an optional listener. The color fields are shared state: inflateTab sets them and onClick reads
 * them.
 */
package com.calvevio.wczg_erp.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;

/**
 * @用途 Tab列表 带横线任务栏
 */
public class TabLinearLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Both colors default to -1 when the attribute is absent, and -1 is treated as "unset" for the
     * unselected color.
     */
    private int color;
    private int disColor;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(int selectedIndex, String title);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public TabLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabLinearLayout);
        // styleable indices: 0 text size, 1 selected color, 2 unselected color, 3 comma-separated titles
        String[] titles = typedArray.getString(3).split(",");
        if (titles.length > 0) {
            inflateTab(
                    titles.length,
                    titles,
                    typedArray.getDimensionPixelSize(0, -1),
                    typedArray.getColor(1, -1),
                    typedArray.getColor(2, -1)
            );
        }
        // The TypedArray is released only after every attribute has been read.
        typedArray.recycle();

    }

    /**
     * 初始化布局
     *
     * @param length
     */
    public void inflateTab(int length, String language[], int size, int color, int disColor) {
        // The colors are stored before the loop so that later clicks restyle the tabs with the
        // same values.
        removeAllViews();
        this.color = color;
        this.disColor = disColor;
        for (int i = 0; i < length; i++) {
            View view = inflate(getContext(), R.layout.layout_tab_linear_layout_item, null);
            // The tag holds the tab's position; onClick passes it to the listener.
            view.setTag(i);
            view.setOnClickListener(this);
            TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
            View layout_line = view.findViewById(R.id.layout_line);
            // The size arrives in pixels from getDimensionPixelSize, while setTextSize(float)
            // expects sp, so dividing by scaledDensity converts it back. For example, 42px at
            // scaledDensity 3 becomes 14sp.
            txt_title.setTextSize(size / getContext().getResources().getDisplayMetrics().scaledDensity);
            txt_title.setText(language[i]);
            // Tab 0 starts out selected, with a visible underline.
            if (i == 0) {
                txt_title.setTextColor(color);
                layout_line.setBackgroundColor(color);
            } else {
                if (disColor == -1) {
                    int gray = Color.parseColor("#949494");
                    txt_title.setTextColor(gray);
                    layout_line.setBackgroundColor(gray);
                } else {
                    txt_title.setTextColor(disColor);
                    layout_line.setBackgroundColor(disColor);
                }
                // INVISIBLE hides the underline but keeps its space, so tab heights stay the same
                // whichever tab is selected.
                layout_line.setVisibility(View.INVISIBLE);
            }
            addView(view);
        }
    }


    @Override
    public void onClick(View view) {
        // This uses the same gray fallback as inflateTab, so deselected tabs look identical after
        // a click.
        int unselectedColor = disColor == -1 ? Color.parseColor("#949494") : disColor;
        int count = getChildCount();
        // Every tab is reset first; only then is the clicked one highlighted.
        for (int i = 0; i < count; i++) {
            View view_tab = getChildAt(i);
            TextView txt_title = (TextView) view_tab.findViewById(R.id.txt_title);
            View layout_line = view_tab.findViewById(R.id.layout_line);
            txt_title.setTextColor(unselectedColor);
            layout_line.setBackgroundColor(unselectedColor);
            layout_line.setVisibility(View.INVISIBLE);
        }


        // The view is the clicked tab item itself, because the listener was attached to each item
        // in inflateTab.
        TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
        View layout_line = view.findViewById(R.id.layout_line);
        txt_title.setTextColor(color);
        layout_line.setBackgroundColor(color);
        layout_line.setVisibility(View.VISIBLE);
        // Without a listener the click only changes the styling.
        if (onItemClickListener != null) {
            onItemClickListener.onClick((Integer) view.getTag(), ((TextView) view.findViewById(R.id.txt_title)).getText().toString());
        }


    }


}
