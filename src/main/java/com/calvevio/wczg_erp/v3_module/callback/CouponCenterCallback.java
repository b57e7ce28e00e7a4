/*
 * Same shape as CouponCallback's entries plus a batchCode String, but in a separate class. Values
 * of the two types cannot be mixed in one typed list without copying fields across.
 */
package com.calvevio.wczg_erp.v3_module.callback;

import java.util.List;

public class CouponCenterCallback {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String source;
        private String type;
        private String condition;
        private String value;
        /**
         * Defaults to 0 when unset, being a primitive long, so any comparison against a current
         * time treats such an entry as ending at 0.
         */
        private long endTime;
        /**
         * The only field not found in CouponCallback.DataBean; it starts null.
         */
        private String batchCode;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getBatchCode() {
            return batchCode;
        }

        public void setBatchCode(String batchCode) {
            this.batchCode = batchCode;
        }
    }
}

