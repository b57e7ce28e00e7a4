package com.calvevio.wczg_erp.my_service.result;

import java.util.List;

/**
 * The trades created for a payment, parsed from the JSON text ResultApplyPay.data.yjfCreateTradeResult.
 */
public class ResultYijifu {
    private List<CreatTradeResultBean> creatTradeResult;

    public List<CreatTradeResultBean> getCreatTradeResult() {
        return creatTradeResult;
    }

    public static class CreatTradeResultBean {
        private String tradeNo;
        private String tradeAmount;

        public String getTradeNo() {
            return tradeNo;
        }

        public String getTradeAmount() {
            return tradeAmount;
        }
    }
}
