/*
 * Settings screen that shows the app's cache size and the signed-in user's nickname and avatar,
 * and routes taps to other screens, a cache-clearing dialog or logout. After the views are bound,
 * init reads the cache size, takes the user from the serialized extra, draws the header and
 * registers a receiver for UPDATE_ACTIION. When that broadcast arrives, updateUserInfo fetches the
 * user again, replaces userInfo and redraws the header. Logout, whatever the server answers, wipes
 * the session from App.user, MySharePreference and userShare, sends two broadcasts and finishes
 * the screen.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.callback_data.UserInfo;
import com.calvevio.wczg_erp.my_module.datas.MySharePreference;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.my_service.util.UserDal;
import com.calvevio.wczg_erp.util.CircleImageView;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.util.SelfDialog;
import com.calvevio.wczg_erp.util.UserShare_;
import com.calvevio.wczg_erp.v3_module.callback.UserDataCallback;
import com.calvevio.wczg_erp.v3_module.util.CleanMessageUtil;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONObject;

/**
 * Description: 设置
 */
@EActivity(R.layout.activity_v3_setting)
public class SettingActivity extends BaseActivity {

    /**
     * Row that opens the clear-cache dialog; clearCacheData also uses it as the anchor for its
     * progress popup.
     */
    @ViewById
    RelativeLayout setting_clearFanCcun;

    @ViewById
    TextView title;
    @ViewById
    Toolbar toolbar;

    @ViewById
    TextView setting_version;

    @ViewById
    CircleImageView useImage;
    @ViewById
    TextView userName;
    /**
     * Expected to hold a UserDataCallback; init casts it directly and reads the first ShowUserBean
     * from it.
     */
    @Extra
    Serializable userSeralizable;

    @Bean
    UserDal userDal;
    @Pref
    UserShare_ userShare;
    /**
     * Holds the string from CleanMessageUtil.getTotalCacheSize; it is refreshed by init and again
     * after the dialog clears the cache.
     */
    @ViewById
    TextView cache_size;
    PackageInfo packageInfo;
    String packageName;
    /**
     * Assigned only in clearCacheData; the handler and ClearCacheObj dismiss it only while it is
     * showing.
     */
    private PopupWindow pop;
    UserDataCallback userCallBack;
    /**
     * Source of the header; set from the extra in init or replaced by updateUserInfo, and read by
     * initData and the userLayout click.
     */
    UserDataCallback.DataBean.ShowUserBean userInfo;

    UserInfo.DataBean myUser;

    SelfDialog selfDialog;

    /**
     * Sent after logout, and also the only action this activity's own receiver listens for.
     */
    public static final String UPDATE_ACTIION = "update.success";

    /**
     * Created on the activity's thread, so messages run on the main thread; message 0x123 closes
     * the popup if it is up, then runs init again.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x123:
                    // Requires clearCacheData to have run first, because pop is assigned nowhere
                    // else.
                    if (pop.isShowing())
                        userDal.ondesPopupWindow(pop);
                    init();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs once the views are injected, and again from the handler and ClearCacheObj; each run
     * re-reads the cache size and package info, rebinds the header and reaches initReceiver and
     * getPkgSize.
     */
    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        // Hides the toolbar's built-in title so that only the custom title TextView shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        try {
            // If reading the size throws, the label keeps its previous text.
            cache_size.setText(CleanMessageUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Looks this app up by its fixed package name; on NameNotFoundException, packageName
            // keeps its earlier value, which is null on the first run.
            packageInfo = this.getPackageManager().getPackageInfo("com.calvevio.wczg_erp", 0);
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        title.setText("设置");
        // Without the extra, userInfo stays as it was, null on the first run, and the
        // NullPointerException that initData catches leaves the header at its layout defaults.
        if (userSeralizable != null) {
            userCallBack = (UserDataCallback) userSeralizable;
            // Takes only the first entry of the ShowUser list, so the list must not be empty.
            userInfo = userCallBack.getData().getShowUser().get(0);
        }
        try {
            initData();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        initReceiver();
        getPkgSize(packageName);
    }

    /**
     * A null or empty nickname or photo leaves that view unchanged, and a null userInfo is
     * absorbed by the catch. The image URL is Constant.img_path followed by the photo value, so
     * "a.jpg" becomes img_path + "a.jpg".
     */
    private void initData() {
        try {
            String name = userInfo.getNickName();
            final String iamgeUrl = userInfo.getPhoto();

            if (!TextUtils.isEmpty(name)) {
                userName.setText(name);
            }
            if (!TextUtils.isEmpty(iamgeUrl)) {
                // Universal Image Loader loads the image asynchronously into the view, using the
                // app-wide display options.
                ImageLoader.getInstance().displayImage(Constant.img_path + iamgeUrl, useImage, App.getInstance().options);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls PackageManager's hidden getPackageSizeInfo through reflection, because it is not in
     * the public SDK; results come back on the observer. Any failure, a missing method included,
     * is caught and logged.
     */
    public void getPkgSize(String pkgName) {
        try {
            packageInfo = getPackageManager().getPackageInfo(pkgName, 0);
            //通过反射,调用安卓PackageManager里面的方法,获得应用程序信息的大小
            Method method = PackageManager.class.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            method.invoke(getPackageManager(), pkgName, new IPackageStatsObserver.Stub() {
                @Override
                public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress popup at the clear-cache row, then calls the hidden freeStorageAndNotify
     * through reflection. Completion arrives in ClearCacheObj. If the method is absent, its
     * message is shown as a toast.
     */
    public void clearCacheData() {
        pop = userDal.initProgressBar(setting_clearFanCcun);
        try {
            //通过反射获取并执行PackageManager类里面的freeStorageAndNotify方法
            Method method = PackageManager.class.getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
            try {
                // Long.MAX_VALUE asks the system to free as much storage as it can.
                method.invoke(getPackageManager(), Long.MAX_VALUE, new ClearCacheObj());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                Log.i("TAG", "--------IllegalAccessException------->" + e.getMessage());
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                Log.i("TAG", "--------InvocationTargetException------->" + e.toString());
            }
        } catch (NoSuchMethodException e) {
            ToastUtil.show(e.getMessage());
            Log.i("TAG", "--------NoSuchMethodException------->" + e.getMessage());
        }
    }

    /**
     * AndroidAnnotations runs this on the UI thread; it re-reads the size for the fixed package
     * name.
     */
    @UiThread
    void updateCache() {
        getPkgSize("com.calvevio.wczg_erp");
    }

    /**
     * The system calls onRemoveCompleted on a binder thread, so the work is posted to myHandler to
     * touch views on the main thread.
     */
    class ClearCacheObj extends IPackageDataObserver.Stub {
        @Override
        public void onRemoveCompleted(String pkName, boolean succeeded) throws RemoteException {
            SettingActivity.this.myHandler.post(new Runnable() {
                @Override
                public void run() {
                    // init runs before the popup is dismissed, so the refreshed size is shown by
                    // the time the progress popup goes away.
                    SettingActivity.this.init();
                    if (pop.isShowing())
                        userDal.ondesPopupWindow(pop);
                }
            });
        }
    }

    /**
     * Chooses the unit by the thresholds 1024, 1024² and 1024³ and divides by the matching power.
     * The "#.00" pattern keeps two decimals and drops a leading zero: 1536 becomes 1.5 and then
     * "1.50KB", 500 becomes "500.00B", and 0 becomes ".00B".
     */
    public static String formatFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");//保留两位小数的意思
        String fileSizeString;
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * One handler serves six views; when App.isLogin is false, every one of them, logout included,
     * only shows a toast.
     */
    @Click({R.id.setting_changePassword, R.id.setting_aboutAs, R.id.userLayout, R.id.setting_clearFanCcun, R.id.setting_addrress, R.id.setting_btn_logout})
    void onClick(View view) {
        if (!App.isLogin) {
            ToastUtil.show("请登录在查看");
            return;
        }
        switch (view.getId()) {
            case R.id.userLayout:
                // Passes the current userInfo, which may be null, under the key
                // "userInfoSerializable".
                UserInfoActivity_.intent(this).extra("userInfoSerializable", userInfo).start();
                break;
            case R.id.setting_clearFanCcun:
                // Cache clearing here goes through CleanMessageUtil in the dialog, not through
                // clearCacheData.
                showDialog();
                break;
            case R.id.setting_addrress:
                AddressManageActivity_.intent(this).start();
                break;
            case R.id.setting_changePassword:
                ChangePsdActivity_.intent(this).start();
                break;
            case R.id.setting_aboutAs:
                AboutUsActivity_.intent(this).start();
                break;
            case R.id.setting_btn_logout:
                // Builds the logout URL by plain string joining of App.user's id and session id,
                // for example LOGIN_OUT + "mobileLogin=true&uid=7&__sid=abc".
                HttpConnection.CommonRequest(true, URLConst.getInstance().LOGIN_OUT + "mobileLogin=true" + "&uid=" + App.user.getId() + "&__sid=" + App.user.getSessionid()
                        , null, null, new RequestListener<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                Log.e("----------Login", jsonObject.toString());
                                // Only the codes "SUC" and "NOT_LOGIN" clear the session; any
                                // other code leaves the user logged in and the screen open.
                                if (jsonObject.optString("code").equals("SUC")) {
                                    MySharePreference mySharePreference = new MySharePreference(SettingActivity.this);
                                    // Credentials are cleared in three places, the
                                    // MySharePreference store, in-memory App.user and the
                                    // userShare prefs, and autoLogin is set to false.
                                    mySharePreference.saveUerInfo("", "", "", false, "");
                                    App.user.setMobileLogin(false);
                                    App.user.setSessionid("");
                                    App.user.setLoginName("");
                                    App.user.setId("");
                                    userShare.userid().put("");
                                    userShare.sesionid().put("");
                                    userShare.autoLogin().put(false);
                                    App.isLogin = false;
                                    // This action also matches this activity's own receiver while
                                    // it is still registered.
                                    Intent intent = new Intent(UPDATE_ACTIION);//发送广播
                                    sendBroadcast(intent);
                                    // A second action, sent for any other receivers registered for
                                    // it.
                                    sendBroadcast(new Intent("com.update.all"));
                                    finish();
                                } else if (jsonObject.optString("code").equals("NOT_LOGIN")) {
                                    MySharePreference mySharePreference = new MySharePreference(SettingActivity.this);
                                    mySharePreference.saveUerInfo("", "", "", false, "");
                                    App.user.setMobileLogin(false);
                                    App.user.setSessionid("");
                                    App.user.setLoginName("");
                                    App.user.setId("");
                                    userShare.userid().put("");
                                    userShare.sesionid().put("");
                                    userShare.autoLogin().put(false);
                                    App.isLogin = false;
                                    Intent intent = new Intent(UPDATE_ACTIION);//发送广播
                                    sendBroadcast(intent);
                                    sendBroadcast(new Intent("com.update.all"));
                                    finish();
                                }
                            }

                            @Override
                            public void onError(String errorMsg) {
                                // A failed request is treated like a successful logout: the local
                                // session is cleared the same way.
                                Log.e("----------Login", errorMsg.toString());
                                MySharePreference mySharePreference = new MySharePreference(SettingActivity.this);
                                mySharePreference.saveUerInfo("", "", "", false, "");
                                App.user.setMobileLogin(false);
                                App.user.setSessionid("");
                                App.user.setLoginName("");
                                App.user.setId("");
                                userShare.userid().put("");
                                userShare.sesionid().put("");
                                userShare.autoLogin().put(false);
                                App.isLogin = false;
                                Intent intent = new Intent(UPDATE_ACTIION);//发送广播
                                sendBroadcast(intent);
                                sendBroadcast(new Intent("com.update.all"));
                                finish();
                            }
                        });
                break;
        }
    }

    /**
     * Registered from init and unregistered in onDestroy.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_ACTIION);
        registerReceiver(updateUserInfoReceiver, filter);
    }

    //用户信息更新广播接收
    private BroadcastReceiver updateUserInfoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            updateUserInfo();
        }
    };

    /**
     * Fetches user info with the common header params. When JsonTranslfer judges the response a
     * success, the first ShowUser entry replaces userInfo and the header is redrawn; errors are
     * ignored and the old header stays.
     */
    public void updateUserInfo() {
        HttpConnection.CommonRequest(true, URLConst.getInstance().USER_INFO_V3, HttpConnection.getHeaderParamsMap(), null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                    userInfo = ((UserDataCallback) JsonTranslfer.translerJson(object, UserDataCallback.class)).getData().getShowUser().get(0);
                    initData();
                }
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initReceiver.
        unregisterReceiver(updateUserInfoReceiver);
    }

    /**
     * Builds a new dialog on each tap. Confirming clears the caches through CleanMessageUtil and
     * updates the size label in place, without init or the popup. Both buttons dismiss the dialog
     * and then reset its type to "".
     */
    private void showDialog() {
        selfDialog = new SelfDialog(SettingActivity.this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("确定清除缓存吗?");
        selfDialog.setType("6");
        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {//清除
            @Override
            public void onYesClick() {
                CleanMessageUtil.clearAllCache(SettingActivity.this);
                try {
                    cache_size.setText(CleanMessageUtil.getTotalCacheSize(SettingActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                selfDialog.dismiss();
                selfDialog.setType("");
            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
                selfDialog.setType("");
            }
        });
        selfDialog.show();
    }
}
