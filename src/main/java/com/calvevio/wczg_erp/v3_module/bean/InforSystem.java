package com.calvevio.wczg_erp.v3_module.bean;

/**
 * One notice of the notice list: its title and time (ms).
 */
public class InforSystem {
    private String title;
    private long createDate;

    public String getTitle() {
        return title;
    }

    public long getCreateDate() {
        return createDate;
    }
}
