package com.calvevio.wczg_erp.my_module.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.umeng.socialize.utils.ContextUtil;

/**
 * 权限申请的类
 */

public class PermissionUtils {
    /**
     * All entries in perms are checked and requested as one batch. Adding a permission here makes
     * every other one depend on it too.
     */
    public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String CAMERA = "android.permission.CAMERA";
    public static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String READ_CONTACTS = "android.permission.READ_CONTACTS";
    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public static String[] perms = new String[]{READ_PHONE_STATE, READ_EXTERNAL_STORAGE, CAMERA, ACCESS_COARSE_LOCATION, READ_CONTACTS, ACCESS_FINE_LOCATION};
    public static final int PERMISSION_REQUEST = 123;

    /**
     * 检查权限
     * @param activity
     * @param permissionListener
     */
    public static void checkPermission(Activity activity, PermissionListener permissionListener) {
        // Below API 23 permissions are granted at install time, so success is reported without any
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean needCheck = checkEachSelfPermission(activity);
            // When something is missing, the listener is not called here. The outcome arrives
            // later through onCheckPerMissionResult with PERMISSION_REQUEST, which the Activity
            // must forward from onRequestPermissionsResult.
            if (needCheck) {
                // If any single permission was denied before, this opens the settings dialog
                // instead of asking again.
                boolean shouldShow = shouldShowRequestPermissionRationale(activity, perms);
                if (shouldShow) {
                    showRationaleDialog(activity, perms, PERMISSION_REQUEST);
                } else {
                    ActivityCompat.requestPermissions(activity, perms, PERMISSION_REQUEST);
                }
            } else {
                permissionListener.onPermissionSuccess();
            }
        } else {
            permissionListener.onPermissionSuccess();
        }
    }

    /**
     * 检查每一项权限
     * @param activity
     * @return
     */
    private static boolean checkEachSelfPermission(Activity activity) {
        // Returns true as soon as one permission is not granted; returns false only when all are
        // granted.
        boolean needCheck = false;
        for (String per : perms) {
            if (ContextCompat.checkSelfPermission(activity, per) != PackageManager.PERMISSION_GRANTED) {
                needCheck = true;
                break;
            }
        }

        return needCheck;
    }

    /**
     * 是否需要显示权限说明
     * @param activity
     * @param perms
     * @return
     */
    private static boolean shouldShowRequestPermissionRationale(Activity activity, String[] perms) {
        boolean should = false;
        for (String per : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, per)) {
                should = true;
                break;
            }
        }
        return should;
    }

    /**
     * 权限申请的回调
     * @param requestCode
     * @param permission
     * @param grantResults
     * @param permissionListener
     */
    public static void onCheckPerMissionResult(int requestCode, String[] permission, int[] grantResults, PermissionListener permissionListener) {
        // Other request codes are ignored and the listener hears nothing.
        switch (requestCode) {
            case PERMISSION_REQUEST:
                if (checkEachPermissionsGranted(grantResults)) {
                    if (permissionListener != null) {
                        permissionListener.onPermissionSuccess();
                    }
                } else {
                    if (permissionListener != null) {
                        permissionListener.onPermissionError();
                    }
                }
                break;
        }
    }

    /**
     * 检查权限申请是否成功
     * @param grantResults
     * @return
     */
    private static boolean checkEachPermissionsGranted(int[] grantResults) {
        // An empty grantResults array makes this false, so it counts as not granted.
        boolean allGrant = grantResults.length > 0;
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                allGrant = false;
                break;
            }
        }
        return allGrant;
    }

    /**
     * 显示申请权限
     * @param activity
     * @param perms
     * @param requestCode
     */

    private static void showRationaleDialog(final Activity activity, String[] perms, final int requestCode) {
        // The dialog cannot be cancelled, and both buttons finish the activity, so the app
        // continues only after the user reopens it, as the message says.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("为了避免使用异常,请设置应用的相关权限,成功后请重新开启应用")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings(activity);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.finish();
            }
        })
                .setCancelable(false)
                .show();
    }

    /**
     * 跳转手机权限设置界面
     */
    private static void startAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens this app's own detail page in system settings.
        intent.setData(Uri.parse("package:" + ContextUtil.getPackageName()));
        activity.startActivity(intent);
        activity.finish();

    }
}
