/*
 * Wraps a single DataBean of nine String fields. Accessors only store and return values, so data
 * is null until setData is called and each field is null until set.
 */
package com.calvevio.wczg_erp.v3_module.callback;

public class GongDiInfoCallback {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String serviceType;
        /**
         * productId and propId are Strings here, matching the same-named String fields in
         * MyZhuangXiuLiuChengCallBack and MyZhuangXiuListCallBack, so values can pass between them
         * without conversion.
         */
        private String productId;
        private String propId;
        private String applyCode;
        private String renovationName;
        private String nodeName;
        /**
         * total and payMoney are text, so any check that payMoney does not exceed total has to
         * parse both. compareTo orders them as text, so "900" sorts after "1000".
         */
        private String total;
        private String payMoney;
        private String houseName;

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getPropId() {
            return propId;
        }

        public void setPropId(String propId) {
            this.propId = propId;
        }

        public String getApplyCode() {
            return applyCode;
        }

        public void setApplyCode(String applyCode) {
            this.applyCode = applyCode;
        }

        public String getRenovationName() {
            return renovationName;
        }

        public void setRenovationName(String renovationName) {
            this.renovationName = renovationName;
        }

        public String getNodeName() {
            return nodeName;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getHouseName() {
            return houseName;
        }

        public void setHouseName(String houseName) {
            this.houseName = houseName;
        }
    }
}

