package com.calvevio.wczg_erp.v3_module.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time stamps of the server (milliseconds, as text) as dates.
 */
public class TimeUtil {

    public static String stampToDate(String millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(millis)));
    }
}
