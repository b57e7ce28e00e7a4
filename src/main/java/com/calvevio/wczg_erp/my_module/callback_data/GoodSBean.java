/*
 * Holds one goods entry: a name, a unit price as a float, a count and a checked flag, each read
 * and written through plain getters and setters. toString prints the name, price and count only.
 */
package com.calvevio.wczg_erp.my_module.callback_data;

public class GoodSBean {
    private String gooddName;
    private float price;
    private int goodsNum;
    /**
     * Defaults to false; it is read and written through isGoodsCheck and setGoodsCheck.
     */
    private boolean isGoodsCheck;


    public boolean isGoodsCheck() {
        return isGoodsCheck;
    }

    public void setGoodsCheck(boolean goodsCheck) {
        isGoodsCheck = goodsCheck;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGooddName() {
        return gooddName;
    }

    public void setGooddName(String gooddName) {
        this.gooddName = gooddName;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "GoodSBean{" +
                "gooddName='" + gooddName + '\'' +
                ", price=" + price +
                ", goodsNum=" + goodsNum +
                '}';
    }
}
