// Stand-in for the absent com.dorrafen SuperPayment SDK's two-button dialog (a stand-in, not the real
// code): a message over a left and a right button; a tap tells the button's listener and closes it.
package com.dorrafen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Made by ConfirmDialogBuilder. */
public class ConfirmDialog extends Dialog {

    ConfirmDialog(Context context, String message, String leftText, DialogInterface.OnClickListener left,
                  String rightText, DialogInterface.OnClickListener right) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(message);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(leftText, left, BUTTON_NEGATIVE));
        buttons.addView(button(rightText, right, BUTTON_POSITIVE));
        root.addView(text);
        root.addView(buttons);
        setContentView(root);
    }

    private Button button(String text, final DialogInterface.OnClickListener listener, final int which) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onClick(ConfirmDialog.this, which);
            }
        });
        return button;
    }
}
