/*
 * Holds three strings, ci_sku, positionsId and num, each null until set. num is kept as text, so
 * any numeric parsing or range check falls to the code that reads it.
 */
package com.calvevio.wczg_erp.result;

public class EsgcList {

    private String ci_sku;
    private String positionsId;
    private String num;

    public String getCi_sku() {
        return ci_sku;
    }

    public void setCi_sku(String ci_sku) {
        this.ci_sku = ci_sku;
    }

    public String getPositionsId() {
        return positionsId;
    }

    public void setPositionsId(String positionsId) {
        this.positionsId = positionsId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
