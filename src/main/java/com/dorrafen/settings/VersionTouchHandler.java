package com.dorrafen.settings;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The version label's hold gesture: message 1 (held five seconds) adds the user's id to the label,
 * message 2 (released) puts the label back.
 */
class VersionTouchHandler extends Handler {

    final PaymentSettingsActivity owner;
    private CharSequence label;

    VersionTouchHandler(PaymentSettingsActivity settingsActivity) {

        super(Looper.getMainLooper());
        this.owner = settingsActivity;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 1 && owner.userInfo != null) {
            label = owner.versionView.getText();
            owner.versionView.setText(label + "  " + owner.userInfo.getUserId());
        } else if (msg.what == 2 && label != null) {
            owner.versionView.setText(label);
            label = null;
        }
    }
}
