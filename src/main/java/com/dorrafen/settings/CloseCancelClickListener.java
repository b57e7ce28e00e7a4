/*
 * A dialog button that sets owner.fingerprintSwitch back on. It does not contact the provider or
 * write the FINGER_PRINT preferences.
 */
package com.dorrafen.settings;

import android.content.DialogInterface;

class CloseCancelClickListener implements DialogInterface.OnClickListener {

    final FingerprintSettingsActivity owner;

    CloseCancelClickListener(FingerprintSettingsActivity owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Fingerprint payment stays on.
        owner.fingerprintSwitch.setToggleOn();
    }
}
