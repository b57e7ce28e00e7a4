/*
 * Shows a swipeable banner of images for one stage of a renovation (contract, design drawings or
 * quote), chosen by the `type` extra. init builds a request from propId, a node code for that type
 * and the app id held by MyEnovationFragment, and queryInfo posts it. The parsed reply is kept in
 * callBack, and its non-empty urls, prefixed with Constant.img_path, are collected in imgesUrl.
 * updateUi gives that list to the XBanner, which calls loadBanner for each page, and a tap passes
 * callBack with the url list on to QueryBigImgActivity. Auto-play starts in onResume and stops in
 * onStop.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.stx.xhb.xbanner.XBanner;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.callback.HeTongAndDesignImageCallBack;
import com.calvevio.wczg_erp.v3_module.fragment.MyEnovationFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_query)
public class QueryActivity extends BaseActivity implements XBanner.XBannerAdapter {
    @Extra
    String propId;
    @Extra
    String type;
    @ViewById
    TextView rightContent, title;
    @ViewById
    ImageView rightImage;
    @ViewById
    XBanner banner;
    /**
     * Last parsed reply; it is reused on tap so the large-image screen receives the same data.
     */
    HeTongAndDesignImageCallBack callBack;
    public List<HeTongAndDesignImageCallBack.DataBean> dataList;
    /**
     * Shared by the banner data and loadBanner, so a banner position indexes this same list.
     */
    public List<String> imgesUrl = new ArrayList<>();

    /**
     * 传入类型 1 为查看合同
     * 2为查看 设计图
     * 3为查看报价
     */
    @AfterViews
    void init() {
        // The header's right-side controls are hidden; INVISIBLE keeps the space they take up.
        rightContent.setVisibility(View.INVISIBLE);
        rightImage.setVisibility(View.INVISIBLE);
        // Nothing is requested when logged out, so the banner stays empty.
        if (App.isLogin) {
            Map<String, String> postMap = new HashMap<>();
            // All three cases use the same endpoint and differ only in title and nodeCode; e.g.
            // type "2" sends nodeCode "DEPOSIT_ARCHITECTURAL". Any other value sets no title and
            // sends no request.
            switch (type) {
                case "1":
                    title.setText("查看合同");
                    postMap.put("propId", propId);
                    postMap.put("nodeCode", "CONTRACT_DO");
                    postMap.put("appId", MyEnovationFragment.zhuangxiu_appId);
                    queryInfo(postMap, URLConst.getInstance().QUERY_DESIGN_IMAGE);
                    break;
                case "2":
                    title.setText("查看设计图");
                    postMap.put("propId", propId);
                    postMap.put("nodeCode", "DEPOSIT_ARCHITECTURAL");
                    postMap.put("appId", MyEnovationFragment.zhuangxiu_appId);
                    queryInfo(postMap, URLConst.getInstance().QUERY_DESIGN_IMAGE);
                    break;
                case "3":
                    title.setText("查看报价");
                    postMap.put("propId", propId);
                    postMap.put("nodeCode", "DEPOSIT_PRICELIST");
                    postMap.put("appId", MyEnovationFragment.zhuangxiu_appId);
                    queryInfo(postMap, URLConst.getInstance().QUERY_DESIGN_IMAGE);
            }
        }
    }

    private void queryInfo(Map<String, String> postMap, String queryPath) {
        HttpConnection.CommonRequest(true, queryPath, HttpConnection.getHeaderParamsMap(), new JSONObject(postMap),
                new RequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        Log.i("TAG", "object---->" + object.toString());
                        if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                            callBack = (HeTongAndDesignImageCallBack) JsonTranslfer.translerJson(object, HeTongAndDesignImageCallBack.class);
                            dataList = callBack.getData();
                            if (dataList != null && !dataList.isEmpty()) {
                                for (HeTongAndDesignImageCallBack.DataBean bean : dataList) {
                                    String urlPath = bean.getUrl();
                                    // Entries with an empty or null url are skipped, so there can
                                    // be fewer pages than beans; e.g. three beans with one empty
                                    // url give two pages.
                                    if (!TextUtils.isEmpty(urlPath)) {
                                        imgesUrl.add(Constant.img_path + urlPath);
                                    }
                                }
                                // Reached only when the reply holds at least one bean.
                                updateUi(imgesUrl);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }
                });
    }

    @UiThread
    void updateUi(List<String> imgesUrl) {
        banner.setData(imgesUrl, null);
        banner.setmAdapter(this);
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                // Attaches the same url list to callBack before handing it on; the tapped position
                // is not passed.
                callBack.setImgesUrlList(imgesUrl);
                QueryBigImgActivity_.intent(QueryActivity.this).myCallback(callBack).start();
            }
        });
    }

    @Click(R.id.left_action)
    void onClick(View view) {
        finish();
    }

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        // Loads the url at this page's position into the page view, using the display options held
        // by App.
        ImageLoader.getInstance().displayImage(imgesUrl.get(position), (ImageView) view, App.getInstance().options);
    }


    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }
}
