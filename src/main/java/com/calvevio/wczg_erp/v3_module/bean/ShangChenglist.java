/*
 * Holds a flat list of product entries. Each is a mutable DataBean with id, photo, pName,
 * newPrice, acount and monthSalesVolumns, all Strings returned exactly as stored.
 */
package com.calvevio.wczg_erp.v3_module.bean;

import java.util.List;

public class ShangChenglist {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String photo;
        private String pName;
        private String newPrice;
        private String acount;
        private String monthSalesVolumns;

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

        /**
         * With the getter named getPName, JavaBeans introspection calls the property PName,
         * because two leading capitals keep their case. The field, however, is pName. A mapper
         * that matches fields and one that matches accessors will therefore see different names.
         */
        public String getPName() {
            return pName;
        }

        public void setPName(String pName) {
            this.pName = pName;
        }

        public String getNewPrice() {
            return newPrice;
        }

        public void setNewPrice(String newPrice) {
            this.newPrice = newPrice;
        }

        public String getAcount() {
            return acount;
        }

        public void setAcount(String acount) {
            this.acount = acount;
        }

        public String getMonthSalesVolumns() {
            return monthSalesVolumns;
        }

        public void setMonthSalesVolumns(String monthSalesVolumns) {
            this.monthSalesVolumns = monthSalesVolumns;
        }
    }
}

