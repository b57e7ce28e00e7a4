/*
 * Holds a list of entries with five String fields and plain accessors. The list and each field
 * start null and are stored and returned as given.
 */
package com.calvevio.wczg_erp.v3_module.callback;

import java.util.List;

public class MyZhuangXiuListCallBack {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * renovationName and houseName also appear as Strings in GongDiInfoCallback and
         * MyZhuangXiuLiuChengCallBack, so values can move between them unchanged.
         */
        private String renovationName;
        private String houseName;
        private String appId;
        /**
         * bigVersion is text, so ordering entries by it as Strings gives text order, where "10"
         * sorts before "9". Numeric ordering needs parsing.
         */
        private String bigVersion;
        private String propId;

        public String getRenovationName() {
            return renovationName;
        }

        public void setRenovationName(String renovationName) {
            this.renovationName = renovationName;
        }

        public String getHouseName() {
            return houseName;
        }

        public void setHouseName(String houseName) {
            this.houseName = houseName;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getBigVersion() {
            return bigVersion;
        }

        public void setBigVersion(String bigVersion) {
            this.bigVersion = bigVersion;
        }

        public String getPropId() {
            return propId;
        }

        public void setPropId(String propId) {
            this.propId = propId;
        }
    }
}

