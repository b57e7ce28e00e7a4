/*
 * Holds the home page payload: a root whose data member groups nine lists, one per section. The
 * sections are headlines, column links, ikel, core images, carousel, service images, renovation,
 * design and building. Each section has its own small bean type built from the same few String
 * fields (href, image and title), plus extras such as remarks, goodsType, logoimage or minprice
 * where a section has them. Nothing is converted or checked, so a caller reading a section, for
 * example getData().getCarouselImg(), must handle null at both steps.
 */
package com.calvevio.wczg_erp.v3_module.bean;

import java.util.List;

public class HomePageIndex {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replacing data drops all nine sections at once.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each list is independent. A null or empty section leaves the others untouched, and nothing
     * orders or merges entries across sections.
     */
    public static class DataBean {
        /**
         * Besides ColumnUrlBean, HeadlinesBean is the only section bean without an image field.
         */
        private List<HeadlinesBean> headlines;
        private List<ColumnUrlBean> columnUrl;
        /**
         * IkelBean has six fields, the most of any section bean here.
         */
        private List<IkelBean> ikel;
        private List<CoreBean> core;
        /**
         * Entries stay in the order of the list that was set; nothing here sorts the carousel.
         */
        private List<CarouselImgBean> carouselImg;
        private List<ServiceImgBean> serviceImg;
        private List<RenovationBean> renovation;
        private List<DesignBean> design;
        private List<BuildingBean> building;

        public List<HeadlinesBean> getHeadlines() {
            return headlines;
        }

        /**
         * Passing null clears the section. Passing a list shares it, so later edits to that list
         * show through getHeadlines().
         */
        public void setHeadlines(List<HeadlinesBean> headlines) {
            this.headlines = headlines;
        }

        public List<ColumnUrlBean> getColumnUrl() {
            return columnUrl;
        }

        public void setColumnUrl(List<ColumnUrlBean> columnUrl) {
            this.columnUrl = columnUrl;
        }

        public List<IkelBean> getIkel() {
            return ikel;
        }

        public void setIkel(List<IkelBean> ikel) {
            this.ikel = ikel;
        }

        public List<CoreBean> getCore() {
            return core;
        }

        public void setCore(List<CoreBean> core) {
            this.core = core;
        }

        public List<CarouselImgBean> getCarouselImg() {
            return carouselImg;
        }

        public void setCarouselImg(List<CarouselImgBean> carouselImg) {
            this.carouselImg = carouselImg;
        }

        public List<ServiceImgBean> getServiceImg() {
            return serviceImg;
        }

        public void setServiceImg(List<ServiceImgBean> serviceImg) {
            this.serviceImg = serviceImg;
        }

        public List<RenovationBean> getRenovation() {
            return renovation;
        }

        public void setRenovation(List<RenovationBean> renovation) {
            this.renovation = renovation;
        }

        public List<DesignBean> getDesign() {
            return design;
        }

        public void setDesign(List<DesignBean> design) {
            this.design = design;
        }

        public List<BuildingBean> getBuilding() {
            return building;
        }

        public void setBuilding(List<BuildingBean> building) {
            this.building = building;
        }

        /**
         * Only a link and an image with no title, so a building entry carries no text of its own.
         */
        public static class BuildingBean {
            private String href;
            private String image;

            public String getHref() {
                return href;
            }

            public void setHref(String href) {
                this.href = href;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }

        /**
         * Has the same three fields as ServiceImgBean (href, image and title) but is a separate
         * type, so values move between the two only by copying each field.
         */
        public static class CarouselImgBean {
            private String image;
            private String href;
            private String title;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getHref() {
                return href;
            }

            public void setHref(String href) {
                this.href = href;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Holds only a link, with no image or title.
         */
        public static class ColumnUrlBean {
            private String href;

            public String getHref() {
                return href;
            }

            public void setHref(String href) {
                this.href = href;
            }
        }

        /**
         * Holds only an image and no link, so this bean alone gives a core entry nothing to
         * navigate to.
         */
        public static class CoreBean {
            private String image;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }

        /**
         * Adds remarks to the link, image and title. remarks is free text, with no length or
         * format enforced.
         */
        public static class DesignBean {
            private String href;
            private String image;
            private String title;
            private String remarks;

            public String getHref() {
                return href;
            }

            public void setHref(String href) {
                this.href = href;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }
        }

        /**
         * Text headline with a link and no image.
         */
        public static class HeadlinesBean {
            private String title;
            private String href;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getHref() {
                return href;
            }

            public void setHref(String href) {
                this.href = href;
            }
        }

        /**
         * goodsType is a String, so any comparison with another id is by text, where "7" and "07"
         * differ.
         */
        public static class IkelBean {
            private String href;
            private String goodsType;
            private String image;
            private String title;
            private String remarks;
            /**
             * logoimage sits beside image, so an entry carries two image Strings that this bean
             * never reconciles.
             */
            private String logoimage;

            public String getHref() {
                return href;
            }

            public void setHref(String href) {
                this.href = href;
            }

            public String getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(String goodsType) {
                this.goodsType = goodsType;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public String getLogoimage() {
                return logoimage;
            }

            public void setLogoimage(String logoimage) {
                this.logoimage = logoimage;
            }
        }

        /**
         * minprice is a String. Sorting entries by it without parsing puts "100" before "20",
         * because comparison goes character by character.
         */
        public static class RenovationBean {
            private String href;
            private String image;
            private String title;
            private String minprice;

            public String getHref() {
                return href;
            }

            public void setHref(String href) {
                this.href = href;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getMinprice() {
                return minprice;
            }

            public void setMinprice(String minprice) {
                this.minprice = minprice;
            }
        }

        /**
         * Image, link and title for one service entry; any of them may be null.
         */
        public static class ServiceImgBean {
            private String image;
            private String href;
            private String title;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getHref() {
                return href;
            }

            public void setHref(String href) {
                this.href = href;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}

