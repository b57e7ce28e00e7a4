/*
 * Supplies Conts instances through getInstance_, which builds a new object per call; init_ is
 * empty, so rebind only stores the context.
 */
package com.calvevio.wczg_erp.my_service.util;

import android.content.Context;

public final class Conts_
    extends Conts
{

    private Context context_;

    private Conts_(Context context) {
        context_ = context;
        init_();
    }

    public static Conts_ getInstance_(Context context) {
        return new Conts_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
