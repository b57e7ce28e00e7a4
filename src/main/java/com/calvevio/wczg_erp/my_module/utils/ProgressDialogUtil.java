package com.calvevio.wczg_erp.my_module.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;

public class ProgressDialogUtil {
    /**
     * 显示progress
     *
     * @param context
     */
    public static Dialog showProgressLoadingDialog(Context context, String message) {
        // Returns the dialog unshown. The caller must call show(), and because the back key cannot
        // cancel it, the caller must also dismiss it.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.customprogressdialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView img = (ImageView) v.findViewById(R.id.loadingImageView);

        // 获取当前的Drawable对象
        AnimationDrawable animationDrawable;
        // The layout must give loadingImageView an AnimationDrawable background, or this cast
        // throws.
        animationDrawable = (AnimationDrawable) img.getBackground();
        // 启动动画
        animationDrawable.start();
        TextView tvLoadingMsg = (TextView) v.findViewById(R.id.id_tv_loadingmsg);
        // A null or empty message keeps the text defined in the layout.
        if (!TextUtils.isEmpty(message)) {
            tvLoadingMsg.setText(message);
        }
        Dialog loadingDialog = new Dialog(context,
                R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;
    }

    /**
     * 显示支付结果对话框
     *
     * @param context
     */
    public static Dialog payResultDialog(Context context, String message, View.OnClickListener onClickListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.pay_rusult_dialog_layout, null);// 得到加载view
        View queryOrder = v.findViewById(R.id.queryOrder);

        View cancleOrder = v.findViewById(R.id.cancleOrder);

        // Both buttons share one listener, so it must tell them apart by view id. Neither click
        // dismisses the dialog by itself.
        queryOrder.setOnClickListener(onClickListener);
        cancleOrder.setOnClickListener(onClickListener);
        TextView tvLoadingMsg = (TextView) v.findViewById(R.id.id_tv_loadingmsg);
        if (!TextUtils.isEmpty(message)) {
            tvLoadingMsg.setText(message);
        }
        Dialog loadingDialog = new Dialog(context,
                R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;
    }
}
