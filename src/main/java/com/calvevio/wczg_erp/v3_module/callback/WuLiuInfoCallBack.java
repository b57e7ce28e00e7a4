package com.calvevio.wczg_erp.v3_module.callback;

import java.util.List;

public class WuLiuInfoCallBack {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String cmOrderNo;
        private List<LogisticsTrackBean> logisticsTrack;

        public String getCmOrderNo() {
            return cmOrderNo;
        }

        public void setCmOrderNo(String cmOrderNo) {
            this.cmOrderNo = cmOrderNo;
        }

        public List<LogisticsTrackBean> getLogisticsTrack() {
            return logisticsTrack;
        }

        public void setLogisticsTrack(List<LogisticsTrackBean> logisticsTrack) {
            this.logisticsTrack = logisticsTrack;
        }

        public static class LogisticsTrackBean {
            private String time;
            private String content;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}

