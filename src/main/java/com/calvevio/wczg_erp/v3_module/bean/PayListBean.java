/*
 * Describes one payment choice: an icon drawable id, display text, a payment type string and
 * whether it is checked. The single constructor sets all four, so the false initializer of the
 * checked flag is always overwritten, and each value can later be changed through its setter.
 */
package com.calvevio.wczg_erp.v3_module.bean;

public class PayListBean {
    int drawableId;
    String payContent;
    boolean isChecked = false;
    String payType;

    public PayListBean(int drawableId, String payContent, boolean isChecked, String payType) {
        this.drawableId = drawableId;
        this.payContent = payContent;
        this.isChecked = isChecked;
        this.payType = payType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getPayContent() {
        return payContent;
    }

    public void setPayContent(String payContent) {
        this.payContent = payContent;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
