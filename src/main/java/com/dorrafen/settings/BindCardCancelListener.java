/*
 * Cancelling the dialog, by the back key or a touch outside it, calls owner.handleBack, the same
 * path as its close button.
 */
package com.dorrafen.settings;

import android.content.DialogInterface;

class BindCardCancelListener implements DialogInterface.OnCancelListener {

    final PaymentSettingsActivity owner;

    BindCardCancelListener(PaymentSettingsActivity owner) {

        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        owner.handleBack();
    }
}
