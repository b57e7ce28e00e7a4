/*
 * Decides at launch whether the app must update before the main screen opens. onCreate reads the
 * installed version name and then asks the server for the current version. When the returned
 * version differs, judgeCode picks a prompt, forced or Wi-Fi dialog from updateType; otherwise
 * hasUpdate posts message 291 so permissions are checked. Once permissions succeed, the payment
 * plugin is initialised and message 1110 starts MainActivity_ and finishes the splash. The
 * handler, the dialog field and the update fields filled from the server reply are shared by these
 * steps, so the reply must arrive before any dialog runs.
 */
package com.calvevio.wczg_erp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.callback_data.UpDate;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.my_module.utils.DownLoadUtils;
import com.calvevio.wczg_erp.my_module.utils.PermissionListener;
import com.calvevio.wczg_erp.my_module.utils.PermissionUtils;
import com.calvevio.wczg_erp.util.SelfDialog;
import com.calvevio.wczg_erp.util.SysUtil;
import com.dorrafen.superpayment.SuperPaymentPlugin;
import com.zhy.autolayout.AutoLayoutActivity;

import org.json.JSONObject;

public class SplashActivity extends AutoLayoutActivity {
    /**
     * Stays -1 if the package lookup fails; only the version name is compared with the server
     * later.
     */
    public int AppVersionCode=-1;
    /**
     * Compared by string equality with the server's version; if the package lookup throws it stays
     * empty, so any server version then counts as different.
     */
    private String AppVersionName="";
    /**
     * Filled from the server reply before judgeCode reads it: "0" leads to the optional prompt and
     * "1" to the forced or Wi-Fi dialog.
     */
    private String updateType;
    /**
     * The server's relative download path with BASE_URL in front; every download button reads it.
     */
    private String downloadUrl;
    private String version;
    /**
     * Holds whichever update dialog is open, so that its own button listeners can dismiss it.
     */
    private SelfDialog selfDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the launch chain; no next screen is opened until the version check answers.
        getData();
    }

    /**
     * Runs the launch steps on the main thread: 291 requests permissions and 1110 opens the main
     * screen; any other code is ignored.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1110:
                    startMainActivity();
                    break;
                case 291:
                    checkPermissions();  //请求权限
                    break;
            }
        }
    };

    /**
     * On success the payment plugin is initialised and then the main screen opens;
     * onRequestPermissionsResult repeats the same success steps for results the system passes
     * back.
     */
    public void checkPermissions() {
        PermissionUtils.checkPermission(SplashActivity.this, new PermissionListener() {
            @Override
            public void onPermissionSuccess() {
                // Initialised in "release" mode before the main screen starts.
                SuperPaymentPlugin.init(App.getInstance(),"release",
                        "YOUR_PARTNER_ID",
                        "YOUR_SECRET_KEY");
                myHandler.sendEmptyMessage(1110);
            }
            @Override
            public void onPermissionError() {

            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onCheckPerMissionResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onPermissionSuccess() {
                SuperPaymentPlugin.init(App.getInstance(),"release",
                        "YOUR_PARTNER_ID",
                        "YOUR_SECRET_KEY");
                myHandler.sendEmptyMessage(1110);
            }

            @Override
            public void onPermissionError() {
                SplashActivity.this.finish();
            }

        });
    }


    public void startMainActivity(){
        // MainActivity_ is the AndroidAnnotations-generated activity; finish() afterwards removes
        // the splash, so Back does not return to it.
        Intent mainIntent = new Intent(this,MainActivity_.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(mainIntent);
        finish();
    }

    private void getData(){
        try {
            PackageManager packageManager=getPackageManager();
            // Only versionCode and versionName are read; on any failure the stack trace is
            // printed, the defaults -1 and "" are kept, and the server check still runs.
            PackageInfo packageInfo=packageManager.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            AppVersionCode = packageInfo.versionCode;
            AppVersionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        getSystemVariables();
    }

    private void getSystemVariables() {
        String userId;
        String __sid;
        // Without a logged-in id the request goes out as user "0" with an empty session, so the
        // version check also works before login.
        if (App.user.getId() == null) {
            userId = "0";
            __sid = "";
        } else {
            userId = App.user.getId();
            __sid = App.user.getSessionid();
        }
        HttpConnection.upDate(SplashActivity.this,userId,__sid, new JSONObject(), new MyResultInterface<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.i("TAG",jsonObject.toString());
                // Only a "SUC" reply is parsed; on "ERR" or a network error just a toast is shown
                // and the launch chain does not continue from here.
                if (jsonObject.optString("code").equals("SUC")) {
                        UpDate date=new Gson().fromJson(jsonObject.toString(),UpDate.class);
                        updateType=date.getData().getUpdateType();
                        // Example: a returned path "/apk/app.apk" becomes BASE_URL followed by
                        // "/apk/app.apk".
                        downloadUrl = URLConst.getInstance().BASE_URL+ date.getData().getDownloadUrl();
                        version=date.getData().getVersion();
                        // Any difference counts as an update, whichever side is newer; installed
                        // "1.2" against server "1.3" goes to judgeCode, while equal names go on to
                        // the permission check.
                        if (!version.equals(AppVersionName)) {  //需要更新
                           judgeCode();
                        } else {
                            hasUpdate();
                        }
                } else if (jsonObject.optString("code").equals("ERR")) {
                    ToastUtil.show(jsonObject.optString("msg"));
                }

            }

            @Override
            public void onError(String info) {
                Log.e("x----error",URLConst.getInstance().BASE_URL+"/nologinapps/appVersion/getCurrentVersion?"+"uid=" + "0" + "&__sid=" + ""
                        + "&devType=" + "andriod");
                ToastUtil.show(info);
            }
        });
    }

    public void  judgeCode(){
        // Values other than "0" and "1" match no case, so no dialog opens.
        switch (updateType){
            case "0":
                showDialogPrompt();   //提示
                break;
            case "1":
                // A required update downloads right after confirmation on Wi-Fi; on any other
                // network the user must first agree to go on or leave.
                if (isWifi(SplashActivity.this)){
                    showDialogForce();  //强制
                } else {
                    showDialogWifi();//wifi环境
                }
                break;
        }
    }

    private void hasUpdate() {
        myHandler.sendEmptyMessage(291);
    }

    /**
     * True only when there is an active connection and it is of Wi-Fi type; no active network
     * counts as not Wi-Fi.
     */
    private  boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * 提示
     */
    private void showDialogPrompt(){
        // Optional update: the confirm button starts a type "0" download, and cancelling goes on
        // to the permission check, so the app still opens.
        selfDialog = new SelfDialog(SplashActivity.this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("发现新版本"+version+"是否更新?");
        selfDialog.setType("3");
        selfDialog.setYesOnclickListener("更新", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // No new download starts while the update service is already running.
                if(!SysUtil.isServiceRunning(SplashActivity.this,"com.calvevio.wczg_erp.service.UpdateService")) {
                    DownLoadUtils loader = new DownLoadUtils(SplashActivity.this,"0");
                    loader.startDownLoad("zxr", downloadUrl);
                }
                selfDialog.setType("");
                selfDialog.dismiss();
            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {

            @Override
            public void onNoClick() {
                // Declining goes on with the normal launch through message 291.
                hasUpdate();
                selfDialog.setType("");
                selfDialog.dismiss();

            }
        });
        selfDialog.show();
    }

    /**
     * 强制
     */
    private void showDialogForce(){
        // Forced update: only a confirm button is set and it starts a type "1" download; nothing
        // in this dialog calls hasUpdate.
        selfDialog = new SelfDialog(SplashActivity.this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("本应用发生较大更新,需要升级！");
        selfDialog.setYesOnclickListener("更新", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                if(!SysUtil.isServiceRunning(SplashActivity.this,"com.calvevio.wczg_erp.service.UpdateService")) {
                    DownLoadUtils loader = new DownLoadUtils(SplashActivity.this,"1");
                    loader.startDownLoad("zxr", downloadUrl);
                }
               selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }


    /**
     * WIFI环境
     */
    private void showDialogWifi() {
        // The same type "1" download as showDialogForce, but the user is asked first because the
        // network is not Wi-Fi; cancelling closes the splash.
        selfDialog = new SelfDialog(SplashActivity.this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("本应用发生较大更新,需要升级;当前非WIFI环境是否继续？");
        selfDialog.setType("4");
        selfDialog.setYesOnclickListener("继续", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                if (!SysUtil.isServiceRunning(SplashActivity.this, "com.calvevio.wczg_erp.service.UpdateService")) {
                    DownLoadUtils loader = new DownLoadUtils(SplashActivity.this, "1");
                    loader.startDownLoad("zxr", downloadUrl);
                }
                selfDialog.setType("");
                selfDialog.dismiss();
            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                SplashActivity.this.finish();
                selfDialog.setType("");
                selfDialog.dismiss();
            }
        });
        selfDialog.show();

    }


}
