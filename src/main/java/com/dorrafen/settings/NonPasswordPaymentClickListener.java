package com.dorrafen.settings;

import android.view.View;

import com.dorrafen.superpayment.utils.ToastUtils;

/** Payment without password is set up with the payment provider, which this SDK does not include: the user is told so. */
class NonPasswordPaymentClickListener implements View.OnClickListener {

    final PaymentSettingsActivity owner;

    NonPasswordPaymentClickListener(PaymentSettingsActivity owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        ToastUtils.show(owner.getContext(), "暂不支持免密支付");
    }
}
