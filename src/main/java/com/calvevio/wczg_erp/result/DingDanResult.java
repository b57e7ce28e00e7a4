package com.calvevio.wczg_erp.result;

public class DingDanResult {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String yjfCreateTradeResult;
        private String yjfUserId;

        public String getYjfCreateTradeResult() {
            return yjfCreateTradeResult;
        }

        public void setYjfCreateTradeResult(String yjfCreateTradeResult) {
            this.yjfCreateTradeResult = yjfCreateTradeResult;
        }

        public String getYjfUserId() {
            return yjfUserId;
        }

        public void setYjfUserId(String yjfUserId) {
            this.yjfUserId = yjfUserId;
        }
    }
}

