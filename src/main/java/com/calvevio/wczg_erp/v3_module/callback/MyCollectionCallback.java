/*
 * Holds a list of entries pairing a type String with an int count. Because count is primitive, an
 * unset count reads 0, and the list reference is stored and returned without copying.
 */
package com.calvevio.wczg_erp.v3_module.callback;

import java.util.List;

public class MyCollectionCallback {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String type;
        private int count;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}

