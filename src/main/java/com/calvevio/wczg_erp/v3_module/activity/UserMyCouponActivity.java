/*
 * Shows the user's coupons in two paged, pull-to-refresh lists: one filled from the
 * available-coupon endpoint and one from the invalid-coupon endpoint, with two tab rows that
 * switch which list is visible. Refresh and load-more listeners set or raise a per-list page
 * counter and call getCoupon, which posts that page number. A response the server marks successful
 * goes to judegMessage, which replaces or extends UseList or unUseList, sets that list's load-more
 * footer and then calls update to build or refresh the matching adapter. A message code
 * (INIT_DATA, UPDATE_DATA or LOAD_MORE) and a list tag (CAN_USE_TAG or UN_USE_TAG) travel together
 * through these calls and choose the branch at each step. On a network error, failLoadMore rolls
 * back a load-more page counter.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.calvevio.wczg_erp.v3_module.callback.CouponCallback;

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
import org.json.JSONObject;

@EActivity(R.layout.activity_user_my_coupon)
public class UserMyCouponActivity extends BaseActivity {

    @ViewById
    RelativeLayout left_action;

    @ViewById
    TextView title;

    @ViewById
    TextView tv_ky;

    @ViewById
    TextView tv_ky_line;

    @ViewById
    TextView tv_sx;

    @ViewById
    TextView tv_sx_line;

    @ViewById
    RelativeLayout rel_ky_coupon;

    @ViewById
    RelativeLayout rel_sx_coupon;



    /**
     * List of available coupons, shown inside reflashLayout.
     */
    @ViewById
    ListViewFinal lv_my_coupon;

    /**
     * List of invalid coupons, shown inside reflashLayout2.
     */
    @ViewById
    ListViewFinal lv_my_nouponList;


    /**
     * Pull-to-refresh wrapper for lv_my_coupon; the tab clicks show or hide it together with that
     * list.
     */
    @ViewById
    PtrClassicFrameLayout reflashLayout;

    @ViewById
    PtrClassicFrameLayout reflashLayout2;

    /**
     * Built on the first first-page response for its tag and reused afterwards; LOAD_MORE
     * responses assume it already exists.
     */
    private CommAdapter<CouponCallback.DataBean>   couponListAdapter;

    private CommAdapter<CouponCallback.DataBean>  nouponListAdapter;
    /**
     * Rows of the available list: a first-page response replaces it and a load-more response
     * appends to it in place.
     */
    List<CouponCallback.DataBean> UseList;
    List<CouponCallback.DataBean> unUseList;
    private int currentPage = 1;
    /**
     * Page-size threshold: a page with fewer than 10 rows ends paging for that list, and a page
     * with exactly 10 leaves load-more on.
     */
    private int limit = 10;

    private String del_flag = "1";

    private String loadMoreTag = "-1";
    private boolean isCanLoadMore = false;

    /**
     * Message codes that are passed through getCoupon, judegMessage and update; INIT_DATA and
     * UPDATE_DATA take the same branches everywhere.
     */
    private final int INIT_DATA = 291;
    private final int UPDATE_DATA = 1110;
    private final int LOAD_MORE = 1929;
    /**
     * 1-based page numbers posted as pageNumber, one per list: reset to 1 on refresh, raised
     * before each load-more request and lowered again if that request fails.
     */
    private int canUse=1;
    private int unUse=1;
    /**
     * List tags that select the endpoint, the page counter, the row list, the list view and the
     * adapter used for a request.
     */
    private final int CAN_USE_TAG=4546851;//可用优惠券
    private final int UN_USE_TAG=7902294;//不可用优惠券
    @AfterViews
    void init(){
        title.setText("我的优惠券");
    setListener();
    }

    public void setListener(){
        reflashLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 first means a refresh after pages 1 to 3 were loaded asks for
                // page 1 again, and judegMessage then replaces UseList instead of appending to it.
                canUse=1;

                getCoupon(INIT_DATA,CAN_USE_TAG );



            }
        });

        reflashLayout2.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                unUse=1;
                getCoupon(INIT_DATA,UN_USE_TAG );
            }
        });

        // Placed after both refresh listeners are registered, because the automatic refresh starts
        // the first load of each list through those listeners.
        reflashLayout.setLastUpdateTimeRelateObject(this);    // 为刷新时间设置key
        reflashLayout.autoRefresh(); // 自动下拉刷新（模拟下拉刷新）
        reflashLayout2.setLastUpdateTimeRelateObject(this);    // 为刷新时间设置key
        reflashLayout2.autoRefresh(); // 自动下拉刷新（模拟下拉刷新）


        lv_my_coupon.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Raised before the request, e.g. from 2 to 3 so page 3 is posted; if the request
                // errors, failLoadMore sets it back to 2.
                canUse++;
                getCoupon(LOAD_MORE,CAN_USE_TAG );
            }
        });


        lv_my_nouponList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                unUse++;
                getCoupon(LOAD_MORE,UN_USE_TAG );
            }
        });
    }

    /**
     * Runs on every response the server marks successful, including empty ones. A null or empty
     * first page clears the list and ends paging. A null or empty extra page still
     * completes the load-more indicator.
     */
    public void judegMessage(int msgWhat,int tag,List<CouponCallback.DataBean> CouponBeanList) {

        switch (msgWhat){

            case INIT_DATA:
            case UPDATE_DATA:
                // This method is not told which layout started the request, so each refresh layout
                // that is still spinning is completed here, whatever tag answered.
                if (reflashLayout.isRefreshing()) {
                    reflashLayout.onRefreshComplete();
                }
                if (reflashLayout2.isRefreshing()) {
                    reflashLayout2.onRefreshComplete();
                }
                switch (tag){
                    case CAN_USE_TAG:
                        // 加载成功
                        if (CouponBeanList != null && !CouponBeanList.isEmpty()) {


                            // A first page replaces the whole list, so rows from earlier pages are
                            // dropped.
                            UseList = CouponBeanList;

                            // For example, 4 rows hide the footer and stop paging, while 10 rows
                            // keep the footer so the user can load the next page.
                            if (CouponBeanList.size() < limit) {
                                lv_my_coupon.setHasLoadMore(false);
                                lv_my_coupon.setNoLoadMoreHideView(true);
                            } else {
                                lv_my_coupon.setHasLoadMore(true);
                                lv_my_coupon.setNoLoadMoreHideView(false);
                            }

                        } else {
                            // A fresh empty list instead of null gives update an empty list to
                            // hand to the adapter, so the available list shows no rows.
                            UseList = new ArrayList<>();
                            lv_my_coupon.setHasLoadMore(false);
                            lv_my_coupon.setNoLoadMoreHideView(true);
                        }
                        break;

                    case UN_USE_TAG:
                        // 加载成功
                        if (CouponBeanList != null && !CouponBeanList.isEmpty()) {


                            unUseList = CouponBeanList;

                            if (CouponBeanList.size() < limit) {
                                lv_my_nouponList.setHasLoadMore(false);
                                lv_my_nouponList.setNoLoadMoreHideView(true);
                            } else {
                                lv_my_nouponList.setHasLoadMore(true);
                                lv_my_nouponList.setNoLoadMoreHideView(false);
                            }

                        } else {
                            unUseList = new ArrayList<>();
                            lv_my_nouponList.setHasLoadMore(false);
                            lv_my_nouponList.setNoLoadMoreHideView(true);
                        }
                        break;
                }

             break;

            case LOAD_MORE:
                switch (tag){
                    case CAN_USE_TAG:
                        if (CouponBeanList != null && !CouponBeanList.isEmpty()) {

                            // Appends to the list that the first page built; update then only
                            // notifies the adapter.
                            UseList.addAll(CouponBeanList);

                            if (CouponBeanList.size() < limit) {
                                lv_my_coupon.setHasLoadMore(false);
                                lv_my_coupon.setNoLoadMoreHideView(true);
                            } else {
                                lv_my_coupon.setHasLoadMore(true);
                                lv_my_coupon.setNoLoadMoreHideView(false);
                            }

                        }
                        // 刷新加载更多
                        lv_my_coupon.onLoadMoreComplete();
                        break;
                    case UN_USE_TAG:
                        if (CouponBeanList != null && !CouponBeanList.isEmpty()) {

                            unUseList.addAll(CouponBeanList);

                            if (CouponBeanList.size() < limit) {
                                lv_my_nouponList.setHasLoadMore(false);
                            } else {
                                lv_my_nouponList.setHasLoadMore(true);
                            }

                        }
                        // 刷新加载更多
                        lv_my_nouponList.onLoadMoreComplete();
                        break;
                }

                break;




        }

        // update is @UiThread, so the adapter work is posted to the main thread whichever thread
        // delivered the response.
        update(msgWhat, tag);
    }





    /**
     * Each tab shows its own refresh layout and list, hides the other pair, and marks itself by
     * the bg_blue text color and a visible underline while the other tab goes back to the txt
     * color.
     */
    @Click({R.id.left_action,R.id.rel_ky_coupon,R.id.rel_sx_coupon})
    void Click(View view){
        switch (view.getId()){
            //返回上一界面
            case R.id.left_action:
                finish();
                break;
            case  R.id.rel_ky_coupon:
                tv_ky.setTextColor(getResources().getColor(R.color.bg_blue));
                tv_ky_line.setVisibility(View.VISIBLE);
                tv_sx.setTextColor(getResources().getColor(R.color.txt));
                tv_sx_line.setVisibility(View.GONE);
                reflashLayout.setVisibility(View.VISIBLE);
                lv_my_coupon.setVisibility(View.VISIBLE);
                lv_my_nouponList.setVisibility(View.GONE);
                reflashLayout2.setVisibility(View.GONE);
                break;

            case R.id.rel_sx_coupon:
                tv_ky.setTextColor(getResources().getColor(R.color.txt));
                tv_ky_line.setVisibility(View.GONE);
                tv_sx.setTextColor(getResources().getColor(R.color.bg_blue));
                tv_sx_line.setVisibility(View.VISIBLE);
                reflashLayout.setVisibility(View.GONE);
                lv_my_coupon.setVisibility(View.GONE);
                reflashLayout2.setVisibility(View.VISIBLE);
                lv_my_nouponList.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Picks the endpoint and page counter from queryTag; a tag other than the two known ones
     * leaves url empty and posts no pageNumber.
     */
    public void getCoupon(final int msgWhat,final int queryTag) {
        Map<String, String> postMap = new HashMap<>();

        String url="";
        switch (queryTag){
            case CAN_USE_TAG:
                url = "http://app-server.example:8086//apps/mycoupon/available?";
                // The counter is sent as a string, e.g. canUse 3 becomes "3".
                postMap.put("pageNumber",""+ canUse);
                break;
            case UN_USE_TAG:
                url = "http://app-server.example:8086//apps/mycoupon/invalid?";
                postMap.put("pageNumber",""+ unUse);
                break;
        }




        // onError completes the refresh indicators and the load-more footer.
        HttpConnection.CommonRequest(true, url, HttpConnection.getHeaderParamsMap(), new JSONObject(postMap),
                new RequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Only a response that judgeIsRequetSuccess accepts is parsed; the data
                        // list it yields may be null or empty, which judegMessage handles.
                        if (JsonTranslfer.judgeIsRequetSuccess(jsonObject)) {

                            CouponCallback youhuiquanCallBacl = (CouponCallback) JsonTranslfer.translerJson(jsonObject.toString(), CouponCallback.class);
                            List<CouponCallback.DataBean> CouponBeanList = youhuiquanCallBacl.getData();
                            judegMessage(msgWhat, queryTag, CouponBeanList);

                        }

                    }



                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(errorMsg);

                        // Refresh indicators are completed as in judegMessage, since the failed
                        // request may have started either one.
                        if (reflashLayout.isRefreshing()) {
                            reflashLayout.onRefreshComplete();
                        }
                        if (reflashLayout2.isRefreshing()) {
                            reflashLayout2.onRefreshComplete();
                        }
                        failLoadMore(msgWhat, queryTag);
                    }
                });
    }

    /**
     * Only a failed load-more changes state here: the counter that loadMore raised goes back one
     * page and the footer stops loading, while a failed refresh leaves the counter at 1.
     */
    private void failLoadMore(int msgWhat, int queryTag) {
        if (msgWhat != LOAD_MORE) {
            return;
        }
        switch (queryTag) {
            case CAN_USE_TAG:
                canUse--;
                lv_my_coupon.onLoadMoreComplete();
                break;
            case UN_USE_TAG:
                unUse--;
                lv_my_nouponList.onLoadMoreComplete();
                break;
        }
    }



    @UiThread
    void update(int msgWhat,int queryTag){
        switch (msgWhat){
            case INIT_DATA:
            case UPDATE_DATA:
                switch (queryTag){
                    case CAN_USE_TAG:

                        // 首次适配器
                        if (couponListAdapter == null) {
                            couponListAdapter = new CommAdapter<CouponCallback.DataBean>(UserMyCouponActivity.this,UseList,
                                    R.layout.item_user_coupon_center) {
                                @Override
                                public void convert(CommAdapter.ViewHolder helper, CouponCallback.DataBean item, int position) {

                               LinearLayout  layout = helper.getView(R.id.styleLayout);

                                    helper.setText(R.id.tv_title,item.getName());
                                    // Source "0", "1" or "2" each picks a background image; any
                                    // other value leaves the background as it was.
                                    switch (item.getSource()){

                                        case "0":
                                            layout.setBackgroundResource(R.mipmap.icon_youhuiqun_pingtai);
                                            break;
                                        case "1":
                                            layout.setBackgroundResource(R.mipmap.icon_youhuiqun_shangcheng);
                            break;
                                        case "2":
                                            layout.setBackgroundResource(R.mipmap.icon_youhuiqun_shuxin);
                                            break;

                                    }

                                    // Types "0" and "2" show value as an amount to subtract, and
                                    // types "1" and "3" treat value as a fraction shown times ten
                                    // with one decimal, e.g. "0.85" gives 8.5, shown after 直 and
                                    // before 折.
                                    switch (item.getType()){

                                        case "0":
                                            //满减
                                            helper.setText(R.id.tv_manzhi,"满"+item.getCondition()+"可使用");
                                            helper.setText(R.id.tv_userc_price,"减 ¥"+item.getValue());
                                            break;
                                        case "1":
                                            //折扣
                                            helper.setText(R.id.tv_manzhi,"满"+item.getCondition());
                                            item.getValue();
                                            // Float.parseFloat throws NumberFormatException if
                                            // value is not numeric, so discount rows need a
                                            // numeric value.
                                            helper.setText(R.id.tv_userc_price,"直"+String.format("%.1f", Float.parseFloat(item.getValue())*10)+"折");
                                            break;
                                        case "2":
                                            helper.setText(R.id.tv_manzhi,"满"+item.getCondition());
                                            helper.setText(R.id.tv_userc_price,"直减  ¥"+item.getValue());
                                            break;
                                        case "3":
                                            helper.setText(R.id.tv_manzhi,"满"+item.getCondition());
                                            helper.setText(R.id.tv_userc_price,"直"+String.format("%.1f", Float.parseFloat(item.getValue())*10)+"折");
                                            break;

                                    }
                                    // The end time is passed to new Date and shown as
                                    // year-month-day in the device's default time zone.
                                    SimpleDateFormat formatter   =   new SimpleDateFormat("yyyy-MM-dd");
                                    String dateInfo= formatter.format(new Date(item.getEndTime()));
                                    helper.setText(R.id.tv_time,"有效期至"+dateInfo+"結束");
                                    // The shared coupon item layout contains tv_now_lq, which this
                                    // screen hides; INVISIBLE keeps the row layout the same size.
                                    helper.getView(R.id.tv_now_lq).setVisibility(View.INVISIBLE);

                                }

                            };
                            lv_my_coupon.setAdapter(couponListAdapter);
                        } else {
                            // 刷新adapter
                            couponListAdapter.setList(UseList);
                        }

                        break;
                    case UN_USE_TAG:
                        // 首次适配器
                        if (nouponListAdapter == null) {
                            nouponListAdapter = new CommAdapter<CouponCallback.DataBean>(UserMyCouponActivity.this,unUseList,
                                    R.layout.item_user_coupon_center) {
                                @Override
                                public void convert(CommAdapter.ViewHolder helper, CouponCallback.DataBean item, int position) {

                                    LinearLayout  layout = helper.getView(R.id.styleLayout);

                                    // Every invalid coupon gets the same background, whatever its
                                    // source.
                                    layout.setBackgroundResource(R.mipmap.icon_youhuiquan_shixiao);

                                    helper.setText(R.id.tv_title,item.getName());
                                    switch (item.getType()){

                                        case "0":
                                            //满减
                                            helper.setText(R.id.tv_manzhi,"满"+item.getCondition()+"可使用");
                                            helper.setText(R.id.tv_userc_price,"减  ¥"+item.getValue());
                                            break;
                                        case "1":
                                            //折扣
                                            helper.setText(R.id.tv_manzhi,"满"+item.getCondition());
                                            helper.setText(R.id.tv_userc_price,"直"+String.format("%.1f", Float.parseFloat(item.getValue())*10)+"折");
                                            break;
                                        case "2":
                                            helper.setText(R.id.tv_manzhi,"满"+item.getCondition());
                                            helper.setText(R.id.tv_userc_price,"直减 ¥"+item.getValue());
                                            break;
                                        case "3":
                                            helper.setText(R.id.tv_manzhi,"满"+item.getCondition());
                                            helper.setText(R.id.tv_userc_price,"直"+String.format("%.1f", Float.parseFloat(item.getValue())*10)+"折");
                                            break;

                                    }
                                    SimpleDateFormat formatter   =   new SimpleDateFormat("yyyy-MM-dd");
                                    String dateInfo= formatter.format(new Date(item.getEndTime()));
                                    helper.setText(R.id.tv_time,"有效期至"+dateInfo+"結束");
                                    helper.getView(R.id.tv_now_lq).setVisibility(View.INVISIBLE);

                                }

                            };
                            lv_my_nouponList.setAdapter(nouponListAdapter);
                        } else {
                            // 刷新adapter
                            nouponListAdapter.setList(unUseList);
                        }

                        break;
                }
                break;
            case LOAD_MORE:


                // Rows were already appended in judegMessage, so only a redraw is needed here.
                switch (queryTag) {
                    case CAN_USE_TAG:
                        couponListAdapter.notifyDataSetChanged();
                        break;

                    case UN_USE_TAG:
                        nouponListAdapter.notifyDataSetChanged();
                        break;
                }
                break;


        }
    }
}
