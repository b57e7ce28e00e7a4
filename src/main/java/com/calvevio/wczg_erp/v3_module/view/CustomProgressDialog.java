/*
 * A Dialog that uses the loading_dialog style and the customprogressdialog layout. It is built
 * only through createDialog, and setMessage returns the dialog so calls can be chained.
 */
package com.calvevio.wczg_erp.v3_module.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;

/**
 * The loading dialog: a spinner and a message.
 */
public class CustomProgressDialog extends Dialog {

    private CustomProgressDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.customprogressdialog);
    }

    public static CustomProgressDialog createDialog(Context context) {
        return new CustomProgressDialog(context);
    }

    /**
     * Works because the constructor has already set the content view, so findViewById finds the
     * message TextView.
     */
    public CustomProgressDialog setMessage(String message) {
        ((TextView) findViewById(R.id.id_tv_loadingmsg)).setText(message);
        return this;
    }
}
