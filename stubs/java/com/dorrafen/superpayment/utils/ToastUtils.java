// Stand-in for the absent com.dorrafen SuperPayment SDK's toast helper (a stand-in, not the real code).
package com.dorrafen.superpayment.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
