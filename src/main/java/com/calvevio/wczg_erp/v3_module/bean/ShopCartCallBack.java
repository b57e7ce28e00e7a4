/*
 * Models a cart as a list of shop groups. Each DataBean holds shop details, a shop-level check
 * flag and a list of GoodsBean lines, and each line has its own check flag, quantity and price.
 * Every class implements Serializable, so the whole tree can be written as one object graph,
 * provided the stored lists are serializable too. Nothing keeps the flags consistent: setting
 * shopCkeck leaves every goodsCheck unchanged, so code that checks or unchecks a whole shop must
 * loop over its goods itself.
 */
package com.calvevio.wczg_erp.v3_module.bean;

import java.io.Serializable;
import java.util.List;

public class ShopCartCallBack implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * A primitive boolean, so it reads false until set and can never be null. JavaBeans
         * introspection derives the property name shopCkeck from isShopCkeck.
         */
        private boolean shopCkeck;
        private List<GoodsBean> goods;
        private String shopName;
        /**
         * hasCoupon is a String, not a boolean, so callers must compare text.
         */
        private String hasCoupon;
        private String shopId;

        public boolean isShopCkeck() {
            return shopCkeck;
        }

        public void setShopCkeck(boolean shopCkeck) {
            this.shopCkeck = shopCkeck;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getHasCoupon() {
            return hasCoupon;
        }

        public void setHasCoupon(String hasCoupon) {
            this.hasCoupon = hasCoupon;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public static class GoodsBean implements Serializable {
            private String goodsInventory;
            private String cartId;
            /**
             * goodsNum is an int that defaults to 0, while goodsPrice and goodsInventory are
             * Strings. A line total therefore needs parsing: a goodsPrice of "12.50" with goodsNum
             * 3 gives 37.50 once the price is parsed as a decimal.
             */
            private int goodsNum;
            private String goodsPrice;
            private boolean goodsCheck;
            private String goodsId;
            private String goodsName;
            private String goodsPhoto;
            /**
             * GoodsBean keeps its own shopId as well as the one on its DataBean, and nothing here
             * checks that the two match.
             */
            private String shopId;
            private String propId;

            public String getGoodsInventory() {
                return goodsInventory;
            }

            public void setGoodsInventory(String goodsInventory) {
                this.goodsInventory = goodsInventory;
            }

            public String getCartId() {
                return cartId;
            }

            public void setCartId(String cartId) {
                this.cartId = cartId;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public void setGoodsNum(int goodsNum) {
                this.goodsNum = goodsNum;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public boolean isGoodsCheck() {
                return goodsCheck;
            }

            public void setGoodsCheck(boolean goodsCheck) {
                this.goodsCheck = goodsCheck;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsPhoto() {
                return goodsPhoto;
            }

            public void setGoodsPhoto(String goodsPhoto) {
                this.goodsPhoto = goodsPhoto;
            }

            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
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

