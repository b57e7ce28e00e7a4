/*
 * Holds an appraisal summary in one DataBean: the full appraisal list, three more lists split into
 * good, middle and bad groups, a String count for each group and for the total, and a list of
 * CompanyMsgBean entries. The four appraisal entry types declare nothing of their own and inherit
 * all their fields and accessors from GoodsParameter.DataBean.AppraiseListBean. Setters store
 * references as given, and getters return them unchanged.
 */
package com.calvevio.wczg_erp.v3_module.bean;

import java.util.List;

public class PingJiaDetail {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<AppraiseListBean> appraiseList;
        private List<GoodAppraiseBean> goodAppraise;
        private List<MiddleAppraiseBean> middleAppraise;
        private List<BadAppraiseBean> badAppraise;
        /**
         * The counts are Strings kept apart from the lists. Nothing here ties allCount to
         * appraiseList.size() or the group counts to their lists, so a caller must decide which
         * one to trust when they differ.
         */
        private String allCount;
        private String goodAppraiseCount;
        private String middleAppraiseCount;
        private String badAppraiseCount;
        private List<CompanyMsgBean> companyMsg;

        public List<AppraiseListBean> getAppraiseList() {
            return appraiseList;
        }

        public void setAppraiseList(List<AppraiseListBean> appraiseList) {
            this.appraiseList = appraiseList;
        }

        public List<GoodAppraiseBean> getGoodAppraise() {
            return goodAppraise;
        }

        public void setGoodAppraise(List<GoodAppraiseBean> goodAppraise) {
            this.goodAppraise = goodAppraise;
        }

        public List<MiddleAppraiseBean> getMiddleAppraise() {
            return middleAppraise;
        }

        public void setMiddleAppraise(List<MiddleAppraiseBean> middleAppraise) {
            this.middleAppraise = middleAppraise;
        }

        public List<BadAppraiseBean> getBadAppraise() {
            return badAppraise;
        }

        public void setBadAppraise(List<BadAppraiseBean> badAppraise) {
            this.badAppraise = badAppraise;
        }

        public String getAllCount() {
            return allCount;
        }

        public void setAllCount(String allCount) {
            this.allCount = allCount;
        }

        public String getGoodAppraiseCount() {
            return goodAppraiseCount;
        }

        public void setGoodAppraiseCount(String goodAppraiseCount) {
            this.goodAppraiseCount = goodAppraiseCount;
        }

        public String getMiddleAppraiseCount() {
            return middleAppraiseCount;
        }

        public void setMiddleAppraiseCount(String middleAppraiseCount) {
            this.middleAppraiseCount = middleAppraiseCount;
        }

        public String getBadAppraiseCount() {
            return badAppraiseCount;
        }

        public void setBadAppraiseCount(String badAppraiseCount) {
            this.badAppraiseCount = badAppraiseCount;
        }

        public List<CompanyMsgBean> getCompanyMsg() {
            return companyMsg;
        }

        public void setCompanyMsg(List<CompanyMsgBean> companyMsg) {
            this.companyMsg = companyMsg;
        }

        /**
         * AppraiseListBean, GoodAppraiseBean, MiddleAppraiseBean and BadAppraiseBean have the same
         * content but are distinct types. Because of generic invariance, a List<GoodAppraiseBean>
         * cannot be passed where a List<BadAppraiseBean> is expected. Code that handles every
         * group the same way should take the common base, e.g. List<? extends
         * GoodsParameter.DataBean.AppraiseListBean>.
         */
        public static class AppraiseListBean extends GoodsParameter.DataBean.AppraiseListBean {
        }

        public static class BadAppraiseBean extends GoodsParameter.DataBean.AppraiseListBean {
        }

        /**
         * Per-company figures such as serverappraise, ordercount and appraiseacount arrive as text
         * and must be parsed by any caller that needs numbers.
         */
        public static class CompanyMsgBean {
            private String logo;
            private String narration;
            private String serverappraise;
            private String ordercount;
            private String appraiseacount;

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getNarration() {
                return narration;
            }

            public void setNarration(String narration) {
                this.narration = narration;
            }

            public String getServerappraise() {
                return serverappraise;
            }

            public void setServerappraise(String serverappraise) {
                this.serverappraise = serverappraise;
            }

            public String getOrdercount() {
                return ordercount;
            }

            public void setOrdercount(String ordercount) {
                this.ordercount = ordercount;
            }

            public String getAppraiseacount() {
                return appraiseacount;
            }

            public void setAppraiseacount(String appraiseacount) {
                this.appraiseacount = appraiseacount;
            }
        }

        /**
         * Follows the same empty-subclass pattern as AppraiseListBean, so every instance is also
         * an instance of the shared base class.
         */
        public static class GoodAppraiseBean extends GoodsParameter.DataBean.AppraiseListBean {
        }

        public static class MiddleAppraiseBean extends GoodsParameter.DataBean.AppraiseListBean {
        }
    }
}

