/*
 * Holds a list of message entries, each a plain mutable DataBean with an image, message text,
 * sender nickname, id and update time. Getters return exactly what the setters stored, and nothing
 * is validated.
 */
package com.calvevio.wczg_erp.v3_module.bean;

import java.util.List;

public class MessageSystem {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String image;
        private String message;
        private String fromusernickname;
        /**
         * updateDate is a primitive long, so unlike the String fields it can never be null and
         * reads 0 until set. This class does not fix its unit.
         */
        private long updateDate;
        private String id;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getFromusernickname() {
            return fromusernickname;
        }

        public void setFromusernickname(String fromusernickname) {
            this.fromusernickname = fromusernickname;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}

