/*
 * A plain bean whose data is a flat list of entries, each with an id, a type id, a photo, a
 * content text and a date, every one held as a String.
 */
package com.calvevio.wczg_erp.v3_module.callback;

import java.util.List;

public class TouSuJianYiCacllBack {
    /**
     * Null until set; getData returns the list itself, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String photo;
        private String content;
        /**
         * The date is text in whatever form was set; it is not parsed here into a time value.
         */
        private String date;
        private String typeid;
        private String id;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}

