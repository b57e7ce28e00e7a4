/*
 * Sums the byte sizes of the internal and external cache folders by walking them recursively, and
 * formats the total with Android's Formatter. Clearing deletes the contents of both folders but
 * keeps the folders themselves.
 */
package com.calvevio.wczg_erp.v3_module.util;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * The size of the app's caches, and clearing them.
 */
public class CleanMessageUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir can be null when shared storage is unavailable; size counts that as
        // 0.
        long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        return Formatter.formatFileSize(context, size);
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // The folder's own length is added, then each child's size, recursively.
        long size = file.length();
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += size(child);
            }
        }
        return size;
    }

    /** Deletes what the folder holds, not the folder. */
    private static void delete(File dir) {
        // For a null folder or a plain file, listFiles gives null and nothing happens.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first because File.delete fails on a folder that is not
                // empty.
                delete(child);
                child.delete();
            }
        }
    }
}
