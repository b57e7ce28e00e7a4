/*
 * Models a reply with data only, no code or msg, whose data is one detailed record. The record
 * holds text fields, a serviceShop record with only a name, and a list of property entries. Each
 * entry carries its own id, a goodsid, a zkey and a goodsprice. Nothing here links the entries to
 * the record: no code compares an entry's goodsid with the record's id, or minPrice with any
 * goodsprice.
 */
package com.calvevio.wczg_erp.result;

import java.util.List;

public class ShangPingXQResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String photo;
        /**
         * Text only, stored as given rather than derived from serviceGoodsPropertiesList. With
         * entries priced "20" and "15", it holds "15" only if it was set that way.
         */
        private String minPrice;
        private String goodscount;
        private String salesvolume;
        private String content;
        /**
         * The shop's id sits here as text, while serviceShop carries only the name; the two are
         * set separately.
         */
        private String shopid;
        private ServiceShopBean serviceShop;
        /**
         * Stored and returned as given. It is null, not empty, when never set, and its order is
         * whatever the setter received.
         */
        private List<ServiceGoodsPropertiesListBean> serviceGoodsPropertiesList;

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

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public String getGoodscount() {
            return goodscount;
        }

        public void setGoodscount(String goodscount) {
            this.goodscount = goodscount;
        }

        public String getSalesvolume() {
            return salesvolume;
        }

        public void setSalesvolume(String salesvolume) {
            this.salesvolume = salesvolume;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getShopid() {
            return shopid;
        }

        public void setShopid(String shopid) {
            this.shopid = shopid;
        }

        public ServiceShopBean getServiceShop() {
            return serviceShop;
        }

        public void setServiceShop(ServiceShopBean serviceShop) {
            this.serviceShop = serviceShop;
        }

        public List<ServiceGoodsPropertiesListBean> getServiceGoodsPropertiesList() {
            return serviceGoodsPropertiesList;
        }

        public void setServiceGoodsPropertiesList(List<ServiceGoodsPropertiesListBean> serviceGoodsPropertiesList) {
            this.serviceGoodsPropertiesList = serviceGoodsPropertiesList;
        }

        public static class ServiceShopBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Shares the zkey and goodsprice names with GouWuCheListResult's
         * ServiceGoodsPropertiesBean. It is a separate type that adds id and goodsid, so one
         * cannot be used as the other.
         */
        public static class ServiceGoodsPropertiesListBean {
            private String id;
            private String goodsid;
            private String zkey;
            private String goodsprice;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGoodsid() {
                return goodsid;
            }

            public void setGoodsid(String goodsid) {
                this.goodsid = goodsid;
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
        }
    }
}

