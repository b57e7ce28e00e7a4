/*
 * Nested plain beans: a data object holds a list, and each entry in it has four strings:
 * createDate, houseTypeStr, address and budget. There is no logic, and each getter returns the
 * field as it was set. Any level left unset stays null, so a reader must check data and list
 * before walking down.
 */
package com.calvevio.wczg_erp.my_module.callback_data;

import java.util.List;

public class MyNeedsCallBack {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String createDate;
            private String houseTypeStr;
            private String address;
            /**
             * budget is kept as text, not a number, so any sum or comparison needs parsing first,
             * and parsing a null budget throws.
             */
            private String budget;

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getHouseTypeStr() {
                return houseTypeStr;
            }

            public void setHouseTypeStr(String houseTypeStr) {
                this.houseTypeStr = houseTypeStr;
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
        }
    }
}

