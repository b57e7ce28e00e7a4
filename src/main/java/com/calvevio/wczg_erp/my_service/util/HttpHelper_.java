/*
 * Builds HttpHelper instances, a new one per getInstance_ call; init_ swaps in a UserDal_ for the
 * given context, and rebind repeats that with a new context.
 */
package com.calvevio.wczg_erp.my_service.util;

import android.content.Context;

public final class HttpHelper_
    extends HttpHelper
{

    private Context context_;

    private HttpHelper_(Context context) {
        context_ = context;
        init_();
    }

    public static HttpHelper_ getInstance_(Context context) {
        return new HttpHelper_(context);
    }

    private void init_() {
        userDal = UserDal_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
