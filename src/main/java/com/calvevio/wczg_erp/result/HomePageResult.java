/*
 * Models a reply with code, msg and a data record that holds four separate link lists. Each list
 * element is a small bean of image and href, and some kinds add title or logo text. The four lists
 * are independent fields: any one can be null while the others are set, and nothing sorts, filters
 * or checks them. Getters hand back the stored list itself, so edits made through one caller are
 * visible to all.
 */
package com.calvevio.wczg_erp.result;

import java.util.List;

public class HomePageResult {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Four lists, each with its own element type. Only the decoration list's type shares code with
     * another, by extending CarouselLinksBean.
     */
    public static class DataBean {
        private List<CarouselLinksBean> carouselLinks;
        private List<DecorationCompanyLinksBean> decorationCompanyLinks;
        private List<DesignCompanyLinksBean> designCompanyLinks;
        private List<ShopGoodsBottomLinksBean> shopGoodsBottomLinks;

        public List<CarouselLinksBean> getCarouselLinks() {
            return carouselLinks;
        }

        public void setCarouselLinks(List<CarouselLinksBean> carouselLinks) {
            this.carouselLinks = carouselLinks;
        }

        public List<DecorationCompanyLinksBean> getDecorationCompanyLinks() {
            return decorationCompanyLinks;
        }

        public void setDecorationCompanyLinks(List<DecorationCompanyLinksBean> decorationCompanyLinks) {
            this.decorationCompanyLinks = decorationCompanyLinks;
        }

        public List<DesignCompanyLinksBean> getDesignCompanyLinks() {
            return designCompanyLinks;
        }

        public void setDesignCompanyLinks(List<DesignCompanyLinksBean> designCompanyLinks) {
            this.designCompanyLinks = designCompanyLinks;
        }

        public List<ShopGoodsBottomLinksBean> getShopGoodsBottomLinks() {
            return shopGoodsBottomLinks;
        }

        public void setShopGoodsBottomLinks(List<ShopGoodsBottomLinksBean> shopGoodsBottomLinks) {
            this.shopGoodsBottomLinks = shopGoodsBottomLinks;
        }

        /**
         * The base shape of image plus href; DecorationCompanyLinksBean inherits both fields and
         * their accessors from here.
         */
        public static class CarouselLinksBean {
            private String image;
            private String href;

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
        }

        /**
         * Adds nothing, so a DecorationCompanyLinksBean can be used wherever a CarouselLinksBean
         * is expected. Because Java generics are invariant, a List<DecorationCompanyLinksBean>
         * still cannot be passed as a List<CarouselLinksBean>, though it does fit List<? extends
         * CarouselLinksBean>.
         */
        public static class DecorationCompanyLinksBean extends CarouselLinksBean {
        }

        /**
         * Repeats image and href instead of extending CarouselLinksBean, so it is not a
         * CarouselLinksBean, and a change to that base does not reach it.
         */
        public static class DesignCompanyLinksBean {
            private String image;
            private String logoimage;
            private String title;
            private String href;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getLogoimage() {
                return logoimage;
            }

            public void setLogoimage(String logoimage) {
                this.logoimage = logoimage;
            }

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
         * Also stands alone: it has the same image, title and href as DesignCompanyLinksBean but
         * no logoimage, and the two share no type.
         */
        public static class ShopGoodsBottomLinksBean {
            private String image;
            private String title;
            private String href;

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

            public String getHref() {
                return href;
            }

            public void setHref(String href) {
                this.href = href;
            }
        }
    }
}

