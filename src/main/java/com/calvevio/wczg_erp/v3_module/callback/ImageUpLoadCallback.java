/*
 * Wraps a list of Strings, null until setData stores a reference that getData then returns.
 */
package com.calvevio.wczg_erp.v3_module.callback;

import java.util.List;

public class ImageUpLoadCallback {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}

