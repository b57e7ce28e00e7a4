/*
 * Holds two independent lists: data, whose entries each have one url String, and imgesUrlList, of
 * plain Strings. Nothing here fills one from the other, so both must be set separately. Both
 * classes are Serializable without a declared serialVersionUID.
 */
package com.calvevio.wczg_erp.v3_module.callback;

import java.io.Serializable;
import java.util.List;

public class HeTongAndDesignImageCallBack implements Serializable {
    private List<DataBean> data;
    private List<String> imgesUrlList;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<String> getImgesUrlList() {
        return imgesUrlList;
    }

    public void setImgesUrlList(List<String> imgesUrlList) {
        this.imgesUrlList = imgesUrlList;
    }

    public static class DataBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

