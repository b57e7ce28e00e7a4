package com.dorrafen.settings;

import android.view.View;

import com.dorrafen.superpayment.utils.ToastUtils;

/** Retrieving the payment password is the payment provider's, which this SDK does not include: the user is told so. */
class RetrievePasswordClickListener implements View.OnClickListener {

    final PaymentSettingsActivity owner;

    RetrievePasswordClickListener(PaymentSettingsActivity owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        ToastUtils.show(owner.getContext(), "暂不支持找回支付密码");
    }
}
