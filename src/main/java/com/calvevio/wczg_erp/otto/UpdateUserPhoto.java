/*
 * Holds a single photo string, given at construction and replaceable later through its setter.
 */
package com.calvevio.wczg_erp.otto;

public class UpdateUserPhoto {  //更新用户头像
    private String photo;

    public UpdateUserPhoto(String doctor_img) {
        this.photo = doctor_img;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
