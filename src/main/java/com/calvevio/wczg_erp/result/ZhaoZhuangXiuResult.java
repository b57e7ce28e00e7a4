/*
 * Holds a server reply shaped as data, then a list of entries, each entry having a photo, a goods
 * name, a sales volume, an id and a service type, all kept as strings. A caller reaches the
 * entries with getData().getList(), and every level stays null until its setter is called.
 */
package com.calvevio.wczg_erp.result;

import java.util.List;

public class ZhaoZhuangXiuResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stays null until setList is called, so a null list and an empty list are two different
         * states here.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String photo;
            private String goodsName;
            /**
             * Sales volume is text, not a number, so a reader that sorts or sums it must parse it
             * and cope with a null or non-numeric value.
             */
            private String salesvolume;
            private String id;
            private String servicetype;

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

            public String getSalesvolume() {
                return salesvolume;
            }

            public void setSalesvolume(String salesvolume) {
                this.salesvolume = salesvolume;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getServicetype() {
                return servicetype;
            }

            public void setServicetype(String servicetype) {
                this.servicetype = servicetype;
            }
        }
    }
}

