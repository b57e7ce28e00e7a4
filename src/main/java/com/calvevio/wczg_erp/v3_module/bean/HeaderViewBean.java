/*
 * Holds one header entry's id, name and iconRes, all Strings, set either through the
 * three-argument constructor or through the setters.
 */
package com.calvevio.wczg_erp.v3_module.bean;

public class HeaderViewBean {
    private String id;
    private String name;
    private String iconRes;

    /**
     * Leaves all three fields null until their setters run.
     */
    public HeaderViewBean() {
    }

    public HeaderViewBean(String id, String name, String iconRes) {
        this.id = id;
        this.name = name;
        this.iconRes = iconRes;
    }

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

    public String getIconRes() {
        return iconRes;
    }

    public void setIconRes(String iconRes) {
        this.iconRes = iconRes;
    }
}

