/*
 * Holds a parsed list of entries, each a title string and an image string. Entries have getters
 * only, so nothing in this code can set their fields.
 */
package com.calvevio.wczg_erp.v3_module.fragment;

import java.util.List;

/**
 * The activity centre's entries: each one's title and picture.
 */
public class HuoDongCallBack {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }
}
