/*
 * Shows one tab of orders as a paged list filtered by the state argument. It loads pages from the
 * server and renders each order with buttons that depend on its status. A pull-to-refresh or an
 * UPDATE_DATA broadcast resets pageNo to 1 and requests with INIT_DATA, while scrolling to the end
 * increments pageNo and requests with LOAD_MORE. getOrderList posts the request, judegMessage
 * merges the page into orderDataList and sets the load-more flags from isLast, and updateUiData
 * builds the adapter on the first non-empty load and refreshes it afterwards. One shared click
 * listener reads the order stored in each view's tag and starts the matching screen.
 */
package com.calvevio.wczg_erp.v3_module.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.MainActivity_;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.my_module.utils.NoDoubleClickListener;
import com.calvevio.wczg_erp.util.CircleImageView;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.util.XCRoundRectImageView;
import com.calvevio.wczg_erp.v3_module.activity.DecorationCompanyActivity_;
import com.calvevio.wczg_erp.v3_module.callback.ZhuangXiuOrderCallback;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.fragment_serviceorder_child)
public class ZhuangXiuOrderChildFragment extends BaseFragment {

    @ViewById
    PtrClassicFrameLayout reflashLayout;
    @ViewById
    ListViewFinal orderList;
    @ViewById
    LinearLayout noAddressInfoLayout;
    @ViewById
    ImageView emptyIcon;
    @ViewById
    TextView emptyText;
    /**
     * Filled from the fragment arguments by the generated builder and sent as appState on every
     * request, so each tab instance lists a different set of orders.
     */
    @FragmentArg
    String state;
    /**
     * Current page number, starting at 1. Refresh and broadcast reset it to 1, load-more
     * increments it before requesting, and a failed load-more decrements it back: page 2 failing
     * returns it to 1, so the next scroll asks for 2 again.
     */
    int pageNo = 1;
    int limit = 10;
    /**
     * Request tags passed through getOrderList to judegMessage and updateUiData. They separate a
     * first-page load, which replaces the list, from a load-more, which appends to it.
     */
    private final int INIT_DATA = 291;
    private final int LOAD_MORE = 1929;
    /**
     * Backing list for orderAdapter. A non-empty first page replaces it, and each non-empty later
     * page is appended to it in place.
     */
    List<ZhuangXiuOrderCallback.DataBean.ListBean> orderDataList;

    private


    CommAdapter<ZhuangXiuOrderCallback.DataBean.ListBean> orderAdapter;


    /**
     * Runs after view injection. Pull-to-refresh and load-more are wired only for a logged-in
     * user, but the update receiver is registered either way, so a broadcast still triggers a
     * first-page load.
     */
    @AfterViews
    void init() {
        if (App.isLogin) {
            setListener();
        }

        // onDestroy nulls the shared static action, so a later instance restores the default
        // before registering; TextUtils.isEmpty is true for null as well as for "".
        if (TextUtils.isEmpty(UPDATE_DATA)) {
            UPDATE_DATA = "com.data.update";
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_DATA);
        getActivity().registerReceiver(myRceiver, intentFilter);
    }

    /**
     * Static, so every instance of this fragment registers for, and clears, the same action
     * string.
     */
    public static String UPDATE_DATA = "com.data.update";

    /**
     * Any broadcast with the update action reloads page 1 for this tab's state and replaces the
     * shown list.
     */
    BroadcastReceiver myRceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            pageNo = 1;
            getOrderList(INIT_DATA, state, pageNo);

        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除注册的广播接收器
        getActivity().unregisterReceiver(myRceiver);

        // Clears the action shared by all instances; the next instance's init puts the default
        // back.
        UPDATE_DATA = null;

    }

    private void setListener() {
        reflashLayout.setLastUpdateTimeRelateObject(this);
        reflashLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNo = 1;
                getOrderList(INIT_DATA, state, pageNo);

            }
        });
        // Called after the refresh listener is set, so it triggers onRefreshBegin and the first
        // page request as soon as the screen opens.
        reflashLayout.autoRefresh();

        orderList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Incremented before the request; onError undoes it when a load-more fails.
                pageNo++;
                getOrderList(LOAD_MORE, state, pageNo);


            }
        });

    }

    /**
     * Posts appState and pageNumber, then passes the page to judegMessage tagged with msgWhat. A
     * response that judgeIsRequetSuccess rejects is dropped once the refresh or load-more state is
     * ended.
     */
    public void getOrderList(final int msgWhat, String app_status, int page_no) {
        // limit is not sent; the end of the data is known only from the isLast value in the
        // response.
        Map<String, String> postMap = new HashMap<>();
        postMap.put("appState", app_status);
        postMap.put("pageNumber", String.valueOf(page_no));

        HttpConnection.CommonRequest(true, URLConst.getInstance().ZHUANGXIU_ORDER_LIST,
                HttpConnection.getHeaderParamsMap(), new JSONObject(postMap),

                new RequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                            // Parses the whole response; its data part holds the page list and the
                            // isLast flag used below.
                            ZhuangXiuOrderCallback orderListCallBack = JsonTranslfer.translerJson(object,
                                    ZhuangXiuOrderCallback.class);
                            List<ZhuangXiuOrderCallback.DataBean.ListBean> orderList = orderListCallBack.getData().getList();

                            // Only an empty first page swaps the list for the empty-state layout.
                            if (msgWhat == INIT_DATA && (null == orderList || orderList.isEmpty())) {
                                noAddressInfoLayout.setVisibility(View.VISIBLE);
                                reflashLayout.setVisibility(View.GONE);
                                reflashLayout.setVisibility(View.GONE);
                                emptyText.setText("您目前没有订单信息");
                                emptyIcon.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.empty_order));
                            } else {
                                // A non-empty page, or any load-more page, shows the list again
                                // and undoes an earlier empty state.
                                noAddressInfoLayout.setVisibility(View.GONE);
                                reflashLayout.setVisibility(View.VISIBLE);
                                reflashLayout.setVisibility(View.VISIBLE);
                            }

                            // A null or empty page still goes through, so judegMessage can end the
                            // refresh and turn load-more off.
                            judegMessage(msgWhat, orderListCallBack.getData().getIsLast(), orderList);

                        } else {
                            // A rejected response ends the refresh and load-more indicators
                            // without touching pageNo or the list.
                            if (reflashLayout.isRefreshing()) {
                                reflashLayout.onRefreshComplete();
                            }
                            if (msgWhat == LOAD_MORE) {
                                orderList.onLoadMoreComplete();
                            }
                        }

                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Shows the error text. For a load-more, pageNo steps back so the same
                        // page is asked for on the next scroll.
                        ToastUtil.show(errorMsg);
                        if (reflashLayout.isRefreshing()) {
                            reflashLayout.onRefreshComplete();
                        }
                        if (msgWhat == LOAD_MORE) {
                            pageNo--;
                            orderList.onLoadMoreComplete();
                        }
                    }
                });

    }

    /**
     * Ends the refresh or load-more indicator, updates orderDataList and the load-more footer from
     * the page, then hands the list to updateUiData. isLast "0" keeps load-more on with the footer
     * shown, and "1" turns it off and hides the footer; any other value leaves both as they were.
     */
    public void judegMessage(int msgWhat, String isLast, List<ZhuangXiuOrderCallback.DataBean.ListBean> dataList) {


        switch (msgWhat) {
            case INIT_DATA:

                if (reflashLayout.isRefreshing()) {
                    reflashLayout.onRefreshComplete();
                }

                // An empty first page turns load-more off and keeps the previous orderDataList,
                // which the final updateUiData call below shows again.
                if (null == dataList || dataList.isEmpty()) {
                    orderList.setHasLoadMore(false);
                    orderList.setNoLoadMoreHideView(true);
                } else {
                    // The response's list is stored, not copied, so the adapter and later
                    // load-more appends all work on this same list.
                    orderDataList = dataList;
                    switch (isLast) {
                        case "0":
                            orderList.setHasLoadMore(true);
                            orderList.setNoLoadMoreHideView(false);
                            break;
                        case "1":
                            orderList.setHasLoadMore(false);
                            orderList.setNoLoadMoreHideView(true);
                            break;
                    }
                    updateUiData(msgWhat, orderDataList);
                    // Returns early so updateUiData runs only once for a non-empty first page.
                    return;
                }
                break;

            case LOAD_MORE:
                // New rows are appended to orderDataList, so it must already hold a first page at
                // this point.
                if (dataList != null && !dataList.isEmpty()) {
                    orderDataList.addAll(dataList);

                    switch (isLast) {
                        case "0":
                            orderList.setHasLoadMore(true);
                            orderList.setNoLoadMoreHideView(false);
                            break;
                        case "1":
                            orderList.setHasLoadMore(false);
                            orderList.setNoLoadMoreHideView(true);
                            break;
                    }
                } else {
                    // An empty later page means there is no more data, whatever isLast says.
                    orderList.setHasLoadMore(false);
                    orderList.setNoLoadMoreHideView(true);

                }
                // Ends the load-more state for both outcomes so the list can request the next
                // page.
                orderList.onLoadMoreComplete();

                break;

        }

        // Reached for an empty first page and for every load-more result.
        updateUiData(msgWhat, orderDataList);
    }

    /**
     * The annotation posts this to the UI thread. The first INIT_DATA call creates the adapter
     * around the given list and sets it on orderList; every later call of either kind passes the
     * list to setList instead.
     */
    @UiThread
    void updateUiData(final int msgWhat, List<ZhuangXiuOrderCallback.DataBean.ListBean> orderDataList) {
        switch (msgWhat) {
            case INIT_DATA:
                if (orderAdapter == null) {
                    orderAdapter = new CommAdapter<ZhuangXiuOrderCallback.DataBean.ListBean>(getContext(), orderDataList, R.layout.order_v3_zhaungxiu_item) {
                        @Override
                        public void convert(CommAdapter.ViewHolder helper, ZhuangXiuOrderCallback.DataBean.ListBean item, int position) {
                            try {

                                XCRoundRectImageView goodImg = helper.getView(R.id.goodImage);
                                CircleImageView shopImg = helper.getView(R.id.shopName);
                                TextView goods_price = helper.getView(R.id.goods_price);
                                TextView goods_num = helper.getView(R.id.goods_num);

                                helper.setText(R.id.sotreName, item.getRenovationName());
                                helper.setText(R.id.goodsName, item.getProductName());
                                helper.setText(R.id.order_comment, "￥ " + item.getPropPrice());

                                LinearLayout zhuangxiu_layout = helper.getView(R.id.zhuangxiu_layout);
                                LinearLayout operationLayout = helper.getView(R.id.operationLayout);
                                ImageLoader.getInstance().displayImage(Constant.img_path + item.getRenovationLogo(), shopImg, App.getInstance().options);
                                ImageLoader.getInstance().displayImage(Constant.img_path + item.getProductPhoto(), goodImg, App.getInstance().options);


                                // Price and quantity fields of the row layout stay hidden for
                                // these orders.
                                goods_price.setVisibility(View.INVISIBLE);
                                goods_num.setVisibility(View.INVISIBLE);


                                TextView btn0 = helper.getView(R.id.btn0);
                                TextView btn1 = helper.getView(R.id.btn1);
                                TextView btn2 = helper.getView(R.id.btn2);

                                // Set visible for every row; only state "11" hides it below.
                                operationLayout.setVisibility(View.VISIBLE);
                                // State "8" shows two buttons, "5" shows all three, "6" shows two,
                                // and "11" hides the whole button row. The labels set here pair
                                // with what itemClickListener does for each state.
                                switch (item.getState()) {
                                    case "8":
                                        helper.setText(R.id.order_status, "待接单");
                                        btn0.setVisibility(View.INVISIBLE);
                                        btn1.setText("取消订单");
                                        btn2.setText("催单");
                                        break;
                                    case "11":
                                        helper.setText(R.id.order_status, "已关闭");
                                        operationLayout.setVisibility(View.GONE);
                                        break;
                                    case "5":
                                        helper.setText(R.id.order_status, "服务中");
                                        btn0.setVisibility(View.VISIBLE);
                                        btn0.setText("申请取消");
                                        btn1.setText("投诉");
                                        btn2.setText("进入流程");
                                        break;
                                    case "6":
                                        helper.setText(R.id.order_status, "已完成");
                                        btn0.setVisibility(View.INVISIBLE);
                                        btn1.setText("进入流程");
                                        btn2.setText("申请售后");
                                        break;
                                }


                                // Each clickable view carries its order as the tag, which the
                                // shared itemClickListener reads back to know which row was
                                // clicked.
                                goodImg.setTag(item);
                                btn0.setTag(item);
                                btn1.setTag(item);
                                btn2.setTag(item);
                                zhuangxiu_layout.setTag(item);

                                zhuangxiu_layout.setOnClickListener(itemClickListener);
                                goodImg.setOnClickListener(itemClickListener);
                                btn0.setOnClickListener(itemClickListener);
                                btn1.setOnClickListener(itemClickListener);
                                btn2.setOnClickListener(itemClickListener);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    orderList.setAdapter(orderAdapter);
                    return;
                }
                orderAdapter.setList(orderDataList);

                break;

            case LOAD_MORE:
                orderAdapter.setList(orderDataList);
                break;

        }


    }


    /**
     * Dispatches first by the clicked view id and then by the order state, so the same button acts
     * differently in different states, matching the labels set in convert. A click on a button
     * whose state has no case does nothing.
     */
    private NoDoubleClickListener itemClickListener=new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
                ZhuangXiuOrderCallback.DataBean.ListBean itemBean= (ZhuangXiuOrderCallback.DataBean.ListBean) v.getTag();
                String state=itemBean.getState();

                switch (v.getId()){
                    // The image opens the company detail screen with a type taken from the state:
                    // "0" gives "1", "2" and "6" give "2", "4" and "5" give "3", and any other
                    // state gives "".
                    case R.id.goodImage:
                        //跳转公司详情
                        String type="";

                        switch (state){
                            case "0":
                                type="1";
                                break;
                            case "2":
                                type="2";
                                break;
                            case "4":
                            case "5":
                                type="3";
                                break;
                            case "6":
                                type="2";
                                break;
                        }
                        DecorationCompanyActivity_.intent(getActivity())
                                .serviceType(itemBean.getServicetype())
                                .type(type)
                                .id(itemBean.getProductId())
                                .propId(itemBean.getPropId())
                                .start();

                        break;
                    // Tapping the row body opens MainActivity_ with liucheng_tag "1" and this
                    // order's applyId, the same target the enter-process buttons use below.
                    case R.id.zhuangxiu_layout:

                        MainActivity_.intent(getContext())
                                .liucheng_tag("1")
                                .appId(itemBean.getApplyId())
                                .start();

                        //进入流程

                        break;
                    case R.id.btn0:
                        switch (state){
                            case "5":
                                // The activity built by MQIntentBuilder starts only for a
                                // logged-in user; otherwise the click does nothing.
                                if (App.isLogin) {
                                    Intent intent_qucuo = new MQIntentBuilder(getActivity()).build();
                                    startActivity(intent_qucuo);
                                }

                                break;
                        }
                        break;
                    case R.id.btn1:
                        // For state "5" the second button opens the MQIntentBuilder screen, for
                        // "6" the process view, and for "8" the MQIntentBuilder screen again, in
                        // line with the labels set in convert.
                        switch (state){
                            case "5":
                                if (App.isLogin) {
                                    Intent intent_tousu = new MQIntentBuilder(getActivity()).build();
                                    startActivity(intent_tousu);
                                }
                                break;
                            case "6":
                                //进入流程
                                MainActivity_.intent(getContext())
                                        .liucheng_tag("1")
                                        .appId(itemBean.getApplyId())
                                        .start();
                                break;
                            case "8":
                                if (App.isLogin) {
                                    Intent intent_quxiao = new MQIntentBuilder(getActivity()).build();
                                    startActivity(intent_quxiao);
                                }
                                break;
                        }
                        break;
                    case R.id.btn2:
                        // For state "5" the third button opens the process view; for "6" and "8"
                        // it opens the MQIntentBuilder screen, when logged in.
                        switch (state){

                            case "5":
                                //进入流程
                                MainActivity_.intent(getContext())
                                        .liucheng_tag("1")
                                        .appId(itemBean.getApplyId())
                                        .start();

                                break;
                            case "6":
                                if (App.isLogin) {
                                    Intent intent_shouhou = new MQIntentBuilder(getActivity()).build();
                                    startActivity(intent_shouhou);
                                }

                                break;
                            case "8":
                                if (App.isLogin) {
                                    Intent intent_cuidan = new MQIntentBuilder(getActivity()).build();
                                    startActivity(intent_cuidan);
                                }

                                break;
                        }
                        //申请售后和进入流程

                        break;

                }

        }
    };

    /**
     * After detaching, sets the support Fragment's private mChildFragmentManager field to null
     * through reflection. If the field is missing or cannot be written, the error is rethrown as a
     * RuntimeException, so detach fails loudly.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
