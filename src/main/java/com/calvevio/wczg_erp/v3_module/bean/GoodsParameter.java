/*
 * Holds the parameter payload for one product page: a root whose data member carries style
 * variants, carousel images, a collect flag, shop info, reviews, detail rows, review counts and
 * coupons. Reviews come as one general list plus good, middle and bad lists whose element types
 * all extend AppraiseListBean, with four counts beside them as Strings. Nothing links the counts
 * to the list sizes, or the lists to one another; each is read and set on its own. Every field
 * starts null, and the setters keep the references they receive.
 */
package com.calvevio.wczg_erp.v3_module.bean;

import java.util.List;

public class GoodsParameter {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replacing data swaps every section at once. A null here makes getData() return null, and any
     * chained read through it then throws a NullPointerException.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Flat container for every section. Getters return the stored reference itself, so a caller
     * that edits a returned list changes what this bean holds.
     */
    public static class DataBean {
        /**
         * Each element is one variant. Nothing here indexes them, so a caller picking a variant by
         * id has to search the list.
         */
        private List<ProductStyleBean> productStyle;
        private List<CarouselBean> carousel;
        /**
         * isCollect is a String rather than a boolean, so tests on it are text comparisons, and
         * null means it was never set.
         */
        private String isCollect;
        /**
         * A single bean rather than a list, null until setShopInfo runs.
         */
        private ShopInfoBean shopInfo;
        /**
         * appraiseList uses the base review class, while the three graded lists below use
         * subclasses. Java generics are invariant, so a List<GoodAppraiseBean> cannot be passed
         * where a List<AppraiseListBean> is expected, though each of its elements can be read as
         * an AppraiseListBean.
         */
        private List<AppraiseListBean> appraiseList;
        private List<GoodAppraiseBean> goodAppraise;
        private List<MiddleAppraiseBean> middleAppraise;
        private List<BadAppraiseBean> badAppraise;
        /**
         * productDetail is a list, so getProductDetail().get(0) throws IndexOutOfBoundsException
         * when the list is empty and NullPointerException when the field was never set.
         */
        private List<ProductDetailBean> productDetail;
        /**
         * These four counts are independent Strings, and none is computed from the review lists.
         * For example, goodAppraiseCount may hold "40" while goodAppraise has 10 entries, and
         * nothing here checks or corrects that.
         */
        private String allCount;
        private String goodAppraiseCount;
        private String middleAppraiseCount;
        private String badAppraiseCount;
        private List<CouponBean> coupon;

        public List<ProductStyleBean> getProductStyle() {
            return productStyle;
        }

        public void setProductStyle(List<ProductStyleBean> productStyle) {
            this.productStyle = productStyle;
        }

        public List<CarouselBean> getCarousel() {
            return carousel;
        }

        public void setCarousel(List<CarouselBean> carousel) {
            this.carousel = carousel;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public ShopInfoBean getShopInfo() {
            return shopInfo;
        }

        public void setShopInfo(ShopInfoBean shopInfo) {
            this.shopInfo = shopInfo;
        }

        public List<AppraiseListBean> getAppraiseList() {
            return appraiseList;
        }

        public void setAppraiseList(List<AppraiseListBean> appraiseList) {
            this.appraiseList = appraiseList;
        }

        public List<GoodAppraiseBean> getGoodAppraise() {
            return goodAppraise;
        }

        public void setGoodAppraise(List<GoodAppraiseBean> goodAppraise) {
            this.goodAppraise = goodAppraise;
        }

        public List<MiddleAppraiseBean> getMiddleAppraise() {
            return middleAppraise;
        }

        public void setMiddleAppraise(List<MiddleAppraiseBean> middleAppraise) {
            this.middleAppraise = middleAppraise;
        }

        public List<BadAppraiseBean> getBadAppraise() {
            return badAppraise;
        }

        public void setBadAppraise(List<BadAppraiseBean> badAppraise) {
            this.badAppraise = badAppraise;
        }

        public List<ProductDetailBean> getProductDetail() {
            return productDetail;
        }

        public void setProductDetail(List<ProductDetailBean> productDetail) {
            this.productDetail = productDetail;
        }

        public String getAllCount() {
            return allCount;
        }

        public void setAllCount(String allCount) {
            this.allCount = allCount;
        }

        public String getGoodAppraiseCount() {
            return goodAppraiseCount;
        }

        public void setGoodAppraiseCount(String goodAppraiseCount) {
            this.goodAppraiseCount = goodAppraiseCount;
        }

        public String getMiddleAppraiseCount() {
            return middleAppraiseCount;
        }

        public void setMiddleAppraiseCount(String middleAppraiseCount) {
            this.middleAppraiseCount = middleAppraiseCount;
        }

        public String getBadAppraiseCount() {
            return badAppraiseCount;
        }

        public void setBadAppraiseCount(String badAppraiseCount) {
            this.badAppraiseCount = badAppraiseCount;
        }

        public List<CouponBean> getCoupon() {
            return coupon;
        }

        public void setCoupon(List<CouponBean> coupon) {
            this.coupon = coupon;
        }

        /** One review; the good, middle and bad reviews have the same fields. */
        public static class AppraiseListBean {
            /**
             * All six fields are Strings, appraiseDate and count included, so ordering reviews by
             * date or by count requires parsing in the caller.
             */
            private String image;
            private String name;
            private String content;
            private String appraiseDate;
            /**
             * count belongs to a single review and is not related here to allCount or the graded
             * counts on DataBean.
             */
            private String count;
            private String serverappraise;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAppraiseDate() {
                return appraiseDate;
            }

            public void setAppraiseDate(String appraiseDate) {
                this.appraiseDate = appraiseDate;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getServerappraise() {
                return serverappraise;
            }

            public void setServerappraise(String serverappraise) {
                this.serverappraise = serverappraise;
            }
        }

        /**
         * Declares no members of its own, so an instance carries exactly the six inherited fields.
         */
        public static class BadAppraiseBean extends AppraiseListBean {
        }

        /**
         * One carousel entry holding only a url String, with no link or title beside it.
         */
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
         * Coupon row whose money and usecondition are Strings. pickType and coupontype are also
         * kept as Strings, which this class never interprets, and id is its only identifying
         * field.
         */
        public static class CouponBean {
            private String pickType;
            private String coupontype;
            private String usecondition;
            private String money;
            private String id;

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
        }

        /**
         * Like the bad-review type, it adds nothing to the inherited fields. Because the fields
         * are identical, only instanceof or getClass() tells the graded review types apart.
         */
        public static class GoodAppraiseBean extends AppraiseListBean {
        }

        /**
         * Also empty. An element of middleAppraise differs from one of goodAppraise only in its
         * runtime class.
         */
        public static class MiddleAppraiseBean extends AppraiseListBean {
        }

        /**
         * Detail row for a product. newPrice, oldPrice, inventory and acount are Strings, so a
         * stock check against an inventory of "0" needs parsing before comparing with a quantity.
         */
        public static class ProductDetailBean {
            private String content;
            private String pName;
            private String newPrice;
            private String oldPrice;
            private String inventory;
            private String acount;
            private String photo;
            private String id;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * As in GoodsDetail's product bean, JavaBeans introspection reads this getter as
             * property PName, not pName.
             */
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

            public String getInventory() {
                return inventory;
            }

            public void setInventory(String inventory) {
                this.inventory = inventory;
            }

            public String getAcount() {
                return acount;
            }

            public void setAcount(String acount) {
                this.acount = acount;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * One selectable style of the product, carrying its own goods price, old price, logistics
         * price and inventory, each a String. zkey, customized, addCarts and isPackInstall are
         * also stored as Strings, with no conversion or checks here.
         */
        public static class ProductStyleBean {
            private String zkey;
            private String id;
            private String goodsprice;
            private String customized;
            private String addCarts;
            private String oldprice;
            private String logisticsprice;
            private String isPackInstall;
            /**
             * This per-style inventory is separate from ProductDetailBean's inventory, and nothing
             * here keeps the two in step.
             */
            private String inventory;

            public String getZkey() {
                return zkey;
            }

            public void setZkey(String zkey) {
                this.zkey = zkey;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGoodsprice() {
                return goodsprice;
            }

            public void setGoodsprice(String goodsprice) {
                this.goodsprice = goodsprice;
            }

            public String getCustomized() {
                return customized;
            }

            public void setCustomized(String customized) {
                this.customized = customized;
            }

            public String getAddCarts() {
                return addCarts;
            }

            public void setAddCarts(String addCarts) {
                this.addCarts = addCarts;
            }

            public String getOldprice() {
                return oldprice;
            }

            public void setOldprice(String oldprice) {
                this.oldprice = oldprice;
            }

            public String getLogisticsprice() {
                return logisticsprice;
            }

            public void setLogisticsprice(String logisticsprice) {
                this.logisticsprice = logisticsprice;
            }

            public String getIsPackInstall() {
                return isPackInstall;
            }

            public void setIsPackInstall(String isPackInstall) {
                this.isPackInstall = isPackInstall;
            }

            public String getInventory() {
                return inventory;
            }

            public void setInventory(String inventory) {
                this.inventory = inventory;
            }
        }

        /**
         * Shop summary attached to the product. goodsCount is a String kept apart from goodsTypes,
         * which lists only type names.
         */
        public static class ShopInfoBean {
            private String id;
            private String logo;
            private String name;
            private String introduce;
            private String goodsCount;
            /**
             * Each GoodsTypeseBean holds one name String and nothing else.
             */
            private List<GoodsTypeseBean> goodsTypes;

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

            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public String getGoodsCount() {
                return goodsCount;
            }

            public void setGoodsCount(String goodsCount) {
                this.goodsCount = goodsCount;
            }

            public List<GoodsTypeseBean> getGoodsTypes() {
                return goodsTypes;
            }

            public void setGoodsTypes(List<GoodsTypeseBean> goodsTypes) {
                this.goodsTypes = goodsTypes;
            }

            public static class GoodsTypeseBean {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}

