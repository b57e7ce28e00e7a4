/*
 * Base fragment whose view comes from subclasses: onCreateView ignores the inflater, container and
 * saved state and returns whatever getLayoutView builds.
 */
package com.calvevio.wczg_erp.my_module.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class MyBaseFragment extends Fragment {

    public View layout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getLayoutView();
    }
    public abstract View getLayoutView();



}
