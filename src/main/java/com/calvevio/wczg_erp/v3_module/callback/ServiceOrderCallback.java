/*
 * A three-level bean for a page of service orders. data holds a list of orders and an isLast
 * value. Each order (ListBeanX) holds its id, an erector's name and photo, a total and its own
 * list of items. Each item (ListBean) names a product and one of its props, with a price and a
 * state. Every class in the tree implements Serializable, so the whole object can be written out
 * at once.
 */
package com.calvevio.wczg_erp.v3_module.callback;

import java.io.Serializable;
import java.util.List;

/**
 * Writing it out also needs the List objects set into it to be serializable. A java.util.ArrayList
 * is; a list type that is not makes serialization fail with NotSerializableException.
 */
public class ServiceOrderCallback implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<ListBeanX> list;
        /**
         * A String, not a boolean, so tests compare it as text and must handle null when it was
         * never set.
         */
        private String isLast;

        public List<ListBeanX> getList() {
            return list;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        public String getIsLast() {
            return isLast;
        }

        public void setIsLast(String isLast) {
            this.isLast = isLast;
        }

        /**
         * One order. It is named apart from the inner ListBean because both levels hold a field
         * called list.
         */
        public static class ListBeanX implements Serializable {
            private List<ListBean> list;
            private String orderId;
            private String erectorPhoto;
            private String erectorName;
            /**
             * The order total as text. Nothing here relates it to the sum of its items' propPrice
             * values.
             */
            private String totalPay;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getErectorPhoto() {
                return erectorPhoto;
            }

            public void setErectorPhoto(String erectorPhoto) {
                this.erectorPhoto = erectorPhoto;
            }

            public String getErectorName() {
                return erectorName;
            }

            public void setErectorName(String erectorName) {
                this.erectorName = erectorName;
            }

            public String getTotalPay() {
                return totalPay;
            }

            public void setTotalPay(String totalPay) {
                this.totalPay = totalPay;
            }

            /**
             * One line of an order: productId and propId pick the product and its chosen prop.
             * state is kept per line, so items of one order can hold different states.
             */
            public static class ListBean implements Serializable {
                private String state;
                private String productId;
                private String propId;
                private String productPhoto;
                private String productName;
                private String propPrice;
                private String propName;

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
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

                public String getProductPhoto() {
                    return productPhoto;
                }

                public void setProductPhoto(String productPhoto) {
                    this.productPhoto = productPhoto;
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

                public String getPropName() {
                    return propName;
                }

                public void setPropName(String propName) {
                    this.propName = propName;
                }
            }
        }
    }
}

