/*
 * A callback pair for a request's outcome: onSuccess receives the result, and onError receives a
 * message.
 */
package com.calvevio.wczg_erp.my_module.my_interface;

/**
 * des:获取到数据後回调接口
 */
public interface MyResultInterface<T> {

    void onSuccess(T t);

    void onError(String message);
}
