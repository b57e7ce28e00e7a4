/*
 * Models a nested flow: the wrapper holds one DataBean, whose flow list holds FlowBean groups, and
 * each group's child list holds ChildBean records of twelve String fields. Every class on that
 * path implements Serializable, so the whole tree can pass through Java object serialization
 * provided the List objects are serializable too. Nothing is computed. Each setter keeps the
 * reference it is given and each getter returns it, so every field starts null until set.
 */
package com.calvevio.wczg_erp.v3_module.callback;

import java.io.Serializable;
import java.util.List;

/**
 * None of these four classes declares a serialVersionUID, so the JVM computes one for each from
 * its structure. Changing a class's fields breaks reading back instances of it serialized before
 * the change.
 */
public class MyZhuangXiuLiuChengCallBack implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The order of flow is whatever list was set. This class neither sorts it nor checks that
         * nodeName values are unique.
         */
        private List<FlowBean> flow;
        private String serviceType;
        private String productId;
        private String houseName;
        private String renovationName;
        private String logo;

        public List<FlowBean> getFlow() {
            return flow;
        }

        public void setFlow(List<FlowBean> flow) {
            this.flow = flow;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getHouseName() {
            return houseName;
        }

        public void setHouseName(String houseName) {
            this.houseName = houseName;
        }

        public String getRenovationName() {
            return renovationName;
        }

        public void setRenovationName(String renovationName) {
            this.renovationName = renovationName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public static class FlowBean implements Serializable {
            private List<ChildBean> child;
            /**
             * The group's own nodeName is separate from the nodeName each ChildBean carries, and
             * no code here links the two.
             */
            private String nodeName;

            public List<ChildBean> getChild() {
                return child;
            }

            public void setChild(List<ChildBean> child) {
                this.child = child;
            }

            public String getNodeName() {
                return nodeName;
            }

            public void setNodeName(String nodeName) {
                this.nodeName = nodeName;
            }

            public static class ChildBean implements Serializable {
                private String nodeName;
                /**
                 * createDate is a String, so sorting children by it as text is only chronological
                 * when every value shares one fixed-width format.
                 */
                private String createDate;
                /**
                 * isReached, isConfirmed, allow and state are Strings, not booleans, so a check on
                 * them is a text comparison and a null value means unset. Boolean.parseBoolean
                 * returns false for null or for any text other than true, ignoring case.
                 */
                private String isReached;
                private String nodeCode;
                private String isConfirmed;
                /**
                 * deposit and constructionNodeMoney are text amounts, so arithmetic on them needs
                 * parsing first. new java.math.BigDecimal("1200.50") keeps the two decimals
                 * exactly, where a double might not.
                 */
                private String deposit;
                private String allow;
                private String stageName;
                private String constructionNodeMoney;
                private String state;
                /**
                 * userConstructionNodeId and constructionNodeId are two separate ids with no
                 * relation enforced between them.
                 */
                private String userConstructionNodeId;
                private String constructionNodeId;

                public String getNodeName() {
                    return nodeName;
                }

                public void setNodeName(String nodeName) {
                    this.nodeName = nodeName;
                }

                public String getCreateDate() {
                    return createDate;
                }

                public void setCreateDate(String createDate) {
                    this.createDate = createDate;
                }

                public String getIsReached() {
                    return isReached;
                }

                public void setIsReached(String isReached) {
                    this.isReached = isReached;
                }

                public String getNodeCode() {
                    return nodeCode;
                }

                public void setNodeCode(String nodeCode) {
                    this.nodeCode = nodeCode;
                }

                public String getIsConfirmed() {
                    return isConfirmed;
                }

                public void setIsConfirmed(String isConfirmed) {
                    this.isConfirmed = isConfirmed;
                }

                public String getDeposit() {
                    return deposit;
                }

                public void setDeposit(String deposit) {
                    this.deposit = deposit;
                }

                public String getAllow() {
                    return allow;
                }

                public void setAllow(String allow) {
                    this.allow = allow;
                }

                public String getStageName() {
                    return stageName;
                }

                public void setStageName(String stageName) {
                    this.stageName = stageName;
                }

                public String getConstructionNodeMoney() {
                    return constructionNodeMoney;
                }

                public void setConstructionNodeMoney(String constructionNodeMoney) {
                    this.constructionNodeMoney = constructionNodeMoney;
                }

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public String getUserConstructionNodeId() {
                    return userConstructionNodeId;
                }

                public void setUserConstructionNodeId(String userConstructionNodeId) {
                    this.userConstructionNodeId = userConstructionNodeId;
                }

                public String getConstructionNodeId() {
                    return constructionNodeId;
                }

                public void setConstructionNodeId(String constructionNodeId) {
                    this.constructionNodeId = constructionNodeId;
                }
            }
        }
    }
}

