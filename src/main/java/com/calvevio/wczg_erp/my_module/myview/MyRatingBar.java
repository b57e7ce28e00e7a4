/*
 * Builds the five star TextViews in the constructor and keeps one clamped value, star. setStar is
 * the only path that changes it and repaints. onTouchEvent turns the x position of a finger lift
 * into a rating, rounds it up to the step size, passes it through setStar and reports the clamped
 * result.
 */
package com.calvevio.wczg_erp.my_module.myview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five stars: shows a rating, and, while clickable, takes one from a tap on a star.
 */
public class MyRatingBar extends LinearLayout {

    public enum StepSize {
        Half, Full
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int STARS = 5;
    private float star;
    private StepSize stepSize = StepSize.Full;
    private OnRatingChangeListener listener;

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            TextView view = new TextView(context);
            view.setText("★");
            view.setTextSize(20);
            view.setGravity(Gravity.CENTER);
            addView(view);
        }
        setStar(0);
    }

    public void setStar(float star) {
        // Clamped to 0..5. A star is lit while its index is below the ceiling of the value, so 2.5
        // lights three stars and a half value shows as a whole star.
        this.star = Math.max(0, Math.min(STARS, star));
        for (int i = 0; i < STARS; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < Math.ceil(this.star) ? Color.rgb(255, 106, 0) : Color.rgb(204, 204, 204));
        }
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning isClickable() for the other events keeps the gesture while clickable, so the
        // ACTION_UP arrives. The width check keeps the division below from running on a view not
        // yet laid out.
        if (!isClickable() || event.getAction() != MotionEvent.ACTION_UP || getWidth() == 0) {
            return isClickable();
        }
        float rating = event.getX() * STARS / getWidth();
        // Width 500, x 230 gives a raw 2.3; Half gives ceil(4.6)/2 = 2.5, and Full gives 3. An x
        // past either edge is clamped by setStar.
        rating = stepSize == StepSize.Half ? (float) Math.ceil(rating * 2) / 2 : (float) Math.ceil(rating);
        setStar(rating);
        if (listener != null) {
            listener.onRatingChange(star);
        }
        return true;
    }
}
