// Stand-in for the absent com.dorrafen SuperPayment SDK's payment-password prompt (a stand-in, not the
// real code): a tip, a password field and one button. The keyboard's Done on the field is the action
// listener's; the button is the button listener's.
package com.dorrafen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TipDialog extends Dialog {

    public interface OnActionListener {
        void onAction(String input);
    }

    public interface OnButtonClickListener {
        void onButtonClick(View button);
    }

    private final EditText input;
    private final Button button;

    public TipDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tip = new TextView(context);
        tip.setText("请输入支付密码");
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        button = new Button(context);
        root.addView(tip);
        root.addView(input);
        root.addView(button);
        setContentView(root);
    }

    public String getInput() {
        return input.getText().toString();
    }

    public void setOnActionListener(final OnActionListener listener) {
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                listener.onAction(getInput());
                return true;
            }
        });
    }

    public void setOnButtonClickListener(final OnButtonClickListener listener) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onButtonClick(v);
            }
        });
    }

    public void setButtonText(String text) {
        button.setText(text);
    }
}
