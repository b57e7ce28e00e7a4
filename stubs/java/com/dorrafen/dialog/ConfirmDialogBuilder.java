// Stand-in for the absent com.dorrafen SuperPayment SDK's builder of ConfirmDialog (a stand-in, not the
// real code).
package com.dorrafen.dialog;

import android.content.Context;
import android.content.DialogInterface;

public class ConfirmDialogBuilder {
    private final Context context;
    private String message, leftText, rightText;
    private DialogInterface.OnClickListener left, right;

    public ConfirmDialogBuilder(Context context) {
        this.context = context;
    }

    public ConfirmDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public ConfirmDialogBuilder setLeftButton(String text, DialogInterface.OnClickListener listener) {
        leftText = text;
        left = listener;
        return this;
    }

    public ConfirmDialogBuilder setRightButton(String text, DialogInterface.OnClickListener listener) {
        rightText = text;
        right = listener;
        return this;
    }

    public ConfirmDialog create() {
        return new ConfirmDialog(context, message, leftText, left, rightText, right);
    }
}
