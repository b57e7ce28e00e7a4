/*
 * Handles JPush broadcasts by branching on the intent action. For a registration-id broadcast it
 * toasts the id, saves it in shared preferences and sends it to the server through
 * HttpConnection.registerJpush. Received messages and notifications have their title and message
 * shown in a toast. Opened notifications do nothing, and any other action is only logged.
 */
package com.calvevio.wczg_erp.my_module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.datas.MySharePreference;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyJpushReceiver extends BroadcastReceiver {

    public MyJpushReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("TAG", "onReceive - " + intent.getAction());

        // This check only shows a toast; the chain below matches the same action again, so both
        // blocks run for a registration broadcast.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            ToastUtil.show("registerId--->" + regId);
        }
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.i("TAG", "[MyReceiver] 接收Registration Id : " + regId);
            // The id is saved locally before the network call, so it is kept even if registration
            // does not complete.
            new MySharePreference(context).setJpushId(regId);
            register(context, regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String what = "";
            what += "通知标题--->" + bundle.getString(JPushInterface.EXTRA_TITLE);
            what += "消息--->" + bundle.getString(JPushInterface.EXTRA_MESSAGE);
            ToastUtil.show("ACTION_MESSAGE_RECEIVED--->" + what);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            String what = "";
            what += "通知标题--->" + bundle.getString(JPushInterface.EXTRA_TITLE);
            what += "消息--->" + bundle.getString(JPushInterface.EXTRA_MESSAGE);
            ToastUtil.show("ACTION_NOTIFICATION_RECEIVED--->" + what);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {


        } else {
            Log.d("TAG", "Unhandled intent - " + intent.getAction());
        }
    }

    public void register(Context context, String registrationId) {
        Map<String, String> data = new HashMap<>();
        data.put("registrationId", registrationId);
        // When no one is logged in, the shared App.user object itself is changed to id "0" and an
        // empty session before it is sent.
        if (!App.isLogin) {
            App.user.setId("0");
            App.user.setSessionid("");
        }
        // The registration id is sent as a JSON body {"registrationId": id}; a successful response
        // is only logged.
        HttpConnection.registerJpush(context, App.user.getId(), App.user.getSessionid(), new JSONObject(data), new MyResultInterface<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                Log.i("TAG", "object----->" + object.toString());
            }

            @Override
            public void onError(String info) {

            }
        });
    }
}
