/*
 * Holds one image entry whose picture can be a drawable resource id, a URL, a bitmap or a mix of
 * these, plus a flag telling whether it can be selected. Each constructor fills only the fields it
 * takes, so the others keep Java defaults: 0 for the resource id and null for the URL and bitmap.
 * The resource id has two getter and setter pairs that read and write the same field.
 */
package com.calvevio.wczg_erp.v3_module.bean;

import android.graphics.Bitmap;

public class ImageBean {
    /**
     * Package-private, so code in the same package can read it directly as well as through
     * isCanSelect.
     */
    boolean isCanSelect;
    int imageResorceId;
    private String imageUrl;
    private Bitmap bitmap;

    /**
     * The URL and bitmap stay null, so readers must fall back to the resource id.
     */
    public ImageBean(boolean isCanSelect, int imageResorceId) {
        this.isCanSelect = isCanSelect;
        this.imageResorceId = imageResorceId;
    }

    /**
     * The resource id stays 0 here.
     */
    public ImageBean(boolean isCanSelect, String imageUrl) {
        this.isCanSelect = isCanSelect;
        this.imageUrl = imageUrl;
    }

    public ImageBean(boolean isCanSelect, String imageUrl, Bitmap bitmap) {
        this.isCanSelect = isCanSelect;
        this.imageUrl = imageUrl;
        this.bitmap = bitmap;
    }

    public ImageBean(boolean isCanSelect, int imageResorceId, String imageUrl, Bitmap bitmap) {
        this.isCanSelect = isCanSelect;
        this.imageResorceId = imageResorceId;
        this.imageUrl = imageUrl;
        this.bitmap = bitmap;
    }

    public ImageBean() {
    }

    public int getImageResorceId() {
        return imageResorceId;
    }

    public void setImageResorceId(int imageResorceId) {
        this.imageResorceId = imageResorceId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        // The bitmap is left out of the text, so two entries that differ only in bitmap print
        // alike.
        return "ImageBean{" +
                "isCanSelect=" + isCanSelect +
                ", imageResorceId=" + imageResorceId +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }

    public boolean isCanSelect() {
        return isCanSelect;
    }

    public void setCanSelect(boolean canSelect) {
        isCanSelect = canSelect;
    }

    /**
     * Reads the same field as getImageResorceId.
     */
    public int imageResorceId() {
        return imageResorceId;
    }

    /**
     * Writes the same field as setImageResorceId.
     */
    public void setImageResorce(int imageResorceId) {
        this.imageResorceId = imageResorceId;
    }
}
