/*
 * Wraps a list of entries in one more level: data holds a DataBean whose list holds the ListBean
 * entries, so readers go through getData().getList(), and either step can be null. Each entry has
 * a name, a money amount as a double, and start, end, type and condition fields as strings.
 */
package com.calvevio.wczg_erp.my_module.callback_data;

import java.util.List;

public class ConponCallback {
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
            private String name;
            /**
             * A double that reads 0.0 when never set; as binary floating point it may not hold
             * cents exactly, so 0.1 + 0.2 is not 0.3, and sums should be rounded for display.
             */
            private double money;
            /**
             * Start and end stay strings in whatever form they were set; nothing here parses them.
             */
            private String starttime;
            private String endtime;
            private String coupontype;
            private String usecondition;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public String getStarttime() {
                return starttime;
            }

            public void setStarttime(String starttime) {
                this.starttime = starttime;
            }

            public String getEndtime() {
                return endtime;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public String getCoupontype() {
                return coupontype;
            }

            public void setCoupontype(String coupontype) {
                this.coupontype = coupontype;
            }

            public String getUsecondition() {
                return usecondition;
            }

            public void setUsecondition(String usecondition) {
                this.usecondition = usecondition;
            }
        }
    }
}

