/*
 * Turns a server response into a SuperPaymentPlugin payment screen and maps that screen's result
 * back onto a PayCallBack. sendPaymentPlugin reads the user id and an embedded trade result from
 * the response's data object, keeps the order and trade numbers in fields, and starts the plugin
 * with REQ_PAY. The host activity must then pass its onActivityResult arguments and a callback to
 * onActivityResult, which dispatches by request code.
 */
package com.calvevio.wczg_erp.v3_module.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.v3_module.bean.PayOrderBean;
import com.calvevio.wczg_erp.v3_module.callback.YiJiFuCallBack;
import com.dorrafen.superpayment.SuperPaymentPlugin;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayInterfaceCallBack {

    PayCallBack callBack;
    /**
     * Filled from the latest response by sendPaymentPlugin; each call overwrites them.
     */
    String merchOrderNo = "";
    String tradeNo = "";
    String yjfUserId = "";
    String orderNo = "";

    private static final int REQ_CREATE_TRADE = 12;
    private static final int REQ_PAY = 11;
    private static final int REQ_WITHDRAW = 21;

    public void sendPaymentPlugin(Activity context, JSONObject accessEncrypt) {

        try {
            // getJSONObject throws JSONException when data is missing; the rest, including the
            // plugin start, is then skipped after the trace is printed.
            JSONObject objectData = accessEncrypt.getJSONObject("data");
            yjfUserId = objectData.optString("yjfUserId");
            // The trade result arrives as an escaped JSON string
            String yiJifuInfo = objectData.optString("yjfCreateTradeResult");
            // Strips every backslash, then unquotes nested objects so the text parses as one JSON
            // tree, e.g. {"r":"{\"x\":1}"} becomes {"r":"{"x":1}"}, then {"r":{"x":1}"}, then
            // {"r":{"x":1}}.
            yiJifuInfo = yiJifuInfo.replace("\\", "").replace("\"{", "{").replace("}\"", "}");
            YiJiFuCallBack yiJiFuCallBack = (YiJiFuCallBack) JsonTranslfer.translerJson(yiJifuInfo, YiJiFuCallBack.class);
            orderNo = yiJiFuCallBack.getOrderNo();
            merchOrderNo = yiJiFuCallBack.getMerchOrderNo();
            List<YiJiFuCallBack.CreatTradeResultBean> resultBeanList = yiJiFuCallBack.getCreatTradeResult();
            // Reset first so a repeated call does not append to the previous trade numbers; the
            // loop joins them with commas, so A, B, C give "A,B,C", one entry gives just that
            // entry and an empty list gives "".
            tradeNo = "";
            for (int i = 0; i < resultBeanList.size(); i++) {
                if (i == resultBeanList.size() - 1) {
                    tradeNo += resultBeanList.get(i).getTradeNo();
                } else {
                    tradeNo += resultBeanList.get(i).getTradeNo() + ",";
                }
            }
            int memberType = getMemberType();
            int paymentType = getPaymentType();
            Log.i("TAG", "paymentType---->" + paymentType);
            Log.i("TAG", "memberType---->" + memberType);
            Log.i("TAG", "yjfUserId---->" + yjfUserId);
            Log.i("TAG", "tradeNo---->" + tradeNo);
            Log.i("TAG", "------------------------------------------");
            Log.i("TAG", "paymentType---->" + paymentType);
            Log.i("TAG", "memberType---->" + memberType);
            Log.i("TAG", "yjfUserId---->" + yjfUserId);
            Log.i("TAG", "tradeNo---->" + tradeNo);
            // REQ_PAY is the request code that onActivityResult matches to read this payment's
            // result.
            SuperPaymentPlugin.startPayment(context, paymentType, tradeNo, memberType, yjfUserId, true, "YOUR_WECHAT_APP_ID", null, REQ_PAY);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付参数 会员类型
     */
    private int getMemberType() {
        return 2;
    }

    /**
     * 支付参数 支付模式
     */
    private int getPaymentType() {
        return Integer.MAX_VALUE;
    }

    public boolean yiJiPayDefault() {
        return true;
    }

    /**
     * 接收支付数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, PayCallBack callBack) {
        // The callback is stored whichever request code arrives; unmatched codes, or results that
        // are not RESULT_OK, invoke nothing on it.
        this.callBack = callBack;
        if (requestCode == REQ_PAY
                && resultCode == Activity.RESULT_OK) {
            // A missing resultCode extra reads as -1 and so counts as failure; only 10 and 11
            // reach paySuc.
            int code = data.getIntExtra("resultCode", -1);
            String message = data.getStringExtra("resultMessage");
            ToastUtil.show(message);
            switch (code) {
                case 10:
                case 11:
                    callBack.paySuc();
                    break;
                default:
                    callBack.payFail();
                    break;
            }
        } else if (REQ_CREATE_TRADE == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                String tradeNum = data.getStringExtra("tradeNo");
                // 下单成功
                callBack.payTradeNo(tradeNum);
            }
        } else if (requestCode == REQ_WITHDRAW && resultCode == Activity.RESULT_OK) {
            callBack.payFail();
        }
    }

    public void onPayResult(PayOrderBean payOrderBean) {
    }
}
