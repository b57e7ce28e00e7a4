/*
 * A result callback like MyResultInterface, except that onSuccess may throw JSONException while
 * reading the result.
 */
package com.calvevio.wczg_erp.my_module.my_interface;

import org.json.JSONException;

public interface RequestListener<T> {
    void onSuccess(T t) throws JSONException;

    void onError(String info);
}
