/*
 * Wraps a themed dialog around an inflated layout containing a tip TextView, which setTip updates.
 * The content is built in the constructor, so setTip works before or after show().
 */
package com.calvevio.wczg_erp.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;

public class WaitDialog extends Dialog {
    Context mContext;
    LayoutInflater inflater;
    View dialog;
    TextView tip;
    public WaitDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        inflater = LayoutInflater.from(context);
        dialog = inflater.inflate(R.layout.dialog_view, null);
        tip = (TextView) dialog.findViewById(R.id.tip);
        setContentView(dialog);
        // Touching outside the dialog does not close it.
        setCanceledOnTouchOutside(false);

    }

    public void setTip(String string) {
        tip.setText(string);
    }

}
