/*
 * Each click creates a new FingerprintSettingsActivity instance and pushes it onto the owner
 * through pushFragment.
 */
package com.dorrafen.settings;

import android.view.View;

class FingerprintEntryClickListener implements View.OnClickListener {

    final PaymentSettingsActivity owner;

    FingerprintEntryClickListener(PaymentSettingsActivity owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.pushFragment(FingerprintSettingsActivity.newInstance());
    }
}
