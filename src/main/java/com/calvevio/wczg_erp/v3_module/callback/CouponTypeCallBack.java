/*
 * Holds a list of id and name pairs, both Strings. Setters store the given reference and getters
 * return it, and every field starts null.
 */
package com.calvevio.wczg_erp.v3_module.callback;

import java.util.List;

public class CouponTypeCallBack {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}

