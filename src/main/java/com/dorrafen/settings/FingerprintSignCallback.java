package com.dorrafen.settings;

import android.content.Context;

import com.dorrafen.api.ApiCallback;
import com.dorrafen.superpayment.utils.ToastUtils;

/**
 * Once the provider has the change, the switch shows it and the "FINGER_PRINT" preferences keep it
 * under the user's id (read by FingerprintSettingsActivity.initViews).
 */
class FingerprintSignCallback implements ApiCallback {

    final FingerprintSettingsActivity owner;
    final Context context;

    FingerprintSignCallback(FingerprintSettingsActivity owner, Context context) {

        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onSuccess() {

        context.getSharedPreferences("FINGER_PRINT", Context.MODE_PRIVATE).edit()
                .putString(owner.userInfo.getUserId(), owner.fingerprintEnabled ? "1" : "").apply();
        if (owner.fingerprintEnabled) {
            owner.fingerprintSwitch.setToggleOn();
        } else {
            owner.fingerprintSwitch.setToggleOff();
        }
    }

    @Override
    public void onFailure(String code, String desc) {

        ToastUtils.show(context, desc);
    }
}
