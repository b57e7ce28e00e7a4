/*
 * Groups four values (orderIds, orderType, price and a fromOrderList flag) into one Serializable
 * holder with no logic, so they can be passed around as a single object.
 */
package com.calvevio.wczg_erp.v3_module.bean;

import java.io.Serializable;

public class PayOrderBean implements Serializable {
    /**
     * A single String. Any separator used for several ids is up to the code that builds and reads
     * it.
     */
    private String orderIds;
    private String orderType;
    private String price;
    private boolean fromOrderList;

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isFromOrderList() {
        return fromOrderList;
    }

    public void setFromOrderList(boolean fromOrderList) {
        this.fromOrderList = fromOrderList;
    }
}

