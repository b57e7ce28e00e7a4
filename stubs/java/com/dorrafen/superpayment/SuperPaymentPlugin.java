// Stand-in for the absent com.dorrafen SuperPayment SDK, app side (a stand-in, not the real code):
// no payment is ever made; startPayment opens the stand-in payment screen, which answers "unpaid".
package com.dorrafen.superpayment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.dorrafen.superpayment.ui.activities.SuperPaymentActivity;

/**
 * The result arrives in the calling activity's onActivityResult(requestCode, RESULT_OK, data) with
 * the int extra "resultCode" (0 = cancelled unless a test changes resultCodeForTests) and the
 * String extra "resultMessage".
 */
public final class SuperPaymentPlugin {

    /** The inner result code the payment screen answers with. Tests only (10 = paid); main code never sets it. */
    public static int resultCodeForTests = 0;

    static Context context;
    static String env, partnerId, secretKey;

    private SuperPaymentPlugin() {
    }

    /** Keeps the configuration; this stand-in contacts no server. */
    public static void init(Context context, String env, String partnerId, String secretKey) {
        SuperPaymentPlugin.context = context;
        SuperPaymentPlugin.env = env;
        SuperPaymentPlugin.partnerId = partnerId;
        SuperPaymentPlugin.secretKey = secretKey;
    }

    /**
     * tradeNo may be several trade numbers joined by ','. extras, if given, are passed to the screen.
     * paymentType, memberType, userId, option and wxAppId are not used by this stand-in.
     */
    public static void startPayment(Activity activity, int paymentType, String tradeNo, int memberType,
                                    String userId, boolean option, String wxAppId, Bundle extras,
                                    int requestCode) {
        Intent intent = new Intent(activity, SuperPaymentActivity.class)
                .putExtra(SuperPaymentActivity.EXTRA_TRADE_NO, tradeNo);
        if (extras != null) intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);
    }
}
