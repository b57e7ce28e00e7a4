package com.calvevio.wczg_erp.v3_module.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.calvevio.wczg_erp.activity.LoginActivity_;

/**
 * Asks a logged-out user to log in; its confirm opens the login screen, telling it (by the tag)
 * which screen to refresh after the login.
 */
public class SelfLoginDialog {

    private final AlertDialog dialog;

    public SelfLoginDialog(Context context) {
        this(context, null);
    }

    public SelfLoginDialog(final Context context, final String tag) {
        dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("您还没有登录，请先登录")
                .setNegativeButton("取消", null)
                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginActivity_.intent(context).tag(tag).start();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
