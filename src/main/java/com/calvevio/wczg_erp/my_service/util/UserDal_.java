/*
 * Builds a UserDal with share, data and conts made for the given context. activity is set only
 * when that context is an Activity; otherwise a warning is logged and activity is not set from it,
 * which affects helpers such as isLogged and the popups that rely on activity. getInstance_
 * returns a new object on each call, and rebind repeats this wiring.
 */
package com.calvevio.wczg_erp.my_service.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.calvevio.wczg_erp.my_service.result.PostData_;
import com.calvevio.wczg_erp.util.UserShare_;

public final class UserDal_ extends UserDal {
    private Context context_;

    private UserDal_(Context context) {
        context_ = context;
        init_();
    }

    public static UserDal_ getInstance_(Context context) {
        return new UserDal_(context);
    }

    private void init_() {
        share = new UserShare_(context_);
        data = PostData_.getInstance_(context_);
        conts = Conts_.getInstance_(context_);
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("UserDal_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
