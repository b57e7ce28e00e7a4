/*
 * Carries a list of id and name pairs; unlike AddressListCallBack, neither level implements
 * Serializable, so it cannot be put into an Intent as a Serializable.
 */
package com.calvevio.wczg_erp.my_module.callback_data;

import java.util.List;

public class CitysInfoCallBack {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

