/*
 * A click calls owner.showProtocol. The listener holds the owner only to pass the click on.
 */
package com.dorrafen.settings;

import android.view.View;

class ProtocolClickListener implements View.OnClickListener {

    final FingerprintSettingsActivity owner;

    ProtocolClickListener(FingerprintSettingsActivity owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.showProtocol();
    }
}
