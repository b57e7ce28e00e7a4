/*
 * Android calls this on every dismissal, whether by button, by cancel or by a dismiss call, so
 * FingerprintHelper.cancel runs each time.
 */
package com.dorrafen.settings;

import android.content.DialogInterface;

import com.dorrafen.fingerprint.FingerprintHelper;

/** Closing the fingerprint dialog stops the authentication it started. */
class FingerprintDialogDismissListener implements DialogInterface.OnDismissListener {

    final FingerprintSettingsActivity owner;

    FingerprintDialogDismissListener(FingerprintSettingsActivity owner) {

        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        FingerprintHelper.cancel();
    }
}
