/*
 * Holds a reply whose data carries three parts: a list of field entries (name, icon, id), a list
 * of carousel entries (image address and href), and a productList that wraps a list of products
 * with an id, a photo, a name and a minimum price. Every value is a string, and every list and
 * level is null until it is set.
 */
package com.calvevio.wczg_erp.v3_module.bean;

import java.util.List;

public class AnZhuangIndex {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<FieldBean> field;
        private List<CarouselListBean> carouselList;
        private ProductListBean productList;

        public List<FieldBean> getField() {
            return field;
        }

        public void setField(List<FieldBean> field) {
            this.field = field;
        }

        public List<CarouselListBean> getCarouselList() {
            return carouselList;
        }

        public void setCarouselList(List<CarouselListBean> carouselList) {
            this.carouselList = carouselList;
        }

        public ProductListBean getProductList() {
            return productList;
        }

        public void setProductList(ProductListBean productList) {
            this.productList = productList;
        }

        /**
         * href has a getter but no setter, so code that fills entries through setters can set only
         * imageurl.
         */
        public static class CarouselListBean {
            private String imageurl;
            private String href;

            public String getImageurl() {
                return imageurl;
            }

            public String getHref() {
                return href;
            }

            public void setImageurl(String imageurl) {
                this.imageurl = imageurl;
            }
        }

        /**
         * One entry of the field list; its name, icon and id are strings and are null until set.
         */
        public static class FieldBean {
            private String name;
            private String icon;
            private String id;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * Uses the same wrapping as AnZhuangFuWu's productList, with the product list one level
         * below DataBean.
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
             * Has the same four fields as AnZhuangFuWu's product entries, but it is a separate
             * class.
             */
            public static class ListBean {
                private String id;
                private String photo;
                private String name;
                /**
                 * The price is text, so comparing prices needs parsing first; as strings, "100"
                 * sorts before "20".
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

