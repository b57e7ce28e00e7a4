// Stand-in for the absent com.dorrafen SuperPayment SDK's payment-password service (a billing provider:
// a plain stand-in, not the real code): no provider is here, so it refuses every password.
package com.dorrafen.api;

import android.os.Handler;
import android.os.Looper;

public final class PaymentPasswordApi {
    private PaymentPasswordApi() {
    }

    public static void verifyPassword(String encryptedPassword, String userId, String scene, final ApiCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("PROVIDER_REFUSED", "支付服务不可用, 密码未能验证");
            }
        });
    }
}
