/*
 * Serializable beans for a page of orders: data holds a page, the page holds a list of orders,
 * each order holds its goods, and each goods item holds an orders object with a service address.
 * There is no logic beyond getters and setters, and every level starts null until set. Java
 * serialization writes the whole graph reachable from the root, so each nested class implements
 * Serializable as well; a level without it would make writing the root throw
 * NotSerializableException.
 */
package com.calvevio.wczg_erp.my_module.callback_data;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field changes it, and a form written before the change can no longer be
 * read back.
 */
public class MyOrderListCallback2 implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds only the page; a null page means there is no list at all, which a reader should handle
     * apart from a page whose list is empty.
     */
    public static class DataBean implements Serializable {
        private PageBean page;

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public static class PageBean implements Serializable {
            /**
             * The list's own runtime class must be serializable too, because List as an interface
             * does not promise it; an ArrayList qualifies.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One order: its own orderid, shopname, paystate and shopid, plus the goods listed
             * under it.
             */
            public static class ListBean implements Serializable {
                private String orderid;
                /**
                 * Each goods entry carries its own orderid, shopname and paystate. Nothing here
                 * keeps them in step with the order's fields, so code that edits one must edit the
                 * other itself.
                 */
                private List<GoodsBean> goods;
                private String shopname;
                private String paystate;
                private String shopid;

                public String getOrderid() {
                    return orderid;
                }

                public void setOrderid(String orderid) {
                    this.orderid = orderid;
                }

                public List<GoodsBean> getGoods() {
                    return goods;
                }

                public void setGoods(List<GoodsBean> goods) {
                    this.goods = goods;
                }

                public String getShopname() {
                    return shopname;
                }

                public void setShopname(String shopname) {
                    this.shopname = shopname;
                }

                public String getPaystate() {
                    return paystate;
                }

                public void setPaystate(String paystate) {
                    this.paystate = paystate;
                }

                public String getShopid() {
                    return shopid;
                }

                public void setShopid(String shopid) {
                    this.shopid = shopid;
                }

                /**
                 * One goods line within an order, with its quantity, price, photo, ids and a
                 * nested orders object holding the service address.
                 */
                public static class GoodsBean implements Serializable {
                    private String goodsname;
                    /**
                     * A primitive int, so an unset count reads 0 rather than null and cannot be
                     * told apart from a real zero.
                     */
                    private int goodsnum;
                    private String id;
                    private String shopname;
                    /**
                     * A double, so decimal prices are held as binary fractions: 0.1 + 0.2 gives
                     * 0.30000000000000004, and totals meant for display need rounding. Unset, it
                     * reads 0.0.
                     */
                    private double trueprice;
                    private String goodsPhoto;
                    private String goodsid;
                    private String orderid;
                    private String payid;
                    /**
                     * A single OrdersBean, not a list. It is null until set, so reaching the
                     * address through getOrders().getServiceAddress() needs two null checks.
                     */
                    private OrdersBean orders;
                    private String message;
                    /**
                     * The item-level paystate is read here and the order-level one through
                     * ListBean.getPaystate. The two can differ, since each is set on its own.
                     */
                    private String paystate;
                    private String propid;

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

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getShopname() {
                        return shopname;
                    }

                    public void setShopname(String shopname) {
                        this.shopname = shopname;
                    }

                    public double getTrueprice() {
                        return trueprice;
                    }

                    public void setTrueprice(double trueprice) {
                        this.trueprice = trueprice;
                    }

                    public String getGoodsPhoto() {
                        return goodsPhoto;
                    }

                    public void setGoodsPhoto(String goodsPhoto) {
                        this.goodsPhoto = goodsPhoto;
                    }

                    public String getGoodsid() {
                        return goodsid;
                    }

                    public void setGoodsid(String goodsid) {
                        this.goodsid = goodsid;
                    }

                    public String getOrderid() {
                        return orderid;
                    }

                    public void setOrderid(String orderid) {
                        this.orderid = orderid;
                    }

                    public String getPayid() {
                        return payid;
                    }

                    public void setPayid(String payid) {
                        this.payid = payid;
                    }

                    public OrdersBean getOrders() {
                        return orders;
                    }

                    public void setOrders(OrdersBean orders) {
                        this.orders = orders;
                    }

                    public String getMessage() {
                        return message;
                    }

                    public void setMessage(String message) {
                        this.message = message;
                    }

                    public String getPaystate() {
                        return paystate;
                    }

                    public void setPaystate(String paystate) {
                        this.paystate = paystate;
                    }

                    public String getPropid() {
                        return propid;
                    }

                    public void setPropid(String propid) {
                        this.propid = propid;
                    }

                    /**
                     * Holds nothing but the service address, so an OrdersBean without one carries
                     * no data.
                     */
                    public static class OrdersBean implements Serializable {
                        private ServiceAddressBean serviceAddress;

                        public ServiceAddressBean getServiceAddress() {
                            return serviceAddress;
                        }

                        public void setServiceAddress(ServiceAddressBean serviceAddress) {
                            this.serviceAddress = serviceAddress;
                        }

                        /**
                         * Contact of the service address: username and mobile, both kept as text,
                         * so a mobile number keeps any leading zero or plus sign it was set with.
                         */
                        public static class ServiceAddressBean implements Serializable {
                            private String username;
                            private String mobile;

                            public String getUsername() {
                                return username;
                            }

                            public void setUsername(String username) {
                                this.username = username;
                            }

                            public String getMobile() {
                                return mobile;
                            }

                            public void setMobile(String mobile) {
                                this.mobile = mobile;
                            }
                        }
                    }
                }
            }
        }
    }
}

