/*
 * Holds a detail reply whose data carries a name, a service type, remarks, content, a current and
 * an old price, and a list of image paths. It also carries a list of property options, each with
 * its own name, price, old price and id, and a list of appraise entries, each with a user name and
 * photo, text, a creation date, zanCount and a score. Every value is a string, and every list and
 * field is null until it is set.
 */
package com.calvevio.wczg_erp.v3_module.bean;

import java.util.List;

public class AnzhuangFwDetail {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<PropListBean> propList;
        private String servieType;
        private String name;
        /**
         * Image paths in order as plain strings; a reader must handle both a null list and an
         * empty one as having no pictures.
         */
        private List<String> images;
        private String service_remarks;
        /**
         * minPrice and oldprice are text, so comparing them as prices needs parsing; as strings,
         * "100" would sort before "20".
         */
        private String minPrice;
        private String oldprice;
        private String content;
        private List<AppraisesBean> appraises;

        public List<PropListBean> getPropList() {
            return propList;
        }

        public void setPropList(List<PropListBean> propList) {
            this.propList = propList;
        }

        public String getServieType() {
            return servieType;
        }

        public void setServieType(String servieType) {
            this.servieType = servieType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public String getService_remarks() {
            return service_remarks;
        }

        public void setService_remarks(String service_remarks) {
            this.service_remarks = service_remarks;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public String getOldprice() {
            return oldprice;
        }

        public void setOldprice(String oldprice) {
            this.oldprice = oldprice;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<AppraisesBean> getAppraises() {
            return appraises;
        }

        public void setAppraises(List<AppraisesBean> appraises) {
            this.appraises = appraises;
        }

        /**
         * One appraise entry. appraiseScore and zanCount are text, so averaging the scores "4" and
         * "5" to 4.5 works only after each one is converted.
         */
        public static class AppraisesBean {
            private String photo;
            private String userName;
            private String appraiseContent;
            /**
             * The date is kept as text in whatever form the reply uses, so sorting it as a string
             * is chronological only when that form is fixed-width and puts the year first.
             */
            private String appraiseCreateDate;
            private String zanCount;
            private String appraiseScore;

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getAppraiseContent() {
                return appraiseContent;
            }

            public void setAppraiseContent(String appraiseContent) {
                this.appraiseContent = appraiseContent;
            }

            public String getAppraiseCreateDate() {
                return appraiseCreateDate;
            }

            public void setAppraiseCreateDate(String appraiseCreateDate) {
                this.appraiseCreateDate = appraiseCreateDate;
            }

            public String getZanCount() {
                return zanCount;
            }

            public void setZanCount(String zanCount) {
                this.zanCount = zanCount;
            }

            public String getAppraiseScore() {
                return appraiseScore;
            }

            public void setAppraiseScore(String appraiseScore) {
                this.appraiseScore = appraiseScore;
            }
        }

        /**
         * One selectable property with its own price and old price, kept apart from DataBean's
         * minPrice and oldprice.
         */
        public static class PropListBean {
            private String propName;
            /**
             * The price is a string, so a total over chosen properties must parse each value and
             * handle null.
             */
            private String propPrice;
            private String id;
            private String oldprice;

            public String getPropName() {
                return propName;
            }

            public void setPropName(String propName) {
                this.propName = propName;
            }

            public String getPropPrice() {
                return propPrice;
            }

            public void setPropPrice(String propPrice) {
                this.propPrice = propPrice;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOldprice() {
                return oldprice;
            }

            public void setOldprice(String oldprice) {
                this.oldprice = oldprice;
            }
        }
    }
}

