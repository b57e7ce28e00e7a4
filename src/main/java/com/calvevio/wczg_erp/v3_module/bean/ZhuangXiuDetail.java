/*
 * Holds one detail record in a single DataBean that mixes lists and single objects. Carousel
 * images, product detail entries, product property entries and coupons are lists; renovationInfo,
 * designerInfo and starForemanInfo are single objects; isCollect is a flag. All nested types are
 * plain String holders with matching getters and setters and no logic. Every field is null until
 * its setter runs, so a reader must check each one before use. Getters return the stored
 * reference, so changing a list taken from a getter also changes this bean.
 */
package com.calvevio.wczg_erp.v3_module.bean;

import java.util.List;

public class ZhuangXiuDetail {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<CarouselBean> carousel;
        private List<DesignerProductDetailBean> designerProductDetail;
        private List<ProductPropertiesBean> productProperties;
        /**
         * A reader takes each of these three directly rather than indexing a list. Any one of them
         * may be null while the others are set.
         */
        private RenovationInfoBean renovationInfo;
        private DesignerInfoBean designerInfo;
        private StarForemanInfoBean starForemanInfo;
        /**
         * isCollect is kept as text, not a boolean, so a check must compare strings and treat null
         * as a separate case.
         */
        private String isCollect;
        /**
         * The coupon list keeps the order it was given and may repeat an id; nothing here removes
         * duplicates.
         */
        private List<CouponBean> coupon;

        public List<CarouselBean> getCarousel() {
            return carousel;
        }

        public void setCarousel(List<CarouselBean> carousel) {
            this.carousel = carousel;
        }

        public List<DesignerProductDetailBean> getDesignerProductDetail() {
            return designerProductDetail;
        }

        public void setDesignerProductDetail(List<DesignerProductDetailBean> designerProductDetail) {
            this.designerProductDetail = designerProductDetail;
        }

        public List<ProductPropertiesBean> getProductProperties() {
            return productProperties;
        }

        public void setProductProperties(List<ProductPropertiesBean> productProperties) {
            this.productProperties = productProperties;
        }

        public RenovationInfoBean getRenovationInfo() {
            return renovationInfo;
        }

        public void setRenovationInfo(RenovationInfoBean renovationInfo) {
            this.renovationInfo = renovationInfo;
        }

        public DesignerInfoBean getDesignerInfo() {
            return designerInfo;
        }

        public void setDesignerInfo(DesignerInfoBean designerInfo) {
            this.designerInfo = designerInfo;
        }

        public StarForemanInfoBean getStarForemanInfo() {
            return starForemanInfo;
        }

        public void setStarForemanInfo(StarForemanInfoBean starForemanInfo) {
            this.starForemanInfo = starForemanInfo;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public List<CouponBean> getCoupon() {
            return coupon;
        }

        public void setCoupon(List<CouponBean> coupon) {
            this.coupon = coupon;
        }

        public static class CarouselBean {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Every coupon field is a String, including money and endtime, so arithmetic or date
         * checks require parsing, and the caller must handle null or text that does not parse. For
         * example, a money of "20" against a price of "199.00" must have both values parsed as
         * decimals before subtracting gives 179.00.
         */
        public static class CouponBean {
            private String pickType;
            private String coupontype;
            private String usecondition;
            private String money;
            private String id;
            private String endtime;

            public String getPickType() {
                return pickType;
            }

            public void setPickType(String pickType) {
                this.pickType = pickType;
            }

            public String getCoupontype() {
                return coupontype;
            }

            public void setCoupontype(String coupontype) {
                this.coupontype = coupontype;
            }

            public String getUsecondition() {
                return usecondition;
            }

            public void setUsecondition(String usecondition) {
                this.usecondition = usecondition;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getEndtime() {
                return endtime;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }
        }

        /**
         * DesignerInfoBean and StarForemanInfoBean have identical fields (id, photo, name,
         * goodsCount) yet are separate, unrelated types. Code shared between them needs a copy
         * step or a common interface.
         */
        public static class DesignerInfoBean {
            private String id;
            private String photo;
            private String name;
            /**
             * goodsCount is a String, so it must be parsed before it can be compared or added.
             */
            private String goodsCount;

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

            public String getGoodsCount() {
                return goodsCount;
            }

            public void setGoodsCount(String goodsCount) {
                this.goodsCount = goodsCount;
            }
        }

        /**
         * Three identifiers sit side by side here (id, productid and companyid), and nothing in
         * the class relates them. Use the one the consuming call expects rather than assuming they
         * are equal.
         */
        public static class DesignerProductDetailBean {
            /**
             * Because the accessors are getPName and setPName, JavaBeans introspection calls the
             * property PName, while the field is pName. A mapper that matches accessor names and
             * one that matches field names will disagree.
             */
            private String pName;
            private String newPrice;
            /**
             * newPrice and oldPrice are both text. Showing a saving of 50 from oldPrice "150" and
             * newPrice "100" means parsing each first, and nothing here ensures oldPrice is the
             * larger.
             */
            private String oldPrice;
            private String salesvolume;
            private String acount;
            private String content;
            private String productid;
            private String companyid;
            private String id;

            public String getPName() {
                return pName;
            }

            public void setPName(String pName) {
                this.pName = pName;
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

            public String getSalesvolume() {
                return salesvolume;
            }

            public void setSalesvolume(String salesvolume) {
                this.salesvolume = salesvolume;
            }

            public String getAcount() {
                return acount;
            }

            public void setAcount(String acount) {
                this.acount = acount;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getProductid() {
                return productid;
            }

            public void setProductid(String productid) {
                this.productid = productid;
            }

            public String getCompanyid() {
                return companyid;
            }

            public void setCompanyid(String companyid) {
                this.companyid = companyid;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * Each property entry carries its own goodsprice and oldprice, separate from the prices on
         * DesignerProductDetailBean. Nothing here keeps the two sets in step, so a caller choosing
         * a property must decide which price to show.
         */
        public static class ProductPropertiesBean {
            private String id;
            /**
             * zkey is stored as given. This class defines neither its meaning nor any uniqueness,
             * so duplicates are accepted.
             */
            private String zkey;
            private String goodsprice;
            private String oldprice;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getZkey() {
                return zkey;
            }

            public void setZkey(String zkey) {
                this.zkey = zkey;
            }

            public String getGoodsprice() {
                return goodsprice;
            }

            public void setGoodsprice(String goodsprice) {
                this.goodsprice = goodsprice;
            }

            public String getOldprice() {
                return oldprice;
            }

            public void setOldprice(String oldprice) {
                this.oldprice = oldprice;
            }
        }

        /**
         * RenovationInfoBean uses logo where the other two info types use photo, so code that
         * reads an image from any of them must branch on the type.
         */
        public static class RenovationInfoBean {
            private String id;
            private String logo;
            private String name;
            private String goodsCount;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getGoodsCount() {
                return goodsCount;
            }

            public void setGoodsCount(String goodsCount) {
                this.goodsCount = goodsCount;
            }
        }

        public static class StarForemanInfoBean {
            private String id;
            private String photo;
            private String name;
            private String goodsCount;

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

            public String getGoodsCount() {
                return goodsCount;
            }

            public void setGoodsCount(String goodsCount) {
                this.goodsCount = goodsCount;
            }
        }
    }
}

