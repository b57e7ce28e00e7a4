/*
 * Loads an image file at reduced size and then shrinks its JPEG encoding. compressAndScaleBitmap
 * picks a sample size from the longer side, decodes the file, and hands the bitmap to
 * compresBitmap with a 700 KB target; compresBitmap re-encodes at falling quality and decodes the
 * final bytes.
 */
package com.calvevio.wczg_erp.my_module.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class BitmapCompressUitls {


    public static Bitmap compressAndScaleBitmap(String photoPath, int maxWidth, int maxHight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This bounds-only decode fills outWidth and outHeight without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, opts);
        opts.inJustDecodeBounds = false;

        int ratio = 1;

        // For example, 4000x3000 with maxWidth 1000 gives ratio 4; a portrait 3000x4000 with
        // maxHight 1500 gives 4000/1500 = 2 by integer division.
        if (opts.outWidth >= opts.outHeight
                && opts.outWidth > maxWidth) {
            ratio = opts.outWidth / maxWidth;
        } else if (opts.outHeight > opts.outWidth && opts.outHeight > maxHight) {
            ratio = opts.outHeight / maxHight;
        }

        if (ratio <= 0) {
            ratio = 1;
        }

        opts.inSampleSize = ratio;

        Bitmap scaleBitmap = BitmapFactory.decodeFile(photoPath, opts);

        return compresBitmap(scaleBitmap, 700);

    }

    public static Bitmap compresBitmap(Bitmap bitmap, int kb) {
        int qut = 100;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, qut, baos);

        int i = baos.toByteArray().length;
        Log.i("哈哈", "原始大小："+baos.toByteArray().length);
        // Sizes are counted in whole KB by integer division, so with kb 700 up to 700 KB plus 1023
        // bytes still passes; quality steps through 100, 90, 80 and so on down to 0.
        while (baos.toByteArray().length / 1024 > kb) {  //循环判断压缩后图片是否大于kb,大于继续压缩
            baos.reset();//重置baos即清空

            qut = Math.max(0, qut - 10);
            bitmap.compress(Bitmap.CompressFormat.JPEG, qut, baos);//这里按qut%压缩，把压缩后的数据存放到baos中

            //如果质量压缩后为0，或质量已降到0，则不再压缩
            if (baos.toByteArray().length == 0 || qut == 0) {
                break;
            }

        }


        Bitmap scaleBitmap2 = BitmapFactory.decodeByteArray(baos.toByteArray(), 0,
                baos.toByteArray().length);
        return scaleBitmap2;
    }


}
