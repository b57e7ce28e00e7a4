// Stand-in for the absent WheelPicker library (a stand-in, not the real code): a View that draws a
// vertical list of items around a selected middle row.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import java.util.ArrayList;
import java.util.List;

/**
 * Dragging moves the selection one item per row height; a tap on a row above or below the middle
 * selects that row. Either way the wheel listener hears the scroll state change (1 dragging,
 * 2 scrolling, 0 idle) and onWheelSelected, and onItemSelected then reports the selected item.
 * A tap on the middle row (or performClick) reports the current item again.
 * setSelectedItemPosition and setData do not call the listeners.
 */
public class WheelPicker extends View {

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int IDLE = 0, DRAGGING = 1, SCROLLING = 2;
    private final List<Object> data = new ArrayList<>();
    private int selected, visibleCount = 5, indicatorColor = 0xFFEE3333;
    private boolean indicator, cyclic, dragging;
    private float downY;
    private int downSelected;
    private final int touchSlop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnWheelChangeListener wheelListener;
    private OnItemSelectedListener itemListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    public void setData(List<?> items) {
        data.clear();
        if (items != null) data.addAll(items);
        selected = 0;
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        selected = data.isEmpty() ? 0 : Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        visibleCount = Math.max(1, count);
        requestLayout();
    }

    public void setIndicator(boolean show) {
        indicator = show;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        wheelListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemListener = listener;
    }

    private float rowHeight() {
        return paint.getTextSize() * 2;
    }

    /** Wraps (cyclic) or clamps an index into the data range. */
    private int fit(int index) {
        int n = data.size();
        if (n == 0) return 0;
        return cyclic ? ((index % n) + n) % n : Math.max(0, Math.min(index, n - 1));
    }

    private void moveTo(int index, int state) {
        int target = fit(index);
        if (target == selected) return;
        selected = target;
        if (wheelListener != null) {
            wheelListener.onWheelScrollStateChanged(state);
            wheelListener.onWheelSelected(selected);
        }
        invalidate();
    }

    private void reportSelected() {
        if (itemListener != null && !data.isEmpty()) itemListener.onItemSelected(this, data.get(selected), selected);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        reportSelected();
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float dy = e.getY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                downSelected = selected;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dy) > touchSlop) dragging = true;
                if (dragging) {
                    moveTo(downSelected - Math.round(dy / rowHeight()), DRAGGING);
                    if (wheelListener != null) wheelListener.onWheelScrolled((int) dy);
                }
                return true;
            // On release the wheel stays on the row the drag reached, with no fling. The
            // WheelPicker library instead keeps scrolling with the release velocity before it
            // settles.
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    if (wheelListener != null) wheelListener.onWheelScrollStateChanged(IDLE);
                    reportSelected();
                } else {
                    int row = Math.round((e.getY() - getHeight() / 2f) / rowHeight());
                    if (row != 0 && fit(selected + row) != selected) {
                        moveTo(selected + row, SCROLLING);
                        if (wheelListener != null) wheelListener.onWheelScrollStateChanged(IDLE);
                    }
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object o : data) widest = Math.max(widest, paint.measureText(String.valueOf(o)));
        int w = (int) widest + getPaddingLeft() + getPaddingRight();
        int h = (int) (rowHeight() * visibleCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight(), cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (indicator) {
            paint.setColor(indicatorColor);
            canvas.drawLine(0, cy - row / 2, getWidth(), cy - row / 2, paint);
            canvas.drawLine(0, cy + row / 2, getWidth(), cy + row / 2, paint);
        }
        int half = visibleCount / 2;
        for (int i = -half; i <= half; i++) {
            int index = selected + i;
            if (data.isEmpty() || (!cyclic && (index < 0 || index >= data.size()))) continue;
            paint.setColor(i == 0 ? 0xFF333333 : 0xFFAAAAAA);
            float baseline = cy + i * row - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(data.get(fit(index))), cx, baseline, paint);
        }
    }
}
