/*
 * Base for the app's fragments. On attach it requires the host activity to implement
 * FragmentCallBack and keeps it, so add, remove, replace and callback requests go to the
 * activity's fragment manager. switchFragment instead works on this fragment's child manager, so
 * it swaps nested fragments inside this one.
 */
package com.calvevio.wczg_erp.library.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.calvevio.wczg_erp.library.activity.BaseActivity;

public abstract class BaseFragment extends Fragment {
	private final static String TAG = "BaseFragment";
	/**
	 * Defaults to the runtime subclass's simple name.
	 */
	public String mTitle = getClass().getSimpleName();
	protected FragmentManager mFragmentManager;
	protected Activity mActivity;
	protected FragmentCallBack mFragmentCallBack;
	protected boolean hasInitData = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		// Attaching to a host that does not implement FragmentCallBack throws a RuntimeException,
		// so every host activity, such as BaseActivity, has to implement the interface.
		if (activity instanceof FragmentCallBack)
			mFragmentCallBack = (FragmentCallBack) activity;
		else
			throw new RuntimeException("the activity must implements FragmentCallBack");
		// This child manager is separate from the activity's, which is why the helper methods
		// below that delegate to mFragmentCallBack act at activity level.
		mFragmentManager = getChildFragmentManager();
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Unlike the BaseActivity version, this logs in every build, and it logs after the
		// activity has been started.
		Log.e(TAG, "from:\t" + this + "\t\t\tto:\t" + intent + "]");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void addFragment(int resId, BaseFragment fragment, boolean addToBackStack) {
		mFragmentCallBack.addFragment(resId, fragment, addToBackStack);
	}

	protected void removeFragment(BaseFragment fragment) {
		mFragmentCallBack.removeFragment(fragment);
	}

	protected void replaceFragment(int resId, BaseFragment fragment, boolean addToBackStack) {
		mFragmentCallBack.replaceFragment(resId, fragment, addToBackStack);
	}

	protected void fragmentCallBack(Bundle bundle) {
		mFragmentCallBack.onFragmentCallBack(bundle);

	}
	/**
	 * Unlike BaseActivity.switchFragment, this hides only from, not every fragment. It adds to on
	 * first use and otherwise shows it. A null from means first display, so to is simply added.
	 */
	public void switchFragment(int resId, BaseFragment from, BaseFragment to) {
		if (from == null) {// 第一次
			mFragmentManager.beginTransaction().add(resId, to).commit();
		} else {
			if (! to.isAdded()) {
				mFragmentManager.beginTransaction().hide(from).add(resId, to).commit();
			} else {
				mFragmentManager.beginTransaction().hide(from).show(to).commit();
			}
		}
	}
	public final void initData() {
		if (! hasInitData) {

		}
		hasInitData = true;
	}

	public BaseActivity getBaseActivity() {
		// The cast fails if the host is not a BaseActivity.
		return (BaseActivity) getActivity();
	}
}
