/*
 * Holds one tree of values: the outer class wraps a single DataBean, and that DataBean carries
 * four lists of small records made only of String fields with plain getters and setters. Nothing
 * here computes, validates or copies. Each setter stores the reference it is given and each getter
 * hands that same reference back, so whoever fills the tree and whoever reads it share the same
 * list objects. An unset field stays null, so readers must check data, each list and each String
 * before use.
 */
package com.calvevio.wczg_erp.v3_module.bean;

import java.util.List;

public class ZhuangXiuGongSi {
    /**
     * Null until setData is called. getData creates no default, so callers need a null check on
     * this value before reaching any list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an outer ZhuangXiuGongSi instance. The four lists
     * are independent, and any of them may be null or empty.
     */
    public static class DataBean {
        private List<TypeListBean> typeList;
        private List<ProductListMonthBean> productListMonth;
        private List<DecorationPackageBean> decorationPackage;
        private List<CarouselListBean> carouselList;

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public void setTypeList(List<TypeListBean> typeList) {
            this.typeList = typeList;
        }

        public List<ProductListMonthBean> getProductListMonth() {
            return productListMonth;
        }

        public void setProductListMonth(List<ProductListMonthBean> productListMonth) {
            this.productListMonth = productListMonth;
        }

        public List<DecorationPackageBean> getDecorationPackage() {
            return decorationPackage;
        }

        public void setDecorationPackage(List<DecorationPackageBean> decorationPackage) {
            this.decorationPackage = decorationPackage;
        }

        public List<CarouselListBean> getCarouselList() {
            return carouselList;
        }

        public void setCarouselList(List<CarouselListBean> carouselList) {
            this.carouselList = carouselList;
        }

        /**
         * Has the same two fields as ZhuangXiuList.DataBean.CarouselListBean but is a separate
         * type. A list of one cannot be assigned to a field of the other without copying each
         * entry.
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

        public static class DecorationPackageBean {
            private String id;
            private String photo;
            private String name;
            /**
             * Price is text, not a number, so code doing arithmetic must parse it and handle null
             * or non-numeric content. For example, Double.parseDouble on "12.5" gives 12.5, while
             * a null value throws NullPointerException.
             */
            private String price;
            private String remarks;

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

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }
        }

        public static class ProductListMonthBean {
            private String id;
            /**
             * The accessors are named getPName and setPName. Under the JavaBeans decapitalize
             * rule, a name whose first two letters are capitals keeps its case, so an
             * accessor-driven tool sees the property as PName while a field-driven tool sees
             * pName.
             */
            private String pName;
            private String acount;
            /**
             * Stored as text, like the prices below. oldPrice and newPrice are two separate
             * Strings with no relation enforced between them.
             */
            private String monthSalesVolumns;
            private String newPrice;
            private String oldPrice;
            private String photo;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPName() {
                return pName;
            }

            public void setPName(String pName) {
                this.pName = pName;
            }

            public String getAcount() {
                return acount;
            }

            public void setAcount(String acount) {
                this.acount = acount;
            }

            public String getMonthSalesVolumns() {
                return monthSalesVolumns;
            }

            public void setMonthSalesVolumns(String monthSalesVolumns) {
                this.monthSalesVolumns = monthSalesVolumns;
            }

            public String getNewPrice() {
                return newPrice;
            }

            public void setNewPrice(String newPrice) {
                this.newPrice = newPrice;
            }

            public String getOldPrice() {
                return oldPrice;
            }

            public void setOldPrice(String oldPrice) {
                this.oldPrice = oldPrice;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }
        }

        /**
         * All three fields are Strings, so comparing two ids needs equals rather than ==.
         */
        public static class TypeListBean {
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
    }
}

