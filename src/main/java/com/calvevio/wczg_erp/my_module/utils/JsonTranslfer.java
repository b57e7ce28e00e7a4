/*
 * Gson parsing helpers and checks on the server's JSON replies. Each check reads the code and msg
 * fields, treats code "SUC" as success, and toasts msg when a reply fails; isLoginAgain looks at
 * msg alone.
 */
package com.calvevio.wczg_erp.my_module.utils;

import com.google.gson.Gson;
import com.calvevio.wczg_erp.library.utils.ToastUtil;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析Json
 */
public class JsonTranslfer {


    @SuppressWarnings("unchecked")
    public static <T> T translerJson(String jsonStr, Object type) {
        Gson gson = new Gson();
        Object callback = gson.fromJson(jsonStr,(Type) type);
        return (T) callback;

    }

    @SuppressWarnings("unchecked")
    public static <T> T translerJson(JSONObject jsonObject, Object type) {
        Gson gson = new Gson();
        Object callback = gson.fromJson(jsonObject.toString(),(Type) type);

        return (T) callback;

    }




    /**
     * Passes when either field matches: a reply with code "ERR" and msg "true" counts as a success
     * and shows no toast.
     */
    public static boolean judgeIsRequetSuccess(JSONObject jsonObject){
        boolean isSuccess = false;

        if (jsonObject.optString("code").equals("SUC")||jsonObject.optString("msg").equals("true")) {
            isSuccess=true;

        }else {
            showError(jsonObject.optString("msg"));


        }

        return isSuccess;
    }
    public static boolean judgeIsRequetSuccess(JSONObject jsonObject,boolean isMessage){
        boolean isSuccess = false;

        // Only code decides here; msg is shown on failure.
        if (jsonObject.optString("code").equals("SUC")) {
            isSuccess=true;

        }else {
            showError(jsonObject.optString("msg"));


        }

        return isSuccess;
    }

    public static boolean judgeIsRequetSuccess(String json,boolean isMessage){
        boolean isSuccess = false;

        // Unparsable text prints a stack trace and returns false without a toast.
        try {
            JSONObject jsonObject=new JSONObject(json);

            if (jsonObject.optString("code").equals("SUC")) {
                isSuccess=true;

            }else {
                showError(jsonObject.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return isSuccess;
    }




    public static void  showError(String info){
        ToastUtil.show(info);
    }

    /**
     * 是否需要重新登录
     * @param jsonObject
     * @return
     */
    public static boolean isLoginAgain(JSONObject jsonObject){
        boolean isAgainLogin = false;

        // Compares msg exactly with this literal; code is not consulted and nothing is shown.
        if (jsonObject.optString("msg").equals("qing")) {
            isAgainLogin=true;

        }

        return isAgainLogin;
    }
}
