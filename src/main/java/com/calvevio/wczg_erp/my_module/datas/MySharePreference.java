/*
 * Reads and writes the logged-in user's details in the private preferences file UserInfo, under
 * the keys id, loginName, mobileLogin, sessionid, password, jpushId and imageUrl. Each method
 * reopens that file from the stored Context, so all instances see the same data. Getters fall back
 * to an empty string, or to false for mobileLogin, when a key was never written. Writers use
 * commit, which saves before returning.
 */
package com.calvevio.wczg_erp.my_module.datas;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存用户信息
 */
public class MySharePreference {
    private Context context;
    /**
     * Static, so every instance reuses and overwrites the same editor and preferences references
     * on each call.
     */
    public static SharedPreferences.Editor editor;
    public static SharedPreferences sharedPreferences;

    public MySharePreference(Context context) {
        this.context = context;
    }

    /**
     * 保存用户信息
     *
     * @param id
     * @param loginName
     * @param psd
     * @param mobileLogin
     * @param sessionid
     */
    public void saveUerInfo(String id, String loginName, String psd,boolean mobileLogin, String sessionid) {

        // Writes five keys in one commit; jpushId and imageUrl keep their earlier values.
        editor = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE).edit();
        editor.putString("id",id);
        editor.putString("loginName", loginName);
        editor.putBoolean("mobileLogin", mobileLogin);
        editor.putString("sessionid", sessionid);
        editor.putString("password", psd);
        editor.commit();
    }

    /**
     * 获取极光id
     * @return
     */
    public String getJpushId(){
        sharedPreferences = context.getSharedPreferences("UserInfo",context.MODE_PRIVATE);
        // Empty string until setJpushId has stored a value.
        return sharedPreferences.getString("jpushId", "");
    }

    /**
     * 设置极光匹配id
     * @param jpushId
     */
    public void setJpushId(String jpushId){
        editor = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE).edit();
        editor.putString("jpushId", jpushId);
        editor.commit();
    }

    /**
     * 获取用户id
     * @return
     */
    public String getUserId() {
        sharedPreferences = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
        // The id written by saveUerInfo, or empty when nothing has been saved yet.
        return sharedPreferences.getString("id", "");
    }




    /**
     * 是否是手机登录
     *
     * @return
     */
    public boolean getIsMoblieLogin() {
        sharedPreferences = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
        // False until saveUerInfo stores true.
        return sharedPreferences.getBoolean("mobileLogin", false);
    }

    /**
     * 获取用户姓名信息
     *
     * @return
     */
    public String getUserName() {
        sharedPreferences = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
        return sharedPreferences.getString("loginName", "");
    }

    /**
     * 获取用户保存的密码信息
     *
     * @return
     */
    public String getUserPassword() {
        sharedPreferences = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
        return sharedPreferences.getString("password", "");
    }

    /**
     * 设置用户密码
     *
     * @param psd
     */
    public void setUserPassword(String psd) {
        editor = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE).edit();
        // Updates only the password and leaves the other saved keys as they are.
        editor.putString("password", psd);
        editor.commit();
    }

    /**
     * 获取session_id
     *
     * @return
     */
    public String getSessionId() {
        sharedPreferences = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
        // The session id from the last saveUerInfo call; empty before any save.
        return sharedPreferences.getString("sessionid", "");
    }

    /**
     * 获取头像地址
     *
     * @return
     */
    public String getUserImageUrl() {
        sharedPreferences = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
        // Only setUserImageUrl writes this key; saveUerInfo leaves it untouched.
        return sharedPreferences.getString("imageUrl", "");
    }

    /**
     * 设置头像地址
     *
     * @param urlPath
     */
    public void setUserImageUrl(String urlPath) {
        editor = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE).edit();
        editor.putString("imageUrl", urlPath);
        editor.commit();
    }


}
