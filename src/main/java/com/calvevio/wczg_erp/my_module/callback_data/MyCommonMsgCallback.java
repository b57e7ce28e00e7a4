/*
 * Holds four message counts under data, one each for system, notice, transaction and announcement
 * messages, with plain getters and setters.
 */
package com.calvevio.wczg_erp.my_module.callback_data;

public class MyCommonMsgCallback {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The counts are ints that read 0 when never set, so an absent count looks the same as
         * none; data itself is null until set, and a call such as getData().getSystemNum() then
         * throws.
         */
        private int systemNum;
        private int noticeNum;
        private int transactionNum;
        private int announcementNum;

        public int getSystemNum() {
            return systemNum;
        }

        public void setSystemNum(int systemNum) {
            this.systemNum = systemNum;
        }

        public int getNoticeNum() {
            return noticeNum;
        }

        public void setNoticeNum(int noticeNum) {
            this.noticeNum = noticeNum;
        }

        public int getTransactionNum() {
            return transactionNum;
        }

        public void setTransactionNum(int transactionNum) {
            this.transactionNum = transactionNum;
        }

        public int getAnnouncementNum() {
            return announcementNum;
        }

        public void setAnnouncementNum(int announcementNum) {
            this.announcementNum = announcementNum;
        }
    }
}

