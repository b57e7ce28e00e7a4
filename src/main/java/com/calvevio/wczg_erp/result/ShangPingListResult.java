/*
 * Models a reply of code, msg and data, where data holds a list whose element type ListBean
 * extends ShangPingList and adds nothing.
 */
package com.calvevio.wczg_erp.result;

import java.util.List;

public class ShangPingListResult {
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
         * Each element is a ShangPingList and can be passed wherever one is expected, but the list
         * itself is not a List<ShangPingList>.
         */
        public static class ListBean extends ShangPingList {
        }
    }
}

