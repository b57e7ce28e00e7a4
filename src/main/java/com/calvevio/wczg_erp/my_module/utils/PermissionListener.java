package com.calvevio.wczg_erp.my_module.utils;

/**
 * 权限的回调接口类
 */

public interface PermissionListener {
    //返回成功
    void onPermissionSuccess();

    //返回失败
    void onPermissionError();
}
