/*
 * Wraps one DataBean holding four lists: carousel entries, two id-and-name lists and product
 * entries, all built from String fields with plain accessors. Setters keep the given reference and
 * getters return it unchanged. The list a caller receives is therefore the same object stored
 * here, and edits to it show up for every other reader. Nothing is filled in by default, so data
 * and every list start as null.
 */
package com.calvevio.wczg_erp.v3_module.bean;

import java.util.List;

public class ZhuangXiuList {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<CarouselListBean> carouselList;
        /**
         * FieldstarBean and FieldBean have the same id and name fields yet are different classes.
         * Entries of fieldstar cannot go into field, or be passed where the other type is
         * expected, without converting each one.
         */
        private List<FieldstarBean> fieldstar;
        private List<ProductListBean> productList;
        private List<FieldBean> field;

        public List<CarouselListBean> getCarouselList() {
            return carouselList;
        }

        public void setCarouselList(List<CarouselListBean> carouselList) {
            this.carouselList = carouselList;
        }

        public List<FieldstarBean> getFieldstar() {
            return fieldstar;
        }

        public void setFieldstar(List<FieldstarBean> fieldstar) {
            this.fieldstar = fieldstar;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        public List<FieldBean> getField() {
            return field;
        }

        public void setField(List<FieldBean> field) {
            this.field = field;
        }

        /**
         * A distinct class from the CarouselListBean nested in ZhuangXiuGongSi despite having
         * identical fields, so code that handles both has to map one to the other.
         */
        public static class CarouselListBean {
            private String href;
            private String imageurl;

            public String getHref() {
                return href;
            }

            public void setHref(String href) {
                this.href = href;
            }

            public String getImageurl() {
                return imageurl;
            }

            public void setImageurl(String imageurl) {
                this.imageurl = imageurl;
            }
        }

        public static class FieldBean {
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

        public static class FieldstarBean {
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

        public static class ProductListBean {
            private String id;
            private String photo;
            /**
             * Named pname in lower case, so its accessors are getPname and setPname, unlike the
             * getPName pair in ZhuangXiuGongSi.
             */
            private String pname;
            /**
             * price, count and salesvolume are all Strings. Sorting them as text gives text order,
             * where "9" comes after "10", so numeric use needs parsing first.
             */
            private String price;
            private String count;
            private String salesvolume;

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

            public String getPname() {
                return pname;
            }

            public void setPname(String pname) {
                this.pname = pname;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getSalesvolume() {
                return salesvolume;
            }

            public void setSalesvolume(String salesvolume) {
                this.salesvolume = salesvolume;
            }
        }
    }
}

