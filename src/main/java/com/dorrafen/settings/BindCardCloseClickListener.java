/*
 * A dialog button that calls owner.handleBack, leaving the same way as cancelling the dialog or
 * tapping the title's back arrow.
 */
package com.dorrafen.settings;

import android.content.DialogInterface;

class BindCardCloseClickListener implements DialogInterface.OnClickListener {

    final PaymentSettingsActivity owner;

    BindCardCloseClickListener(PaymentSettingsActivity owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        owner.handleBack();
    }
}
