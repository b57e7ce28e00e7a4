package com.calvevio.wczg_erp.util;

import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * The typed keys of the app's default SharedPreferences; the processor generates UserShare_ from it
 * (@Pref UserShare_ needs this interface).
 */
@SharedPref(SharedPref.Scope.APPLICATION_DEFAULT)
public interface UserShare {
    String sesionid();
    String userid();
    String cityname();
    boolean autoLogin();
    String mobile();
    String pwd();
    String name();
    String goodsid();
    String content();
    String sex();
    String age();
    String date();
    String address();
    String preid();
    String nicename();
    String longitude();
    String latitude();
    String xmxiangqing();
    String buyxuzhi();
    String serviceid();
    String yiyuanid();
    String yishengid();
    String x();
    String y();
    String orderid();
    String jigoucity();
    String jigouxiangmu();
    String issouchang();
    String productinpush();
    String userMSg();
}
