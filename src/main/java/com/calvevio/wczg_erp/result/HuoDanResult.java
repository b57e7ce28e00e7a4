/*
 * Wraps a list fgs of FgsBean rows, each a flat record mixing int and String fields about a house,
 * a position and a product entry. Nothing here validates or converts values. The outer getter
 * hands back the stored list reference, so callers that change that list change this object too.
 * The list stays null until setFgs runs.
 */
package com.calvevio.wczg_erp.result;

import java.util.List;

public class HuoDanResult {

    /**
     * Null until set; a null list and an empty list are different states that readers must handle
     * separately.
     */
    private List<FgsBean> fgs;

    public List<FgsBean> getFgs() {
        return fgs;
    }

    public void setFgs(List<FgsBean> fgs) {
        this.fgs = fgs;
    }

    public static class FgsBean {

        /**
         * The int fields fi_house_id, id, fi_num and fi_posi_id default to 0 when never set, so 0
         * cannot be told apart from a missing value.
         */
        private int fi_house_id;
        private String fi_house_name;
        /**
         * fi_number and fi_posi_number are Strings while fi_posi_id and fi_house_id are ints, so
         * identifiers here come in both forms.
         */
        private String fi_number;
        /**
         * Declared as Object, so callers must check its runtime type before casting; it may hold
         * any value, including null.
         */
        private Object fi_norms;
        private String fi_sku;
        private String fi_posi_name;
        private String fi_proname;
        private int id;
        private int fi_num;
        private int fi_posi_id;
        private String fi_protime;
        private String fi_posi_number;

        public String getFi_sku() {
            return fi_sku;
        }

        public void setFi_sku(String fi_sku) {
            this.fi_sku = fi_sku;
        }

        public int getFi_posi_id() {
            return fi_posi_id;
        }

        public void setFi_posi_id(int fi_posi_id) {
            this.fi_posi_id = fi_posi_id;
        }

        public String getFi_protime() {
            return fi_protime;
        }

        public void setFi_protime(String fi_protime) {
            this.fi_protime = fi_protime;
        }

        public String getFi_posi_number() {
            return fi_posi_number;
        }

        public void setFi_posi_number(String fi_posi_number) {
            this.fi_posi_number = fi_posi_number;
        }

        public int getFi_num() {
            return fi_num;
        }

        public void setFi_num(int fi_num) {
            this.fi_num = fi_num;
        }

        public String getFi_house_name() {
            return fi_house_name;
        }

        public void setFi_house_name(String fi_house_name) {
            this.fi_house_name = fi_house_name;
        }

        public String getFi_posi_name() {
            return fi_posi_name;
        }

        public void setFi_posi_name(String fi_posi_name) {
            this.fi_posi_name = fi_posi_name;
        }

        public String getFi_proname() {
            return fi_proname;
        }

        public void setFi_proname(String fi_proname) {
            this.fi_proname = fi_proname;
        }

        public int getFi_house_id() {
            return fi_house_id;
        }

        public void setFi_house_id(int fi_house_id) {
            this.fi_house_id = fi_house_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFi_number() {
            return fi_number;
        }

        public void setFi_number(String fi_number) {
            this.fi_number = fi_number;
        }

        public Object getFi_norms() {
            return fi_norms;
        }

        public void setFi_norms(Object fi_norms) {
            this.fi_norms = fi_norms;
        }
    }
}
