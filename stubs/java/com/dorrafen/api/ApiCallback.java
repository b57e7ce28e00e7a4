// Stand-in for the absent com.dorrafen SuperPayment SDK's answer to a call of its provider (a stand-in,
// not the real code); it arrives on the main thread.
package com.dorrafen.api;

public interface ApiCallback {
    void onSuccess();

    void onFailure(String code, String desc);
}
