/*
 * Models a two-level listing: the wrapper holds one DataBean, whose list holds ListBeanX groups,
 * and each group's own list holds ListBean items. Every class on that path implements
 * Serializable, so the whole tree can go through Java object serialization as long as each List
 * object in it is itself serializable. All values apart from the lists are Strings, isLast
 * included, and nothing is computed or checked. Setters store references and getters return them.
 */
package com.calvevio.wczg_erp.v3_module.callback;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape. Adding, removing
 * or renaming a field changes it, and bytes serialized earlier then fail to read back with
 * InvalidClassException.
 */
public class GoodsOrderCallBack implements Serializable {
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
         * A String rather than a boolean, so readers compare its text. A null value means it was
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

        public static class ListBeanX implements Serializable {
            /**
             * Same field name as the list in DataBean one level up, but with a different element
             * type: getList on DataBean gives groups, while getList here gives items.
             */
            private List<ListBean> list;
            private String shopName;
            private String shopPhoto;
            private String orderId;
            /**
             * Stored as given, not derived from the items below. Nothing here keeps it equal to
             * any total built from their propPrice and goodsNum.
             */
            private String itemTotalPay;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getShopPhoto() {
                return shopPhoto;
            }

            public void setShopPhoto(String shopPhoto) {
                this.shopPhoto = shopPhoto;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getItemTotalPay() {
                return itemTotalPay;
            }

            public void setItemTotalPay(String itemTotalPay) {
                this.itemTotalPay = itemTotalPay;
            }

            /**
             * Innermost level. Each instance carries its own shopId, which this class does not tie
             * to the enclosing group.
             */
            public static class ListBean implements Serializable {
                private String state;
                private String goodsid;
                private String goodsNum;
                private String propId;
                private String shopId;
                private String goodsPhoto;
                private String goodsName;
                private String propPrice;

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public String getGoodsid() {
                    return goodsid;
                }

                public void setGoodsid(String goodsid) {
                    this.goodsid = goodsid;
                }

                public String getGoodsNum() {
                    return goodsNum;
                }

                public void setGoodsNum(String goodsNum) {
                    this.goodsNum = goodsNum;
                }

                public String getPropId() {
                    return propId;
                }

                public void setPropId(String propId) {
                    this.propId = propId;
                }

                public String getShopId() {
                    return shopId;
                }

                public void setShopId(String shopId) {
                    this.shopId = shopId;
                }

                public String getGoodsPhoto() {
                    return goodsPhoto;
                }

                public void setGoodsPhoto(String goodsPhoto) {
                    this.goodsPhoto = goodsPhoto;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public String getPropPrice() {
                    return propPrice;
                }

                public void setPropPrice(String propPrice) {
                    this.propPrice = propPrice;
                }
            }
        }
    }
}

