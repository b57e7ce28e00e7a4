/*
 * Base screen that the other activities extend. In onCreate it tints the status and navigation
 * bars, pushes itself onto the App activity stack and registers a receiver for the two loading
 * broadcasts, and onDestroy undoes the stack push and the receiver registration. The receiver
 * shows and hides a shared loading dialog. The class also implements FragmentCallBack, so any
 * attached BaseFragment can route add, remove and replace requests through mFragmentManager.
 * Up-navigation pops that manager's back stack before it finishes the activity.
 */
package com.calvevio.wczg_erp.library.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.BuildConfig;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.fragment.FragmentCallBack;
import com.calvevio.wczg_erp.my_module.utils.ProgressDialogUtil;
import com.calvevio.wczg_erp.v3_module.view.CustomProgressDialog;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.List;

public class BaseActivity extends AutoLayoutActivity implements FragmentCallBack {
	protected static final String TAG = "BaseActivity";
	private SystemBarTintManager tintManager;
	protected FragmentManager mFragmentManager;
	private Toolbar mToolBar;
	private TextView txtTitle;
	private Menu menu;
    /**
     * Of the three dialog fields, only progressDialog2 is read or written here: the receiver
     * creates it lazily and onDestroy dismisses it.
     */
    ProgressDialogUtil dialogUtil;
    CustomProgressDialog progressDialog;
    Dialog progressDialog2;
    /**
     * Any component broadcasting this action, or the complete action below, reaches every live
     * BaseActivity, because each instance registers its own receiver in onCreate. Each of them
     * shows or hides its own dialog.
     */
    public static final String LOAD_START_LOADDING_ACTIONI = "com.loadding";
    public static final String LOAD_COMPLETE_ACTIONI = "com.loadding.complete";
	protected Context getContext() {
		return this;
	}

	/**
	 * Holds availMem in bytes. It is filled as a side effect of getSystemAvaialbeMemorySize, not
	 * by its return value.
	 */
	long memSize = 0;
	private ActivityManager mActivityManager = null;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFragmentManager = getSupportFragmentManager();
        // tintManager must exist before setStatusBarColor runs. A subclass that calls
        // setStatusBarColor before super.onCreate would hit a null manager.
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
		// Colour 0 is ARGB 0x00000000, a fully transparent status bar tint. Subclasses can pass a
		// different colour later.
		setStatusBarColor(0);
        tintManager.setNavigationBarTintColor(Color.TRANSPARENT);
        App.pushActivity(this);
	    IntentFilter myFilter = new IntentFilter();
	    myFilter.addAction(LOAD_START_LOADDING_ACTIONI);
        myFilter.addAction(LOAD_COMPLETE_ACTIONI);
	    // Paired with unregisterReceiver in onDestroy. Removing either call would leak the
	    // receiver or throw on unregister.
	    registerReceiver(loaddingBroadReceiver, myFilter);

        mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // This call must come before the threshold check, because it is what sets memSize.
        String availMemStr = getSystemAvaialbeMemorySize();
        Log.e("--------------可用内存信息",availMemStr);
        // Bytes are divided twice by 1024 to get MiB. For example, availMem of 209,715,200 bytes
        // gives 200 MiB, which is below 250, so the image loader's disk and memory caches are
        // cleared.
        if( (memSize/1024/1024) < 250){
            System.gc();
            ImageLoader.getInstance().clearDiskCache();
            ImageLoader.getInstance().clearMemoryCache();
            Log.e("--------可用内存信息memSize",""+memSize/1024/1024);

        }
	}

    //获取可用内存大小
    private String getSystemAvaialbeMemorySize(){
        //获得MemoryInfo对象
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        //给MemoryInfo对象赋值
        mActivityManager.getMemoryInfo(memoryInfo) ;
        //获取可用内存大小
        memSize  = memoryInfo.availMem;
        Log.e("--------可用内存信息long",""+memSize/1024/1024);
        //字符类型转换
        String availMemStr = formateFileSize(memSize);
        return availMemStr;
    }

    //调用系统函数，字符串转换
    private String formateFileSize(long size){
        return Formatter.formatFileSize(BaseActivity.this, size) ;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
	protected int getTintHeight() {
		return 0;
	}

	protected void setStatusBarColor(int color) {
		tintManager.setStatusBarTintColor(color);
	}

	@Override
	protected void onDestroy() {
		// Removes this instance from the App stack that onCreate pushed it onto.
		App.popActivity(this);
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	    unregisterReceiver(loaddingBroadReceiver);
		// The dialog is dismissed before super.onDestroy so that it does not outlive its window.
		if (progressDialog2 != null && progressDialog2.isShowing()) {
			progressDialog2.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * The keyboard is hidden only when some view has focus and that view is attached to a window.
	 * Otherwise the method does nothing.
	 */
	protected void hideKeyBorad() {
		View view = getCurrentFocus();
		if (view != null) {
			IBinder binder = view.getWindowToken();
			if (binder != null) {
				InputMethodManager methodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				methodManager.hideSoftInputFromWindow(binder,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	public Activity getActivity() {
		return this;
	}

	public Drawable getActionBarDrawable() {
		ColorDrawable colorDrawable = new ColorDrawable(
				Color.parseColor("#0eb7de"));
		return colorDrawable;
	}

	/**
	 * Sets or clears the translucent-status bit in the window flags, by OR with the mask or AND
	 * with its complement, then writes the attributes back.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	public void startActivity(Intent intent) {
		// Navigation is logged only in debug builds.
		if (BuildConfig.DEBUG) {
			Log.e(TAG, "from:\t" + this + "\t\t\tto:\t" + intent + "]");
		}
		super.startActivity(intent);
	}

	@Override
	public void finish() {
		super.finish();
		// Applied after super.finish so that the zoom pair replaces the default exit animation.
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
		if (BuildConfig.DEBUG) {
            Log.e(TAG, "from:\t" + this + "\t\t\tto:\t" + intent + "]");
		}
	}

	/**
	 * With addToBackStack true, the transaction goes onto the back stack, so the Up handler's
	 * popBackStack undoes it.
	 */
	@Override
	public void addFragment(int resId, Fragment fragment, boolean addToBackStack) {
		if (addToBackStack) {
			mFragmentManager.beginTransaction().add(resId, fragment)
					.addToBackStack(null).commit();
		} else
			mFragmentManager.beginTransaction().add(resId, fragment).commit();
	}

	@Override
	public void removeFragment(Fragment fragment) {
		mFragmentManager.beginTransaction().remove(fragment).commit();
	}

	@Override
	public void replaceFragment(int resId, Fragment fragment,
			boolean addToBackStack) {
		if (addToBackStack) {
			mFragmentManager.beginTransaction().replace(resId, fragment)
					.addToBackStack(null).commit();
		} else
			mFragmentManager.beginTransaction().replace(resId, fragment)
					.commit();

	}

	@Override
	public void onFragmentCallBack(Bundle bundle) {

	}

	/**
	 * hideAllFragnent runs first, so every fragment known to the manager is hidden, not only from.
	 * The target is then added if it is not yet attached, or shown if it already is, so only one
	 * fragment stays visible.
	 */
	public void switchFragment(int resId, Fragment from, Fragment to) {
		hideAllFragnent();
		if (from == null) {// 第一次
			mFragmentManager.beginTransaction().add(resId, to).commit();
		} else {
			if (!to.isAdded()) {
				mFragmentManager.beginTransaction().hide(from).add(resId, to)
						.commit();
			} else {
				mFragmentManager.beginTransaction().hide(from).show(to)
						.commit();
			}
		}
	}

	/**
	 * Commits one hide transaction per fragment in the activity-level manager.
	 */
	public void hideAllFragnent() {
		List<Fragment> fragments = mFragmentManager.getFragments();
		if (fragments != null && !fragments.isEmpty()) {
			for (Fragment fg : fragments) {
				mFragmentManager.beginTransaction().hide(fg).commit();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			hideKeyBorad();
			// Up pops one fragment back-stack entry while any exist, and closes the activity only
			// when the stack is empty.
			if (mFragmentManager.getBackStackEntryCount() > 0) {
				mFragmentManager.popBackStack();
			} else {
				finish();
			}
			break;
		}
		// Re-enables the item whatever its id before the default handling runs.
		item.setEnabled(true);
		return super.onOptionsItemSelected(item);
	}

	protected Menu getMenu() {
		return menu;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.base, menu);
		// Kept so that subclasses can reach the inflated base menu through getMenu. It stays null
		// until the options menu is created.
		this.menu = menu;
		return super.onCreateOptionsMenu(menu);
	}
	BroadcastReceiver loaddingBroadReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
                case LOAD_START_LOADDING_ACTIONI:

                    // The dialog is built only once, on the first start broadcast, and is reused
                    // by later start broadcasts.
                    if (progressDialog2 == null) {
                        progressDialog2 = ProgressDialogUtil.showProgressLoadingDialog(getActivity(), "加载中.....");
                    }
                    if (!progressDialog2.isShowing()) {
                        progressDialog2.show();
                    }
                    break;
                case LOAD_COMPLETE_ACTIONI:
                    // A complete broadcast that arrives before any start broadcast finds no dialog
                    // and is ignored.
                    if (progressDialog2 != null) {
                        if (progressDialog2.isShowing()) {
                            progressDialog2.dismiss();

                        }
                    }
                    break;
            }

		}
	};
}
