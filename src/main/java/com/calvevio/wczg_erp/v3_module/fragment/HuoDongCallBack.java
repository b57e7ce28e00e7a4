package com.calvevio.wczg_erp.v3_module.fragment;

import java.util.List;

/**
 * The activity centre's entries (their rows show nothing of them yet).
 */
public class HuoDongCallBack {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
    }
}
