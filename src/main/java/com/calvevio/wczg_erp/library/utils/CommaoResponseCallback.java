/*
 * Turns Ion's completion callback into onSuccess and onError. A transport exception shows a toast
 * (a timeout message or a general network message) and then calls onError.
 */
package com.calvevio.wczg_erp.library.utils;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.net.HttpURLConnection;
import java.util.concurrent.TimeoutException;

public abstract class CommaoResponseCallback<T> implements FutureCallback<Response<T>> {
    @Override
    public void onCompleted(Exception e, Response<T> result) {
        if (e != null) {
            if (e instanceof TimeoutException) {
                ToastUtil.show("连接超时");
            } else {
                ToastUtil.show("请检查网络连接");
            }
            onError(result);
        } else {
            // Any status other than 200, even another 2xx, counts as an error; the Response given
            // to onError may be null.
            if (result == null || result.getException() != null || result.getHeaders().code() != HttpURLConnection.HTTP_OK) {
                onError(result);
            } else {
                onSuccess(result.getResult());
            }
        }
    }

    protected abstract void onSuccess(T data);

    protected abstract void onError(Response response);
}
