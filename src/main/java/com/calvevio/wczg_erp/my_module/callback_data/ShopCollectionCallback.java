/*
 * Nested beans for a list of shops: data holds a list, and each entry holds a brand, address and
 * logo as text. There is no logic. An unset list is null rather than empty, so a reader must check
 * it before iterating.
 */
package com.calvevio.wczg_erp.my_module.callback_data;

import java.util.List;

public class ShopCollectionCallback {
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
            private String brand;
            private String address;
            /**
             * logo is held as given and nothing here checks or loads it, so an empty or null value
             * passes straight through.
             */
            private String logo;

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }
    }
}

