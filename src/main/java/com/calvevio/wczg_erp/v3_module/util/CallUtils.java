package com.calvevio.wczg_erp.v3_module.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calvevio.wczg_erp.R;

/**
 * Calls the customer service: opens the dialer with its number.
 */
public class CallUtils {

    public static void callOn(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.getString(R.string.service_phone))));
    }
}
