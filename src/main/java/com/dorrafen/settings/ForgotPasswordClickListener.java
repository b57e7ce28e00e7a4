package com.dorrafen.settings;

import android.content.DialogInterface;

import com.dorrafen.superpayment.utils.ToastUtils;

/** Retrieving the payment password is the payment provider's, which this SDK does not include: the user is told so. */
class ForgotPasswordClickListener implements DialogInterface.OnClickListener {

    final FingerprintSettingsActivity owner;

    ForgotPasswordClickListener(FingerprintSettingsActivity owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        ToastUtils.show(owner.getContext(), "暂不支持找回支付密码");
    }
}
