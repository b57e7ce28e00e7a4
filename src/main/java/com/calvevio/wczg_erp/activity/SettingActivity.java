/*
 * Shows a settings screen with the cache size and app version, and handles logout. Logout runs
 * only while App.isLogin is set. It asks the server to end the current session, and when the
 * reply's msg is "true" it clears the saved login from MySharePreference, App.user and userShare,
 * resets App.isLogin and closes the screen. MainActivity is started as soon as the request is
 * sent, without waiting for the reply.
 */
package com.calvevio.wczg_erp.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.datas.MySharePreference;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.util.UserShare_;
import com.calvevio.wczg_erp.v3_module.util.CleanMessageUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONObject;

@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title;
    @ViewById
    Button login_btn;
    @ViewById
    TextView setting_version;
    @ViewById
    TextView cache_size;


    @Pref
    UserShare_ userShare;

    @AfterViews
    protected void init() {
        // The toolbar acts as the action bar, and the screen title comes from the title view.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("设置");

        //显示缓存系统缓存大小
        try {
            // If computing the cache size throws, the text is left unchanged.
            cache_size.setText(CleanMessageUtil.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //显示版本号
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pinfo = null;
            // Reads this app's own versionName; if the lookup throws, the version text keeps its
            // layout value.
            pinfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            String versionName = pinfo.versionName;
            setting_version.setText("版本号：" + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Several views route here, but only the logout id has behavior; the others fall to default.
     */
    @Click({R.id.setting_btn_logout, R.id.setting_btn_info, R.id.setting_collect, R.id.setting_logo_img, R.id.setting_version, R.id.setting_cache_clear})
    void click(View view) {
        switch (view.getId()) {
            case R.id.setting_btn_logout://退出登录
                // When nobody is logged in, tapping logout does nothing.
                if (App.isLogin) {

                    HttpConnection.exit_login(SettingActivity.this, App.user.getId(), App.user.getSessionid(), null, new MyResultInterface<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {

                            Log.i("TAG", "--jsonObject---->" + jsonObject.toString());
                            Log.i("TAG", "--jsonObject---->" + jsonObject.toString());
                            // Only the string "true" in msg counts as a successful logout; any
                            // other reply leaves all login state as it was.
                            if (jsonObject.optString("msg").equals("true")) {
                                MySharePreference mySharePreference = new MySharePreference(SettingActivity.this);
                                // Login state is kept in three places (saved preferences, App.user
                                // and userShare), and all three are reset so none of them restores
                                // the session.
                                mySharePreference.saveUerInfo("", "", "", false, "");
                                App.user.setMobileLogin(false);
                                App.user.setSessionid("");
                                App.user.setLoginName("");
                                App.user.setId("");
                                userShare.userid().put("");
                                userShare.sesionid().put("");
                                userShare.autoLogin().put(false);

                                App.isLogin = false;

                                finish();

                            }
                        }

                        @Override
                        public void onError(String info) {
                            // Failures only show a message; the login state is kept.
                            ToastUtil.show(info);
                        }
                    });
                    // Started right after the request is issued, not in the callback, so it runs
                    // whether or not logout succeeds.
                    MainActivity_.intent(this).start();

                }
                break;
            default:
                break;
        }
    }

}
