/*
 * Nested beans for one user's profile: data holds a user, and the user holds eight text fields
 * covering name, photo, contact details, area, house state and sex. There is no logic; values come
 * back exactly as set, and an unset data or user is null.
 */
package com.calvevio.wczg_erp.my_module.callback_data;

public class MyUserDataCallback {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public static class UserBean {
            private String name;
            private String photo;
            /**
             * qq, areaid and sex are all Strings, so numbers or codes keep the text form they were
             * set with, leading zeros included.
             */
            private String qq;
            private String email;
            /**
             * areaid and areaname are separate fields, and nothing here derives one from the
             * other, so both must be set.
             */
            private String areaid;
            /**
             * The underscore is part of the field name and carries into getHouse_state and
             * setHouse_state, so renaming the field means renaming both accessors to match.
             */
            private String house_state;
            private String sex;
            private String areaname;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getQq() {
                return qq;
            }

            public void setQq(String qq) {
                this.qq = qq;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getAreaid() {
                return areaid;
            }

            public void setAreaid(String areaid) {
                this.areaid = areaid;
            }

            public String getHouse_state() {
                return house_state;
            }

            public void setHouse_state(String house_state) {
                this.house_state = house_state;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getAreaname() {
                return areaname;
            }

            public void setAreaname(String areaname) {
                this.areaname = areaname;
            }
        }
    }
}

