/*
 * Nested beans for a list of replies: data holds the list, and each entry holds userHeadImg, title
 * and content, all as text. There is no logic. The list is null until set, so a reader checks it
 * before iterating; an empty list simply yields no entries.
 */
package com.calvevio.wczg_erp.my_module.callback_data;

import java.util.List;

public class WenDaReplayListCallback {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Held as given; nothing here loads or validates the image.
             */
            private String userHeadImg;
            private String title;
            private String content;

            public String getUserHeadImg() {
                return userHeadImg;
            }

            public void setUserHeadImg(String userHeadImg) {
                this.userHeadImg = userHeadImg;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}

