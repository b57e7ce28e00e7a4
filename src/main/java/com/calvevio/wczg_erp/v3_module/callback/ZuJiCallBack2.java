package com.calvevio.wczg_erp.v3_module.callback;

import java.util.List;

/**
 * Represents one date entry with a checked flag and a list of goods, where each goods entry
 * carries an id, a name, a photo value and its own checked flag. The date text and date flag come
 * from the constructor, while the goods list is attached afterwards. toString prints the nested
 * goods through their own toString.
 */
public class ZuJiCallBack2 {

    private boolean isDateCheck;
    private String dateInfo;

    /**
     * Public and also reachable through getGoodList and setGoodList; it is null until assigned,
     * since the constructor does not set it.
     */
    public List<GoodsBean> goodList;

    /**
     * Arguments come as the date text and then the check flag, the reverse of the field order, so
     * swapped calls fail at compile time only because the types differ.
     */
    public ZuJiCallBack2(String dateInfo, boolean isDateCheck) {
        this.dateInfo = dateInfo;
        this.isDateCheck = isDateCheck;
    }

    @Override
    public String toString() {
        return "ZuJiCallBack2{" +
                "isDateCheck=" + isDateCheck +
                ", goodList=" + goodList +
                ", dateInfo='" + dateInfo + '\'' +
                '}';
    }

    public boolean isDateCheck() {
        return isDateCheck;
    }

    public void setDateCheck(boolean dateCheck) {
        isDateCheck = dateCheck;
    }

    public List<GoodsBean> getGoodList() {
        return goodList;
    }

    public void setGoodList(List<GoodsBean> goodList) {
        this.goodList = goodList;
    }

    public String getDateInfo() {
        return dateInfo;
    }

    public void setDateInfo(String dateInfo) {
        this.dateInfo = dateInfo;
    }

    /**
     * Static, so goods entries can be created without a date entry. No constructor is declared, so
     * every field starts null or false and is filled through the setters.
     */
    public static class GoodsBean {
        private String goodsId;
        private String goodsName;
        private String goodsPhoto;
        /**
         * Goods start unchecked, independently of the date flag; nothing here links the two flags.
         */
        private boolean isGoodsCheck = false;

        @Override
        public String toString() {
            return "GoodsBean{" +
                    "goodsId='" + goodsId + '\'' +
                    ", goodsName='" + goodsName + '\'' +
                    ", goodsPhoto='" + goodsPhoto + '\'' +
                    ", isGoodsCheck=" + isGoodsCheck +
                    '}';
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

        public boolean isGoodsCheck() {
            return isGoodsCheck;
        }

        public void setGoodsCheck(boolean goodsCheck) {
            isGoodsCheck = goodsCheck;
        }
    }
}
