/*
 * Groups helpers shared by the service screens: request signing, user-id and login checks,
 * timestamps, logging, text checks, and small dialogs and popups. getUrl calls setPostData, which
 * takes one timestamp, reads the user id and builds an MD5 sign from that same timestamp. getUrl
 * then appends each field and the session id as query parameters. Helpers that open LoginActivity_
 * or inflate views through the activity field need an Activity as the root context. Methods that
 * take an Activity argument use that argument instead.
 */
package com.calvevio.wczg_erp.my_service.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.PopupWindow;

import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.LoginActivity_;
import com.calvevio.wczg_erp.library.utils.Md5;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_service.result.PostData;
import com.calvevio.wczg_erp.util.UserShare_;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean
public class UserDal {
    @Pref
    UserShare_ share;
    @RootContext
    Activity activity;
    @Bean
    PostData data = new PostData();
    @Bean
    Conts conts;

    public interface viewCallBack {
        void onSuc();
    }


    public interface dataCallBack {
        void onSuc(Object data);
    }

    /**
     * Returns gen_url followed by ?appId, timestamp, devType, version, uid, sign and __sid, in
     * that order. When no user id is found, uid holds the text null.
     */
    public String getUrl(String gen_url) {
        PostData entity_post = setPostData();
        String url = gen_url
                + "?appId="
                + entity_post.getAppId()
                + "&timestamp="
                + entity_post.getTimestamp()
                + "&devType="
                + entity_post.getDevType()
                + "&version="
                + entity_post.getVersion()
                + "&uid="
                + entity_post.getUid()
                + "&sign="
                + entity_post.getSign()
                + "&__sid=" + App.user.getSessionid();
        return url;
    }

    /**
     * Returns the logged-in user's id. When the id is null or empty it opens the login screen and
     * returns null. Any exception, such as one from a missing App.user, is logged and also yields
     * null.
     */
    public String getUserId() {
        String id = null;
        try {
            if (App.user.getId() != null && !App.user.getId().isEmpty()) {
                id = App.user.getId();
            } else {
                activity.startActivity(new Intent(activity,
                        LoginActivity_.class));
            }
        } catch (Exception e) {
            Log.e("tedu", "获得用户id失败");
        }
        return id;
    }

    /**
     * Reads only App.isLogin. When that is false, it opens login with the extra service=1 and
     * returns false, so the caller can stop its action.
     */
    public boolean isLogged() {
        if (!App.isLogin) {
            activity.startActivity(new Intent(activity, LoginActivity_.class)
                    .putExtra("service", "1"));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Keeps the first 10 digits of the millisecond clock, which equal whole seconds while the
     * value has 13 digits.
     */
    public String getTimeStamp_10() {
        long time = System.currentTimeMillis();
        String timeStamp = String.valueOf(time).substring(0, 10);
        return timeStamp;
    }

    /**
     * Returns full milliseconds. setPostData uses this method, so the timestamp that is sent and
     * signed has 13 digits.
     */
    public String getTimeStamp() {
        long time = System.currentTimeMillis();
        String timeStamp = String.valueOf(time);
        return timeStamp;
    }

    public String getDevId() {
        TelephonyManager manager;
        String ID;  //IMEI for GSM / MEID for CDMA
        manager = (TelephonyManager) activity.getSystemService(Activity.TELEPHONY_SERVICE);
        ID = manager.getDeviceId();
        return ID;
    }

    public void makeLog(String txt) {

        Log.e("tedu", txt);

    }

    /**
     * Inflates R.menu.menu_nav, shows it anchored at view and returns the menu.
     */
    public PopupMenu makePopMenu(Activity activity, View view) {
        PopupMenu pop = new PopupMenu(activity, view);
        pop.getMenuInflater().inflate(R.menu.menu_nav, pop.getMenu());
        pop.show();
        pop.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                }
                return true;
            }
        });
        return pop;
    }


    /**
     * Returns true for a non-null object whose String.valueOf text is non-empty and not "null".
     * For example, "abc" and "  " give true, while null, "" and "null" give false.
     */
    public boolean isBlank(Object obj) {
        boolean is_blank = false;
        if (obj != null) {
            try {
                String ch = String.valueOf(obj);
                if (ch != null && ch.length() > 0 && !ch.equals("null")) {
                    int length = ch.length();
                    is_blank = true;
                    if (length > 0) {
                        for (int i = 0; i < length; i++) {
                            if (!Character.isWhitespace(ch.charAt(i))) {
                                is_blank = true;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                is_blank = false;
            }

        } else {
            is_blank = false;
        }
        return is_blank;
    }

    /**
     * True unless s is null, the text "null" or exactly one space, so "" and "  " both give true.
     */
    public boolean isResultBlank(String s) {
        return s != null && !s.equals("null") && !s.equals(" ");
    }

    /**
     * Each call replaces the data and conts fields with new instances. It takes one timestamp for
     * both the field and the sign, so the signed value matches the timestamp that getUrl sends.
     */
    public PostData setPostData() {
        String timeStamp = getTimeStamp();

        data = new PostData();
        conts = new Conts();
        data.setDevType(conts.para_dev_type);
        data.setTimestamp(timeStamp);
        data.setUid(getUserId());
        data.setAppId(conts.para_app_id);
        data.setVersion(conts.para_version);
        data.setSign(getSign(timeStamp));
        makeLog("数据" + data);

        return data;
    }

    public String getSign(String timestamp) {
        // Pieces are appended in a fixed key order; the result depends on that order and on the
        // session id. Only their MD5 is sent, so the key never leaves the app.
        String sign = conts.para_md5 + "appId" + conts.para_app_id;
        sign += "devType" + conts.para_dev_type;
        sign += "__sid" + App.user.getSessionid();
        sign += "timestamp" + timestamp;
        // getUserId runs again here, separately from setPostData's call. A null id is appended as
        // the text null.
        sign += "uid" + getUserId();
        sign += "version" + conts.para_version;
        return Md5.encode(sign);
    }

    /**
     * Shows msg with a single confirm button that calls callback.onSuc. builder.show() builds and
     * shows its own dialog.
     */
    public void onSingleSelectAlert(Activity activity, String msg, final viewCallBack callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog alertDialog = builder.create();
        builder.setMessage(msg);
        builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                callback.onSuc();
            }
        });
        builder.show();
    }


    /**
     * The dialog is built inside runOnUiThread, so this can be called from a network callback. The
     * confirm button passes the typed text to callback.onSuc.
     */
    public void onEditSelectAlert(final Activity activity, final String title, final dataCallBack callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                AlertDialog alertDialog = builder.create();
                View view = LayoutInflater.from(activity).inflate(R.layout.alter_edit_submit, null);
                builder.setView(view);
                final EditText et = (EditText) view.findViewById(R.id.et_edit_alert_single);
                builder.setTitle(title);
                builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callback.onSuc(et.getText().toString());

                    }
                });

                alertDialog = builder.create();
                // This fires on every close, including after the confirm button. It toasts only
                // when checkEditText finds the text empty or a single space.
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (!checkEditText(et)) {
                            ToastUtil.show("请输入内容");
                        }
                    }
                });
                alertDialog.show();
            }
        });
    }

    /**
     * True when the field holds text other than "" or a lone space. A null field or null text
     * gives false.
     */
    public boolean checkEditText(EditText edit_mobile) {
        return edit_mobile != null && edit_mobile.getText() != null && edit_mobile.getText().toString() != null && !edit_mobile.getText().toString().equals(" ") && edit_mobile.getText().toString().length() > 0;
    }

    /**
     * Shows a full-screen, transparent, focusable popup with a spinner, centred in view's window.
     * The caller keeps the returned window and closes it with ondesPopupWindow.
     */
    public PopupWindow initProgressBar(View view) {
        View parent = View.inflate(activity, R.layout.item_progressbar, null);
        CircularProgressBar progressBar = (CircularProgressBar) parent.findViewById(R.id.cpb_item_progressbar);
        PopupWindow popWindow = new PopupWindow(parent, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.setFocusable(true);
        popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        return popWindow;
    }

    /**
     * Both buttons share one listener, so the listener has to tell queryOrder from cancleOrder by
     * view id.
     */
    public PopupWindow initPayDialog(View view, View.OnClickListener listener) {
        View parent = View.inflate(activity, R.layout.pay_rusult_dialog_layout, null);
        PopupWindow popWindow = new PopupWindow(parent, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.findViewById(R.id.queryOrder).setOnClickListener(listener);
        parent.findViewById(R.id.cancleOrder).setOnClickListener(listener);

        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.setFocusable(true);
        popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        return popWindow;
    }

    public PopupWindow initFigurePop(View view) {
        View parent = View.inflate(activity, R.layout.item_figure, null);
        PopupWindow popWindow = new PopupWindow(parent, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.setFocusable(true);
        popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        return popWindow;
    }

    /**
     * Dismisses the window only if it exists and is showing, so repeated calls do nothing.
     */
    public void ondesPopupWindow(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
