package com.calvevio.wczg_erp.my_module.my_interface;

/**
 * 扩展自定义Listener
 * 
 */
public interface Listener<T> {

}
