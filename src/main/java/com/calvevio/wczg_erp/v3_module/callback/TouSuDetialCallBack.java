/*
 * A plain bean whose data holds a list named complaintSuggest, each entry with a content text, a
 * service name and an image, all Strings.
 */
package com.calvevio.wczg_erp.v3_module.callback;

import java.util.List;

public class TouSuDetialCallBack {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set, and returned by getComplaintSuggest without copying, so changes made
         * through the returned list show in this bean.
         */
        private List<ComplaintSuggestBean> complaintSuggest;

        public List<ComplaintSuggestBean> getComplaintSuggest() {
            return complaintSuggest;
        }

        public void setComplaintSuggest(List<ComplaintSuggestBean> complaintSuggest) {
            this.complaintSuggest = complaintSuggest;
        }

        public static class ComplaintSuggestBean {
            private String content;
            private String servicename;
            /**
             * One String, not a list, so each entry has at most one image value.
             */
            private String image;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getServicename() {
                return servicename;
            }

            public void setServicename(String servicename) {
                this.servicename = servicename;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}

