/*
 * Holds a flat record of a text id and name plus two ints, itemid and itemaid, which read as 0
 * until set; no setter checks its value.
 */
package com.calvevio.wczg_erp.result;

public class MenuListEntity {
    private String id;
    private String name;
    private int itemid;
    private int itemaid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getItemid() {
        return itemid;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public int getItemaid() {
        return itemaid;
    }

    public void setItemaid(int itemaid) {
        this.itemaid = itemaid;
    }
}

