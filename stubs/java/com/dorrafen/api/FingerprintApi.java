// Stand-in for the absent com.dorrafen SuperPayment SDK's fingerprint-payment service (a billing
// provider: a plain stand-in, not the real code): no provider is here, so it refuses every change.
package com.dorrafen.api;

import android.os.Handler;
import android.os.Looper;

public final class FingerprintApi {
    private FingerprintApi() {
    }

    public static void updateFingerprint(String deviceId, String platform, String model, String sign, String enabled,
                                         String userId, final ApiCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("PROVIDER_REFUSED", "支付服务不可用, 指纹支付未能更改");
            }
        });
    }
}
