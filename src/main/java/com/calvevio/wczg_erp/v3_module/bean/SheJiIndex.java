/*
 * Gathers five lists into one DataBean: carousel entries with an image URL and href, sysMsg
 * entries, field entries with id, name and icon, base entries with a name, and product view
 * entries. Each nested type is a plain holder. Lists are stored and returned by reference, so
 * changing a returned list changes the bean's own state. Every list starts null, so a reader must
 * null-check before iterating.
 */
package com.calvevio.wczg_erp.v3_module.bean;

import java.util.List;

public class SheJiIndex {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<CarouselListBean> carouselList;
        private List<SysMsgBean> sysMsg;
        private List<FieldListBean> fieldList;
        /**
         * Each list keeps the order it was set with; nothing here sorts, filters or removes
         * duplicates.
         */
        private List<BaselistBean> baselist;
        private List<ProductcountViewBean> productcountView;

        public List<CarouselListBean> getCarouselList() {
            return carouselList;
        }

        public void setCarouselList(List<CarouselListBean> carouselList) {
            this.carouselList = carouselList;
        }

        public List<SysMsgBean> getSysMsg() {
            return sysMsg;
        }

        public void setSysMsg(List<SysMsgBean> sysMsg) {
            this.sysMsg = sysMsg;
        }

        public List<FieldListBean> getFieldList() {
            return fieldList;
        }

        public void setFieldList(List<FieldListBean> fieldList) {
            this.fieldList = fieldList;
        }

        public List<BaselistBean> getBaselist() {
            return baselist;
        }

        public void setBaselist(List<BaselistBean> baselist) {
            this.baselist = baselist;
        }

        public List<ProductcountViewBean> getProductcountView() {
            return productcountView;
        }

        public void setProductcountView(List<ProductcountViewBean> productcountView) {
            this.productcountView = productcountView;
        }

        public static class BaselistBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public static class ProductBean {
            }
        }

        /**
         * This CarouselListBean and XingJiGongZhang.DataBean.CarouselListBean hold the same two
         * fields but are unrelated types. One cannot be assigned to the other without copying each
         * field.
         */
        public static class CarouselListBean {
            private String imageurl;
            private String href;

            public String getImageurl() {
                return imageurl;
            }

            public void setImageurl(String imageurl) {
                this.imageurl = imageurl;
            }

            public String getHref() {
                return href;
            }

            public void setHref(String href) {
                this.href = href;
            }
        }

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
         * This view type keeps pphoto, dimage and dname as separate fields. It differs from the
         * view type in XingJiGongZhang, which uses photo, name, salesvolume and count instead.
         */
        public static class ProductcountViewBean {
            private String id;
            private String pphoto;
            private String dimage;
            private String dname;
            /**
             * price is text and must be parsed before any arithmetic; the caller has to handle
             * null.
             */
            private String price;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPphoto() {
                return pphoto;
            }

            public void setPphoto(String pphoto) {
                this.pphoto = pphoto;
            }

            public String getDimage() {
                return dimage;
            }

            public void setDimage(String dimage) {
                this.dimage = dimage;
            }

            public String getDname() {
                return dname;
            }

            public void setDname(String dname) {
                this.dname = dname;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }

        /**
         * SysMsgBean declares no fields, so in this class a sysMsg entry holds no data of its own.
         */
        public static class SysMsgBean {
        }
    }
}

