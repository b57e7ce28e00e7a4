/*
 * Holds a list of name and photo pairs behind data and then list; readers call getData().getList()
 * and must handle null at each step, since nothing here fills in defaults.
 */
package com.calvevio.wczg_erp.my_module.callback_data;

import java.util.List;

public class GoodsCollectionCallback {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String name;
            /**
             * The photo value is kept exactly as set, with no path handling here.
             */
            private String photo;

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
        }
    }
}

