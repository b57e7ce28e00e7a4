/*
 * A lazily created shared instance draws the given code in dark bold text on a new light-grey
 * 200×70 bitmap.
 */
package com.calvevio.wczg_erp.v3_module.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws the image captcha: the code the server gave, on a light background.
 */
public class CodeUtils {

    private static CodeUtils instance;

    public static CodeUtils getInstance() {
        if (instance == null) {
            instance = new CodeUtils();
        }
        return instance;
    }

    public Bitmap createBitmap(String code) {
        // Every call returns a new bitmap, and the caller owns it.
        Bitmap bitmap = Bitmap.createBitmap(200, 70, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(40);
        paint.setColor(Color.rgb(51, 51, 51));
        paint.setFakeBoldText(true);
        // The text baseline sits at x 20, y 50. Text that runs past the 200-pixel width is cut
        // off.
        canvas.drawText(code, 20, 50, paint);
        return bitmap;
    }
}
