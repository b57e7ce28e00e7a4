// Stand-in for the absent com.dorrafen SuperPayment SDK's fingerprint reader (a stand-in, not the real
// code): this device has no fingerprint sensor, so authenticate() reports at once that none is available.
package com.dorrafen.fingerprint;

import android.content.Context;

public final class FingerprintHelper {

    public interface Callback {
        /** @param sign what the authenticated fingerprint signs */
        void onAuthenticated(String sign);

        void onError(String message);
    }

    private static FingerprintHelper instance;
    private Callback callback;

    private FingerprintHelper() {
    }

    public static synchronized FingerprintHelper getInstance(Context context) {
        if (instance == null) instance = new FingerprintHelper();
        return instance;
    }

    public FingerprintHelper setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void authenticate() {
        if (callback != null) callback.onError("本机没有指纹识别");
    }

    /** Stops listening: the callback hears nothing more. */
    public static synchronized void cancel() {
        if (instance != null) instance.callback = null;
    }
}
