package com.calvevio.wczg_erp.v3_module.callback;

import java.util.List;

public class ZhuangXiuOrderCallback {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private String isLast;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getIsLast() {
            return isLast;
        }

        public void setIsLast(String isLast) {
            this.isLast = isLast;
        }

        public static class ListBean {
            private String renovationName;
            private String productName;
            private String propPrice;
            private String renovationLogo;
            private String productPhoto;
            private String state;
            private String servicetype;
            private String productId;
            private String propId;
            private String applyId;

            public String getRenovationName() {
                return renovationName;
            }

            public void setRenovationName(String renovationName) {
                this.renovationName = renovationName;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getPropPrice() {
                return propPrice;
            }

            public void setPropPrice(String propPrice) {
                this.propPrice = propPrice;
            }

            public String getRenovationLogo() {
                return renovationLogo;
            }

            public void setRenovationLogo(String renovationLogo) {
                this.renovationLogo = renovationLogo;
            }

            public String getProductPhoto() {
                return productPhoto;
            }

            public void setProductPhoto(String productPhoto) {
                this.productPhoto = productPhoto;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getServicetype() {
                return servicetype;
            }

            public void setServicetype(String servicetype) {
                this.servicetype = servicetype;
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

            public String getApplyId() {
                return applyId;
            }

            public void setApplyId(String applyId) {
                this.applyId = applyId;
            }
        }
    }
}

