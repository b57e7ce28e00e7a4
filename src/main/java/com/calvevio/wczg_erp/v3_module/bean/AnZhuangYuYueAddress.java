/*
 * Holds a reply whose data carries one address: a contact nickname, a mobile number, an address id
 * and the detailed address text, all strings. A caller reads getData().getAddress(), and either
 * step can be null when the reply has no address.
 */
package com.calvevio.wczg_erp.v3_module.bean;

public class AnZhuangYuYueAddress {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private AddressBean address;

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public static class AddressBean {
            private String nickName;
            /**
             * Stored as given. RegexUtils.isMobileNO can check it, and it accepts 11 digits that
             * begin with 1 followed by one of 3, 4, 5, 7 or 8.
             */
            private String mobile;
            /**
             * Kept as text, so two ids are compared with equals, not ==.
             */
            private String addressId;
            private String detailAddress;

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getAddressId() {
                return addressId;
            }

            public void setAddressId(String addressId) {
                this.addressId = addressId;
            }

            public String getDetailAddress() {
                return detailAddress;
            }

            public void setDetailAddress(String detailAddress) {
                this.detailAddress = detailAddress;
            }
        }
    }
}

