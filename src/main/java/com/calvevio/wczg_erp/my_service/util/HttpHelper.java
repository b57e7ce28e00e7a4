/*
 * Wraps Ion HTTP calls and a few helpers for the my-service screens. onGet and onPost start an
 * asynchronous request and pass the reply through check, which shows a toast for each kind of
 * failure. They then call the caller's HttpUtilsCallback with either the parsed body or an error.
 * onGetData turns such a body into a typed bean through org.json and Gson, and glideLoadImageview
 * loads pictures. All requests and images use the application context in the static field, not a
 * bean-bound context.
 */
package com.calvevio.wczg_erp.my_service.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.util.MakeWaitDal;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class HttpHelper {

    public boolean is_available;
    public boolean is_net;
    /**
     * Read once when the class initializes, so App.getInstance() must already return the
     * application by the first use of HttpHelper.
     */
    public static final Context context = App.getInstance();
    /**
     * Replaced with a UserDal_ instance when the helper is built through HttpHelper_.
     */
    @Bean
    UserDal userDal = new UserDal();

    public void onGet(String url, final HttpUtilsCallback callback){
        final HttpUtilsCallback cb = callback;
        Builders.Any.B ionbuilder = Ion.with(context)
                .load("GET",url);
        ionbuilder.as(Object.class).withResponse()
                .setCallback(new FutureCallback<Response<Object>>() {
                    @Override
                    public void onCompleted(Exception e, Response<Object> result) {
                        // check is true only with no exception, a response, no response exception
                        // and HTTP status 200; only then does onSuc get the parsed body. On
                        // failure check has already shown a toast before onError runs.
                        if (check(e, result)){
                            cb.onSuc(result.getResult());
                        }else{
                            // userDal.isBlank(result) chooses between forwarding the response's
                            // exception object (or a string when it has none) and passing a fixed
                            // message string.
                            if (userDal.isBlank(result)){
                                if (result.getException() != null){
                                    cb.onError(result.getException());
                                }else{
                                    cb.onError("GET请求错误并且没有伴随exception");
                                }
                            }else{
                                cb.onError("GET请求错误,返回result为空");
                            }
                        }

                    }
                });
    }

    public void onPost(String url,JSONObject object,final HttpUtilsCallback<JsonObject> callback){
        final HttpUtilsCallback<JsonObject> cb = callback;
        userDal.makeLog("url"+url);
        Builders.Any.B ionBuilder = Ion.with(context)
                .load("POST", url);
        JsonObject jsonObject = new JsonObject();
        Gson gson = new Gson();
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (object != null){
            for (int i = 0; i < object.names().length(); i++) {
                try {
                    // Each value is turned into its string form before it is added, so numbers and
                    // booleans go out as JSON strings: {"num":5} is sent as {"num":"5"}.
                    jsonObject.add(object.names().get(i).toString(),
                            gson.toJsonTree(object.get(object.names().get(i).toString()).toString()));
                    params.put(object.names().get(i).toString(),object.get(object.names().get(i).toString()).toString());
                    // Stops copying at the first key whose value is JSON null, after showing that
                    // key's name in a toast.
                    if (object.isNull(object.names().get(i).toString())){
                        ToastUtil.show(object.names().get(i)+"项目值为空");
                        break;
                    }
                } catch (JSONException e) {
                    // A key that throws is logged and the loop moves on to the next one.
                    e.printStackTrace();
                    userDal.makeLog("post+jsonobj+error"+e.getLocalizedMessage());
                }
            }
            userDal.makeLog("发送数据+json"+jsonObject);

            ionBuilder.setJsonObjectBody(jsonObject).asJsonObject()
                    .withResponse().setCallback(new FutureCallback<Response<JsonObject>>() {
                @Override
                public void onCompleted(Exception e, Response<JsonObject> result) {
                    if (check(e,result)){
                        cb.onSuc(result.getResult());
                    }else{
                        if (userDal.isBlank(result)){
                            if (result.getException() != null){
                                cb.onError(result.getException());
                            }else{
                                cb.onError("POST请求错误并且没有伴随exception");
                            }
                        }else{
                            cb.onError("POST请求错误,返回result为空");
                        }

                    }
                }
            });
        }else{
            // With a null body no request is made and the callback is never called, so callers
            // waiting on it get no reply.
            ToastUtil.show("网络请求参数为空");
        }
    }

    /**
     * onError receives either an Exception from the response or a String message, so
     * implementations must check its type before casting.
     */
    public interface HttpUtilsCallback<T> {
        void onSuc(T result);
        void onError(Object e);
    }

    public interface HttpUtilPutCallback<T>{
        void onSuc(T result);
        void onError(Object e);
    }

    /**
     * Checks run in order and the first match wins: a thrown exception gives a timeout or
     * connection toast, a missing response or one carrying its own exception gives a request-error
     * toast, and only status 200 returns true. For example, a reply with status 404 and no
     * exception falls to the last branch, shows a toast and returns false.
     */
    private static boolean check(Exception e,Response result) {
        boolean flag = false;
        if (e != null){
            if (e instanceof TimeoutException){
                ToastUtil.show("连接超时");
            }else{
                ToastUtil.show("请检查网络连接");
            }
        }else if (result == null || result.equals("null") || result.equals(" ")){
            if (result != null && result.getException() != null){
                ToastUtil.show("网络请求错误"+ result.getException().getLocalizedMessage());
            }else{
                ToastUtil.show("网络请求错误");
            }
        }else if (result.getException() != null){
            ToastUtil.show("网络请求错误"+result.getException().getLocalizedMessage());
        }else if (result.getHeaders().code() == 200){
            flag =  true;
        }else{
            ToastUtil.show("网络请求错误");
        }
        return flag;

    }


    /*测试网络，访问网址是否联通*/
    public boolean isHttpAvailable() {
        // The request is started from a new thread, and is_available changes only later, when
        // onGet's callback fires.
        new Thread(){
            @Override
            public void run() {
                super.run();
                onGet("http://app.example:8086/", new HttpUtilsCallback() {
                    @Override
                    public void onSuc(Object result) {
                        is_available = true;
                    }

                    @Override
                    public void onError(Object e) {
                        is_available = false;
                        MakeWaitDal.makeLog("检查后台是否联通+error"+e);
                    }
                });

            }
        }.start();
        return is_available;
    }

    /*用gson解析数据封装成新的bean*/
    public <T> T onGetData(Object bean, Class<T> clazz){
        // Stays null when the text of bean is not a JSON object, because the JSONException is
        // caught and only printed.
        T object = null;
        try {
            Gson gson = new Gson();
            // The round trip through org.json requires the text to be a single JSON object; a Gson
            // JsonObject from onPost works because its toString is JSON text.
            JSONObject object1 = new JSONObject(bean.toString());
            object = gson.fromJson(object1.toString(),clazz);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /*加载图片*/
    public void glideLoadImageview(String photo,ImageView imageView){
        // Center-crops into imageView and shows list_pic both while loading and when the load
        // fails, for example with a null or bad photo address.
        Glide.with(context)
                .load(photo)
                .centerCrop()
                .placeholder(R.drawable.list_pic)
                .error(R.drawable.list_pic)
                .into(imageView);
    }
}
