/*
 * Shows a paged list of claimable coupons with pull-to-refresh and load-more, and lets the user
 * claim one from its row. The default path runs from setListener() through getMouponCenter() and
 * judgeData(), which merges each page into monpunCenterList, and then updateCouponCenterUi()
 * builds or refreshes the list adapter. A second path filters by service type: updateUi() fills
 * spinner_2x, then setListener(dataBean) replaces the refresh and load-more listeners so pages
 * flow through getListdata(), judeMessage() and updateCouponList() into monpunList. Both paths
 * share currentPage, limit and the single list view, and each sets its own adapter on that view.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.v3_module.bean.InforSystem;
import com.calvevio.wczg_erp.v3_module.callback.CouponCenterCallback;
import com.calvevio.wczg_erp.v3_module.callback.CouponTypeCallBack;
import com.calvevio.wczg_erp.v3_module.callback.YouHuiTypeDataCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券中心
 */
@EActivity(R.layout.activity_user_coupon_center)
public class UserCenterCouponActivity extends BaseActivity {
    @ViewById
    PtrClassicFrameLayout reflashLayout;

    @ViewById
    ImageView emptyIcon;

    @ViewById
    LinearLayout noAddressInfoLayout;
    @ViewById
    TextView emptyText;
    @ViewById
    RelativeLayout left_action;

    @ViewById
    ListViewFinal lv_user_coupon;

    @ViewById
    TextView tv_my_coupon;
    @ViewById
    Spinner spinner_lx;

    @ViewById
    Spinner spinner_2x;

    /**
     * Rows of the default coupon-center list; replaced on the first page and appended to on later
     * pages.
     */
    private List<CouponCenterCallback.DataBean> monpunCenterList;
    /**
     * Rows of the service-type list, kept separately from monpunCenterList and shown by
     * monpunListAdapter.
     */
    private List<YouHuiTypeDataCallback.DataBean> monpunList;
    private String[] priceList;
    private String[] titleList;
    private String[] timeList;
    private InforSystem inforSystem;
    private List<InforSystem> inforSystems = new ArrayList<>();

    /**
     * Created on the first page of the service-type path; once it exists, later first pages only
     * swap its list.
     */
    private CommAdapter<YouHuiTypeDataCallback.DataBean> monpunListAdapter;
    private CommAdapter<CouponCenterCallback.DataBean> couponCenterDataAdapter;
    /**
     * One-based page index shared by both paths; every first-page request resets it to 1 before
     * sending.
     */
    private int currentPage = 1;
    /**
     * Expected page size: a page with fewer rows than this ends load-more, so 7 rows turns it off
     * and 10 keeps it on.
     */
    private int limit = 10;
    /**
     * Tags that tell the shared result handlers whether a reply is a first page, which replaces
     * the list, or a further page, which is appended.
     */
    private final int INIT_DATA = 291;
    private final int LOAD_MORE = 1929;
    private String serviceType;

    @AfterViews
    void init() {
        setListener();
    }

    public void setListener() {
        // Pull-to-refresh reloads page 1. The header is closed once CommonRequest returns, and
        // judgeData also closes it if it is still refreshing.
        reflashLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currentPage = 1;
                getMouponCenter(INIT_DATA);
                frame.onRefreshComplete();
            }

        });
        reflashLayout.setLastUpdateTimeRelateObject(this);
        // Starts a refresh right away, so the first page loads when the views are bound.
        reflashLayout.autoRefresh();
        lv_user_coupon.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number is advanced before the request; a load-more after page 1 asks
                // for page 2.
                currentPage += 1;
                getMouponCenter(LOAD_MORE);
            }
        });
    }

    /**
     * 获取优惠券中心列表数据
     */
    public void getMouponCenter(final int msgTag) {
        // Only the page number is sent; the page size used by judgeData is never sent to the
        // server.
        Map<String, String> postMap = new HashMap<>();
        postMap.put("pageNumber", String.valueOf(currentPage));
        JSONObject jsonObject = new JSONObject(postMap);
        HttpConnection.CommonRequest(true, "http://app.coupons.example:8086//nologinapps/couponCenter/allCoupon?", HttpConnection.getHeaderParamsMap(), jsonObject, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                CouponCenterCallback couponCenterCallback;
                // Replies that JsonTranslfer does not judge successful are dropped with no message
                // and without closing the refresh or load-more indicator.
                if (JsonTranslfer.judgeIsRequetSuccess(jsonObject, false)) {
                    couponCenterCallback = (CouponCenterCallback) JsonTranslfer.translerJson(jsonObject, CouponCenterCallback.class);
                    List<CouponCenterCallback.DataBean> couponCenterList = couponCenterCallback.getData();
                    switch (msgTag) {
                        case INIT_DATA:
                            // An empty or missing first page hides the list and shows the empty
                            // layout with its own message; a non-empty one restores the list.
                            if (couponCenterList == null || couponCenterList.isEmpty()) {
                                reflashLayout.setVisibility(View.GONE);
                                lv_user_coupon.setVisibility(View.GONE);
                                noAddressInfoLayout.setVisibility(View.VISIBLE);
                                emptyText.setText("暂无优惠券可领取");
                            } else {
                                reflashLayout.setVisibility(View.VISIBLE);
                                lv_user_coupon.setVisibility(View.VISIBLE);
                                noAddressInfoLayout.setVisibility(View.GONE);
                            }
                            break;
                    }
                    judgeData(msgTag, couponCenterList);
                }

            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        });
    }

    /**
     * 判断数据
     */
    public void judgeData(int tag, List<CouponCenterCallback.DataBean> list) {
        // Closes the pull-to-refresh header for any reply, so it closes even when the page is
        // empty.
        if (reflashLayout.isRefreshing()) {
            reflashLayout.onRefreshComplete();
        }
        if (list != null && !list.isEmpty()) {
            switch (tag) {
                case INIT_DATA:
                    monpunCenterList = list;
                    break;
                case LOAD_MORE:
                    lv_user_coupon.onLoadMoreComplete();
                    // Appends in place to the list set by the last first page.
                    monpunCenterList.addAll(list);
                    break;
            }
            if (list.size() < limit) {
                lv_user_coupon.setHasLoadMore(false);
                lv_user_coupon.setNoLoadMoreHideView(true);
            } else {
                lv_user_coupon.setHasLoadMore(true);
                lv_user_coupon.setNoLoadMoreHideView(false);
            }
        } else if (tag == LOAD_MORE) {
            lv_user_coupon.onLoadMoreComplete();
            lv_user_coupon.setHasLoadMore(false);
            lv_user_coupon.setNoLoadMoreHideView(true);
        }
        // Called for empty pages as well, so an empty first page still binds an adapter over the
        // current list.
        updateCouponCenterUi(tag);
    }

    /**
     * The generated subclass runs this on the main thread, because it touches views and may be
     * reached from a network callback.
     */
    @UiThread
    public void updateCouponCenterUi(int tag) {
        switch (tag) {
            case INIT_DATA:
                if (couponCenterDataAdapter == null) {
                    // Built only once; its rows use the item layout, and later first pages and
                    // appended pages only hand it the merged list through setList.
                    couponCenterDataAdapter = new CommAdapter<CouponCenterCallback.DataBean>(this, monpunCenterList, R.layout.item_user_coupon_center) {
                        @Override
                        public void convert(ViewHolder helper, CouponCenterCallback.DataBean item, int position) {
                            LinearLayout layout = (LinearLayout) helper.getView(R.id.styleLayout);
                            helper.setText(R.id.tv_title, item.getName());
                            // The source code picks the row background. Any other value sets no
                            // background, so a recycled row can keep the one it had.
                            switch (item.getSource()) {
                                case "0"://平台
                                    layout.setBackgroundResource(R.mipmap.icon_youhuiqun_pingtai);
                                    break;
                                case "1"://商城
                                    layout.setBackgroundResource(R.mipmap.icon_youhuiqun_shangcheng);
                                    break;
                                case "2"://书信
                                    layout.setBackgroundResource(R.mipmap.icon_youhuiqun_shuxin);
                                    break;
                            }
                            switch (item.getType()) {//0满减 1折扣 2直减 3折扣
                                case "0":
                                    helper.setText(R.id.tv_manzhi, "满" + item.getCondition() + "可使用");
                                    helper.setText(R.id.tv_userc_price, "减 ¥" + item.getValue());
                                    break;
                                case "1":
                                    helper.setText(R.id.tv_manzhi, "满" + item.getCondition());
                                    // Discounts are stored as a fraction and shown on a ten-point
                                    // scale: "0.8" becomes 8.0 and is shown as 直8.0折. A value that
                                    // is not a number makes parseFloat throw.
                                    float price = Float.parseFloat(item.getValue());
                                    helper.setText(R.id.tv_userc_price, "直" + String.format("%.1f", price * 10) + "折");
                                    break;
                                case "2":
                                    helper.setText(R.id.tv_manzhi, "满" + item.getCondition());
                                    helper.setText(R.id.tv_userc_price, "直减" + "  ¥" + item.getValue());
                                    break;
                                case "3":
                                    helper.setText(R.id.tv_manzhi, "满" + item.getCondition());
                                    float price3 = Float.parseFloat(item.getValue());
                                    helper.setText(R.id.tv_userc_price, "直" + String.format("%.1f", price3 * 10) + "折");
                                    break;
                            }
                            // The end time is formatted as year-month-day in the device's default
                            // time zone.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            String dateInfo = formatter.format(new Date(item.getEndTime()));
                            helper.setText(R.id.tv_time, "有效期至" + dateInfo + "結束");
                            TextView lingqu = (TextView) helper.getView(R.id.tv_now_lq);
                            // The row's bean is kept on the claim button so the shared listener
                            // can find which coupon was tapped.
                            lingqu.setTag(item);
                            lingqu.setOnClickListener(listener);
                        }
                    };
                    lv_user_coupon.setAdapter(couponCenterDataAdapter);
                } else {
                    couponCenterDataAdapter.setList(monpunCenterList);
                }
                break;
            case LOAD_MORE:
                couponCenterDataAdapter.setList(monpunCenterList);
                break;
        }
    }

    /**
     * One listener serves every row's claim button. It reads the bean from the view tag and claims
     * only when the batch code is non-empty.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CouponCenterCallback.DataBean bean = (CouponCenterCallback.DataBean) v.getTag();
            String couponId = bean.getBatchCode();
            if (!TextUtils.isEmpty(couponId)) {
                getCounpon(couponId);
            }
        }
    };

    /**
     * 领取卡卷
     */
    public void getCounpon(String batchCode) {
        Map<String, String> map = new HashMap<>();
        map.put("batchCode", batchCode);
        JSONObject jsonObject = new JSONObject(map);
        // Sends the batch code to the claim endpoint.
        HttpConnection.CommonRequest(true, "http://app.coupons.example:8086//apps/mycoupon/receive?", HttpConnection.getHeaderParamsMap(), jsonObject, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {

                // Success here is judged only by a "code" field equal to "SUC", ignoring case. Any
                // other code shows nothing, and on success page 1 is reloaded so the list reflects
                // the claim.
                if (jsonObject.has("code")) {
                    if (jsonObject.optString("code").equalsIgnoreCase("SUC")) {
                        ToastUtil.show("领取成功");
                        currentPage = 1;
                        getMouponCenter(INIT_DATA);
                    }
                }


            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        });
    }

    private CommAdapter<CouponTypeCallBack.DataBean> adapter;

    /**
     * Asks for the coupon types under a parent service type. Only a non-empty, successful reply
     * reaches updateUi.
     */
    private void getCouponTypes(final String serviceType) {
        Map<String, String> postMap = new HashMap<>();
        postMap.put("parent_id", serviceType);
        JSONObject jsonObject = new JSONObject(postMap);
        HttpConnection.CommonRequest(true, "http://app.coupons.example:8086//apps/receivedcoupon/getCouponType?", HttpConnection.getHeaderParamsMap(), jsonObject, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                    CouponTypeCallBack couponTypeCallBack = (CouponTypeCallBack) JsonTranslfer.translerJson(object, CouponTypeCallBack.class);
                    List<CouponTypeCallBack.DataBean> dataBeanList = couponTypeCallBack.getData();
                    if (dataBeanList != null && !dataBeanList.isEmpty()) {
                        updateUi(dataBeanList);
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        });
    }

    /**
     * Runs on the main thread. It shows the second spinner and, on the first call only, binds the
     * adapter and the listeners.
     */
    @UiThread
    public void updateUi(final List<CouponTypeCallBack.DataBean> dataBeanList) {
        spinner_2x.setVisibility(View.VISIBLE);
        if (adapter == null) {
            adapter = new CommAdapter<CouponTypeCallBack.DataBean>(this, dataBeanList, android.R.layout.simple_list_item_1) {
                @Override
                public void convert(ViewHolder helper, CouponTypeCallBack.DataBean item, int position) {
                    helper.setText(android.R.id.text1, item.getName());
                }
            };
            spinner_2x.setAdapter(adapter);
            // Moves refresh and load-more over to the first type's list and starts loading it at
            // once.
            setListener(dataBeanList.get(0));
            spinner_2x.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A type without an id is not requested; the user gets a message instead.
                    if (TextUtils.isEmpty(dataBeanList.get(position).getId())) {
                        ToastUtil.show("服务类型为空");
                    } else {
                        currentPage = 1;
                        getListdata(INIT_DATA, dataBeanList.get(position));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } else {
            // Later calls only replace the spinner's items; the selection listener set on the
            // first call is not replaced.
            adapter.setList(dataBeanList);
        }
    }


    /**
     * Overloads the no-argument setListener and replaces both of its listeners, so pull-to-refresh
     * and load-more from now on load the given service type through getListdata.
     */
    public void setListener(final CouponTypeCallBack.DataBean dataBean) {
        reflashLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Unlike the default path, the header is not closed here; judeMessage closes it
                // when the reply arrives.
                currentPage = 1;
                getListdata(INIT_DATA, dataBean);
            }
        });
        lv_user_coupon.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                currentPage += 1;
                getListdata(LOAD_MORE, dataBean);
            }
        });
        reflashLayout.setLastUpdateTimeRelateObject(this);
        reflashLayout.autoRefresh();
    }

    /**
     * 按服务类型请求优惠券列表数据
     */
    public void getListdata(final int msgWhat, CouponTypeCallBack.DataBean dataBean) {
        Map<String, String> postMap = new HashMap<>();
        // Unlike the coupon-center request, this one sends the page size along with the page
        // number.
        postMap.put("servicetype", dataBean.getId());
        postMap.put("pageNo", currentPage + "");
        postMap.put("pageSize", limit + "");
        JSONObject jsonObject = new JSONObject(postMap);
        HttpConnection.CommonRequest(true, "http://app.coupons.example:8086//apps/receivedcoupon/getCouponByServiceType?", HttpConnection.getHeaderParamsMap(), jsonObject, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // An unsuccessful reply is dropped and leaves any refresh or load-more indicator
                // running.
                if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                    YouHuiTypeDataCallback youHuiTypeDataCallback = (YouHuiTypeDataCallback) JsonTranslfer.translerJson(object, YouHuiTypeDataCallback.class);
                    List<YouHuiTypeDataCallback.DataBean> beanList = youHuiTypeDataCallback.getData();
                    judeMessage(msgWhat, beanList);
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        });
    }

    /**
     * Merges a service-type page into monpunList and sets the load-more state. For the first page,
     * an empty reply shows a message and keeps the previous rows.
     */
    private void judeMessage(final int msgWhat, List<YouHuiTypeDataCallback.DataBean> beanList) {
        switch (msgWhat) {
            case INIT_DATA:
                if (reflashLayout.isRefreshing()) {
                    reflashLayout.onRefreshComplete();
                }
                if (beanList == null || beanList.isEmpty()) {
                    ToastUtil.show("该类型没有优惠券");
                } else {
                    monpunList = beanList;
                    // Fewer rows than limit means this was the last page, so load-more is turned
                    // off.
                    if (beanList.size() < limit) {
                        lv_user_coupon.setHasLoadMore(false);
                    } else {
                        lv_user_coupon.setHasLoadMore(true);
                    }
                }
                break;
            case LOAD_MORE:
                if (beanList != null && !beanList.isEmpty()) {
                    monpunList.addAll(beanList);
                    if (beanList.size() < limit) {
                        lv_user_coupon.setHasLoadMore(false);
                    } else {
                        lv_user_coupon.setHasLoadMore(true);
                    }
                }
                // The load-more footer is closed whether the page had rows or not.
                lv_user_coupon.onLoadMoreComplete();
                break;
        }

        updateCouponList(msgWhat);
    }

    /**
     * Main-thread step for the service-type path. It puts monpunListAdapter on the shared list
     * view in place of the coupon-center adapter.
     */
    @UiThread
    void updateCouponList(int msgWhat) {
        switch (msgWhat) {
            case INIT_DATA:
                if (monpunListAdapter == null) {
                    monpunListAdapter = new CommAdapter<YouHuiTypeDataCallback.DataBean>(this, monpunList, R.layout.item_user_coupon_center) {

                        @Override
                        public void convert(ViewHolder helper, YouHuiTypeDataCallback.DataBean item, int position) {
                            /**
                             * 0 满减
                             * 1 折扣
                             */
                            switch (item.getType()) {
                                // Type "0" shows the amount as it arrives, with no currency sign.
                                case "0":
                                    helper.setText(R.id.tv_manzhi, "满" + item.getUsecondition() + "可使用");
                                    helper.setText(R.id.tv_userc_price, item.getMoney());

                                    break;
                                case "1":
                                    helper.setText(R.id.tv_manzhi, "满" + item.getUsecondition());
                                    // This path scales the fraction by one hundred and appends the
                                    // float unformatted: "0.5" gives 50.0折.
                                    float price = Float.parseFloat(item.getMoney());
                                    helper.setText(R.id.tv_userc_price, price * 100 + "折");
                                    break;
                            }
                            LinearLayout layout = (LinearLayout) helper.getView(R.id.styleLayout);
                            // Every row in this path gets the mall background, whatever its
                            // source.
                            layout.setBackgroundResource(R.mipmap.icon_youhuiqun_shangcheng);
                            helper.setText(R.id.tv_title, item.getName());
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            String dateInfo = formatter.format(new Date(item.getEndTime()));
                            helper.setText(R.id.tv_time, "有效期至" + dateInfo + "結束");
                        }
                    };
                    lv_user_coupon.setAdapter(monpunListAdapter);
                } else {
                    monpunListAdapter.setList(monpunList);
                }
                break;
            case LOAD_MORE:
                // Further pages were appended to monpunList in place, so the adapter is only
                // notified here and is not given a new list.
                monpunListAdapter.notifyDataSetChanged();
                break;
        }

    }


    @Click({R.id.left_action, R.id.tv_my_coupon})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            case R.id.tv_my_coupon:
                UserMyCouponActivity_.intent(this).start();
                break;
        }
    }

}
