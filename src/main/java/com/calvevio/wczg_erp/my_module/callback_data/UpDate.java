/*
 * Wraps a data object of three strings, updateType, downloadUrl and version, with no logic. An
 * unset data or field reads null.
 */
package com.calvevio.wczg_erp.my_module.callback_data;

public class UpDate {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String updateType;
        private String downloadUrl;
        /**
         * version is text, so ordering versions means parsing each part: compared as strings,
         * "1.10" sorts before "1.9".
         */
        private String version;

        public String getUpdateType() {
            return updateType;
        }

        public void setUpdateType(String updateType) {
            this.updateType = updateType;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}

