package com.calvevio.wczg_erp.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Facts about the running app.
 */
public class SysUtil {

    /** Whether a service of this class name is running now. */
    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.getClassName().equals(serviceClassName)) {
                return true;
            }
        }
        return false;
    }
}
