package com.calvevio.wczg_erp.library.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Operations a host activity provides so that fragments can add, remove, replace or switch
 * fragments in its manager and pass a Bundle back to it.
 */
public interface FragmentCallBack {

	void addFragment(int resId, Fragment fragment, boolean addToBackStack);

	void removeFragment(Fragment fragment);

	void replaceFragment(int resId, Fragment fragment, boolean addToBackStack);

	void switchFragment(int resId, Fragment from, Fragment to);

	void onFragmentCallBack(Bundle bundle);
}
