/*
 * Shows one shop's page in a WebView and links the page back to native screens. The page URL is
 * built from the "id" extra of the launching intent. The page calls four registered JavaScript
 * objects to open goods details, customer service, complaints and decoration services; customer
 * service and complaints run only when App.isLogin is set. In the other direction, the search box
 * sends its trimmed text to the page's searchName function. A "more" popup dims the window and
 * offers messages, home, search, collections and footprints, and each login-gated entry sends
 * guests to the login screen.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.LoginActivity_;
import com.calvevio.wczg_erp.activity.MainActivity_;
import com.calvevio.wczg_erp.activity.SearchActivity_;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.my_module.activity.ZuJiActivity_;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.v3_module.util.SelfLoginDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 巴依店铺详情
 */

@EActivity(R.layout.activity_shops_detail)
public class ShopsBayiDetailActivity extends BaseActivity {
    /**
     * Holds the shop page; every bridge object and every search call goes through this one
     * WebView.
     */
    @ViewById
    WebView wb_shops;
    /**
     * rel_msg, rel_index, rel_search, rel_shouc and rel_zuji are injected from the activity
     * layout, but showMorePopupWindow reassigns them to the views inside each newly inflated
     * popup, so after the popup opens they point at the popup's views.
     */
    @ViewById
    RelativeLayout rel_index,rel_msg,rel_btn_left,rel_search,rel_details,rel_shops_more,rel_zuji,rel_shouc;
    @ViewById
    ProgressBar progressBar;
    @ViewById
    EditText shops_search;
    @ViewById
    ImageView img_clear;
    /** 店铺More弹窗 */
    private PopupWindow morePopwindow;
    /**
     * Runs after AndroidAnnotations has injected the views, which both setup steps dereference.
     */
    @AfterViews
    void init(){
        setListener();
        setWebView();
    }

    /**
     * 监听初始化
     */
    private void setListener(){
        //回车事件
        shops_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any key event carrying the Enter code hides the keyboard and runs the search;
                // returning false lets the EditText still handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    //隐藏软键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(ShopsBayiDetailActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // 调用查询方法
                    search();
                }
                return false;
            }
        });
        // The clear icon follows whether the box has text: beforeTextChanged hides it, then
        // onTextChanged and afterTextChanged show it again if the length is nonzero. Typing "a"
        // therefore ends with the icon visible, and deleting the last character ends with it gone.
        shops_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (shops_search.getText().length() != 0) {
                    img_clear.setVisibility(View.VISIBLE);
                }
                if (shops_search.getText().length() == 0) {
                    img_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                img_clear.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (shops_search.getText().length() != 0) {
                    img_clear.setVisibility(View.VISIBLE);
                }
                if (shops_search.getText().length() == 0) {
                    img_clear.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 搜索
     */
    private void search(){
        // Leading and trailing spaces are trimmed, so "  sofa " is sent as "sofa"; after quoting,
        // typed text a"b reaches the page as searchName("a\"b").
        String searchContext = shops_search.getText().toString().trim();
        // 关键字作为JS字符串字面量传入，避免引号破坏脚本
        wb_shops.loadUrl("javascript:searchName(" + JSONObject.quote(searchContext) + ")");
    }
    /**
     * Back closes the screen and "more" opens a freshly built popup. Clear empties the box and
     * hides the icon directly; the watcher would also hide it, because the length becomes zero.
     */
    @Click({R.id.rel_btn_left,R.id.rel_shops_more,R.id.img_clear})
    void Click(View view){
        switch (view.getId()){
            case R.id.rel_btn_left:
                this.finish();
                break;
            case R.id.rel_shops_more:
                showMorePopupWindow();
                break;
            case R.id.img_clear:
                shops_search.setText("");
                img_clear.setVisibility(View.GONE);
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
        //是否允许访问文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        //适应屏幕大小
        DisplayMetrics metrics = new DisplayMetrics();
        // Screens at 120, 160 and 240 dpi get the CLOSE, MEDIUM and FAR default zoom. Any other
        // density, such as 320 or 480, keeps the WebView's default zoom.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int mDensity = metrics.densityDpi;
        if (mDensity == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        // An initial scale of 100 means the page starts at 100 percent.
        wb_shops.setInitialScale(100);//缩放至屏幕的大小
        // The URL is the base address plus the page path, the Uri.encode'd shop id, ".html" and
        // uid=0. An id of "a b" becomes "a%20b", and a slash is encoded too, so the id stays one
        // path segment.
        String shopUrl = URLConst.getInstance().Ip+"/nologinapps/v3shopGoodsList/shopGoodsPage/"+
                Uri.encode(getIntent().getStringExtra("id"))+".html?uid=0";
        wb_shops.loadUrl(shopUrl);
        Log.e("---byUrl",shopUrl);
        // The page reaches these objects by the given names, for example
        // AndroidGoods.gotoGoodsDetail(id); each name maps to one bridge class defined in this
        // activity.
        wb_shops.addJavascriptInterface(new JavaScriptInterface(), "AndroidCustomer");
        wb_shops.addJavascriptInterface(new ComplaintJavaScriptInterface(), "Android");
        wb_shops.addJavascriptInterface(new GoodsJavaScriptInterface(), "AndroidGoods");
        wb_shops.addJavascriptInterface(new JavaScriptInterfaceToDecoration(),"AndroidDecoration");
        // Setting any WebViewClient makes links clicked in the page load inside this WebView
        // instead of an external browser; onPageStarted adds nothing beyond the default.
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
                // A page at 40 percent shows the bar at 40; reaching 100 hides the bar until the
                // next load reports progress below 100.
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
     * Opens ShopDetailActivity with the page-supplied goods id as its "id" extra; no login check
     * is made.
     */
    public class GoodsJavaScriptInterface{
        @JavascriptInterface
        public void gotoGoodsDetail(String id){
            ShopDetailActivity_.intent(ShopsBayiDetailActivity.this).extra("id",id).start();
        }
    }

    /**
     * 显示更多
     */
    private void showMorePopupWindow() {
        // Each call inflates a new content view and builds a new PopupWindow, replacing whatever
        // morePopwindow held before.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_goods_detail_more, null);

        morePopwindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        morePopwindow.setContentView(contentView);
        // The window is dimmed to half opacity here, and the dismiss listener restores it to 1.
        // The window therefore returns to full brightness however the popup closes, whether by an
        // outside touch or otherwise.
        setBackgroundAlpha(0.5f);
        morePopwindow.setFocusable(true);
        // 设置点击popupwindow外屏幕其它地方消失
        morePopwindow.setBackgroundDrawable(new BitmapDrawable());
        morePopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {setBackgroundAlpha(1f);

            }
        });
        // These lookups rebind the activity's fields to the popup's own rows, so the listeners
        // below attach to the views the user actually sees.
        rel_msg = (RelativeLayout) contentView.findViewById(R.id.rel_msg);
        rel_index = (RelativeLayout) contentView.findViewById(R.id.rel_index);
        rel_search = (RelativeLayout) contentView.findViewById(R.id.rel_search);
        rel_shouc = (RelativeLayout) contentView.findViewById(R.id.rel_shouc);
        rel_zuji = (RelativeLayout) contentView.findViewById(R.id.rel_zuji);
        rel_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Messages, collections and footprints share one rule: when App.isLogin is false
                // the login screen opens instead of the target.
                if (!App.isLogin){
                    LoginActivity_.intent(ShopsBayiDetailActivity.this).start();
                }else {
                    InformationMessageActivity_.intent(ShopsBayiDetailActivity.this).start();
                }
            }
        });
        rel_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The home entry starts the main screen and finishes this one, so pressing back
                // from home does not return to the shop.
                MainActivity_.intent(ShopsBayiDetailActivity.this).start();
                finish();
            }
        });
        rel_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search opens with the extra goods="1".
                SearchActivity_.intent(ShopsBayiDetailActivity.this).extra("goods","1").start();
            }
        });
        rel_shouc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!App.isLogin) {
                    LoginActivity_.intent(ShopsBayiDetailActivity.this).start();
                }else {
                    MyCollectioinActivity_.intent(ShopsBayiDetailActivity.this).start();
                }
            }
        });
        rel_zuji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!App.isLogin) {
                    LoginActivity_.intent(ShopsBayiDetailActivity.this).start();
                }else {
                    ZuJiActivity_.intent(getContext()).start();
                }
            }
        });
        // The popup is shown in the window of shops_search, pinned to its top-right corner and 140
        // pixels down from the top edge.
        morePopwindow.showAtLocation(shops_search, Gravity.TOP|Gravity.RIGHT, 0, 140);

    }

    /**
     * js咨询页面通信
     */
    public class JavaScriptInterface {
        @JavascriptInterface //sdk17版本以上加上注解
        public void gotoCustomerService() {
            Log.e("--------------","==============gotoCustomerService");
            // A logged-in user gets the customer service chat screen that MQIntentBuilder builds;
            // a guest gets a SelfLoginDialog instead.
            if(App.isLogin) {
                Intent intent = new MQIntentBuilder(ShopsBayiDetailActivity.this).build();
                startActivity(intent);
            }else{
                // The page calls in on the WebView's own thread; a dialog is made on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SelfLoginDialog dialog = new SelfLoginDialog(ShopsBayiDetailActivity.this);
                        dialog.show();
                    }
                });
            }


        }
    }

    /**
     *js投诉接口
     */
    public class ComplaintJavaScriptInterface {
        @JavascriptInterface //sdk17版本以上加上注解
        public void gotoComplaint() {
            // Opens the complaint screen only for logged-in users; a guest sees the same login
            // dialog as for customer service.
            if(App.isLogin) {
                ComplaintActivity_.intent(ShopsBayiDetailActivity.this).start();
            }else{
                // The page calls in on the WebView's own thread; a dialog is made on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SelfLoginDialog dialog = new SelfLoginDialog(ShopsBayiDetailActivity.this);
                        dialog.show();
                    }
                });
            }


        }
    }

    /**
     * 全包装修
     */
    public class JavaScriptInterfaceToDecoration {
        @JavascriptInterface
        public void gotoDecoration(String id,String sessid){
            Log.e("TAG","id---->"+id+"sessid--->"+sessid);
            // Opens DecorationCompanyActivity with the page's id as "id" and its sessid argument
            // as the "serviceType" extra; no login check is made.
            Intent intent = new Intent(ShopsBayiDetailActivity.this,DecorationCompanyActivity_.class);
            intent.putExtra("id",id);
            intent.putExtra("serviceType",sessid);
            startActivity(intent);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Alpha runs from 0 (transparent) to 1 (opaque). The attributes must be set back on the
        // window for the new value to take effect.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
