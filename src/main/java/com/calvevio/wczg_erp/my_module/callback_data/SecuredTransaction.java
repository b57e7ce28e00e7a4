/*
 * Describes the input of a secured-transaction order as a three-level tree. The top object carries
 * the address, shop type and erector ids and holds one ServiceShopInputParamsBean per shop, each
 * with a note and a coupon. Each of those holds CartBean lines naming goods, property, quantity
 * and cart. Every field is a String or a List that a setter stores and a getter returns unchanged,
 * and no field is checked or converted here. toString nests the same way, so printing the top
 * object prints every shop and cart line through the lists' own toString.
 */
package com.calvevio.wczg_erp.my_module.callback_data;

import java.util.List;

/**
 * 担保交易(输入参数)
 */
public class SecuredTransaction {

    /**
     * Id of the delivery address; like every field here, it starts as null.
     */
    private String addressId;
    private String shopType;
    private String erectorId;
    /**
     * One entry per shop; it stays null until setServiceShopInputParams is called, and toString
     * then prints null.
     */
    private List<ServiceShopInputParamsBean> serviceShopInputParams;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public String getErectorId() {
        return erectorId;
    }

    public void setErectorId(String erectorId) {
        this.erectorId = erectorId;
    }

    public List<ServiceShopInputParamsBean> getServiceShopInputParams() {
        return serviceShopInputParams;
    }

    public void setServiceShopInputParams(List<ServiceShopInputParamsBean> serviceShopInputParams) {
        this.serviceShopInputParams = serviceShopInputParams;
    }

    @Override
    public String toString() {
        return "SecuredTransaction{" +
                "addressId='" + addressId + '\'' +
                ", shopType='" + shopType + '\'' +
                ", erectorId='" + erectorId + '\'' +
                ", serviceShopInputParams=" + serviceShopInputParams +
                '}';
    }

    /**
     * Static nested class, so it can be created without an enclosing SecuredTransaction instance.
     */
    public static class ServiceShopInputParamsBean {

        private String shopId;
        private String leaveNote;
        private String couponId;
        /**
         * Cart lines belonging to this shop; null until set.
         */
        private List<CartBean> cartsList;

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getLeaveNote() {
            return leaveNote;
        }

        public void setLeaveNote(String leaveNote) {
            this.leaveNote = leaveNote;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public List<CartBean> getCartsList() {
            return cartsList;
        }

        public void setCartsList(List<CartBean> cartsList) {
            this.cartsList = cartsList;
        }

        @Override
        public String toString() {
            return "ServiceShopInputParamsBean{" +
                    "shopId='" + shopId + '\'' +
                    ", leaveNote='" + leaveNote + '\'' +
                    ", couponId='" + couponId + '\'' +
                    ", cartsList=" + cartsList +
                    '}';
        }

        /**
         * Static, so callers can build a line with new
         * SecuredTransaction.ServiceShopInputParamsBean.CartBean() alone.
         */
        public static class CartBean {
            @Override
            public String toString() {
                return "CartBean{" +
                        "goodsId='" + goodsId + '\'' +
                        ", propId='" + propId + '\'' +
                        ", number='" + number + '\'' +
                        ", cartId='" + cartId + '\'' +
                        '}';
            }

            private String goodsId;
            private String propId;
            /**
             * The quantity is kept as text, so any numeric check or parsing is left to whoever
             * sets or reads it.
             */
            private String number;
            private String cartId;

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getPropId() {
                return propId;
            }

            public void setPropId(String propId) {
                this.propId = propId;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getCartId() {
                return cartId;
            }

            public void setCartId(String cartId) {
                this.cartId = cartId;
            }
        }
    }
}
