/*
 * Holds one flat line of text values plus an int number, with accessors that store and return each
 * value unchanged. It implements Serializable, so an instance can be written through Java
 * serialization; every field is a String or an int, so each one is written with it. Its cartId,
 * goodsId, propId, number, shopId and couponId fields share names and types with fields of
 * TiJiaoDingDan's ServiceShopInputParamsBean and CartsListBean.
 */
package com.calvevio.wczg_erp.result;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class's members. Adding, removing
 * or retyping a field changes that value, and forms serialized before the change then fail to
 * read.
 */
public class QueRenDingDanList implements Serializable {
    private String cartId;
    private String goodsId;
    private String shopId;
    private String shopname;
    private String name;
    private String guige;
    private String price;
    private String imageurl;
    private String propId;
    /**
     * An int, so an unset count reads 0; setNumber accepts any int, including zero or negative
     * values.
     */
    private int number;
    private String shopType;
    private String couponId;
    private String liuyan;
    private String erectorId;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGuige() {
        return guige;
    }

    public void setGuige(String guige) {
        this.guige = guige;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getPropId() {
        return propId;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getLiuyan() {
        return liuyan;
    }

    public void setLiuyan(String liuyan) {
        this.liuyan = liuyan;
    }

    public String getErectorId() {
        return erectorId;
    }

    public void setErectorId(String erectorId) {
        this.erectorId = erectorId;
    }
}

