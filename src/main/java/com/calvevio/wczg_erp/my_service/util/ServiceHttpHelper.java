/*
 * Sends order actions for the service screens to the server as JSON POST bodies and reacts to the
 * reply: refunds, cancellations, payment requests, payment-result reports and reviews. Each method
 * builds a JSONObject, posts it through helper.onPost, maps the JsonObject reply with
 * helper.onGetData into a result class and compares its code with conts.return_para_suc. Outcomes
 * reach the rest of the app through toasts, through broadcasts of conts action strings, through
 * the caller's callback, or, where the reply message contains conts.return_para_no_login, by
 * starting LoginActivity_. userdal is used only for logging.
 */
package com.calvevio.wczg_erp.my_service.util;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.calvevio.wczg_erp.activity.LoginActivity_;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_service.result.PostPayCallback;
import com.calvevio.wczg_erp.my_service.result.ResultApplyPay;
import com.calvevio.wczg_erp.my_service.result.ResultApplyPayService;
import com.calvevio.wczg_erp.my_service.result.ResultMyService;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class ServiceHttpHelper {

    /**
     * These initializers create plain instances. ServiceHttpHelper_ replaces all three with
     * context-bound ones in its init_.
     */
    @Bean
    UserDal userdal = new UserDal();
    @Bean
    HttpHelper helper = new HttpHelper();
    @Bean
    Conts conts = new Conts();

    /**
     * Posts orderid and reason. On a success code it broadcasts conts.action_refund_service or
     * conts.action_refund_decorate, chosen by is_service, so the matching screen can react. An
     * exception while mapping the reply is only logged, with no toast.
     */
    public void onUserRefund(final Activity activity, String url, String order_id, String reason, final boolean is_service) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("orderid", order_id);
            json.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userdal.makeLog("orderid" + order_id);

        helper.onPost(url, json, new HttpHelper.HttpUtilsCallback<JsonObject>() {
            @Override
            public void onSuc(JsonObject result) {
                userdal.makeLog("退款退货结果" + result);
                try {
                    ResultMyService entity = helper.onGetData(result, ResultMyService.class);
                    userdal.makeLog("申请退款返回" + entity);
                    if (entity.getCode().equals(conts.return_para_suc)) {
                        ToastUtil.show("申请成功");
                        Intent intent;
                        if (is_service) {
                            intent = new Intent(conts.action_refund_service);
                        } else {
                            intent = new Intent(conts.action_refund_decorate);
                        }
                        activity.sendBroadcast(intent);
                    } else {
                        ToastUtil.show("申请失败");
                    }
                } catch (Exception e) {
                    userdal.makeLog("申请退款数据出错" + e.getLocalizedMessage());
                }


            }

            @Override
            public void onError(Object e) {
                userdal.makeLog("退款退货后台出错" + e);
                ToastUtil.show("申请失败");
            }
        });
    }

    /**
     * Works like onUserRefund, but the broadcast uses the refresh actions and carries position
     * under conts.intent_position_to_cancel, so the receiver knows which row was cancelled. A
     * mapping failure is only logged.
     */
    public void onUserCancelOrder(final Activity activity, String url, String order_id, final int position, final boolean is_service) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("orderid", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userdal.makeLog("orderid" + order_id);

        helper.onPost(url, json, new HttpHelper.HttpUtilsCallback<JsonObject>() {
            @Override
            public void onSuc(JsonObject result) {

                try {
                    ResultMyService entity = helper.onGetData(result, ResultMyService.class);
                    userdal.makeLog("取消返回" + entity);
                    if (entity.getCode().equals(conts.return_para_suc)) {
                        ToastUtil.show("取消成功");
                        Intent intent;
                        if (is_service) {
                            intent = new Intent(conts.action_refresh_service);
                        } else {
                            intent = new Intent(conts.action_refresh_decorate);
                        }
                        intent.putExtra(conts.intent_position_to_cancel, position);
                        activity.sendBroadcast(intent);
                    } else {
                        ToastUtil.show("取消失败");
                    }
                } catch (Exception e) {
                    userdal.makeLog("数据出错" + e.getLocalizedMessage());
                }
            }

            @Override
            public void onError(Object e) {
                ToastUtil.show("取消失败");
            }
        });
    }


    /**
     * A contactMoneyId equal to the text "not" means there is none: that key is left out and only
     * id is sent. A success code passes the mapped ResultApplyPay to callback.onSuc. A
     * not-logged-in reply opens login without calling the callback. Any other reply reaches
     * callback.onError as the raw JsonObject and also shows a toast.
     */
    public void toPay(String url, final Activity activity, String contactMoneyId, String orderId, final ServiceHttpHelperCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", orderId);
            if (!contactMoneyId.equals("not"))
                json.put("contactMoneyId", contactMoneyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userdal.makeLog("发送数据" + json);
        helper.onPost(url, json, new HttpHelper.HttpUtilsCallback<JsonObject>() {
            @Override
            public void onSuc(JsonObject result) {
                ResultApplyPay entity = helper.onGetData(result, ResultApplyPay.class);
                if (entity.getCode().equals(conts.return_para_suc)) {
                    callback.onSuc(entity);
                } else if (entity.getMsg().contains(conts.return_para_no_login)) {
                    activity.startActivity(new Intent(activity, LoginActivity_.class));
                } else {
                    callback.onError(result);
                    ToastUtil.show("申请付款失败");
                }
            }

            @Override
            public void onError(Object e) {
                callback.onError(e);
            }

        });
    }

    /**
     * Same flow as toPay for service orders. It posts only orderid, maps the reply to
     * ResultApplyPayService and checks getMessage() for the not-logged-in marker.
     */
    public void toPayServiceOrder(String url, final Activity activity, String orderId, final ServiceHttpHelperCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderid", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userdal.makeLog("发送数据" + json);
        helper.onPost(url, json, new HttpHelper.HttpUtilsCallback<JsonObject>() {
            @Override
            public void onSuc(JsonObject result) {
                ResultApplyPayService entity = helper.onGetData(result, ResultApplyPayService.class);
                if (entity.getCode().equals(conts.return_para_suc)) {
                    callback.onSuc(entity);
                } else if (entity.getMessage().contains(conts.return_para_no_login)) {
                    activity.startActivity(new Intent(activity, LoginActivity_.class));
                } else {
                    callback.onError(result);
                    ToastUtil.show("申请付款失败");
                }
            }

            @Override
            public void onError(Object e) {
                callback.onError(e);
            }

        });
    }

    /**
     * Reports a payment outcome taken from payCallback. On a success code callback.onSuc gets the
     * mapped ResultMyService. Otherwise callback.onError receives a fixed message string, or, on a
     * transport failure, the error as HttpHelper passed it.
     */
    public void onPayCallback(String url, PostPayCallback payCallback, final HttpHelper.HttpUtilsCallback callback) {
        JSONObject json = new JSONObject();
        try {

            json.put("orderid", payCallback.getOrderid());
            json.put("paytype", payCallback.getPaytype());
            // An empty contactstep is only logged and is left out of the body, so the key is sent
            // only when a step is set.
            if (payCallback.getContactstep().isEmpty())
                userdal.makeLog("Contactstep" + payCallback.getContactstep());
            else
                json.put("contactstep", payCallback.getContactstep());
            json.put("tradeAmount", payCallback.getTradeAmount());
            json.put("tradeNo", payCallback.getTradeNo());
            json.put("commandPayStatus", payCallback.getCommandPayStatus());
            json.put("resultMessage", payCallback.getResultMessage());
            json.put("merchOrderNo", payCallback.getMerchOrderNo());
            json.put("resultCode", payCallback.getResultCode());


        } catch (JSONException e) {
            e.printStackTrace();
        }
        helper.onPost(url, json, new HttpHelper.HttpUtilsCallback<JsonObject>() {
            @Override
            public void onSuc(JsonObject result) {
                ResultMyService entity = helper.onGetData(result, ResultMyService.class);
                if (entity.getCode().equals(conts.return_para_suc)) {
                    callback.onSuc(entity);
                } else {
                    callback.onError("支付回调失败");
                }
            }

            @Override
            public void onError(Object e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Posts a review built from the string arguments, each under its own key. On a success code it
     * broadcasts conts.action_refresh_from_submit_comment.
     */
    public void onSubmitComment(String url, String content, String gsid, String orderid, String userid,
                                String appraise, String serverappraise, String deliveryspeedappraise, String appraisetype, String payid, final Activity activity) {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            json.put("gsid", gsid);
            json.put("orderid", orderid);
            json.put("userid", userid);
            json.put("appraise", appraise);
            json.put("serverappraise", serverappraise);
            json.put("deliveryspeedappraise", deliveryspeedappraise);
            json.put("appraisetype", appraisetype);
            json.put("payid", payid);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        helper.onPost(url, json, new HttpHelper.HttpUtilsCallback<JsonObject>() {
            @Override
            public void onSuc(JsonObject result) {
                userdal.makeLog("评价结果" + result);
                ResultMyService entity = helper.onGetData(result, ResultMyService.class);
                if (entity.getCode().equals(conts.return_para_suc)) {
                    ToastUtil.show("提交评价成功");
                    Intent intent = new Intent(conts.action_refresh_from_submit_comment);
                    activity.sendBroadcast(intent);
                    // Only the success branch closes the review screen. The other branches leave
                    // it open, so the user can retry or log in.
                    activity.finish();

                } else if (entity.getMsg().contains(conts.return_para_no_login)) {
                    activity.startActivity(new Intent(activity, LoginActivity_.class));
                } else {
                    ToastUtil.show("提交评价失败");
                }
            }

            @Override
            public void onError(Object e) {
                ToastUtil.show("提交评价失败");

            }
        });
    }


    /**
     * onError may receive a raw JsonObject reply or whatever HttpHelper passed to its own onError.
     * onSuc receives the mapped result object.
     */
    public interface ServiceHttpHelperCallback {
        void onError(Object error);

        void onSuc(Object result);
    }


}
