package com.dorrafen.settings;

import android.content.DialogInterface;

import com.dorrafen.superpayment.utils.ToastUtils;

/** Binding a card is the payment provider's, which this SDK does not include: the user is told so and the settings close. */
class GoBindCardClickListener implements DialogInterface.OnClickListener {

    final PaymentSettingsActivity owner;

    GoBindCardClickListener(PaymentSettingsActivity owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        ToastUtils.show(owner.getContext(), "暂不支持绑卡");
        owner.handleBack();
    }
}
