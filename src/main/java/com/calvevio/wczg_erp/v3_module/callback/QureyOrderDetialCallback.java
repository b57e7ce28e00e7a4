/*
 * A plain bean for one order's detail: data carries the contact name and phone, the address, a
 * total and a list of goods, each with a photo and an id. Every value is a String, so numbers
 * arrive as text and unset ones stay null.
 */
package com.calvevio.wczg_erp.v3_module.callback;

import java.util.List;

public class QureyOrderDetialCallback {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String contactName;
        private String contactPhone;
        private String detailAddress;
        /**
         * The total is text, such as "128.50". Nothing here sums it from goodsList, so it stays
         * whatever was set.
         */
        private String total;
        /**
         * Null until set, and getGoodsList hands back this field itself, so a caller looping over
         * it must check for null first.
         */
        private List<GoodsListBean> goodsList;

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public static class GoodsListBean {
            private String goodsPhoto;
            /**
             * The goods id as text; nothing here checks that the ids in the list are distinct.
             */
            private String id;

            public String getGoodsPhoto() {
                return goodsPhoto;
            }

            public void setGoodsPhoto(String goodsPhoto) {
                this.goodsPhoto = goodsPhoto;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}

