package com.calvevio.wczg_erp.my_module.utils;

/**
 * Outcome callbacks for a permission request, one each for granted and denied.
 */
public interface PermissionsResultListener {
    void onPermissionGranted();

    void onPermissionDenied();
}
