/*
 * Passes each touch on its view to the owner's handleTouch and returns true, consuming it so the
 * view keeps receiving the move and up events after a down.
 */
package com.dorrafen.settings;

import android.view.MotionEvent;
import android.view.View;

class SettingsTouchListener implements View.OnTouchListener {

    final PaymentSettingsActivity owner;

    SettingsTouchListener(PaymentSettingsActivity settingsActivity) {

        this.owner = settingsActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        owner.handleTouch(event);
        return true;
    }
}
