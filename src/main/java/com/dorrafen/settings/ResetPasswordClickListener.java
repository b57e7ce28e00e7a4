package com.dorrafen.settings;

import android.view.View;

import com.dorrafen.superpayment.utils.ToastUtils;

/** Resetting the payment password is the payment provider's, which this SDK does not include: the user is told so. */
class ResetPasswordClickListener implements View.OnClickListener {

    final PaymentSettingsActivity owner;

    ResetPasswordClickListener(PaymentSettingsActivity owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        ToastUtils.show(owner.getContext(), "暂不支持重置支付密码");
    }
}
