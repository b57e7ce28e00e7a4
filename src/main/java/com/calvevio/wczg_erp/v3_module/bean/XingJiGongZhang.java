/*
 * Holds three lists in one DataBean: carousel entries with href and image URL, field entries with
 * id, name and icon, and product view entries with id, photo, name, price, salesvolume and count.
 * The nested types are plain String holders. Lists are stored and returned by reference and start
 * null.
 */
package com.calvevio.wczg_erp.v3_module.bean;

import java.util.List;

public class XingJiGongZhang {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<CarouselListBean> carouselList;
        private List<FieldListBean> fieldList;
        private List<ProductcountViewBean> productcountView;

        public List<CarouselListBean> getCarouselList() {
            return carouselList;
        }

        public void setCarouselList(List<CarouselListBean> carouselList) {
            this.carouselList = carouselList;
        }

        public List<FieldListBean> getFieldList() {
            return fieldList;
        }

        public void setFieldList(List<FieldListBean> fieldList) {
            this.fieldList = fieldList;
        }

        public List<ProductcountViewBean> getProductcountView() {
            return productcountView;
        }

        public void setProductcountView(List<ProductcountViewBean> productcountView) {
            this.productcountView = productcountView;
        }

        /**
         * Has the same fields as SheJiIndex.DataBean.CarouselListBean, declared in the opposite
         * order. The two types are unrelated, so data moves between them only by copying each
         * field.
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

        /**
         * Matches SheJiIndex.DataBean.FieldListBean field for field but is a separate type. Code
         * shared by both would need a common interface or a copy step.
         */
        public static class FieldListBean {
            private String id;
            private String name;
            private String icon;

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

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }

        /**
         * Unlike the view type in SheJiIndex, this one carries salesvolume and count and has no
         * dimage or dname. All six values are Strings, so sorting by price or sales needs parsing:
         * as text "9" sorts after "10", but as a number it sorts before.
         */
        public static class ProductcountViewBean {
            private String id;
            private String photo;
            private String name;
            private String price;
            private String salesvolume;
            private String count;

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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getSalesvolume() {
                return salesvolume;
            }

            public void setSalesvolume(String salesvolume) {
                this.salesvolume = salesvolume;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }
        }
    }
}

