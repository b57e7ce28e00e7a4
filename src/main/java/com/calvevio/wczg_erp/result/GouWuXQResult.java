/*
 * Holds five text values in one flat record with no code or msg. Each setter stores its argument
 * unchanged, so every value is null until set.
 */
package com.calvevio.wczg_erp.result;

public class GouWuXQResult {
    private String id;
    private String kucun;
    private String imgurl;
    /**
     * Text, not a number, so a caller must parse it before any arithmetic or comparison by value.
     */
    private String danjia;
    private String guigeid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKucun() {
        return kucun;
    }

    public void setKucun(String kucun) {
        this.kucun = kucun;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getDanjia() {
        return danjia;
    }

    public void setDanjia(String danjia) {
        this.danjia = danjia;
    }

    public String getGuigeid() {
        return guigeid;
    }

    public void setGuigeid(String guigeid) {
        this.guigeid = guigeid;
    }
}

