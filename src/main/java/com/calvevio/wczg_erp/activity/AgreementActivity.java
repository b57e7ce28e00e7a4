/*
 * Picks one of four Chinese page titles from the style extra, then loads urlPath into the WebView
 * and lets the left toolbar action close the screen. AndroidAnnotations injects the views and
 * extras, and it runs init only after the views are bound, so title and webView are set when init
 * reads them.
 */
package com.calvevio.wczg_erp.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Shows an agreement or help page: the url it is given, under a title chosen by its style.
 */
@EActivity(R.layout.activity_agreement)
public class AgreementActivity extends BaseActivity {

    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title;
    @ViewById
    WebView webView;

    @Extra
    String style;
    @Extra
    String urlPath;

    @AfterViews
    void init() {
        // Any other style, null included, falls to the last branch and gets the user agreement
        // title; equals is called on the literal, so a null style does not throw.
        if ("user_xieyi".equals(style)) {
            title.setText("隐私政策");
        } else if ("user_quanyi".equals(style)) {
            title.setText("维权帮助");
        } else if ("txt_user_baozhang".equals(style) || "baozhang_tag".equals(style)) {
            title.setText("装修保障");
        } else {
            title.setText("用户协议");
        }
        // Setting a WebViewClient keeps links inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // With no urlPath the page stays blank under its title.
        if (urlPath != null) {
            webView.loadUrl(urlPath);
        }
    }

    @Click(R.id.left_action)
    void back(View view) {
        finish();
    }
}
