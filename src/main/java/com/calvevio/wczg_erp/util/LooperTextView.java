/*
 * Shows one line of text at a time from a list, switches to the next every stillTime milliseconds
 * and fades the new one in over animTime. The switching runs as the Runnable next on the view's
 * own message queue: startAutoScroll posts it, each run posts itself again, and stopAutoScroll
 * removes it. A tap reports the index that is showing.
 */
package com.calvevio.wczg_erp.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A headline that shows its texts one after another, each for a while; a tap reports which one
 * is showing.
 */
public class LooperTextView extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final TextView text;
    private List<String> texts = new ArrayList<>();
    /**
     * Index of the text on screen; setTextList resets it to 0 and next moves it forward.
     */
    private int current;
    private long stillTime = 3000;
    private long animTime = 300;
    private OnItemClickListener listener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!texts.isEmpty()) {
                // Wraps around, so with three texts the index runs 0, 1, 2, 0, and so on. The
                // empty check above keeps the modulo from dividing by zero.
                current = (current + 1) % texts.size();
                text.setText(texts.get(current));
                text.setAlpha(0);
                text.animate().alpha(1).setDuration(animTime);
            }
            // Posts again even when the list is empty, so the loop keeps running and picks up
            // texts that are set later.
            postDelayed(this, stillTime);
        }
    };

    public LooperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setSingleLine(true);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER_VERTICAL));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !texts.isEmpty()) {
                    listener.onItemClick(current);
                }
            }
        });
    }

    public void setTextList(List<String> texts) {
        this.texts = texts;
        current = 0;
        // Shows the first text at once without a fade, and the first switch comes only after
        // stillTime. A null list throws here.
        text.setText(texts.isEmpty() ? "" : texts.get(0));
    }

    public void setText(int textSizeSp, int padding, int colorRes) {
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        text.setPadding(padding, padding, padding, padding);
        text.setTextColor(getResources().getColor(colorRes));
    }

    public void setTextStillTime(long millis) {
        stillTime = millis;
    }

    /** How long the next text takes to fade in. */
    public void setAnimTime(long millis) {
        animTime = millis;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void startAutoScroll() {
        // Removing any pending run first stops repeated calls from stacking several loops that
        // would switch the texts faster.
        stopAutoScroll();
        postDelayed(next, stillTime);
    }

    public void stopAutoScroll() {
        removeCallbacks(next);
    }
}
