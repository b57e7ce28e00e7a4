/*
 * A data holder whose only value is totalIntegral, kept as a String. Arithmetic on it needs
 * parsing, and an unset data or total reads null.
 */
package com.calvevio.wczg_erp.my_module.callback_data;

public class MyPointCallback {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String totalIntegral;

        public String getTotalIntegral() {
            return totalIntegral;
        }

        public void setTotalIntegral(String totalIntegral) {
            this.totalIntegral = totalIntegral;
        }
    }
}

