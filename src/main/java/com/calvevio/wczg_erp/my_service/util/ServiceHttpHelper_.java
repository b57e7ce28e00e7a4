/*
 * Builds a ServiceHttpHelper whose conts, helper and userdal come from their context-bound
 * factories. getInstance_ makes a new object on each call, and rebind swaps the context and
 * rebuilds all three.
 */
package com.calvevio.wczg_erp.my_service.util;

import android.content.Context;

public final class ServiceHttpHelper_ extends ServiceHttpHelper {
    private Context context_;

    private ServiceHttpHelper_(Context context) {
        context_ = context;
        init_();
    }

    public static ServiceHttpHelper_ getInstance_(Context context) {
        return new ServiceHttpHelper_(context);
    }

    private void init_() {
        conts = Conts_.getInstance_(context_);
        helper = HttpHelper_.getInstance_(context_);
        userdal = UserDal_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
