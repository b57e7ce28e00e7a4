/*
 * Holds a parsed two-level list: groups keyed by a date string, each with its own goods, and a
 * boolean check flag on every group and every item. It has only getters and setters and no logic.
 */
package com.calvevio.wczg_erp.v3_module.callback;

import java.io.Serializable;
import java.util.List;

/**
 * Every class in this tree implements Serializable because Java serialization follows the lists
 * into their elements. A nested class without it would make writing a non-empty list throw
 * NotSerializableException.
 */
public class ZuJiCallBack implements Serializable {
    /**
     * Null until setData is called. getData returns this same list, not a copy, so changes made
     * through it show here.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Flag for the whole date group, stored apart from the goodsCheck flags of its items.
         * Nothing in this class keeps the two in step.
         */
        private boolean dateCheck;
        private List<GoodsBean> goods;
        private String date;

        public boolean isDateCheck() {
            return dateCheck;
        }

        public void setDateCheck(boolean dateCheck) {
            this.dateCheck = dateCheck;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public static class GoodsBean implements Serializable {
            private boolean goodsCheck;
            private String id;
            private String photo;
            /**
             * The price is text, not a number, so any sum or comparison needs parsing by the
             * caller.
             */
            private String goodsprice;
            private String unit;
            private String name;

            public boolean isGoodsCheck() {
                return goodsCheck;
            }

            public void setGoodsCheck(boolean goodsCheck) {
                this.goodsCheck = goodsCheck;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getGoodsprice() {
                return goodsprice;
            }

            public void setGoodsprice(String goodsprice) {
                this.goodsprice = goodsprice;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}

