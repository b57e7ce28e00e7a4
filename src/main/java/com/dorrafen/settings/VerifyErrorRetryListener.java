package com.dorrafen.settings;

import android.content.DialogInterface;

/** Retry asks for the payment password again; after THREE_TIMES_ERROR the button only closes. */
class VerifyErrorRetryListener implements DialogInterface.OnClickListener {

    final FingerprintSettingsActivity owner;
    final String code;

    VerifyErrorRetryListener(FingerprintSettingsActivity owner, String code) {

        this.owner = owner;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (!"THREE_TIMES_ERROR".equals(code)) {
            owner.showFingerprintTipDialog();
        }
    }
}
