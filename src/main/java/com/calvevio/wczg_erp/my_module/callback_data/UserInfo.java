/*
 * Wraps a data object holding an id, a login name, a session id and a mobileLogin flag, with plain
 * accessors and no logic.
 */
package com.calvevio.wczg_erp.my_module.callback_data;

public class UserInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String loginName;
        /**
         * A primitive boolean, so an unset flag reads false, and its getter takes the is form,
         * isMobileLogin.
         */
        private boolean mobileLogin;
        /**
         * Returned exactly as set; nothing here checks or refreshes it.
         */
        private String sessionid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public boolean isMobileLogin() {
            return mobileLogin;
        }

        public void setMobileLogin(boolean mobileLogin) {
            this.mobileLogin = mobileLogin;
        }

        public String getSessionid() {
            return sessionid;
        }

        public void setSessionid(String sessionid) {
            this.sessionid = sessionid;
        }
    }
}

