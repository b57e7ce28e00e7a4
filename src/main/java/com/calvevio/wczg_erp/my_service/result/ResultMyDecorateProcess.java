/*
 * Read-only beans for that reply: there are getters but no setters, so nothing in this code
 * assigns the fields and callers only read them. Primitive fields left unset read 0, so a missing
 * step, money, deposit, allprice or flownode cannot be told from a real zero. Unset objects and
 * moneyList read null.
 */
package com.calvevio.wczg_erp.my_service.result;

import java.util.List;

/**
 * Reply to serviceBuyFLow/serviceFlowNode: the decoration order's flow node (1 booked to 5
 * completed), its deposit and total, the stage payments, the owner and the merchant's logo.
 */
public class ResultMyDecorateProcess {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private UserBean user;
        private List<MoneyListBean> moneyList;
        private OrderBean order;
        private MerchantBean merchant;

        public UserBean getUser() {
            return user;
        }

        public List<MoneyListBean> getMoneyList() {
            return moneyList;
        }

        public OrderBean getOrder() {
            return order;
        }

        public MerchantBean getMerchant() {
            return merchant;
        }

        public static class UserBean {
            private String name;

            public String getName() {
                return name;
            }
        }

        public static class MoneyListBean {
            /**
             * step is kept per entry, and nothing here sorts moneyList by it, so entries stay in
             * the order they were given.
             */
            private int step;
            /**
             * money, deposit and allprice are doubles, so decimal amounts are binary fractions:
             * 0.1 + 0.2 is 0.30000000000000004, and sums shown to a user need rounding.
             */
            private double money;
            private String name;

            public int getStep() {
                return step;
            }

            public double getMoney() {
                return money;
            }

            public String getName() {
                return name;
            }
        }

        public static class OrderBean {
            private double deposit;
            private double allprice;
            private int flownode;

            public double getDeposit() {
                return deposit;
            }

            public double getAllprice() {
                return allprice;
            }

            public int getFlownode() {
                return flownode;
            }
        }

        public static class MerchantBean {
            private String logo;

            public String getLogo() {
                return logo;
            }
        }
    }
}
