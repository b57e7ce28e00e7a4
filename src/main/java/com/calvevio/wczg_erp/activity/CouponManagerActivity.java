/*
 * Shows the user's coupons in two tabs, usable and expired, each a paged list with pull-to-refresh
 * and load-more. getMyCoupons sends a request whose message code picks the coupon state ("0"
 * usable, "1" expired) and the page, and does so only when App.user.isMobileLogin(). The parsed
 * page goes to judegMessage, which replaces or extends availList or unAvailList and sets the
 * load-more flag. judegMessage then posts the same code to myHandler, which builds or refreshes
 * the adapter and switches the empty-state layout. The usable tab loads page 1 in init, while the
 * expired tab loads only when its tab is tapped.
 */
package com.calvevio.wczg_erp.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;

import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.adpater.MyCouponAdapter;
import com.calvevio.wczg_erp.my_module.adpater.MyCouponUnAvaiableAdapter;
import com.calvevio.wczg_erp.my_module.callback_data.ConponCallback;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.my_service.util.MyBasePtrHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_coupon)
public class CouponManagerActivity extends BaseActivity {
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title;
    @ViewById
    ListViewFinal unUseList,canUseList;

    @ViewById
    LinearLayout noAddressInfoLayout;
    @ViewById
    TextView canUse,unUse;
    @ViewById
    ImageView emptyIcon;
    @ViewById
    TextView emptyText;
    @ViewById
    View canUse_Line,unUse_Line;

    @ViewById
    PtrClassicFrameLayout reflashLayout,reflashLayout2;
    /**
     * Both flags start true and onClick only ever sets them to true, so every tap on either tab
     * runs its branch.
     */
    private boolean isCanUser = true;
    private boolean isUnCanUser = true;

   /**
    * Usable coupons behind canUseList. It stays null until the first non-empty page arrives. After
    * that it is the response list itself, replaced by init or refresh and appended to by
    * load-more.
    */
   List<ConponCallback.DataBean.ListBean> availList;
    /**
     * Expired coupons behind unUseList, managed the same way as availList through the
     * INIT_DATA_UN_USE, UPDATE_DATA_UN_USE and UNUSE_LOAD_MORE codes.
     */
    List<ConponCallback.DataBean.ListBean> unAvailList;

    MyCouponAdapter adapter;
    MyCouponUnAvaiableAdapter adapter2;

    /**
     * Values sent as the request's "state" field: unAvailable asks for expired coupons, available
     * for usable ones.
     */
    String unAvailable = "1";
    String available = "0";

    private List<String> unAvailableList = new ArrayList<>();
    private List<String> availableList = new ArrayList<>();
    //初始化加载未使用列表数据
    private final int INIT_DATA_CAND_USE = 0x111;
    //初始化加载已失效列表数据
    private final int INIT_DATA_UN_USE = 0x123;
    //更新可使用优惠券列表数据
    private final int UPDATE_DATA_CAND_USE = 0x333;
    //更新已失效效优惠券列表数据
    private final int UPDATE_DATA_UN_USE = 0x444;
    //可使用优惠券加载更多数据
    private final int CANUSE_LOAD_MORE = 0x777;//1911
    //已失效优惠券加载更多数据
    private final int UNUSE_LOAD_MORE = 0x888;//2184
    //分页请求参数
    private int currentcanUsePage = 1;
    private int currentUnUsePage = 1;
    /**
     * Sent as pageSize, and also used as the end-of-data test: a page with fewer than 10 items
     * turns load-more off, while exactly 10 keeps it on.
     */
    private final int limit = 10;
    @AfterViews
    protected void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("我的优惠券");
        canUse.setTextColor(Color.parseColor("#FF4500"));
        canUse_Line.setBackgroundColor(Color.parseColor("#FF4500"));
        canUse.setText("可用");
        unUse.setText("已失效");
        emptyIcon.setBackground(getResources().getDrawable(R.drawable.empty_coupon));
        emptyText.setText("您目前没有获得任何优惠券!");
        // Both lists are still null at this point, so the empty-state layout starts hidden until a
        // response decides what to show.
        if (availList == null){
            noAddressInfoLayout.setVisibility(View.GONE);
        }
        if (unAvailList == null){
            noAddressInfoLayout.setVisibility(View.GONE);
        }
        //初始化加载可用优惠券
        getMyCoupons(INIT_DATA_CAND_USE,currentcanUsePage,limit);
        setListener();
    }
    /**
     * Receives the code judegMessage posts after the stored lists are updated, and rebuilds the
     * views from those stored lists. The init codes create a new adapter. The update and load-more
     * codes call setList on an adapter that already exists.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case INIT_DATA_CAND_USE:
                    //可用优惠券
                     if (availList != null && !availList.isEmpty()){
                         noAddressInfoLayout.setVisibility(View.GONE);
                         adapter = new MyCouponAdapter(CouponManagerActivity.this, availList);
                         canUseList.setAdapter(adapter);
                     }else {
                         noAddressInfoLayout.setVisibility(View.VISIBLE);
                         // Hiding the list lets the empty-state layout show in its place;
                         // UPDATE_DATA_CAND_USE makes it visible again once data returns.
                         canUseList.setVisibility(View.GONE);
                     }
                    break;
                case INIT_DATA_UN_USE:
                    //不可用优惠券
                    if (unAvailList != null && !unAvailList.isEmpty()){
                        noAddressInfoLayout.setVisibility(View.GONE);
                        Log.i("TAG", "unAvailList---->" +  unAvailList.size());
                        Log.i("TAG", "unAvailList---->" +  unAvailList.size());
                        adapter2 = new MyCouponUnAvaiableAdapter(CouponManagerActivity.this, unAvailList);
                        unUseList.setAdapter(adapter2);
                    }else {
                        noAddressInfoLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case UPDATE_DATA_CAND_USE:
                    //可用优惠券刷新数据
                    if (availList != null && !availList.isEmpty()){
                        noAddressInfoLayout.setVisibility(View.GONE);
                        // A refresh can arrive when no adapter exists yet, for example when the
                        // initial page was empty, so one is created here.
                        if (adapter != null) {
                            adapter.setList(availList);
                        }else {
                            adapter = new MyCouponAdapter(CouponManagerActivity.this, availList);
                            canUseList.setAdapter(adapter);
                        }
                        canUseList.setVisibility(View.VISIBLE);
                    }else {
                        noAddressInfoLayout.setVisibility(View.VISIBLE);
                        canUseList.setVisibility(View.GONE);
                    }
                    break;
                case UPDATE_DATA_UN_USE:
                    //不可用优惠券刷新数据
                    if (unAvailList != null && !unAvailList.isEmpty()){
                        noAddressInfoLayout.setVisibility(View.GONE);
                        if (adapter2 != null) {
                            // With no adapter2 yet (the expired tab was never opened with data),
                            // the refreshed list is stored but nothing is bound to unUseList.
                            adapter2.setList(unAvailList);
                        }
                    }else {
                        noAddressInfoLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case CANUSE_LOAD_MORE:
                    // judegMessage has already appended the new page to availList, so setList
                    // passes the whole grown list back to the adapter.
                    if (availList != null && !availList.isEmpty()){
                        noAddressInfoLayout.setVisibility(View.GONE);
                        if (adapter != null) {
                            adapter.setList(availList);
                        }
                    }else {
                        noAddressInfoLayout.setVisibility(View.VISIBLE);
                        canUseList.setVisibility(View.GONE);
                    }
                    break;
                case UNUSE_LOAD_MORE:
                    if (unAvailList != null && !unAvailList.isEmpty()){
                        noAddressInfoLayout.setVisibility(View.GONE);
                        if (adapter2 != null) {
                            adapter2.setList(unAvailList);
                        }
                    }else {
                        noAddressInfoLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };
    /**
     * Pull-to-refresh on either tab resets that tab's page to 1 and requests it with the UPDATE
     * code. refreshComplete is called right after the request starts, so the refresh indicator
     * closes before the response arrives.
     */
    public void setListener() {
        //下拉刷新可用优惠券
        reflashLayout.setPtrHandler(new MyBasePtrHandler(reflashLayout, new MyBasePtrHandler.MyBasePtrCallback() {
            @Override
            public void onSuc(PtrFrameLayout frame) {
                currentcanUsePage = 1;
                getMyCoupons(UPDATE_DATA_CAND_USE, currentcanUsePage, limit);
                frame.refreshComplete();
            }
        }));
        //下拉刷新不可用优惠券
        reflashLayout2.setPtrHandler(new MyBasePtrHandler(reflashLayout2, new MyBasePtrHandler.MyBasePtrCallback() {
            @Override
            public void onSuc(PtrFrameLayout frame) {
                currentUnUsePage = 1;
                getMyCoupons(UPDATE_DATA_UN_USE, currentUnUsePage, limit);
                frame.refreshComplete();
            }
        }));
        //可用优惠券加载更多
        canUseList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page counter moves forward before the request. onError moves it back, so
                // the next load-more asks for the failed page again.
                currentcanUsePage = currentcanUsePage + 1;
                //加载数据
                getMyCoupons(CANUSE_LOAD_MORE,currentcanUsePage,limit);
            }
        });
        //不可用优惠券加载更多
        unUseList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The expired list advances its page first as well. onError steps it back on
                // failure, so the same page is asked for again.
                currentUnUsePage = currentUnUsePage +1;
                //加载数据
                getMyCoupons(UNUSE_LOAD_MORE,currentUnUsePage,limit);
            }
        });
    }

    /**
     * The msgWhat code decides the coupon state and is passed through to judegMessage, so the
     * response is merged the way the caller intended. pageNo and pageSize go into the JSON body as
     * strings. When the user is not logged in by mobile, nothing is sent and no message is posted.
     */
    public void  getMyCoupons(final int msgWhat,int pageNo,int pageSize){
        if (App.user.isMobileLogin()){
            Map<String,String> map = new HashMap<>();
            if (msgWhat ==  INIT_DATA_CAND_USE || msgWhat == UPDATE_DATA_CAND_USE || msgWhat == CANUSE_LOAD_MORE ){
                map.put("state",available);
                map.put("pageSize",""+pageSize);
                map.put("pageNo",""+pageNo);
                HttpConnection.getMyCoupon(CouponManagerActivity.this, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        Log.i("TAG", "jsonObject------>" + jsonObject.toString());
                        // Only a usable-coupon response with code "SUC" and msg "true" is parsed.
                        // Any other response changes nothing and sends no handler message.
                        if (jsonObject.optString("code").equals("SUC")&&jsonObject.optString("msg").equals("true")){
                            ConponCallback callback = (ConponCallback) JsonTranslfer.translerJson(jsonObject.toString(),ConponCallback.class);
                            List<ConponCallback.DataBean.ListBean> beanList = callback.getData().getList();
                            // judegMessage posts its handler message before the lines below run.
                            // They show the empty layout only when the page list is null, so an
                            // empty list still hides it here. The handler then sets visibility
                            // again from the stored list.
                            judegMessage(msgWhat,beanList);
                            if (beanList != null){
                                noAddressInfoLayout.setVisibility(View.GONE);
                            }else {
                                noAddressInfoLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(String info) {
                        ToastUtil.show(info);
                        // Only a failed load-more is rolled back. A failed init or refresh just
                        // shows the error text and leaves the page counter at 1.
                        if (msgWhat == CANUSE_LOAD_MORE){
                            currentcanUsePage = currentcanUsePage - 1;
                            canUseList.onLoadMoreComplete();
                        }
                    }
                });

            }else if (msgWhat == INIT_DATA_UN_USE || msgWhat ==  UPDATE_DATA_UN_USE || msgWhat == UNUSE_LOAD_MORE){
                map.put("state",unAvailable);
                map.put("pageSize",""+pageSize);
                map.put("pageNo",""+pageNo);
                HttpConnection.getMyCoupon(CouponManagerActivity.this, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        Log.i("TAG", "-------失效优惠券--------->" + jsonObject.toString());
                        // This branch parses every response without checking code and msg first.
                        ConponCallback callback = (ConponCallback) JsonTranslfer.translerJson(jsonObject.toString(),ConponCallback.class);
                        List<ConponCallback.DataBean.ListBean> beanList = callback.getData().getList();
                       judegMessage(msgWhat,beanList);
                        if (beanList != null){
                            noAddressInfoLayout.setVisibility(View.GONE);
                        }else {
                            noAddressInfoLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(String info) {
                        ToastUtil.show(info);
                        // The rollback mirrors the usable tab. If page 4 fails, currentUnUsePage
                        // returns to 3, and the next load-more asks for page 4 again.
                        if (msgWhat == UNUSE_LOAD_MORE){
                            currentUnUsePage = currentUnUsePage - 1;
                            unUseList.onLoadMoreComplete();
                        }
                    }
                });
            }

        }
    }
    /**
     * Updates the tab's data list for a response, then posts the same code to myHandler so the
     * view is rebuilt there. An empty or null page leaves the stored list as it is (a usable-coupon
     * refresh empties it instead), but the message is still sent, so the handler judges emptiness
     * on the stored data.
     */
    public void  judegMessage(int msgWhat,List<ConponCallback.DataBean.ListBean> requestList){
        switch (msgWhat){
            case CANUSE_LOAD_MORE:
                // Completes the load-more indicator before checking the page, so the spinner stops
                // even when the page is empty. An empty or null page turns load-more off for good
                // until a refresh turns it back on.
                canUseList.onLoadMoreComplete();
                if (requestList != null && !requestList.isEmpty()){
                    //数据加载完毕
                    if((requestList.size()) < limit){
                        canUseList.setHasLoadMore(false);
                    }else{
                        canUseList.setHasLoadMore(true);
                    }
                  // availList must already hold a list from an init or refresh here. The new page
                  // is appended to it in place.
                  availList.addAll(requestList);
                }else {
                    canUseList.setHasLoadMore(false);
                }
                break;
            case UNUSE_LOAD_MORE:
                unUseList.onLoadMoreComplete();
                if (requestList != null && !requestList.isEmpty()){
                    //数据加载完毕
                    if((requestList.size()) < limit){
                        unUseList.setHasLoadMore(false);
                    }else{
                        unUseList.setHasLoadMore(true);
                    }
                    unAvailList.addAll(requestList);
                }else {
                    unUseList.setHasLoadMore(false);
                }
                break;
            case INIT_DATA_CAND_USE:
                if (requestList != null && !requestList.isEmpty()){
                    // The old list object is emptied before the field is pointed at the new page,
                    // and only when the response has data. An empty first page leaves availList
                    // null, which the handler shows as the empty state.
                    if(availList != null && !availList.isEmpty()){
                        availList.clear();
                    }
                    // The field now refers to the response list itself, so later load-more pages
                    // are added straight into it.
                    availList = requestList;
                    //数据加载完毕
                    if((requestList.size()) < limit){
                        canUseList.setHasLoadMore(false);
                    }else{
                        canUseList.setHasLoadMore(true);
                    }
                }
                break;
            case INIT_DATA_UN_USE:
                if (requestList != null && !requestList.isEmpty()){
                    if(unAvailList != null && !unAvailList.isEmpty()){
                        unAvailList.clear();
                    }
                    unAvailList  = requestList;
                    Log.i("TAG", "unAvailList = requestList" + unAvailList.size());
                    //数据加载完毕
                    if((requestList.size()) < limit){
                        unUseList.setHasLoadMore(false);
                    }else{
                        unUseList.setHasLoadMore(true);
                    }
                }
                break;
            case UPDATE_DATA_CAND_USE:
                if (requestList != null && !requestList.isEmpty()){
                    availList = requestList;
                    //数据加载完毕
                    if((requestList.size()) < limit){
                        canUseList.setHasLoadMore(false);
                    }else{
                        canUseList.setHasLoadMore(true);
                    }
                }else {
                    // An empty refresh result becomes an empty list, so the handler's
                    // UPDATE_DATA_CAND_USE case hides canUseList and shows the empty layout.
                    availList = new ArrayList<>();
                }
                break;
            case UPDATE_DATA_UN_USE:
                if (requestList != null && !requestList.isEmpty()){
                    unAvailList = requestList;
                    //数据加载完毕
                    if((requestList.size()) < limit){
                        unUseList.setHasLoadMore(false);
                    }else{
                        unUseList.setHasLoadMore(true);
                    }
                }
                break;
        }
        // The same code is reused as the handler's what, so each request kind has exactly one
        // matching view update.
        myHandler.sendEmptyMessage(msgWhat);
    }

    @Click({R.id.canUse,R.id.unUse})
    void onClick(View view){
        switch (view.getId()){
            case R.id.canUse:
                if(isCanUser){
                    if (availList != null && !availList.isEmpty()){
                        noAddressInfoLayout.setVisibility(View.GONE);
                    }
                    // On the usable tab the empty layout shows only when availList is null. An
                    // empty but non-null list leaves it hidden.
                    if (availList == null){
                        noAddressInfoLayout.setVisibility(View.VISIBLE);
                    }else {
                        noAddressInfoLayout.setVisibility(View.GONE);
                    }
                    reflashLayout.setVisibility(View.VISIBLE);
                    canUseList.setVisibility(View.VISIBLE);
                    unUseList.setVisibility(View.GONE);
                    reflashLayout2.setVisibility(View.GONE);
                    isUnCanUser = true;
                    canUse.setTextColor(Color.parseColor("#FF4500"));
                    canUse_Line.setBackgroundColor(Color.parseColor("#FF4500"));
                    unUse.setTextColor(Color.BLACK);
                    unUse_Line.setBackgroundColor(Color.WHITE);
                }
                break;
            case R.id.unUse:
                if (isUnCanUser){
                    if (availList != null && !availList.isEmpty()){
                        noAddressInfoLayout.setVisibility(View.GONE);
                   }
                    // Every tap on the expired tab resets the page counter and requests
                    // INIT_DATA_UN_USE for page 1.
                    currentUnUsePage = 1;
                    getMyCoupons(INIT_DATA_UN_USE,currentUnUsePage,limit);
                    // This check runs right after the request is only started, so it sees
                    // unAvailList from before the reply. The handler's INIT_DATA_UN_USE case sets
                    // the visibility again when the page arrives.
                    if (unAvailList == null){
                        noAddressInfoLayout.setVisibility(View.VISIBLE);
                    }else {
                        noAddressInfoLayout.setVisibility(View.GONE);
                    }
                    reflashLayout.setVisibility(View.GONE);
                    canUseList.setVisibility(View.GONE);
                    reflashLayout2.setVisibility(View.VISIBLE);
                    unUseList.setVisibility(View.VISIBLE);
                    isCanUser = true;
                    canUse.setTextColor(Color.BLACK);
                    canUse_Line.setBackgroundColor(Color.WHITE);
                    unUse.setTextColor(Color.parseColor("#FF4500"));
                    unUse_Line.setBackgroundColor(Color.parseColor("#FF4500"));
                }
                break;
        }
    }


}
