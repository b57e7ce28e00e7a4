/*
 * A flat bean of five strings, id, img, title, price and price_old, with plain getters and
 * setters. The prices are text, so comparing them needs parsing: as strings, "10" sorts before
 * "9".
 */
package com.calvevio.wczg_erp.my_module.callback_data;

public class TestZx {
    private String id;
    private String img;
    private String title;
    private String price;
    /**
     * Separate from price; nothing here relates the two.
     */
    private String price_old;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_old() {
        return price_old;
    }

    public void setPrice_old(String price_old) {
        this.price_old = price_old;
    }
}

