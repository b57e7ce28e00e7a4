// Stand-in for the absent Umeng social SDK (a stand-in, not the real code): the running app's
// package name, taken from the current Application.
package com.umeng.socialize.utils;

import android.app.Application;

public class ContextUtil {

    public static String getPackageName() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) return app.getPackageName();
        } catch (Exception e) {
            // falls through: no Application yet
        }
        return null;
    }
}
