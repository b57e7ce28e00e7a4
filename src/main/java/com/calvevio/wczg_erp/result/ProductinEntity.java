/*
 * Serializable pairing of one ProBean record with a list of PsBean entries, each an int id and a
 * name. Every type here can be built empty and filled through setters, or built whole through its
 * constructor, and each stores references as given. toString calls pro's and each entry's own
 * toString, so the output nests, for example ps=[PsBean{id=2, name='x'}].
 */
package com.calvevio.wczg_erp.result;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape. Changing
 * fields makes earlier serialized forms unreadable.
 */
public class ProductinEntity implements Serializable {

    /**
     * pro and ps are independent; either may be null, and toString then prints the text null in
     * its place.
     */
    private ProBean pro;
    private List<PsBean> ps;

    public ProductinEntity() {
    }

    /**
     * Stores the caller's ps list itself, so later edits to that list show here too.
     */
    public ProductinEntity(ProBean pro, List<PsBean> ps) {
        this.pro = pro;
        this.ps = ps;
    }

    public ProBean getPro() {
        return pro;
    }

    public void setPro(ProBean pro) {
        this.pro = pro;
    }

    public List<PsBean> getPs() {
        return ps;
    }

    public void setPs(List<PsBean> ps) {
        this.ps = ps;
    }

    @Override
    public String toString() {
        return "ProductinEntity{" +
                "pro=" + pro +
                ", ps=" + ps +
                '}';
    }

    /**
     * Serializable so that serializing the outer entity can also write each entry in ps; otherwise
     * that would fail with NotSerializableException.
     */
    public static class PsBean implements Serializable {
        /**
         * An unset id stays 0, so 0 cannot be told apart from a missing id.
         */
        private int id;
        private String name;

        public PsBean() {
        }

        public PsBean(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "PsBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * Holds ten String fields, including ci_cost_price and ci_undernum, all kept as text, so any
     * conversion or check belongs to the code that reads them.
     */
    public static class ProBean implements Serializable {

        private String ci_article_number;
        private String name;
        private String scmNames;
        private String ci_period;
        private String ci_remark;
        private String id;
        private String ci_information;
        private String ci_sku;
        private String ci_undernum;
        private String ci_cost_price;


        public String getCi_article_number() {
            return ci_article_number;
        }

        public void setCi_article_number(String ci_article_number) {
            this.ci_article_number = ci_article_number;
        }

        public ProBean() {
        }


        public String getScmNames() {
            return scmNames;
        }

        public void setScmNames(String scmNames) {
            this.scmNames = scmNames;
        }

        public String getCi_remark() {
            return ci_remark;
        }

        public void setCi_remark(String ci_remark) {
            this.ci_remark = ci_remark;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCi_sku() {
            return ci_sku;
        }

        public void setCi_sku(String ci_sku) {
            this.ci_sku = ci_sku;
        }

        public String getCi_period() {
            return ci_period;
        }

        public void setCi_period(String ci_period) {
            this.ci_period = ci_period;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCi_cost_price() {
            return ci_cost_price;
        }

        public void setCi_cost_price(String ci_cost_price) {
            this.ci_cost_price = ci_cost_price;
        }

        public String getCi_undernum() {
            return ci_undernum;
        }

        public void setCi_undernum(String ci_undernum) {
            this.ci_undernum = ci_undernum;
        }

        @Override
        public String toString() {
            // Fields print in the same order as the ten-argument constructor's parameters, which
            // differs from the declaration order above.
            return "ProBean{" +
                    "ci_article_number='" + ci_article_number + '\'' +
                    ", ci_undernum='" + ci_undernum + '\'' +
                    ", ci_information='" + ci_information + '\'' +
                    ", scmNames='" + scmNames + '\'' +
                    ", ci_remark='" + ci_remark + '\'' +
                    ", id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", ci_sku='" + ci_sku + '\'' +
                    ", ci_period='" + ci_period + '\'' +
                    ", ci_cost_price='" + ci_cost_price + '\'' +
                    '}';
        }

        public String getCi_information() {
            return ci_information;
        }

        public void setCi_information(String ci_information) {
            this.ci_information = ci_information;
        }

        /**
         * Takes ten positional Strings in an order unlike the field declarations, with ci_undernum
         * and ci_information second and third. A swapped argument still compiles and silently
         * lands in the wrong field.
         */
        public ProBean(String ci_article_number, String ci_undernum, String ci_information, String scmNames, String ci_remark, String id, String name, String ci_sku, String ci_period, String ci_cost_price) {
            this.ci_article_number = ci_article_number;
            this.ci_undernum = ci_undernum;
            this.ci_information = ci_information;
            this.scmNames = scmNames;
            this.ci_remark = ci_remark;
            this.id = id;
            this.name = name;
            this.ci_sku = ci_sku;
            this.ci_period = ci_period;
            this.ci_cost_price = ci_cost_price;
        }
    }

}
