package com.dorrafen.settings;

import com.dorrafen.dialog.FingerprintDialog;

/** Shows the fingerprint dialog, unless the screen has been left meanwhile. */
class ShowFingerprintDialogTask implements Runnable {

    final FingerprintSettingsActivity owner;
    final FingerprintDialog dialog;

    ShowFingerprintDialogTask(FingerprintSettingsActivity owner, FingerprintDialog dialog) {

        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void run() {

        if (owner.isResumed()) {
            dialog.show();
        }
    }
}
