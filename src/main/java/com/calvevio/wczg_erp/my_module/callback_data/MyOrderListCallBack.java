package com.calvevio.wczg_erp.my_module.callback_data;

/**
 *
 * 我的订单列表
 */
public class MyOrderListCallBack {
}
