/*
 * A bean for a checkout split by shop: data is a list with one DataBean per entry, each holding a
 * shop's id and name, its goods, carriage prices and coupons, and the amounts freeAmount and
 * shopPayAmount. Every nested class implements Serializable, so the whole tree can be passed as
 * one object as long as the List objects put into it are serializable too. Prices, coupon values
 * and conditions are text, while the two shop amounts and the goods count are numbers, so code
 * that mixes them must parse the text first.
 */
package com.calvevio.wczg_erp.v3_module.callback;

import java.io.Serializable;
import java.util.List;

public class ShoppingCartCheckoutCallback implements Serializable {
    /**
     * A list at the top, not an object. Each entry carries its own shopId, shopName and amounts,
     * so per-shop values are read from the entry, not from this level.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<CouponBean> coupon;
        private List<GoodsBean> goods;
        private List<CarriageBean> carriage;
        /**
         * float fields read 0.0 when never set, so an unset amount looks like zero rather than
         * null, unlike the String prices of goods and carriage.
         */
        private float freeAmount;
        private String shopId;
        /**
         * Like freeAmount, a float that is 0.0 if unset. Nothing here computes it from the goods
         * prices, carriage or coupons.
         */
        private float shopPayAmount;
        private String shopName;

        public List<CouponBean> getCoupon() {
            return coupon;
        }

        public void setCoupon(List<CouponBean> coupon) {
            this.coupon = coupon;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public List<CarriageBean> getCarriage() {
            return carriage;
        }

        public void setCarriage(List<CarriageBean> carriage) {
            this.carriage = carriage;
        }

        public float getFreeAmount() {
            return freeAmount;
        }

        public void setFreeAmount(float freeAmount) {
            this.freeAmount = freeAmount;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public float getShopPayAmount() {
            return shopPayAmount;
        }

        public void setShopPayAmount(float shopPayAmount) {
            this.shopPayAmount = shopPayAmount;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public static class CarriageBean implements Serializable {
            /**
             * Text, such as "10.00", which must be parsed before it can be added to a float
             * amount.
             */
            private String carriagePrice;

            public String getCarriagePrice() {
                return carriagePrice;
            }

            public void setCarriagePrice(String carriagePrice) {
                this.carriagePrice = carriagePrice;
            }
        }

        public static class CouponBean implements Serializable {
            private String source;
            private String type;
            private String condition;
            private String value;
            /**
             * The only boolean of a coupon, false until setCheck(true). It is not tied to any
             * other coupon's flag, so nothing here stops two coupons in one list from both being
             * checked.
             */
            private boolean check;
            private String name;
            /**
             * A long that reads 0 when never set, unlike the String fields, which stay null.
             */
            private long endTime;
            private String id;
            /**
             * The shop id again at coupon level, so a coupon can be matched to its DataBean by
             * comparing it with DataBean.shopId.
             */
            private String shopId;

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getCondition() {
                return condition;
            }

            public void setCondition(String condition) {
                this.condition = condition;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }
        }

        public static class GoodsBean implements Serializable {
            /**
             * An int count that is 0 when unset. goodsPrice stays text, so a line total such as 2
             * × "19.90" = 39.80 needs the price parsed first.
             */
            private int goodsNum;
            private String goodsPhoto;
            private String goodsName;
            private String goodsPrice;
            private String goodsId;
            private String propId;

            public int getGoodsNum() {
                return goodsNum;
            }

            public void setGoodsNum(int goodsNum) {
                this.goodsNum = goodsNum;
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

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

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
        }
    }
}

