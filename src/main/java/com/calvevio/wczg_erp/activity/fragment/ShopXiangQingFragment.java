/*
 * Shows a product's HTML description in a WebView once a broadcast with action LOAD_WEB arrives.
 * init registers the receiver on the host activity and sets up the WebView. The receiver reads the
 * HTML held in ShangPingXiangQingActivity.img, points its image sources at the server, and loads
 * it as a UTF-8 page. onDestroy unregisters the receiver, so a broadcast only has an effect
 * between init and onDestroy.
 */
package com.calvevio.wczg_erp.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.webkit.WebView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.ShangPingXiangQingActivity;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.util.UserShare_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.shangping_xq)
public class ShopXiangQingFragment extends BaseFragment {
    @Pref
    UserShare_ userShare;
    /**
     * Action a sender must broadcast for the description to load; the Intent carries no data, only
     * this action.
     */
    public static final String LOAD_WEB = "com.loadweb";
    @ViewById
    WebView wb_xq;
    @AfterViews
    void init()
    {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(LOAD_WEB);
        // Registered on the host activity rather than the fragment, which is why onDestroy must
        // unregister it through getActivity().
        getActivity().registerReceiver(myReceiver, myIntentFilter);

        wb_xq.getSettings().setJavaScriptEnabled(true);//开启js
        wb_xq.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//允许js自动打开窗口
        // Wide view port together with overview mode scales the page down to the screen width, so
        // large images fit.
        wb_xq.getSettings().setUseWideViewPort(true);//图片适应手机屏幕
        wb_xq.getSettings().setLoadWithOverviewMode(true);
        wb_xq.getSettings().setDefaultTextEncodingName("UTF-8");// 设置显示的文字编码为UTF-8
    }
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The HTML comes from a static field, not from the Intent, so the activity must set
            // img before broadcasting.
            String img = ShangPingXiangQingActivity.img;

            Log.e("--------img2", "http://app.example:8086/"+img);
            // Every src=" occurrence gets the server root prepended, so src="a.jpg" becomes the
            // server address followed by a.jpg.
            img=img.replace("src=\"", "src=\"" + "http://app.example:8086/" );
            wb_xq.loadDataWithBaseURL(null, "<html><head><meta charset='UTF-8'/></head><body>" + img + "</body></html>", "text/html", "UTF-8", null);
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(myReceiver);
    }
}
