/*
 * Shows the shop list page in a WebView and opens native screens when the page calls back. The
 * page uses the "Android" object to open a shop, passing its id as the "id" extra, from which
 * ShopsBayiDetailActivity builds its page URL. It uses the "AndroidShopGoods" object to open a
 * goods item in ShopDetailActivity. Zoom, cache and progress handling are set up the same way as
 * on the shop detail screen.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 巴依店铺
 */

@EActivity(R.layout.activity_shops_list)
public class ShopsBayiListActivity extends BaseActivity {
    @ViewById
    WebView wb_shops;
    @ViewById
    TextView title;
    @ViewById
    ProgressBar progressBar;
    @ViewById
    RelativeLayout left_action;
    @AfterViews
    void init(){
        // Sets a fixed title text on the header.
        title.setText("新八益商城");
        setWebView();
    }
    @Click({R.id.left_action})
    void Click(View view){
        switch (view.getId()){
            case R.id.left_action:
                this.finish();
                break;
        }
    }
    /**
     * 设置WebView属性
     */
    private void setWebView(){
        WebSettings webSettings = wb_shops.getSettings();
        //能够和js交互
        webSettings.setJavaScriptEnabled(true);
        //允许js弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否應該支持使用其屏幕寬度的JavaScript窗口
        webSettings.setUseWideViewPort(true);
        //设置是否使页面加载概述
        webSettings.setLoadWithOverviewMode(true);
        //设置是否支持缩放,默认支持
        webSettings.setSupportZoom(true);
        //设置内置缩放控件
        webSettings.setBuiltInZoomControls(true);
        //设置显示放大缩小按钮
        webSettings.setDisplayZoomControls(false);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //适应屏幕大小
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int mDensity = metrics.densityDpi;
        // Densities of 120, 160 and 240 dpi map to CLOSE, MEDIUM and FAR; every other density
        // keeps the WebView's default zoom.
        if (mDensity == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        wb_shops.setInitialScale(100);//缩放至屏幕的大小
        // The list URL has no shop id and always sends uid=0.
        wb_shops.loadUrl(URLConst.getInstance().Ip+"/nologinapps/v3shopGoodsList/shopListPage?uid=0");
        // The page calls these by name, for example Android.gotoShops(id) or
        // AndroidShopGoods.gotoShopGoodsDetail(id).
        wb_shops.addJavascriptInterface(new JavaScriptInterface(), "Android");
        wb_shops.addJavascriptInterface(new ShopGoodsJavaScriptInterface(), "AndroidShopGoods");
        // Having a WebViewClient keeps links from the list inside this WebView.
        WebViewClient webViewClient = new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        };
        wb_shops.setWebViewClient(webViewClient);
        wb_shops.setWebChromeClient(new WebChromeClient() {
            @Override   //设置ProgressBar加载进度
            public void onProgressChanged(WebView view, int newProgress) {
                // Below 100 the bar shows the current percentage; at 100 it is hidden.
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

    }

    /**
     * js资讯接口
     */
    public class JavaScriptInterface {
        @JavascriptInterface //sdk17版本以上加上注解
        public void gotoShops(String id) {
            // The shop id is forwarded unchanged; the detail screen encodes it when building its
            // URL.
            ShopsBayiDetailActivity_.intent(ShopsBayiListActivity.this).extra("id",id).start();//传入店铺id
        }
    }
    public class ShopGoodsJavaScriptInterface{

        @JavascriptInterface
        public void gotoShopGoodsDetail(String id){
            // Goods opened from the list go straight to ShopDetailActivity with the page's id as
            // the "id" extra.
            ShopDetailActivity_.intent(ShopsBayiListActivity.this).extra("id",id).start();
        }
    }
}
