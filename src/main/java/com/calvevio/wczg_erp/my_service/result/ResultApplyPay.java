package com.calvevio.wczg_erp.my_service.result;

/**
 * Reply to a decoration order payment (serviceBuyFLow/payMoney): yjfCreateTradeResult is a JSON
 * text read again as ResultYijifu.
 */
public class ResultApplyPay {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String yjfCreateTradeResult;
        private String yjfUserId;

        public String getYjfCreateTradeResult() {
            return yjfCreateTradeResult;
        }

        public String getYjfUserId() {
            return yjfUserId;
        }
    }
}
