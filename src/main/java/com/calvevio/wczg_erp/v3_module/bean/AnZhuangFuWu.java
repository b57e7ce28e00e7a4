/*
 * Holds a reply shaped as data, then productList, then a list of products, each product having an
 * id, a photo, a name and a minimum price as strings. A caller reaches the products with
 * getData().getProductList().getList(), and each level is null when the reply leaves it out.
 */
package com.calvevio.wczg_erp.v3_module.bean;

import java.util.List;

public class AnZhuangFuWu {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private ProductListBean productList;

        public ProductListBean getProductList() {
            return productList;
        }

        public void setProductList(ProductListBean productList) {
            this.productList = productList;
        }

        /**
         * Wraps the list one level deeper, so the products do not sit directly on DataBean.
         */
        public static class ProductListBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * Has the same four fields as AnZhuangIndex's product entries, but it is a separate
             * type, so a list of one cannot be passed where the other is expected.
             */
            public static class ListBean {
                private String id;
                private String photo;
                private String name;
                /**
                 * The price is text, so any arithmetic or sorting must parse it and cope with null
                 * or non-numeric values.
                 */
                private String minPrice;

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

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getMinPrice() {
                    return minPrice;
                }

                public void setMinPrice(String minPrice) {
                    this.minPrice = minPrice;
                }
            }
        }
    }
}

