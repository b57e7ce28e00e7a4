package com.calvevio.wczg_erp.util;

import android.util.Log;

/**
 * Static logging, for code that has no UserDal at hand (HttpHelper's connection check).
 */
public class MakeWaitDal {

    public static void makeLog(String txt) {
        Log.e("tedu", txt);
    }
}
