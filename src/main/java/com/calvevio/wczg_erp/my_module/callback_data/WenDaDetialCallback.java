/*
 * Wraps a data object for one question's detail: id, title, creation date, content and qtype, all
 * held as Strings with plain accessors. There is no logic. An unset data is null, so a reader
 * checks it before calling getData().getTitle().
 */
package com.calvevio.wczg_erp.my_module.callback_data;

public class WenDaDetialCallback {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String createDate;
        private String content;
        /**
         * qtype is text, so any code value it carries is compared as a string, and "01" and "1"
         * differ.
         */
        private String qtype;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getQtype() {
            return qtype;
        }

        public void setQtype(String qtype) {
            this.qtype = qtype;
        }
    }
}

