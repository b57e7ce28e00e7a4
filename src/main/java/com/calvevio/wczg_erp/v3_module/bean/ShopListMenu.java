/*
 * Holds a two-level category menu. The list contains top-level DataBean groups, each with a
 * categoryName and a sub list of SubBean entries that carry categoryId, categoryName and icon.
 * Only sub entries have an id, so a top-level group is identified by its name alone.
 */
package com.calvevio.wczg_erp.v3_module.bean;

import java.util.List;

public class ShopListMenu {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A SubBean holds no reference to its parent; the link exists only through membership in
         * this list. Moving an entry means removing it from one list and adding it to another.
         */
        private List<SubBean> sub;
        private String categoryName;

        public List<SubBean> getSub() {
            return sub;
        }

        public void setSub(List<SubBean> sub) {
            this.sub = sub;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public static class SubBean {
            private String categoryId;
            private String categoryName;
            private String icon;

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}

