/*
 * Holds four text values (id, name, minPrice and photo) in one flat record. Because minPrice is a
 * String, it must be parsed before prices are compared or summed.
 */
package com.calvevio.wczg_erp.result;

public class ShangPingList {
    private String id;
    private String name;
    private String minPrice;
    private String photo;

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

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}

