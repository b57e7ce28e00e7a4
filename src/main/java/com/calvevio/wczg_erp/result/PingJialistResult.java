/*
 * Models a reply of code, msg and data, where data holds a list of entries. Each entry pairs text
 * content and createDate with a user record and a serviceOrder record. The nested beans are plain
 * holders: setters store values unchanged, and getters return them as stored. Any nested record
 * left unset is null, so reading getUser().getNickName() needs a null check on getUser() first.
 */
package com.calvevio.wczg_erp.result;

import java.util.List;

public class PingJialistResult {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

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
            private UserBean user;
            /**
             * Kept as text, so no date parsing or ordering happens here; the list keeps whatever
             * order it was given in.
             */
            private String createDate;
            private ServiceOrderBean serviceOrder;
            private String content;

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public ServiceOrderBean getServiceOrder() {
                return serviceOrder;
            }

            public void setServiceOrder(ServiceOrderBean serviceOrder) {
                this.serviceOrder = serviceOrder;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * Only photo and nickName are held, and either may be null independently of the other.
             */
            public static class UserBean {
                private String photo;
                private String nickName;

                public String getPhoto() {
                    return photo;
                }

                public void setPhoto(String photo) {
                    this.photo = photo;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }
            }

            /**
             * Carries only zkey, so nothing else about the order is available from this reply.
             */
            public static class ServiceOrderBean {
                private String zkey;

                public String getZkey() {
                    return zkey;
                }

                public void setZkey(String zkey) {
                    this.zkey = zkey;
                }
            }
        }
    }
}

