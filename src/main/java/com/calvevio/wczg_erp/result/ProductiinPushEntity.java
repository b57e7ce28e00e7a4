/*
 * Serializable record of a user id, a warehouse id, a remark and a list of sigbList rows, each row
 * holding ten string fields about one product line. The outer object and its rows are built either
 * empty and filled through setters, or all at once through the full constructors. Both paths store
 * references as given, without copying. toString nests each row's own toString inside the list
 * output.
 */
package com.calvevio.wczg_erp.result;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding or
 * removing fields then breaks reading of instances serialized earlier.
 */
public class ProductiinPushEntity implements Serializable {

    private String userId;
    private String warehouseId;
    private String remark;
    /**
     * The field and the nested class share the name sigbList; Java keeps type and variable names
     * apart, so List<sigbList> refers to the nested class.
     */
    private List<sigbList> sigbList;

    @Override
    public String toString() {
        // Labels the list as list= rather than sigbList=, and any null field prints as the text
        // null.
        return "ProductiinPushEntity{" +
                "userId='" + userId + '\'' +
                ", warehouseId='" + warehouseId + '\'' +
                ", remark='" + remark + '\'' +
                ", list=" + sigbList +
                '}';
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<sigbList> getSigbList() {
        return sigbList;
    }

    public void setSigbList(List<sigbList> sigbList) {
        this.sigbList = sigbList;
    }

    public ProductiinPushEntity() {
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this entity.
     */
    public ProductiinPushEntity(String userId, String warehouseId, String remark, List<sigbList> list) {
        this.userId = userId;
        this.warehouseId = warehouseId;
        this.remark = remark;
        this.sigbList = list;
    }

    /**
     * Must stay Serializable: serializing the outer entity also writes every row in its list, and
     * a row that is not serializable makes that fail with NotSerializableException.
     */
    public static class sigbList implements Serializable {
        @Override
        public String toString() {
            return "sigbList{" +
                    "ci_sku='" + ci_sku + '\'' +
                    ", gname='" + gname + '\'' +
                    ", specification='" + specification + '\'' +
                    ", num='" + num + '\'' +
                    ", badNum='" + badNum + '\'' +
                    ", unitPrice='" + unitPrice + '\'' +
                    ", positionsId='" + positionsId + '\'' +
                    ", manufactureDate='" + manufactureDate + '\'' +
                    ", shelfLife='" + shelfLife + '\'' +
                    ", id='" + id + '\'' +
                    '}';
        }

        private String ci_sku;
        private String gname;
        private String specification;
        /**
         * num, badNum and unitPrice are Strings, so any parsing or format check falls to whoever
         * reads them; num='5' and badNum='0' print exactly as given.
         */
        private String num;
        private String badNum;
        private String unitPrice;
        private String positionsId;
        private String manufactureDate;
        private String shelfLife;
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBadNum() {
            return badNum;
        }

        public void setBadNum(String badNum) {
            this.badNum = badNum;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        public String getPositionsId() {
            return positionsId;
        }

        public void setPositionsId(String positionsId) {
            this.positionsId = positionsId;
        }

        public String getManufactureDate() {
            return manufactureDate;
        }

        public void setManufactureDate(String manufactureDate) {
            this.manufactureDate = manufactureDate;
        }

        public String getShelfLife() {
            return shelfLife;
        }

        public void setShelfLife(String shelfLife) {
            this.shelfLife = shelfLife;
        }

        public String getCi_sku() {
            return ci_sku;
        }

        public void setCi_sku(String ci_sku) {
            this.ci_sku = ci_sku;
        }

        public String getGname() {
            return gname;
        }

        public void setGname(String gname) {
            this.gname = gname;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public sigbList() {
        }

        /**
         * All ten parameters are Strings, in the same order as the fields. Swapping two arguments
         * still compiles and silently stores the values in the wrong fields.
         */
        public sigbList(String ci_sku, String gname, String specification, String num, String badNum, String unitPrice, String positionsId, String manufactureDate, String shelfLife, String id) {
            this.ci_sku = ci_sku;
            this.gname = gname;
            this.specification = specification;
            this.num = num;
            this.badNum = badNum;
            this.unitPrice = unitPrice;
            this.positionsId = positionsId;
            this.manufactureDate = manufactureDate;
            this.shelfLife = shelfLife;
            this.id = id;
        }
    }
}
