/*
 * Shows HTML detail content, read from the static Fragment_XiangQing.content, in a WebView, or
 * shows a placeholder text view when that content is empty. init first chooses which of the two
 * views is visible, then configures the WebView. It then prefixes relative image sources with
 * Constant.img_path and loads the result wrapped in a minimal UTF-8 HTML page. The content string
 * must be set and non-null before this fragment's views are bound.
 */
package com.calvevio.wczg_erp.v3_module.fragment;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.util.Constant;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_xiangmu)
public class Fragment_XiangMu extends BaseFragment {
    @ViewById
    TextView tv_zwu;
    @ViewById
    WebView wb_details;
    @AfterViews
    void init() {
        // This is a static field shared across instances. equals is called on it directly, so it
        // must be non-null here.
        String img= Fragment_XiangQing.content;
        // Only an exactly empty string shows the placeholder; whitespace-only content still goes
        // to the WebView.
        if (img.equals("")){
            tv_zwu.setVisibility(View.VISIBLE);
            wb_details.setVisibility(View.GONE);
        }else {
            tv_zwu.setVisibility(View.GONE);
            wb_details.setVisibility(View.VISIBLE);
        }
        // Scripts and script-opened windows are allowed. The wide viewport combined with overview
        // mode fits the page to the screen width.
        wb_details.getSettings().setJavaScriptEnabled(true);
        wb_details.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wb_details.getSettings().setUseWideViewPort(true);//可任意比例缩放
        wb_details.getSettings().setLoadWithOverviewMode(true);

        // 图片地址补全为完整路径
        img=img.replace("src=\"", "src=\"" + Constant.img_path)
                .replace("src=\"" + Constant.img_path + "http", "src=\"http");

        wb_details.getSettings().setDefaultTextEncodingName("UTF-8");//设置编码格式

        // Logs the full rewritten HTML at error level.
        Log.e("img***********", img);
        // After the replacements above, src="/a.jpg" becomes src="<img_path>/a.jpg", while
        // src="http..." ends up unchanged because the second replace strips the prefix again. The
        // null base URL means relative links other than these image sources stay unresolved.
        wb_details.loadDataWithBaseURL(null, "<html><head><meta charset='UTF-8'/></head><body>" + img + "</body></html>", "text/html", "UTF-8", null);
    }
}
