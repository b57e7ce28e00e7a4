/*
 * Shows a SelfDialog titled as a notice, with a message saying this feature is still being
 * developed; its single confirm button only dismisses the dialog.
 */
package com.calvevio.wczg_erp.my_module.utils;

import android.content.Context;

import com.calvevio.wczg_erp.util.SelfDialog;

public class DialogNotifacationUtils {

    public static void showDialog(Context context){

        final SelfDialog selfDialog=new SelfDialog(context);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("此功能正在紧张研发中！");
        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
            }
        });


        selfDialog.show();


    }
}
