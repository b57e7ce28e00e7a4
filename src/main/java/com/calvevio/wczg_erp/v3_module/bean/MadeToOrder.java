/*
 * Holds one made-to-order record as plain mutable state. The outer object wraps a DataBean, which
 * pairs a single GoodsMapBean with an ordered list of FlowListBean entries. No method validates,
 * copies or derives anything: each getter returns the exact reference or value last given to its
 * setter, and each field stays null until set. Amounts, dates, flags and totals are all kept as
 * String, so callers must parse them and handle null or malformed text before any arithmetic or
 * comparison.
 */
package com.calvevio.wczg_erp.v3_module.bean;

import java.util.List;

public class MadeToOrder {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private GoodsMapBean goodsMap;
        /**
         * Entries keep whatever order the setter was given. Nothing here sorts them or checks that
         * nodeCode is unique, so duplicates are kept as they are.
         */
        private List<FlowListBean> flowList;

        public GoodsMapBean getGoodsMap() {
            return goodsMap;
        }

        public void setGoodsMap(GoodsMapBean goodsMap) {
            this.goodsMap = goodsMap;
        }

        public List<FlowListBean> getFlowList() {
            return flowList;
        }

        public void setFlowList(List<FlowListBean> flowList) {
            this.flowList = flowList;
        }

        public static class FlowListBean {
            private String nodeCode;
            /**
             * isReached and isConfirmed are Strings, not booleans, so a caller has to compare text
             * and treat null as its own case. JavaBeans introspection derives the property names
             * isReached and isConfirmed from getIsReached and getIsConfirmed.
             */
            private String isReached;
            private String isConfirmed;
            private String state;
            private String money;
            private String createDate;
            private String total;
            /**
             * Typed as List<Object>, so elements carry no compile-time type and a reader must
             * check or cast each one at run time.
             */
            private List<Object> attachList;

            public String getNodeCode() {
                return nodeCode;
            }

            public void setNodeCode(String nodeCode) {
                this.nodeCode = nodeCode;
            }

            public String getIsReached() {
                return isReached;
            }

            public void setIsReached(String isReached) {
                this.isReached = isReached;
            }

            public String getIsConfirmed() {
                return isConfirmed;
            }

            public void setIsConfirmed(String isConfirmed) {
                this.isConfirmed = isConfirmed;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public List<Object> getAttachList() {
                return attachList;
            }

            public void setAttachList(List<Object> attachList) {
                this.attachList = attachList;
            }
        }

        public static class GoodsMapBean {
            private String photo;
            private String goodsName;
            private String isPackInstall;
            private String unit;
            /**
             * goodsPrice is text. A value such as "99.00" must be parsed before it can go into a
             * sum, and text that is not a number makes new BigDecimal throw NumberFormatException.
             */
            private String goodsPrice;

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getIsPackInstall() {
                return isPackInstall;
            }

            public void setIsPackInstall(String isPackInstall) {
                this.isPackInstall = isPackInstall;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
            }
        }
    }
}

