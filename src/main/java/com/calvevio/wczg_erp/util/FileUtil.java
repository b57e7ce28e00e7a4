package com.calvevio.wczg_erp.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * The file a new version of the app is downloaded to.
 */
public class FileUtil {

    public static boolean isCreateFileSucess;
    public static File updateFile;

    /** Prepares Download/&lt;appName&gt;.apk on the device's storage. */
    public static void createFile(String appName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        updateFile = new File(dir, appName + ".apk");
        try {
            isCreateFileSucess = (dir.exists() || dir.mkdirs()) && (updateFile.exists() || updateFile.createNewFile());
        } catch (IOException e) {
            isCreateFileSucess = false;
        }
    }
}
