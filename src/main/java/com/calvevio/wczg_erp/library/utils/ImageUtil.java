/*
 * Image helpers that work on files in the app cache. uploadFile sends a local file and a user id
 * as a multipart request. compress re-encodes an image as a small JPEG and returns its new path,
 * or the original path if it fails. saveBitmapFile writes a Bitmap as a full-quality JPEG and
 * returns its path, or null on failure.
 */
package com.calvevio.wczg_erp.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.calvevio.wczg_erp.util.Constant;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtil {

    /**
     * The file goes in part "fox_file" and userId as a form field; the reply is parsed as a
     * JsonObject, so the callback receives a Response of JsonObject.
     */
    public static void uploadFile(Context context, String path, String userId, CommaoResponseCallback responseCallback) {
        Ion.with(context).load(Constant.AppService.upLoadFile).setMultipartFile("fox_file", new File(path))
                .setMultipartParameter("userId", userId).asJsonObject().withResponse().setCallback(responseCallback);
    }

    /**
     * The cache file is named from Md5.encode(path), so a later call with the same path returns
     * the existing file without decoding the source again.
     */
    public static String compress(Context context, String path) {
        String newPath = context.getCacheDir().getAbsolutePath() + "/" + Md5.encode(path) + ".jpg";

        File file = new File(newPath);
        if (!file.exists()) {
            Log.e("ImageUtil compress", path);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving the decoded
            // bitmap's memory and dropping alpha.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bm = BitmapFactory.decodeFile(path, options);
            // An undecodable source writes nothing and returns the original path.
            if (bm == null) {
                return path;
            }

            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();

                // JPEG quality 30 out of 100; the bytes are built in memory first and written to
                // disk afterwards.
                bm.compress(Bitmap.CompressFormat.JPEG, 30, baos);
            }  finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(newPath);

                fos.write(baos.toByteArray());
            } catch(Exception e){
                e.printStackTrace();
                file.delete();
                newPath = path;
            }finally{
                if(fos!=null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            if(bm!=null){
                bm.recycle();
            }
        }

        return newPath;
    }

    public static String saveBitmapFile(Context context, Bitmap bitmap){
        // Files are named after the current time to the second, as yyyyMMddHHmmss.jpg in the cache
        // directory.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        String filePath = context.getCacheDir().getAbsolutePath() + "/" + str + ".jpg";
        File file = new File(filePath);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            // Cleared once closed, so the error path only closes a stream that is still open.
            bos = null;
        } catch (IOException e) {
            e.printStackTrace();
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
            // On failure the partial file is removed and null is returned instead of a path.
            file.delete();
            return null;
        }
        return filePath;//返回保存的文件路径
    }

}
