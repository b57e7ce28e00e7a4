package com.calvevio.wczg_erp.v3_module.callback;

import java.io.Serializable;
import java.util.List;

public class UserDataCallback implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<ShowUserBean> showUser;

        public List<ShowUserBean> getShowUser() {
            return showUser;
        }

        public void setShowUser(List<ShowUserBean> showUser) {
            this.showUser = showUser;
        }

        public static class ShowUserBean implements Serializable {
            private String nickName;
            private String photo;
            private String birthday;
            private String mobile;
            private String sex;

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }
        }
    }
}

