// Stand-in for the absent com.dorrafen SuperPayment SDK's fingerprint prompt (a stand-in, not the real
// code): a line of text (what the sensor reports) and a 取消 button.
package com.dorrafen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FingerprintDialog extends Dialog {
    private final TextView message;

    public FingerprintDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(context);
        message.setText("请验证指纹");
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(message);
        root.addView(cancel);
        setContentView(root);
    }

    public void setMessage(String text) {
        message.setText(text);
    }
}
