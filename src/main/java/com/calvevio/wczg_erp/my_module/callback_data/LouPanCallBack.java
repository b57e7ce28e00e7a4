/*
 * Holds id and name pairs under data and then luba; getData().getLuba() yields them, and either
 * step is null until set.
 */
package com.calvevio.wczg_erp.my_module.callback_data;

import java.util.List;

public class LouPanCallBack {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<LubaBean> luba;

        public List<LubaBean> getLuba() {
            return luba;
        }

        public void setLuba(List<LubaBean> luba) {
            this.luba = luba;
        }

        public static class LubaBean {
            /**
             * id is a String, so ids must be compared with equals, not ==.
             */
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
}

