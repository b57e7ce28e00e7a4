package com.calvevio.wczg_erp.v3_module.callback;

import java.util.List;

public class YiJiFuCallBack {
    private String orderNo;
    private String merchOrderNo;
    private List<CreatTradeResultBean> creatTradeResult;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMerchOrderNo() {
        return merchOrderNo;
    }

    public void setMerchOrderNo(String merchOrderNo) {
        this.merchOrderNo = merchOrderNo;
    }

    public List<CreatTradeResultBean> getCreatTradeResult() {
        return creatTradeResult;
    }

    public void setCreatTradeResult(List<CreatTradeResultBean> creatTradeResult) {
        this.creatTradeResult = creatTradeResult;
    }

    public static class CreatTradeResultBean {
        private String tradeNo;

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }
    }
}

