/*
 * Lays out text tags from left to right and starts a new row when the next tag would pass the
 * view's width, with a 16-pixel gap between tags and between rows. addItemViews replaces all the
 * tags and shows none as chosen. A tap recolors every tag so that only the tapped one is
 * highlighted, then reports its index to the listener if one is set. onMeasure and onLayout walk
 * the children with the same wrapping rule, so the measured height matches the rows that are laid
 * out.
 */
package com.calvevio.wczg_erp.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tags (goods specs) that wraps onto new lines; a tap marks the tag chosen and reports its index.
 */
public class GoodsViewGroup<T extends TextView> extends ViewGroup {

    public interface OnGroupItemClickListener {
        void onGroupItemClick(int item);
    }

    /**
     * Raw pixels, not scaled by density; the value is used both as the space after each tag and as
     * the space between rows.
     */
    private static final int GAP = 16;
    private OnGroupItemClickListener listener;

    public GoodsViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGroupClickListener(OnGroupItemClickListener listener) {
        this.listener = listener;
    }

    /** One tag per item, in order; mode "TEVMODE" is the one kind of tag there is: text. */
    public void addItemViews(List<String> items, String mode) {
        // Clears the old tags, so a second call replaces the first set instead of adding to it.
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // A final copy of the loop index for the click listener, which reports the tag's
            // position in items.
            final int item = i;
            TextView tag = new TextView(getContext());
            tag.setText(items.get(i));
            tag.setGravity(Gravity.CENTER);
            tag.setPadding(24, 12, 24, 12);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(item);
                    if (listener != null) {
                        listener.onGroupItemClick(item);
                    }
                }
            });
            addView(tag);
        }
        // Index -1 matches no child, so every new tag starts in the unchosen colors.
        choose(-1);
    }

    /**
     * Repaints every child: the one at item gets white text on orange, and the rest get dark gray
     * text on light gray. Each child is cast to TextView, so a child of any other type would throw
     * here.
     */
    private void choose(int item) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tag = (TextView) getChildAt(i);
            tag.setTextColor(i == item ? Color.WHITE : Color.rgb(51, 51, 51));
            tag.setBackgroundColor(i == item ? Color.rgb(255, 106, 0) : Color.rgb(238, 238, 238));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0, y = 0, line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A tag wraps only when its row already holds one (x > 0), so a tag wider than the
            // view sits alone on its own row. Example: with width 300 and tags 120 wide, x goes 0
            // → 136 → 272, and the third tag needs 272 + 120 > 300, so it moves to the next row.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += line + GAP;
                line = 0;
            }
            x += child.getMeasuredWidth() + GAP;
            line = Math.max(line, child.getMeasuredHeight());
        }
        // Width is always the size the spec gives. Height is the top of the last row plus its
        // tallest tag, with no gap after it, and resolveSize then fits it to the spec.
        setMeasuredDimension(width, resolveSize(y + line, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0, y = 0, line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Wraps against r - l, the width this view was given, using the same rule as
            // onMeasure.
            if (x > 0 && x + child.getMeasuredWidth() > r - l) {
                x = 0;
                y += line + GAP;
                line = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + GAP;
            line = Math.max(line, child.getMeasuredHeight());
        }
    }
}
