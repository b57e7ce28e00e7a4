/*
 * Holds a server reply for the evaluation step of a service order: a code and message, plus a data
 * block with the appraisal type, a payment id and the list of goods to rate. Each level is a plain
 * Serializable bean with getters, setters and a toString that prints its fields. toString on the
 * outer object recurses into data and then into every goods entry. Because data and each list
 * element are also Serializable, the whole tree can be written with Java serialization, provided
 * the List implementation itself is serializable.
 */
package com.calvevio.wczg_erp.my_service.result;

import java.io.Serializable;
import java.util.List;

public class ResultServiceGotoEvaluate implements Serializable{

    /**
     * Kept as a String, so comparisons need equals, for example against a constant such as
     * Conts.return_para_suc, rather than ==.
     */
    private String code;
    private String msg;
    private DataBean data;

    @Override
    public String toString() {
        // String fields are wrapped in quotes even when null, but data is not: with code "1", msg
        // null and data null this returns ResultServiceGotoEvaluate{code='1', msg='null',
        // data=null}.
        return "ResultServiceGotoEvaluate{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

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

    public static class DataBean implements Serializable{

        /**
         * Text, not a number; Conts names "1" for service appraisals and "6" for decorate ones.
         */
        private String appraiseType;
        private String payid;
        /**
         * Stays null when a parser such as Gson finds no matching key, so check it before
         * iterating.
         */
        private List<GoodsListBean> goodsList;

        @Override
        public String toString() {
            // goodsList prints through List.toString, which calls each GoodsListBean.toString, so
            // a single entry shows as goodsList=[GoodsListBean{...}] inside square brackets.
            return "DataBean{" +
                    "appraiseType='" + appraiseType + '\'' +
                    ", payid='" + payid + '\'' +
                    ", goodsList=" + goodsList +
                    '}';
        }

        public String getAppraiseType() {
            return appraiseType;
        }

        public void setAppraiseType(String appraiseType) {
            this.appraiseType = appraiseType;
        }

        public String getPayid() {
            return payid;
        }

        public void setPayid(String payid) {
            this.payid = payid;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * One line of the order being rated. With Gson's default field mapping, which
         * HttpHelper.onGetData uses, each field reads the JSON key of exactly the same name, so
         * renaming a field makes it miss its key.
         */
        public static class GoodsListBean implements Serializable{

            private String serviceuserid;
            /**
             * A string code; Conts lists pay-state values "0" through "17" as strings, so compare
             * with equals.
             */
            private String paystate;
            private String create_by;
            private String userid;
            private String goodsPhoto;
            /**
             * Money is held in double, so values such as 0.1 are binary approximations, and sums
             * of trueprice or allprice can show rounding: 0.1 + 0.2 prints as 0.30000000000000004.
             */
            private double trueprice;
            private String del_flag;
            private String payid;
            private String ordertype;
            private String shopname;
            private String update_by;
            private String id;
            private String message;
            private String goodsname;
            private String shopid;
            /**
             * A long holds whole numbers up to about 9.2e18, where an int would stop at
             * 2,147,483,647; update_date uses the same type.
             */
            private long create_date;
            private String goodsid;
            private String address;
            /**
             * An int that is left at 0 when the key is absent, since Gson does not touch fields it
             * finds no value for.
             */
            private int goodsnum;
            private double allprice;
            private long update_date;
            private String propid;
            private String orderid;

            /**
             * Number fields print bare and string fields quoted: trueprice 12.5 appears as
             * trueprice=12.5, and a null address as address='null'.
             */
            @Override
            public String toString() {
                return "GoodsListBean{" +
                        "serviceuserid='" + serviceuserid + '\'' +
                        ", paystate='" + paystate + '\'' +
                        ", create_by='" + create_by + '\'' +
                        ", userid='" + userid + '\'' +
                        ", goodsPhoto='" + goodsPhoto + '\'' +
                        ", trueprice=" + trueprice +
                        ", del_flag='" + del_flag + '\'' +
                        ", payid='" + payid + '\'' +
                        ", ordertype='" + ordertype + '\'' +
                        ", shopname='" + shopname + '\'' +
                        ", update_by='" + update_by + '\'' +
                        ", id='" + id + '\'' +
                        ", message='" + message + '\'' +
                        ", goodsname='" + goodsname + '\'' +
                        ", shopid='" + shopid + '\'' +
                        ", create_date=" + create_date +
                        ", goodsid='" + goodsid + '\'' +
                        ", address='" + address + '\'' +
                        ", goodsnum=" + goodsnum +
                        ", allprice=" + allprice +
                        ", update_date=" + update_date +
                        ", propid='" + propid + '\'' +
                        ", orderid='" + orderid + '\'' +
                        '}';
            }

            /**
             * The accessors below only read and write their matching field, with no checks or
             * conversion, so a null or negative value passes through unchanged.
             */
            public String getServiceuserid() {
                return serviceuserid;
            }

            public void setServiceuserid(String serviceuserid) {
                this.serviceuserid = serviceuserid;
            }

            public String getPaystate() {
                return paystate;
            }

            public void setPaystate(String paystate) {
                this.paystate = paystate;
            }

            public String getCreate_by() {
                return create_by;
            }

            public void setCreate_by(String create_by) {
                this.create_by = create_by;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getGoodsPhoto() {
                return goodsPhoto;
            }

            public void setGoodsPhoto(String goodsPhoto) {
                this.goodsPhoto = goodsPhoto;
            }

            public double getTrueprice() {
                return trueprice;
            }

            public void setTrueprice(double trueprice) {
                this.trueprice = trueprice;
            }

            public String getDel_flag() {
                return del_flag;
            }

            public void setDel_flag(String del_flag) {
                this.del_flag = del_flag;
            }

            public String getPayid() {
                return payid;
            }

            public void setPayid(String payid) {
                this.payid = payid;
            }

            public String getOrdertype() {
                return ordertype;
            }

            public void setOrdertype(String ordertype) {
                this.ordertype = ordertype;
            }

            public String getShopname() {
                return shopname;
            }

            public void setShopname(String shopname) {
                this.shopname = shopname;
            }

            public String getUpdate_by() {
                return update_by;
            }

            public void setUpdate_by(String update_by) {
                this.update_by = update_by;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getGoodsname() {
                return goodsname;
            }

            public void setGoodsname(String goodsname) {
                this.goodsname = goodsname;
            }

            public String getShopid() {
                return shopid;
            }

            public void setShopid(String shopid) {
                this.shopid = shopid;
            }

            public long getCreate_date() {
                return create_date;
            }

            public void setCreate_date(long create_date) {
                this.create_date = create_date;
            }

            public String getGoodsid() {
                return goodsid;
            }

            public void setGoodsid(String goodsid) {
                this.goodsid = goodsid;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getGoodsnum() {
                return goodsnum;
            }

            public void setGoodsnum(int goodsnum) {
                this.goodsnum = goodsnum;
            }

            public double getAllprice() {
                return allprice;
            }

            public void setAllprice(double allprice) {
                this.allprice = allprice;
            }

            public long getUpdate_date() {
                return update_date;
            }

            public void setUpdate_date(long update_date) {
                this.update_date = update_date;
            }

            public String getPropid() {
                return propid;
            }

            public void setPropid(String propid) {
                this.propid = propid;
            }

            public String getOrderid() {
                return orderid;
            }

            public void setOrderid(String orderid) {
                this.orderid = orderid;
            }
        }
    }
}
