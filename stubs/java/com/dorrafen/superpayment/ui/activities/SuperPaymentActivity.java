// Stand-in for the absent com.dorrafen SuperPayment SDK's payment screen (a stand-in, not the real
// code): shows the trade number and a 取消 button, and answers at once without taking any payment.
// Given the extra "settings", it hosts the SDK's payment settings screen instead, as its payment screen would.
package com.dorrafen.superpayment.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dorrafen.cache.DataCache;
import com.dorrafen.settings.PaymentSettingsActivity;
import com.dorrafen.superpayment.SuperPaymentPlugin;

/**
 * Finishes in onCreate with RESULT_OK, "resultCode" = SuperPaymentPlugin.resultCodeForTests (0,
 * cancelled, in the app) and a matching "resultMessage", so the caller's flow goes on without user
 * action. 取消 gives the same answer if the screen is still showing.
 */
public class SuperPaymentActivity extends FragmentActivity {
    public static final String EXTRA_TRADE_NO = "tradeNo";
    /** Boolean: show the payment settings (for the user DataCache holds as "user_info") instead of paying. */
    public static final String EXTRA_SETTINGS = "settings";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_SETTINGS, false)) {
            DataCache.getInstance().put("FROM_PAYMENT", "false"); // Back leaves the settings, not to a payment
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, PaymentSettingsActivity.newInstance()).commit();
            }
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView trade = new TextView(this);
        trade.setText("订单号：" + getIntent().getStringExtra(EXTRA_TRADE_NO));
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer();
            }
        });
        root.addView(trade);
        root.addView(cancel);
        setContentView(root);
        answer();
    }

    /** The screen shown is asked first (BaseFragment.handleBack). */
    @Override
    public void onBackPressed() {
        Fragment screen = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (!(screen instanceof BaseFragment) || !((BaseFragment) screen).handleBack()) super.onBackPressed();
    }

    private void answer() {
        int code = SuperPaymentPlugin.resultCodeForTests;
        String message = code == 0 ? "支付已取消" : code == 10 || code == 11 ? "支付成功" : "支付失败";
        setResult(RESULT_OK, new Intent().putExtra("resultCode", code).putExtra("resultMessage", message));
        finish();
    }
}
