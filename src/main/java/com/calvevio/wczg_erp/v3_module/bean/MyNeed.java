/*
 * Wraps a list of ZxDemandConListBean records in a single DataBean. Every level implements
 * Serializable, so the whole tree can go through Java object serialization. All fields are Strings
 * or lists, stored and returned without checks or copies.
 */
package com.calvevio.wczg_erp.v3_module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * removing a field changes that value, and previously serialized forms then fail to read back.
 */
public class MyNeed implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Serialization succeeds only if the List instance stored here is itself serializable, as
         * ArrayList is. Otherwise writeObject throws NotSerializableException.
         */
        private List<ZxDemandConListBean> zxDemandConList;

        public List<ZxDemandConListBean> getZxDemandConList() {
            return zxDemandConList;
        }

        public void setZxDemandConList(List<ZxDemandConListBean> zxDemandConList) {
            this.zxDemandConList = zxDemandConList;
        }

        public static class ZxDemandConListBean implements Serializable {
            private String createDate;
            private String address;
            private String budget;
            private String area;
            private String decorationType;

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getBudget() {
                return budget;
            }

            public void setBudget(String budget) {
                this.budget = budget;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getDecorationType() {
                return decorationType;
            }

            public void setDecorationType(String decorationType) {
                this.decorationType = decorationType;
            }
        }
    }
}

