/*
 * Shows a web page in a WebView and lets the page's JavaScript open native screens. The URL comes
 * from the "href" intent extra and the title from the title_ extra. Five bridge objects are
 * registered under the JavaScript names Android, AndroidGoods, AndroidService, AndroidHomePage and
 * AndroidGoodsList, and each turns ids passed by the page into intent extras. Both the toolbar
 * back button and the hardware back key step back through the WebView history before closing. An
 * App Indexing client is built in onCreate, connected and started in onStart, then ended and
 * disconnected in onStop.
 */
package com.calvevio.wczg_erp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.v3_module.activity.AnZhuangFuWuIndexActivity_;
import com.calvevio.wczg_erp.v3_module.activity.DecorationCompanyActivity_;
import com.calvevio.wczg_erp.v3_module.activity.ServiceGoodsDetialActivity_;
import com.calvevio.wczg_erp.v3_module.activity.ShopDetailActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_index_webview)
public class IndexWebActivity extends BaseActivity {
    /**
     * Built in onCreate, which runs before onStart, so onStart and onStop can always use it.
     */
    private GoogleApiClient client2;

    @ViewById
    RelativeLayout left_action;
    @ViewById
    TextView title;
    @Extra
    String title_;

    /**
     * Runs after the views are injected, so title and wb_view are already set; without a title_
     * extra a fixed title is shown instead.
     */
    @AfterViews
    void init() {
        if (title_ != null) {
            title.setText(title_);
        } else {
            title.setText("活动");
        }
        setWebView();
    }

    @ViewById
    WebView wb_view;
    @ViewById
    ProgressBar progressBar;

    /**
     * Wide viewport plus overview mode fit the page to the screen width; zoom is enabled but the
     * on-screen buttons are hidden, so only pinch zoom works.
     */
    private void setWebView() {
        WebSettings settings = wb_view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // 120, 160 and 240 are the standard low, medium and high densities; any other density
        // keeps the WebView's default zoom.
        int mDensity = metrics.densityDpi;
        if (mDensity == 120) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == 160) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 240) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }

        wb_view.setInitialScale(100);
        wb_view.loadUrl(getIntent().getStringExtra("href"));

        // Each object is reachable from page script under the given name, for example
        // AndroidGoods.gotoGoods(id); only methods marked @JavascriptInterface are exposed, and
        // they run on the WebView's JavaScript thread rather than the UI thread.
        wb_view.addJavascriptInterface(new JavaScriptInterface(), "Android");
        wb_view.addJavascriptInterface(new JavaScriptInterfaceGoodsDetail(), "AndroidGoods");
        wb_view.addJavascriptInterface(new JavaScriptInterfaceService(), "AndroidService");
        wb_view.addJavascriptInterface(new JavaScriptInterfaceHomePage(), "AndroidHomePage");
        wb_view.addJavascriptInterface(new JavaScriptInterfaceGoodsList(), "AndroidGoodsList");

        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        };
        wb_view.setWebViewClient(client);
        wb_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Below 100 the bar is shown with that value, e.g. 40 shows the bar at 40; at 100
                // it is hidden.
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
     * Goes back one page while the WebView has history and only closes the activity when there is
     * none.
     */
    @Click(R.id.left_action)
    void Click(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                if(wb_view.canGoBack()){
                    wb_view.goBack();
                }else{
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client2 = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only when there is history; otherwise the default handling closes
        // the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wb_view.canGoBack()) {
            wb_view.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds an equal action on each call, so the start and end calls describe the same page.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder().setName("IndexWeb Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]")).build();
        return new Action.Builder(Action.TYPE_VIEW).setObject(object).setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        client2.connect();
        AppIndex.AppIndexApi.start(client2, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the indexing action before disconnecting, mirroring the connect-then-start order in
        // onStart.
        AppIndex.AppIndexApi.end(client2, getIndexApiAction());
        client2.disconnect();
    }

    /**
     * Opens DecorationCompanyActivity_ with the page's two ids as the "serviceid" and "zhongleiid"
     * extras.
     */
    public class JavaScriptInterface {
        @JavascriptInterface
        public void gotoyiyuan(final String id, final String second_id) {
            Log.e("TAG", "id---->" + id + "sessid--->" + second_id);
            Intent intent = new Intent(IndexWebActivity.this, DecorationCompanyActivity_.class);
            intent.putExtra("serviceid", id);
            intent.putExtra("zhongleiid", second_id);
            startActivity(intent);
        }
    }

    public class JavaScriptInterfaceService {
        @JavascriptInterface
        public void gotoService(final String id, final String second_id) {
            Log.e("TAG------SERVICE", "id---->" + id + "sessid--->" + second_id);
            // A second id of "5" opens ServiceGoodsDetialActivity_ with the first id as
            // "installId"; any other value opens DecorationCompanyActivity_ with both ids and the
            // extra "one" set to "2".
            if (second_id.equals("5")) {
                ServiceGoodsDetialActivity_.intent(IndexWebActivity.this).extra("installId", id).start();
            } else {
                Intent intent = new Intent(IndexWebActivity.this, DecorationCompanyActivity_.class);
                intent.putExtra("serviceid", id);
                intent.putExtra("zhongleiid", second_id);
                intent.putExtra("one", "2");
                startActivity(intent);
            }
        }


    }

    public class JavaScriptInterfaceHomePage {
        @JavascriptInterface
        public void gotoHomePage(final String serviceType) {

            Log.e("TAG", "id---->" + serviceType);
            // "0" opens MainActivity_ with flag "9", "1" to "3" pass the same value as flag, "5"
            // opens AnZhuangFuWuIndexActivity_, and "4" or any other value does nothing.
            if (serviceType.equals("0")) {
                MainActivity_.intent(IndexWebActivity.this).extra("flag", "9").start();
            } else if (serviceType.equals("1")) {
                MainActivity_.intent(IndexWebActivity.this).extra("flag", "1").start();
            } else if (serviceType.equals("2")) {
                MainActivity_.intent(IndexWebActivity.this).extra("flag", "2").start();
            } else if (serviceType.equals("3")) {
                MainActivity_.intent(IndexWebActivity.this).extra("flag", "3").start();
            } else if (serviceType.equals("4")) {

            } else if (serviceType.equals("5")) {
                AnZhuangFuWuIndexActivity_.intent(IndexWebActivity.this).start();
            }
        }


    }

    public class JavaScriptInterfaceGoodsList {
        @JavascriptInterface
        public void gotoGoodsList() {
            // Same screen and flag as gotoHomePage with "0".
            MainActivity_.intent(IndexWebActivity.this).extra("flag", "9").start();
        }
    }

    public class JavaScriptInterfaceGoodsDetail {
        @JavascriptInterface
        public void gotoGoods(final String id) {

            // Opens ShopDetailActivity_ with the page's id as the "id" extra.
            Log.e("TAG", "id---->" + id);
            Intent intent = new Intent(IndexWebActivity.this, ShopDetailActivity_.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }


    }
}
