/*
 * Holds an order list nested three levels deep: data, then page, then list. Each entry carries an
 * appId, goods photo, goods name and isPackInstall flag as Strings. Reaching entries takes
 * getData().getPage().getList(), and any of those calls can return null because nothing here sets
 * defaults.
 */
package com.calvevio.wczg_erp.v3_module.bean;

import java.util.List;

public class MadeOrderList {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private PageBean page;

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        /**
         * Holds only the entry list; this bean keeps no page number or total.
         */
        public static class PageBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {
                private String appId;
                private String goodsPhoto;
                private String goodsName;
                /**
                 * isPackInstall is a String, as in ProductStyleBean, so a test on it compares text
                 * rather than a boolean.
                 */
                private String isPackInstall;

                public String getAppId() {
                    return appId;
                }

                public void setAppId(String appId) {
                    this.appId = appId;
                }

                public String getGoodsPhoto() {
                    return goodsPhoto;
                }

                public void setGoodsPhoto(String goodsPhoto) {
                    this.goodsPhoto = goodsPhoto;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public String getIsPackInstall() {
                    return isPackInstall;
                }

                public void setIsPackInstall(String isPackInstall) {
                    this.isPackInstall = isPackInstall;
                }
            }
        }
    }
}

