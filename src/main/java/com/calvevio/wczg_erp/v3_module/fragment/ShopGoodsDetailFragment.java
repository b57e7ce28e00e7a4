/*
 * Loads one product's detail HTML from the server and shows it in a WebView. The product id comes
 * from the static ShopDetailActivity.intents.fragId, so it must be set before this fragment's
 * views are bound; init clears cached content and then sends the request. On success the response
 * is parsed with Gson, the first detail entry's content has relative image sources prefixed with
 * Constant.img_path, and the result is wrapped in a small HTML page. Failures become toasts.
 */
package com.calvevio.wczg_erp.v3_module.fragment;

import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.activity.ShopDetailActivity;
import com.calvevio.wczg_erp.v3_module.bean.GoodsParameter;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.activity_shop_v3_detail)
public class ShopGoodsDetailFragment extends BaseFragment {


    @ViewById
    WebView wb_details;

    /**
     * Last detail HTML received; stays empty until a response with at least one detail entry
     * arrives.
     */
    private String content = "";

    @AfterViews
    void init() {

        // Cache and history are cleared before the request so no earlier page shows while the new
        // one loads.
        wb_details.clearCache(true);
        wb_details.clearHistory();

        getData();


    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // Paging is fixed to the first page of ten; only productid varies between calls.
        map.put("pageNo", "1");
        map.put("pageSize", "10");
        map.put("productid", ShopDetailActivity.intents.fragId);

        //商品详情
        HttpConnection.CommonRequest(true, "http://api.example:8086//nologinapps/materialIndex/getMaterialProductDetail?mobileLogin=true&",
                HttpConnection.getHeaderParamsMap(), new JSONObject(map), new RequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // Only a code of "SUC" counts as success; any other code shows the
                        // response's msg as a toast.
                        if (object.opt("code").equals("SUC")) {
                            Gson gson = new Gson();
                            GoodsParameter callBack = gson.fromJson(object.toString(), GoodsParameter.class);
                            // Only the first detail entry is shown; a null or empty list leaves
                            // the WebView as it was, with no message.
                            if(callBack.getData().getProductDetail()!=null&&callBack.getData().getProductDetail().size()>0) {
                                content = callBack.getData().getProductDetail().get(0).getContent();
                                WebSettings webSettings = wb_details.getSettings();
                                wb_details.getSettings().setJavaScriptEnabled(true);

                                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                                webSettings.setUseWideViewPort(true);
                                webSettings.setLoadWithOverviewMode(true);


                                String data = content;

                                if (data.contains("src=\"")) {

                                    data = data.replaceAll("src=\"(?!https?://)", Matcher.quoteReplacement("src=\"" + Constant.img_path));
                                }
                                wb_details.getSettings().setDefaultTextEncodingName("UTF-8");
                                Log.e("img***********", data);
                                // The base URL is null, so only sources made absolute above can
                                // load; the viewport tag and the img width of 100% scale the
                                // content to the screen width.
                                wb_details.loadDataWithBaseURL(null, "<html><head><meta charset='UTF-8'/><meta name='viewport' content='width=device-width, initial-scale=1.0' /><style >img{width:100%}</style> </head><body>" + data + "</body></html>", "text/html", "UTF-8", null);

                            }
                        } else {
                            ToastUtil.show(object.optString("msg"));
                        }
                    }

                    @Override
                    public void onError(String info) {
                        ToastUtil.show(info);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Destroys the WebView before the superclass teardown; the null check covers a view that
        // was never bound.
        if (wb_details != null) {
            wb_details.destroy();
        }
        super.onDestroy();
    }
}
