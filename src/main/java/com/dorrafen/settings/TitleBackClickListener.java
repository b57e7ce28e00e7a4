/*
 * A click calls owner.handleBack, the same exit as the bind-card dialog's close button and cancel.
 */
package com.dorrafen.settings;

import android.view.View;

class TitleBackClickListener implements View.OnClickListener {

    final PaymentSettingsActivity owner;

    TitleBackClickListener(PaymentSettingsActivity owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.handleBack();
    }
}
