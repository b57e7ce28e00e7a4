/*
 * Models a reply whose data is a list of nodes forming a three-level tree. Each DataBean holds a
 * goodsTypeList of GoodsTypeListBean, and each of those holds its own goodsTypeList of
 * GoodsTypeListBeanX, the leaf level with only id and name. Every level's list is stored and
 * returned as given, so a missing level is null rather than empty.
 */
package com.calvevio.wczg_erp.result;

import java.util.List;

public class MenuList {
    private String code;
    private String msg;
    /**
     * Unlike GouWuCheListResult or HomePageResult, data here is a list rather than a single
     * record.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private List<GoodsTypeListBean> goodsTypeList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<GoodsTypeListBean> getGoodsTypeList() {
            return goodsTypeList;
        }

        public void setGoodsTypeList(List<GoodsTypeListBean> goodsTypeList) {
            this.goodsTypeList = goodsTypeList;
        }

        public static class GoodsTypeListBean {
            private String id;
            private String name;
            /**
             * Same field and accessor name as the outer goodsTypeList but a different element
             * type, so code that goes by the name getGoodsTypeList alone cannot tell which level
             * it is on.
             */
            private List<GoodsTypeListBeanX> goodsTypeList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<GoodsTypeListBeanX> getGoodsTypeList() {
                return goodsTypeList;
            }

            public void setGoodsTypeList(List<GoodsTypeListBeanX> goodsTypeList) {
                this.goodsTypeList = goodsTypeList;
            }

            /**
             * The tree stops here: this type has no list field, so a fourth level cannot be held.
             */
            public static class GoodsTypeListBeanX {
                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}

