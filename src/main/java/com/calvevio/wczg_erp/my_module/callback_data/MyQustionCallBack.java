/*
 * Nested beans for a page of questions: data holds a page, the page holds a list, and each entry
 * has an id, title, reply count and creation date. There is no logic and every level is null until
 * set, so a reader checks data, page and list in turn before using an entry.
 */
package com.calvevio.wczg_erp.my_module.callback_data;

import java.util.List;

public class MyQustionCallBack {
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

        public static class PageBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {
                private String id;
                private String title;
                /**
                 * A String, not a number: Integer.parseInt("3") gives 3, but parseInt of null or
                 * of non-digit text throws NumberFormatException, so a count read from here needs
                 * a guard.
                 */
                private String replyCounts;
                /**
                 * Kept exactly as set, with no parsing or format check here.
                 */
                private String createDate;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getReplyCounts() {
                    return replyCounts;
                }

                public void setReplyCounts(String replyCounts) {
                    this.replyCounts = replyCounts;
                }

                public String getCreateDate() {
                    return createDate;
                }

                public void setCreateDate(String createDate) {
                    this.createDate = createDate;
                }
            }
        }
    }
}

