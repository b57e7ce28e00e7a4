/*
 * Shows one tab of the user's service orders, chosen by the state argument, as a pull-to-refresh
 * list that loads page by page. Each server page goes from getOrderList through judegMessage,
 * which replaces or extends orderDataList, to updateUiData, which binds rows whose status text and
 * three buttons follow the state of the order's first goods. Clicks on a row reach myListener
 * through the item stored in each view's tag, and it opens detail, pay, renewal or MQIntentBuilder
 * screens or posts a confirm-receipt request. Successful actions broadcast UPDATE_DATA, and
 * myRceiver answers by reloading page 1. init registers that receiver and onDestroy unregisters
 * it.
 */
package com.calvevio.wczg_erp.v3_module.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.my_module.utils.NoDoubleClickListener;
import com.calvevio.wczg_erp.util.CircleImageView;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.util.XCRoundRectImageView;
import com.calvevio.wczg_erp.v3_module.activity.AnZhuangServiceXuDanActivity_;
import com.calvevio.wczg_erp.v3_module.activity.PayActivity_;
import com.calvevio.wczg_erp.v3_module.activity.QueryOrderDetialActivity_;
import com.calvevio.wczg_erp.v3_module.activity.ServiceGoodsDetialActivity_;
import com.calvevio.wczg_erp.v3_module.bean.PayOrderBean;
import com.calvevio.wczg_erp.v3_module.callback.ServiceOrderCallback;
import com.calvevio.wczg_erp.v3_module.callback.YiJiFuCallBack;
import com.dorrafen.superpayment.SuperPaymentPlugin;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One order-list tab. AndroidAnnotations builds a generated subclass that injects the views and
 * fragment argument before init runs.
 */
@EFragment(R.layout.fragment_zhuangxiuorder_child)
public class ServiceOrderChildFragment extends BaseFragment {

    /**
     * Set in init and cleared in onDestroy, so it refers to the most recently initialized
     * instance. When several tabs are alive, it refers only to the last one that ran init.
     */
    public static ServiceOrderChildFragment instance;

    /**
     * One-based page index. A refresh or broadcast resets it to 1 and load-more increments it
     * before requesting. A failed load-more in onError steps it back, so after pages 1 and 2 a
     * failed page-3 request leaves it at 2 and the next scroll asks for page 3 again.
     */
    int pageNo = 1;
    int limit = 10;

    /**
     * Fragment argument sent to the server as appState, so it decides which orders this tab lists.
     */
    @FragmentArg
    String state;
    @ViewById
    PtrClassicFrameLayout reflashLayout;
    @ViewById
    LinearLayout noAddressInfoLayout;
    @ViewById
    ListViewFinal orderList;
    @ViewById
    ImageView emptyIcon;
    @ViewById
    TextView emptyText;

    /**
     * Created on the first INIT_DATA update. Later updates only hand it a list through setList.
     */
    private CommAdapter<ServiceOrderCallback.DataBean.ListBeanX> orderAdapter;
    /**
     * The list object from the latest non-empty first page. Load-more pages are appended to it
     * with addAll, so it must be set before any LOAD_MORE result arrives.
     */
    List<ServiceOrderCallback.DataBean.ListBeanX> orderDataList;

    /**
     * These request tags travel through getOrderList into judegMessage and updateUiData. INIT_DATA
     * replaces the shown list and LOAD_MORE appends to it.
     */
    private final int INIT_DATA = 0x123;
    private final int LOAD_MORE = 0x789;

    /**
     * Broadcast action sent after a confirmed receipt and after a successful payment result. Every
     * fragment registered in init receives it and reloads its first page.
     */
    public String UPDATE_DATA = "com.data.update.service_order";

    /**
     * Comma-joined trade numbers built by payMethodToEexcute for the payment plugin. A
     * REQ_CREATE_TRADE result can also overwrite it.
     */
    String tradeNo = "";
    String yjfUserId = "";
    private String orderNo = "";
    /**
     * Request code given to SuperPaymentPlugin.startPayment and matched again in onActivityResult.
     */
    private static final int REQ_PAY = 0x0B;
    private static final int REQ_WITHDRAW = 0x15;

    /**
     * One bean is shared by all rows. orderListtoPay overwrites its fields before each start of
     * PayActivity_.
     */
    PayOrderBean payOrderBean = new PayOrderBean();

    private static final int REQ_CREATE_TRADE = 0x0c;

    String merchOrderNo = "";


    /**
     * The row most recently sent to payment by orderListtoPay.
     */
    public ServiceOrderCallback.DataBean.ListBeanX currentItem;


    /**
     * Listeners are attached only for a logged-in user, so without login no automatic first load
     * happens. The receiver is registered either way, so a later UPDATE_DATA broadcast still
     * triggers a load.
     */
    @AfterViews
    void init() {
        instance = this;
        if (App.isLogin) {
            setListener();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(instance.UPDATE_DATA);
        // Registered on the activity. onDestroy unregisters it, so each init must be paired with a
        // destroy to avoid a duplicate registration.
        getActivity().registerReceiver(myRceiver, filter);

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
        // autoRefresh fires onRefreshBegin above, and that is how the first page gets loaded when
        // the tab opens.
        reflashLayout.autoRefresh();
        orderList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number is raised before the request is sent. onError lowers it again if
                // the request fails.
                pageNo++;
                getOrderList(LOAD_MORE, state, pageNo);
            }
        });

    }


    /**
     * Any UPDATE_DATA broadcast resets paging and reloads page 1 as INIT_DATA, which replaces the
     * shown list with fresh server data.
     */
    BroadcastReceiver myRceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pageNo = 1;
            getOrderList(INIT_DATA, state, pageNo);
        }
    };


    /*
      获取服务订单列表
    * */
    public void getOrderList(final int msgWhat, String state, int pageNo) {
        // The parameters state and pageNo shadow the fields, so the request uses the values passed
        // in. The onError callback reaches the field as ServiceOrderChildFragment.this.pageNo.
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.put("appState", state);
        postMap.put("pageNumber", String.valueOf(pageNo));
        HttpConnection.CommonRequest(true, "http://erp-server.example:8086//apps/appUserOrderController/getUserServiceOrder?", HttpConnection.getHeaderParamsMap(), new JSONObject(postMap), new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                Log.i("TAG", "object----->" + object.toString());
                // When the server marks the response as failed, this only ends the refresh spinner
                // and the load-more footer. The list and the empty view stay as they were.
                if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                    ServiceOrderCallback orderListCallBack = (ServiceOrderCallback) JsonTranslfer.translerJson(object, ServiceOrderCallback.class);
                    List<ServiceOrderCallback.DataBean.ListBeanX> orderList = orderListCallBack.getData().getList();
                    String isLast = orderListCallBack.getData().getIsLast();
                    // List and adapter state are updated first. The branch below then picks which
                    // of the list and empty layouts is visible.
                    judegMessage(msgWhat, isLast, orderList);
                    // Only an empty first page switches to the empty layout. An empty load-more
                    // page leaves the current list on screen.
                    if (orderList == null || orderList.isEmpty()) {
                        if (msgWhat == INIT_DATA) {
                            noAddressInfoLayout.setVisibility(View.VISIBLE);
                            reflashLayout.setVisibility(View.GONE);
                            reflashLayout.setVisibility(View.GONE);
                            emptyText.setText("您目前没有订单信息");
                            emptyIcon.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.empty_order));
                        }
                    } else {
                        noAddressInfoLayout.setVisibility(View.GONE);
                        reflashLayout.setVisibility(View.VISIBLE);
                        reflashLayout.setVisibility(View.VISIBLE);
                    }
                } else {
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
                // Ends the pull-to-refresh spinner on failure; a failed load-more page completes
                // the footer and restores the page number.
                ToastUtil.show(errorMsg);
                if (reflashLayout.isRefreshing()) {
                    reflashLayout.onRefreshComplete();
                }
                if (msgWhat == LOAD_MORE) {
                    ServiceOrderChildFragment.this.pageNo--;
                    orderList.onLoadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(myRceiver);
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * For INIT_DATA, it ends the refresh and adopts a non-empty page as orderDataList. An empty
     * first page keeps the previous list, which is then passed to updateUiData again. For
     * LOAD_MORE, it appends non-empty pages and always completes the footer. In both cases isLast
     * "1" turns load-more off and hides the footer, "0" turns it on, and any other value leaves
     * the setting unchanged.
     */
    public void judegMessage(int msgWhat, String isLast, List<ServiceOrderCallback.DataBean.ListBeanX> dataList) {
        switch (msgWhat) {
            case INIT_DATA:
                if (reflashLayout.isRefreshing()) {
                    reflashLayout.onRefreshComplete();
                }
                if (dataList == null || dataList.isEmpty()) {
                    break;
                }
                orderDataList = dataList;
                // For example, a first page of 10 orders with isLast "0" keeps load-more on. A
                // second page of 4 with isLast "1" grows the list to 14 and turns load-more off.
                if (isLast.equals("1")) {
                    orderList.setHasLoadMore(false);
                    orderList.setNoLoadMoreHideView(true);
                } else if (isLast.equals("0")) {
                    orderList.setHasLoadMore(true);
                    orderList.setNoLoadMoreHideView(false);
                }
                break;
            case LOAD_MORE:
                if (dataList == null || dataList.isEmpty()) {
                } else {
                    // Relies on an earlier non-empty INIT_DATA page having set orderDataList.
                    orderDataList.addAll(dataList);
                    if (isLast.equals("1")) {
                        orderList.setHasLoadMore(false);
                        orderList.setNoLoadMoreHideView(true);
                    } else if (isLast.equals("0")) {
                        orderList.setHasLoadMore(true);
                        orderList.setNoLoadMoreHideView(false);
                    }
                }
                orderList.onLoadMoreComplete();
                break;
        }
        // Runs for every result, including empty ones, so the adapter always gets the current
        // list.
        updateUiData(msgWhat, orderDataList);

    }

    /**
     * The UiThread annotation makes the generated subclass post this call to the main thread, so
     * the network callback can call it safely.
     */
    @UiThread
    void updateUiData(final int msgWhat, final List<ServiceOrderCallback.DataBean.ListBeanX> orderDataList) {
        switch (msgWhat) {
            case INIT_DATA:
                // The first INIT_DATA builds the adapter around the list and attaches it to
                // orderList. Every later update only swaps the list in with setList.
                if (orderAdapter == null) {
                    orderAdapter = new CommAdapter<ServiceOrderCallback.DataBean.ListBeanX>(getContext(), orderDataList, R.layout.order_v3_goods_item) {

                        @Override
                        public void convert(final ViewHolder helper, ServiceOrderCallback.DataBean.ListBeanX item, int position) {

                            // Binds one order row: the erector's name and photo, its goods, the
                            // total price, the status text and the three action buttons. Each
                            // clickable view is tagged with the row's item so that myListener can
                            // recover the order.
                            helper.setText(R.id.sotreName, item.getErectorName());
                            CircleImageView shopName = helper.getView(R.id.shopName);

                            TextView btn0 = helper.getView(R.id.btn0);
                            TextView btn1 = helper.getView(R.id.btn1);
                            TextView btn2 = helper.getView(R.id.btn2);
                            CircleImageView orderState_circleImage = helper.getView(R.id.orderState_circleImage);
                            LinearLayout view = helper.getView(R.id.operationLayout);


                            // The image address is Constant.img_path followed by the photo path
                            // from the item.
                            ImageLoader.getInstance().displayImage(Constant.img_path + item.getErectorPhoto(), shopName, App.getInstance().options);

                            RecyclerView recyclerView = helper.getView(R.id.moreGoodsRecycleView);
                            LinearLayout oneGoodsLayout = helper.getView(R.id.only_oneLayout);
                            FrameLayout orderFrameLayout = helper.getView(R.id.orderFrameLayout);
                            ImageLoader.getInstance().displayImage(Constant.img_path + item.getErectorPhoto(), shopName, App.getInstance().options);

                            final List<ServiceOrderCallback.DataBean.ListBeanX.ListBean> beanList = item.getList();
                            if (beanList != null && !beanList.isEmpty()) {
                                // Orders with two or more goods show horizontal thumbnails. A new
                                // MyRecyclerAdapter is built every time the row is bound.
                                if (beanList.size() > 1) {
                                    oneGoodsLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    MyRecyclerAdapter adapter = new MyRecyclerAdapter(beanList, getContext());
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                                    recyclerView.setAdapter(adapter);
                                    // The total is summed from every goods price, for example
                                    // "120.5" + "80" gives 200.5, shown as "￥ 200.5". Every price
                                    // must parse as a decimal number. The sum is stored on the item because
                                    // orderListtoPay sends getTotalPay as the price.
                                    BigDecimal totalPay = BigDecimal.ZERO;
                                    for (ServiceOrderCallback.DataBean.ListBeanX.ListBean bean : beanList) {
                                        totalPay = totalPay.add(new BigDecimal(bean.getPropPrice()));
                                    }
                                    helper.setText(R.id.order_comment, "￥" + " " + totalPay.toPlainString());
                                    money = totalPay.toPlainString();
                                    item.setTotalPay(totalPay.toPlainString());
                                } else {
                                    // With exactly one goods, its price is both the displayed
                                    // total and the stored totalPay. Only in this layout does the
                                    // image open the goods detail through the goodImage case of
                                    // myListener.
                                    oneGoodsLayout.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    XCRoundRectImageView img = helper.getView(R.id.goodImage);
                                    ImageLoader.getInstance().displayImage(Constant.img_path + beanList.get(0).getProductPhoto(), img,
                                            App.getInstance().options);
                                    helper.setText(R.id.goodsName, beanList.get(0).getProductName());
                                    helper.setText(R.id.goods_price, "￥" + beanList.get(0).getPropPrice());
                                    helper.setText(R.id.goods_num, "");
                                    img.setTag(item);
                                    img.setOnClickListener(myListener);

                                    helper.setText(R.id.order_comment, "￥" + beanList.get(0).getPropPrice());
                                    item.setTotalPay(String.valueOf(beanList.get(0).getPropPrice()));
                                    money = beanList.get(0).getPropPrice();
                                }

                                /*
                              根据商品状态显示按钮值
                              state ： 0 ---待付款
                                       2 ---待接单
                                       5---服务中
                                       6---完成
                                       7---已取消
                             */
                                switch (item.getList().get(0).getState()) {
                                    // Only the first goods' state is read. Every case sets the
                                    // visibility of all three buttons because list rows are
                                    // reused, and a recycled row would otherwise keep buttons from
                                    // a different order. The labels here match the actions
                                    // myListener takes for the same state and button.
                                    case "0"://待付款
                                        helper.setText(R.id.order_status, "未支付");
                                        orderState_circleImage.setVisibility(View.INVISIBLE);
                                        btn1.setText("申请取消");
                                        btn0.setVisibility(View.INVISIBLE);
                                        btn1.setVisibility(View.VISIBLE);
                                        btn2.setVisibility(View.VISIBLE);
                                        btn2.setText("去支付");
                                        break;
                                    case "2": //待接单
                                        helper.setText(R.id.order_status, "待接单");
                                        orderState_circleImage.setVisibility(View.INVISIBLE);
                                        btn0.setVisibility(View.INVISIBLE);
                                        btn1.setVisibility(View.VISIBLE);
                                        btn2.setVisibility(View.VISIBLE);
                                        btn1.setText("取消服务");
                                        btn2.setText("催促");
                                        break;
                                    case "5": //5---服务中
                                        helper.setText(R.id.order_status, "服务中");
                                        orderState_circleImage.setVisibility(View.INVISIBLE);
                                        btn0.setVisibility(View.VISIBLE);
                                        btn1.setVisibility(View.VISIBLE);
                                        btn2.setVisibility(View.VISIBLE);
                                        btn0.setText("确认完成");
                                        btn1.setText("申请取消");
                                        btn2.setText("投诉");
                                        break;
                                    case "6"://6---完成
                                        helper.setText(R.id.order_status, "已完成");
                                        orderState_circleImage.setVisibility(View.VISIBLE);
                                        btn0.setVisibility(View.INVISIBLE);
                                        btn1.setVisibility(View.VISIBLE);
                                        btn2.setVisibility(View.VISIBLE);
                                        btn1.setText("续单");
                                        btn2.setText("申请售后");
                                        break;
                                    case "7": // 7---已取消
                                        helper.setText(R.id.order_status, "已取消");
                                        orderState_circleImage.setVisibility(View.INVISIBLE);
                                        btn0.setVisibility(View.INVISIBLE);
                                        btn1.setVisibility(View.INVISIBLE);
                                        btn2.setVisibility(View.VISIBLE);
                                        btn2.setText("重新预约");
                                        break;
                                    // Any state outside 0, 2, 5, 6 and 7 shows no status text and
                                    // hides every button.
                                    default:
                                        helper.setText(R.id.order_status, "");
                                        orderState_circleImage.setVisibility(View.INVISIBLE);
                                        btn0.setVisibility(View.INVISIBLE);
                                        btn1.setVisibility(View.INVISIBLE);
                                        btn2.setVisibility(View.INVISIBLE);
                                        btn2.setText("重新预约");
                                        break;

                                }
                            } else {
                                // An order with no goods hides both goods layouts and all buttons.
                                // myListener then sees the state as an empty string.
                                oneGoodsLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                helper.setText(R.id.order_status, "");
                                orderState_circleImage.setVisibility(View.INVISIBLE);
                                btn0.setVisibility(View.INVISIBLE);
                                btn1.setVisibility(View.INVISIBLE);
                                btn2.setVisibility(View.INVISIBLE);
                            }
                            // Tags are set after the state switch so that every clickable view
                            // carries this row's item, whichever branch ran.
                            btn0.setTag(item);
                            btn1.setTag(item);
                            btn2.setTag(item);
                            orderFrameLayout.setTag(item);

                            btn0.setOnClickListener(myListener);
                            btn1.setOnClickListener(myListener);
                            btn2.setOnClickListener(myListener);
                            orderFrameLayout.setOnClickListener(myListener);
                        }

                    };
                    orderList.setAdapter(orderAdapter);
                } else {
                    orderAdapter.setList(orderDataList);
                }
                break;
            case LOAD_MORE:
                orderAdapter.setList(orderDataList);
                break;
        }
    }

    String money;

    /**
     * Returns the row last set by orderListtoPay or setCurrentItem.
     */
    public ServiceOrderCallback.DataBean.ListBeanX getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(ServiceOrderCallback.DataBean.ListBeanX currentItem) {
        this.currentItem = currentItem;
    }

    /**
     * Fills the shared payOrderBean with the order id, the type "service", the item's totalPay and
     * the order-list flag, then starts PayActivity_ with both the bean and the item. totalPay is
     * set in convert, so the row must have been bound before it is clicked.
     */
    public void orderListtoPay(String orderId, ServiceOrderCallback.DataBean.ListBeanX item) {
        payOrderBean.setOrderIds(orderId);
        payOrderBean.setOrderType("service");
        payOrderBean.setPrice(item.getTotalPay());
        payOrderBean.setFromOrderList(true);
        PayActivity_.intent(getActivity())
                .extra("payOrderBean", payOrderBean)
                .ServiceOrderItemSerible(item)
                .start();
        currentItem = item;
    }


    /**
     * Reads the order back from the clicked view's tag and takes the state from its first goods,
     * or an empty string if there are none. It then acts on the view id and, for the three
     * buttons, on that state. NoDoubleClickListener is the base class that calls onNoDoubleClick.
     */
    private NoDoubleClickListener myListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            ServiceOrderCallback.DataBean.ListBeanX item = (ServiceOrderCallback.DataBean.ListBeanX) v.getTag();
            /*
            state ： 0 ---待付款
                     2 ---待接单
                     5---服务中
                     6---完成
                     7---已取消
           */
            String state = item.getList().isEmpty() ? "" : item.getList().get(0).getState();
            String orderId = item.getOrderId();
            switch (v.getId()) {
                // A tap anywhere on the row opens the order detail with the order id, the type
                // "serviceOrder" and the item itself.
                case R.id.orderFrameLayout://整布局条目
                    QueryOrderDetialActivity_.intent(getContext())
                            .orderId(orderId)
                            .orderType("serviceOrder")
                            .transObj(item)
                            .start();
                    break;
                case R.id.goodImage: //商品图片
                    // Reached only from the single-goods image, so the first goods exists.
                    ServiceGoodsDetialActivity_.intent(getActivity()).extra("installId", item.getList().get(0).getProductId()).start();
                    break;
                // btn0 is visible only in state "5". It posts the order id with orderType "3" to
                // confirmReceipt, and on success shows the server's msg and broadcasts
                // UPDATE_DATA.
                case R.id.btn0:
                    switch (state) {
                        case "5"://服务中
                            /*
                            确认完成
                             */
                            Map<String, String> recMap = new HashMap<>();
                            recMap.put("orderId", orderId);
                            recMap.put("orderType", "3");
                            HttpConnection.CommonRequest(true,
                                    "http://erp-server.example:8086//apps/appUserOrderController/confirmReceipt?",
                                    HttpConnection.getHeaderParamsMap(),
                                    new JSONObject(recMap),
                                    new RequestListener<JSONObject>() {
                                        @Override
                                        public void onSuccess(JSONObject object) throws JSONException {
                                            if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                                                ToastUtil.show(object.optString("msg"));
                                                // The broadcast reaches every registered order tab,
                                                // this one included, so each reloads its first page.
                                                getActivity().sendBroadcast(new Intent(UPDATE_DATA));
                                            }
                                        }

                                        @Override
                                        public void onError(String errorMsg) {
                                            ToastUtil.show(errorMsg);
                                        }
                                    });
                            break;
                    }
                    break;
                // In states 0, 2 and 5, btn1 opens the MQIntentBuilder screen for logged-in users.
                // In state 6 it opens AnZhuangServiceXuDanActivity_ with the order id and item.
                // State 7 has no action and the button is hidden there.
                case R.id.btn1:
                    switch (state) {
                        case "0"://待付款
                            /*
                            申请取消
                             */
                            if (App.isLogin) {
                                Intent intent = new MQIntentBuilder(getActivity()).build();
                                startActivity(intent);
                            }
                            break;
                        case "2"://待接单
                                /*
                              取消服务
                             */
                            if (App.isLogin) {
                                Intent intent = new MQIntentBuilder(getActivity()).build();
                                startActivity(intent);
                            }
                            break;
                        case "5"://服务中
                            /*
                            申请取消
                             */
                            if (App.isLogin) {
                                Intent intent = new MQIntentBuilder(getActivity()).build();
                                startActivity(intent);
                            }
                            break;
                        case "6"://完成
                            /*
                            续单
                             */
                            AnZhuangServiceXuDanActivity_.intent(getContext())
                                    .orderid(item.getOrderId())
                                    .extra("item", item)
                                    .start();
                            break;
                        case "7"://已取消

                            break;

                    }
                    break;

                // In state 0, btn2 goes to payment. In states 2, 5 and 6 it opens the
                // MQIntentBuilder screen when logged in. In state 7 it reopens the detail of the
                // first goods so the service can be booked again.
                case R.id.btn2:
                    switch (state) {
                        case "0"://待付款
                            /*
                            去付款
                             */
                            orderListtoPay(orderId, item);
                            break;
                        case "2"://待接单
                                /*
                              催促
                             */
                            if (App.isLogin) {
                                Intent intent = new MQIntentBuilder(getActivity()).build();
                                startActivity(intent);
                            }
                            break;
                        case "5"://服务中
                            /*
                            投诉
                             */
                            if (App.isLogin) {
                                Intent intent = new MQIntentBuilder(getActivity()).build();
                                startActivity(intent);
                            }
                            break;
                        case "6"://完成
                            /*
                            申请售后
                             */
                            if (App.isLogin) {
                                Intent intent = new MQIntentBuilder(getActivity()).build();
                                startActivity(intent);
                            }
                            break;
                        case "7"://已取消
                                /*
                              重新预约
                             */
                            ServiceGoodsDetialActivity_.intent(getActivity()).extra("installId", item.getList().get(0).getProductId()).start();
                            break;
                    }
                    break;
            }

        }
    };


    /*
       调起支付插件
     */
    public void payMethodToEexcute(JSONObject object2) {

        // Reads data.yjfUserId and data.yjfCreateTradeResult, then passes the first trade result's
        // numbers to SuperPaymentPlugin. A missing "data" object throws JSONException, which is
        // caught below, so no payment starts.
        try {
            JSONObject objectData = object2.getJSONObject("data");
            yjfUserId = objectData.optString("yjfUserId");
            // The trade result arrives as text with escaped, quoted nested objects. For the text
            // {"a":"{\"b\":1}"}, removing backslashes gives {"a":"{"b":1}"}, and unwrapping the
            // quotes gives {"a":{"b":1}}, which then parses as JSON.
            String yiJifuInfo = objectData.optString("yjfCreateTradeResult").replace("\\", "")
                    .replace("\"{", "{").replace("}\"", "}");

            YiJiFuCallBack yiJiFuCallBack = (YiJiFuCallBack) JsonTranslfer.translerJson(yiJifuInfo, YiJiFuCallBack.class);
            orderNo = yiJiFuCallBack.getOrderNo();
            merchOrderNo = yiJiFuCallBack.getMerchOrderNo();
            List<YiJiFuCallBack.CreatTradeResultBean> resultBeanList = yiJiFuCallBack.getCreatTradeResult();
            // The reset stops trade numbers from an earlier call from piling up. Three results T1,
            // T2 and T3 join to "T1,T2,T3", with no comma after the last one, and an empty list
            // leaves the string empty.
            tradeNo = "";
            for (int i = 0; i < resultBeanList.size(); i++) {
                if (i == resultBeanList.size() - 1) {
                    tradeNo += resultBeanList.get(i).getTradeNo();
                } else {
                    tradeNo += resultBeanList.get(i).getTradeNo() + ",";
                }

            }


            int memberType = getMemberType(); // 商户号类型
            int paymentType = getPaymentType(); // 调用控件支持支付类型
            // The plugin receives REQ_PAY as the request code, which onActivityResult checks to
            // read the payment outcome.
            SuperPaymentPlugin.startPayment(getActivity(), paymentType, tradeNo, memberType, yjfUserId, true, "YOUR_WECHAT_APP_ID", null, REQ_PAY);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Supplies the horizontal thumbnails for orders with several goods. Tapping a thumbnail opens
     * ServiceGoodsDetialActivity_ with that goods' product id.
     */
    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.ViewHolder> {

        List<ServiceOrderCallback.DataBean.ListBeanX.ListBean> goodsList;
        Context context;

        public MyRecyclerAdapter(List<ServiceOrderCallback.DataBean.ListBeanX.ListBean> goodsList, Context context) {
            this.goodsList = goodsList;
            this.context = context;
        }

        /**
         * Replaces the list and redraws every thumbnail.
         */
        public void setGoodsList(List<ServiceOrderCallback.DataBean.ListBeanX.ListBean> goodsList) {
            this.goodsList = goodsList;
            notifyDataSetChanged();
        }

        @Override
        public ServiceOrderChildFragment.MyRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycler_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            ImageLoader.getInstance().displayImage(Constant.img_path + goodsList.get(position).getProductPhoto(),
                    holder.img, App.getInstance().options);

            // The id is looked up from the list at tap time, using the position captured when the
            // holder was bound.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String service_goodsId = goodsList.get(position).getProductId();
                    ServiceGoodsDetialActivity_.intent(getActivity()).extra("installId", service_goodsId).start();
                }
            });
        }

        @Override
        public int getItemCount() {
            return goodsList.size();
        }

        /**
         * Caches the thumbnail view so binding does not search the layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public XCRoundRectImageView img;

            public ViewHolder(View view) {
                super(view);
                img = (XCRoundRectImageView) view.findViewById(R.id.img);
            }
        }
    }

    /**
     * 获取商户号类型
     */
    private int getMemberType() {
        // Returns 2, which payMethodToEexcute passes as the memberType argument of startPayment.
        return 2;
    }


    /**
     * 获取支付方式
     */
    private int getPaymentType() {
        // Returns Integer.MAX_VALUE, which is passed unchanged as the paymentType argument of
        // startPayment.
        return Integer.MAX_VALUE;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_PAY && resultCode == Activity.RESULT_OK) {
            int code = data.getIntExtra("resultCode", -1);
            String message = data.getStringExtra("resultMessage");
            ToastUtil.show(message);
            switch (code) {
                case 10:
                    ToastUtil.show("支付成功");
                    getActivity().sendBroadcast(new Intent(UPDATE_DATA));
                    break;
            }
        } else if (REQ_CREATE_TRADE == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                tradeNo = data.getStringExtra("tradeNo");

            }
        } else if (requestCode == REQ_WITHDRAW && resultCode == Activity.RESULT_OK) {

            int code = data.getIntExtra("resultCode", -1);
            String message = data.getStringExtra("resultMessage");
            ToastUtil.show("code : " + code + "  message : " + message);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Sets the support Fragment's private mChildFragmentManager field to null through
        // reflection. getChildFragmentManager then has to build a new manager if this instance is
        // attached again, instead of reusing the one tied to the old host.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            // If the support library's Fragment has no such field, detaching fails with a
            // RuntimeException rather than silently skipping the reset.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
