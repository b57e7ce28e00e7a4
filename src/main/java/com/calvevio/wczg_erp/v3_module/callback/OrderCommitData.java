/*
 * Groups three string lists for an order commit: property ids, messages, and combined
 * property-and-coupon ids. The no-argument constructor leaves all three null, so each list exists
 * only once its setter runs, and the getters hand back the stored list itself, so changes made
 * through them are seen here.
 */
package com.calvevio.wczg_erp.v3_module.callback;

import java.util.ArrayList;

public class OrderCommitData {
    ArrayList<String> propIds;
    ArrayList<String> messages;
    ArrayList<String> propIdsAndCouponIds;

    public OrderCommitData() {
    }

    @Override
    public String toString() {
        return "OrderCommitData{" +
                "propIds=" + propIds +
                ", messages=" + messages +
                ", propIdsAndCouponIds=" + propIdsAndCouponIds +
                '}';
    }

    public ArrayList<String> getPropIds() {
        return propIds;
    }

    public void setPropIds(ArrayList<String> propIds) {
        this.propIds = propIds;
    }

    public ArrayList<String> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<String> messages) {
        this.messages = messages;
    }

    public ArrayList<String> getPropIdsAndCouponIds() {
        return propIdsAndCouponIds;
    }

    public void setPropIdsAndCouponIds(ArrayList<String> propIdsAndCouponIds) {
        this.propIdsAndCouponIds = propIdsAndCouponIds;
    }
}
