// Stand-in for the absent com.dorrafen SuperPayment SDK's payment screen (a stand-in, not the real
// code): shows the trade number and a 取消 button, and answers at once without taking any payment.
package com.dorrafen.superpayment.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dorrafen.superpayment.SuperPaymentPlugin;

/**
 * Finishes in onCreate with RESULT_OK, "resultCode" = SuperPaymentPlugin.resultCodeForTests (0,
 * cancelled, in the app) and a matching "resultMessage", so the caller's flow goes on without user
 * action. 取消 gives the same answer if the screen is still showing.
 */
public class SuperPaymentActivity extends Activity {
    public static final String EXTRA_TRADE_NO = "tradeNo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    private void answer() {
        int code = SuperPaymentPlugin.resultCodeForTests;
        String message = code == 0 ? "支付已取消" : code == 10 || code == 11 ? "支付成功" : "支付失败";
        setResult(RESULT_OK, new Intent().putExtra("resultCode", code).putExtra("resultMessage", message));
        finish();
    }
}
