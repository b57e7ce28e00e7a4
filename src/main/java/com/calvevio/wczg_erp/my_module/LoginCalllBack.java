package com.calvevio.wczg_erp.my_module;

/**
 * 登录 回掉接口
 */
public class LoginCalllBack {
}
