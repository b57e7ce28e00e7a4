/*
 * Holds a reply with a code, a message and data, where the data carries a list whose entries each
 * wrap one nested entity with an id and a name. Reading a name takes
 * getData().getList().get(i).getErectorForYouEntity().getName(), and any link in that chain is
 * null when the reply left it out.
 */
package com.calvevio.wczg_erp.result;

import java.util.List;

public class ZhuangXiuGongListResult {
    /**
     * The code is kept as a string, so it is compared as text rather than as a number.
     */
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

        /**
         * Each entry adds one more level of wrapping, and the id and name pair sits inside its
         * erectorForYouEntity.
         */
        public static class ListBean {
            private ErectorForYouEntityBean erectorForYouEntity;

            public ErectorForYouEntityBean getErectorForYouEntity() {
                return erectorForYouEntity;
            }

            public void setErectorForYouEntity(ErectorForYouEntityBean erectorForYouEntity) {
                this.erectorForYouEntity = erectorForYouEntity;
            }

            public static class ErectorForYouEntityBean {
                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}

