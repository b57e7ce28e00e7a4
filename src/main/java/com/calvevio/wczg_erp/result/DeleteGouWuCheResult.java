/*
 * Plain holder for two string identifiers, goodsid and propid. Both stay null until their setters
 * run, and there is no other constructor, so each must be set on its own.
 */
package com.calvevio.wczg_erp.result;

public class DeleteGouWuCheResult {
    private String goodsid;
    private String propid;

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getPropid() {
        return propid;
    }

    public void setPropid(String propid) {
        this.propid = propid;
    }
}
