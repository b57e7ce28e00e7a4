/*
 * Defines input beans. The outer class has no members and serves only as the enclosing name for
 * ServiceShopInputParamsBean, referenced as TiJiaoDingDan.ServiceShopInputParamsBean. Each such
 * bean pairs one shopId, couponId and leaveNote with a cartsList of CartsListBean lines, so those
 * shop-level values apply to the whole list rather than per line. Setters store values unchanged,
 * and nothing checks the lines against the shop.
 */
package com.calvevio.wczg_erp.result;

import java.util.List;

public class TiJiaoDingDan {

    public static class ServiceShopInputParamsBean {
        private String shopId;
        private String couponId;
        private String leaveNote;
        /**
         * Null until set. The list is stored as passed, so later changes to the caller's list show
         * up here.
         */
        private List<CartsListBean> cartsList;

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getLeaveNote() {
            return leaveNote;
        }

        public void setLeaveNote(String leaveNote) {
            this.leaveNote = leaveNote;
        }

        public List<CartsListBean> getCartsList() {
            return cartsList;
        }

        public void setCartsList(List<CartsListBean> cartsList) {
            this.cartsList = cartsList;
        }

        public static class CartsListBean {
            private String cartId;
            private String goodsId;
            /**
             * An int, so a value never set reads 0; setNumber does not reject zero or negative
             * counts.
             */
            private int number;
            private String propId;

            public String getCartId() {
                return cartId;
            }

            public void setCartId(String cartId) {
                this.cartId = cartId;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public String getPropId() {
                return propId;
            }

            public void setPropId(String propId) {
                this.propId = propId;
            }
        }
    }
}

