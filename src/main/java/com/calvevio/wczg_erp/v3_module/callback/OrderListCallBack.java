/*
 * A plain bean for a list of orders: data holds a list of rows, each with a shop name, a product
 * name, a photo, a goods count and a pay state, all kept as text.
 */
package com.calvevio.wczg_erp.v3_module.callback;

import java.util.List;

public class OrderListCallBack {
    /**
     * Null until setData is called, so readers check it before going down to getList.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Returned as stored, not copied, so adding to or clearing the list got from getList
         * changes this bean.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String shopname;
            private String name;
            private String photo;
            /**
             * A count held as a String, such as "3". It must be parsed before use, and an unset
             * value stays null rather than 0.
             */
            private String goodsnum;
            private String paystate;

            public String getShopname() {
                return shopname;
            }

            public void setShopname(String shopname) {
                this.shopname = shopname;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getGoodsnum() {
                return goodsnum;
            }

            public void setGoodsnum(String goodsnum) {
                this.goodsnum = goodsnum;
            }

            public String getPaystate() {
                return paystate;
            }

            public void setPaystate(String paystate) {
                this.paystate = paystate;
            }
        }
    }
}

