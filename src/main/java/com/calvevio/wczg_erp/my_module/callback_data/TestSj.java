/*
 * A flat bean of four strings, id, img, title and remaks, with plain getters and setters and no
 * checks. Each value stays null until set and is returned exactly as stored.
 */
package com.calvevio.wczg_erp.my_module.callback_data;

public class TestSj {
    private String id;
    private String img;
    private String title;
    private String remaks;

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

    public String getRemaks() {
        return remaks;
    }

    public void setRemaks(String remaks) {
        this.remaks = remaks;
    }
}

