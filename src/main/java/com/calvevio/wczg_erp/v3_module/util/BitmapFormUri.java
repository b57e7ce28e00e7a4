/*
 * getBitmapFormUri decodes the picture twice: first reading only its size, then decoding it shrunk
 * by a power of two. It does not rotate the result. For an upright bitmap, a caller reads the
 * angle with getBitmapDegree from a file path and passes it with the bitmap to
 * rotateBitmapByDegree.
 */
package com.calvevio.wczg_erp.v3_module.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * A picture as a bitmap small enough to show in a grid, turned upright by its EXIF orientation.
 */
public class BitmapFormUri {

    private static final int MAX_SIDE = 400;

    public static Bitmap getBitmapFormUri(Context context, Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Each pass opens its own stream, because the bounds pass consumes the first one.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while the halved longest side stays at least MAX_SIDE. For
        // 3000×2000: 3000/2=1500 gives 2, 3000/4=750 gives 4, and 3000/8=375 stops, so 4 yields
        // 750×500. A failed bounds read leaves -1, so the size stays 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // decodeStream returns null for data it cannot decode, and that null is passed on to
            // the caller.
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    public static File getFileFromMediaUri(Context context, Uri uri) {
        // Treats the uri's path as a file path, so the result names a real file only for
        // file-scheme uris.
        return new File(uri.getPath());
    }

    public static int getBitmapDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as upright, so no rotation follows.
            return 0;
        }
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        // Returns the same object, not a copy, when there is nothing to do.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The last argument turns on filtering, which smooths the rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
