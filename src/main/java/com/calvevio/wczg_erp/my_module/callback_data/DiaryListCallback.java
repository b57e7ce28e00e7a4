/*
 * Wraps a list of entries two levels deep, data then list, each entry with an id, title, content
 * and a numeric create_date. Every level is Serializable, so the whole result or a single entry
 * can travel in an Intent.
 */
package com.calvevio.wczg_erp.my_module.callback_data;

import java.io.Serializable;
import java.util.List;

public class DiaryListCallback implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String id;
            private String title;
            private String content;
            /**
             * A long that reads 0 when never set, so an entry without a date cannot be told apart
             * from one stamped with 0.
             */
            private long create_date;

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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public long getCreate_date() {
                return create_date;
            }

            public void setCreate_date(long create_date) {
                this.create_date = create_date;
            }
        }
    }
}

