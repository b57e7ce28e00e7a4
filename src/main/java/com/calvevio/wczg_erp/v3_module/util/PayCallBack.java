package com.calvevio.wczg_erp.v3_module.util;

/**
 * What PayInterfaceCallBack tells its caller about a payment.
 */
public interface PayCallBack {
    void paySuc();

    void payFail();

    void payTradeNo(String tradeNo);
}
