// Stand-in for the absent com.dorrafen SuperPayment SDK's payment screen as a fragment (a stand-in, not
// the real code): a plain empty screen; the stand-in takes payments in SuperPaymentActivity only.
package com.dorrafen.superpayment.ui.activities.pmt;

import com.dorrafen.superpayment.ui.activities.BaseFragment;

public class PaymentFragment extends BaseFragment {
}
