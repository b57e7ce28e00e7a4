/*
 * Keeps at most one loading dialog in a static field and dismisses the previous one before showing
 * a new one.
 */
package com.calvevio.wczg_erp.v3_module.util;

import android.app.Dialog;
import android.content.Context;

import com.calvevio.wczg_erp.my_module.utils.ProgressDialogUtil;

/**
 * One loading dialog at a time, shown and dismissed from anywhere.
 */
public class DialogUtils {

    private static Dialog dialog;

    public static void showLoadingProgressDialog(Context context) {
        // Without this, the old dialog would be overwritten in the field and could never be
        // dismissed.
        dissMissLoadingProgressDialog();
        dialog = ProgressDialogUtil.showProgressLoadingDialog(context, "加载中...");
        dialog.show();
    }

    public static void dissMissLoadingProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared so a second dismiss call does nothing.
            dialog = null;
        }
    }
}
