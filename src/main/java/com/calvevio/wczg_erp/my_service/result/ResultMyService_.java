/*
 * Builds a ResultMyService bean through a private constructor and static factory, then fills its
 * nested object chain: init_ stores a new DataBean_ in data, and DataBean_'s own init_ stores a
 * new PageBean_ in page. Every getInstance_ here creates a fresh object, so no instance is shared
 * between callers.
 */
package com.calvevio.wczg_erp.my_service.result;

import android.content.Context;

public final class ResultMyService_
    extends ResultMyService
{

    private Context context_;

    private ResultMyService_(Context context) {
        context_ = context;
        init_();
    }

    public static ResultMyService_ getInstance_(Context context) {
        return new ResultMyService_(context);
    }

    /**
     * rebind runs this again, so each call replaces data with a brand-new DataBean_ and drops
     * whatever the previous one held.
     */
    private void init_() {
        data = DataBean_.getInstance_(context_);
    }

    /**
     * Swaps the stored context and then rebuilds the nested beans from it; the order matters
     * because init_ reads context_.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static final class DataBean_
        extends DataBean
    {

        private Context context_;

        private DataBean_(Context context) {
            context_ = context;
            init_();
        }

        public static DataBean_ getInstance_(Context context) {
            return new DataBean_(context);
        }

        /**
         * Creates the page level of the chain; the page bean's own init_ is empty, so the chain
         * stops at PageBean_.
         */
        private void init_() {
            page = PageBean_.getInstance_(context_);
        }

        public void rebind(Context context) {
            context_ = context;
            init_();
        }

        public static final class PageBean_
            extends PageBean
        {

            private Context context_;

            private PageBean_(Context context) {
                context_ = context;
                init_();
            }

            public static PageBean_ getInstance_(Context context) {
                return new PageBean_(context);
            }

            private void init_() {
            }

            public void rebind(Context context) {
                context_ = context;
                init_();
            }

            /**
             * Nothing in this chain creates a ListBean_; one exists only when code calls its
             * getInstance_ directly.
             */
            public static final class ListBean_
                extends ListBean
            {

                private Context context_;

                private ListBean_(Context context) {
                    context_ = context;
                    init_();
                }

                public static ListBean_ getInstance_(Context context) {
                    return new ListBean_(context);
                }

                private void init_() {
                }

                public void rebind(Context context) {
                    context_ = context;
                    init_();
                }

                /**
                 * Like ListBean_, this deepest level assigns no nested fields, so its rebind only
                 * replaces the stored context.
                 */
                public static final class ServiceGoodsBean_
                    extends ServiceGoodsBean
                {

                    private Context context_;

                    private ServiceGoodsBean_(Context context) {
                        context_ = context;
                        init_();
                    }

                    public static ServiceGoodsBean_ getInstance_(Context context) {
                        return new ServiceGoodsBean_(context);
                    }

                    private void init_() {
                    }

                    public void rebind(Context context) {
                        context_ = context;
                        init_();
                    }

                }

            }

        }

    }

}
