/*
 * An ImageView clipped to a rectangle the size of the view, with rounded corners, before the image
 * is drawn.
 */
package com.calvevio.wczg_erp.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with rounded corners (goods pictures in order rows).
 */
public class XCRoundRectImageView extends ImageView {

    private final Path clip = new Path();

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Converts 6 dp to pixels, so at a density of 3.0 the corner radius is 18 px.
        float radius = 6 * getResources().getDisplayMetrics().density;
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw keeps the image inside the rounded shape.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
