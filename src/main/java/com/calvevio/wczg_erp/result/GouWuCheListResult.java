/*
 * Models a reply as a tree of plain beans: code and msg at the top, then data, whose list groups
 * entries under a serviceShop that holds goodsCartsList. Each item in that list carries its own
 * shop, properties and goods records. Getters return the stored reference as is, so a level that
 * was never set is null. A caller walking from getData().getList() down to an item must check each
 * step. No method computes, validates or copies anything, and every setter just replaces its
 * field.
 */
package com.calvevio.wczg_erp.result;

import java.util.List;

public class GouWuCheListResult {
    private String code;
    private String msg;
    /**
     * Null until setData is called; nothing here creates an empty DataBean.
     */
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

    public static class DataBean {
        /**
         * The list reference is kept as given, so changes made through getList are seen by every
         * holder of this DataBean.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One group of items. Its shopType sits beside the serviceShop rather than inside it, and
         * each item under it also has a shopType field of its own.
         */
        public static class ListBean {
            private ServiceShopBeanX serviceShop;
            private String shopType;

            public ServiceShopBeanX getServiceShop() {
                return serviceShop;
            }

            public void setServiceShop(ServiceShopBeanX serviceShop) {
                this.serviceShop = serviceShop;
            }

            public String getShopType() {
                return shopType;
            }

            public void setShopType(String shopType) {
                this.shopType = shopType;
            }

            /**
             * A different type from the nested ServiceShopBean. This one holds only the item list,
             * while ServiceShopBean holds only id and name, so the two cannot be swapped.
             */
            public static class ServiceShopBeanX {
                private List<GoodsCartsListBean> goodsCartsList;

                public List<GoodsCartsListBean> getGoodsCartsList() {
                    return goodsCartsList;
                }

                public void setGoodsCartsList(List<GoodsCartsListBean> goodsCartsList) {
                    this.goodsCartsList = goodsCartsList;
                }

                /**
                 * One item record: text ids and name, an int count, and three nested records, any
                 * of which stays null if never set.
                 */
                public static class GoodsCartsListBean {
                    private String id;
                    private String goodsid;
                    private String propid;
                    private String goodsname;
                    /**
                     * An int, so a value never set reads as 0 and cannot be told apart from an
                     * explicit zero; setGoodsnum takes any int, negatives included.
                     */
                    private int goodsnum;
                    /**
                     * Kept separately from the group's ListBean.shopType, and nothing here keeps
                     * the two equal.
                     */
                    private String shopType;
                    /**
                     * The item's own shop record, typed ServiceShopBean, not the group-level
                     * ServiceShopBeanX.
                     */
                    private ServiceShopBean serviceShop;
                    private ServiceGoodsPropertiesBean serviceGoodsProperties;
                    private ServiceShopGoodsBean serviceShopGoods;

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

                    public String getPropid() {
                        return propid;
                    }

                    public void setPropid(String propid) {
                        this.propid = propid;
                    }

                    public String getGoodsname() {
                        return goodsname;
                    }

                    public void setGoodsname(String goodsname) {
                        this.goodsname = goodsname;
                    }

                    public int getGoodsnum() {
                        return goodsnum;
                    }

                    public void setGoodsnum(int goodsnum) {
                        this.goodsnum = goodsnum;
                    }

                    public String getShopType() {
                        return shopType;
                    }

                    public void setShopType(String shopType) {
                        this.shopType = shopType;
                    }

                    public ServiceShopBean getServiceShop() {
                        return serviceShop;
                    }

                    public void setServiceShop(ServiceShopBean serviceShop) {
                        this.serviceShop = serviceShop;
                    }

                    public ServiceGoodsPropertiesBean getServiceGoodsProperties() {
                        return serviceGoodsProperties;
                    }

                    public void setServiceGoodsProperties(ServiceGoodsPropertiesBean serviceGoodsProperties) {
                        this.serviceGoodsProperties = serviceGoodsProperties;
                    }

                    public ServiceShopGoodsBean getServiceShopGoods() {
                        return serviceShopGoods;
                    }

                    public void setServiceShopGoods(ServiceShopGoodsBean serviceShopGoods) {
                        this.serviceShopGoods = serviceShopGoods;
                    }

                    public static class ServiceShopBean {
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

                    /**
                     * Both fields are text, so goodsprice must be parsed before any arithmetic.
                     * For example, goodsnum 3 with goodsprice "12.50" gives 37.50 only after new
                     * BigDecimal("12.50").multiply(BigDecimal.valueOf(3)).
                     */
                    public static class ServiceGoodsPropertiesBean {
                        private String zkey;
                        private String goodsprice;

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

                    /**
                     * Holds only photo. It is a separate object from serviceShop and
                     * serviceGoodsProperties, so each of the three may be null independently.
                     */
                    public static class ServiceShopGoodsBean {
                        private String photo;

                        public String getPhoto() {
                            return photo;
                        }

                        public void setPhoto(String photo) {
                            this.photo = photo;
                        }
                    }
                }
            }
        }
    }
}

