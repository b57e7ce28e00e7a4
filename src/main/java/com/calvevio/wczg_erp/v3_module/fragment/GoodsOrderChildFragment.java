/*
 * Shows one tab of the user's goods orders, filtered by the state fragment argument, as a paged
 * pull-to-refresh list, and lets the user act on each order. Pages are fetched by getOrderList,
 * merged into orderDataList by judegMessage, and bound on the UI thread by updateUiData through a
 * CommAdapter. The rows of that adapter open detail, pay, cancel, tracking, confirm-receipt, chat
 * or buy-again flows through the shared myListener. Cancelling, confirming receipt, re-buying and
 * a successful payment result each send the UPDATE_DATA broadcast, which every initialised
 * instance receives through myRceiver and answers by reloading page 1 unless its isNeedUpdate flag
 * is cleared. The receiver is registered in init and unregistered in onDestroy, so the two must
 * stay paired.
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
import com.calvevio.wczg_erp.my_module.activity.ShopCartActivity_;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.my_module.utils.NoDoubleClickListener;
import com.calvevio.wczg_erp.util.CircleImageView;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.util.XCRoundRectImageView;
import com.calvevio.wczg_erp.v3_module.activity.PayActivity_;
import com.calvevio.wczg_erp.v3_module.activity.QueryOrderDetialActivity_;
import com.calvevio.wczg_erp.v3_module.activity.ShopDetailActivity_;
import com.calvevio.wczg_erp.v3_module.activity.WuLiuInfoActivity_;
import com.calvevio.wczg_erp.v3_module.bean.PayOrderBean;
import com.calvevio.wczg_erp.v3_module.callback.GoodsOrderCallBack;
import com.calvevio.wczg_erp.v3_module.callback.YiJiFuCallBack;
import com.calvevio.wczg_erp.v3_module.util.URLCommon;
import com.dorrafen.superpayment.SuperPaymentPlugin;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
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

@EFragment(R.layout.fragment_goodsorder_child)
public class GoodsOrderChildFragment extends BaseFragment {


    /**
     * Set by init and cleared in onDestroy, so it refers to the most recently initialised
     * instance; in this file it is only used to reach the static UPDATE_DATA action when
     * broadcasting.
     */
    public static GoodsOrderChildFragment inctance;

    /**
     * Order-state filter for this tab, sent unchanged as appState on every list request; the value
     * "3" also turns on logging of the raw reply.
     */
    @FragmentArg
    String state;
    /**
     * Page currently requested: reset to 1 by refresh and by the update receiver, advanced by
     * load-more, and stepped back when a load-more request fails.
     */
    int pageNo = 1;
    int limit = 10;

    @ViewById
    ListViewFinal orderList;
    @ViewById
    PtrClassicFrameLayout reflashLayout;

    private CommAdapter<GoodsOrderCallBack.DataBean.ListBeanX> orderAdapter;

    /**
     * These are filled from the payment-creation response by payMethodToEexcute; tradeNo is also
     * overwritten by a result for request code 12.
     */
    private String orderNo = "";
    String merchOrderNo = "";
    String tradeNo = "";
    String yjfUserId = "";

    /**
     * Mode codes carried through getOrderList, judegMessage and updateUiData: INIT_DATA and
     * UPDATE_INFO replace the list, LOAD_MORE appends to it. Only their being distinct matters.
     */
    private final int INIT_DATA = 0x123;
    private final int UPDATE_INFO = 0x456;
    private final int LOAD_MORE = 0x789;

    @ViewById
    LinearLayout noAddressInfoLayout;

    @ViewById
    TextView emptyText;
    @ViewById
    ImageView emptyIcon;
    /**
     * Goods of the order last chosen for re-buying; countAnswer compares its size against the
     * number of add-to-cart answers.
     */
    List<GoodsOrderCallBack.DataBean.ListBeanX.ListBean> beanlist;
    /**
     * Overwritten by every row bind, so it holds the total of whichever row was bound last.
     */
    String money;

    public static final String UPDATE_DATA = "com.data.update";
    /**
     * When false, the next UPDATE_DATA broadcast received by this instance does not reload; the
     * cancel handler flips it and onStop sets it back to true.
     */
    private boolean isNeedUpdate = true;
    /**
     * Backing list for orderAdapter: replaced by a first-page load and appended to by load-more.
     */
    List<GoodsOrderCallBack.DataBean.ListBeanX> orderDataList;
    /**
     * A single bean reused for every pay click; orderListtoPay overwrites its fields before each
     * launch.
     */
    PayOrderBean payOrderBean = new PayOrderBean();
    /**
     * Count of answered single-item add-to-cart requests, read and reset by countAnswer.
     */
    private int currentIndex = 0;

    @AfterViews
    void init() {
        // The receiver is registered whether or not the user is logged in, but the refresh and
        // load-more listeners, and with them the first automatic load, are set only when
        // App.isLogin is true.
        inctance = this;
        if (App.isLogin) {
            setListener();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_DATA);
        getActivity().registerReceiver(myRceiver, filter);
    }

    private void setListener() {
       /*  初始化下拉控件  */
        reflashLayout.setLastUpdateTimeRelateObject(this);
        reflashLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh always restarts at page 1 with INIT_DATA, so the adapter list is
                // replaced rather than appended to.
                pageNo = 1;
                getOrderList(INIT_DATA, state, pageNo);
            }
        });
        // Starts a refresh programmatically so the first page loads without the user pulling.
        reflashLayout.autoRefresh();
    /*加载更多*/
        orderList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number advances before the request; onError in getOrderList steps it
                // back, so a failed request for page 3 leaves pageNo at 2 and the next load-more
                // asks for page 3 again.
                pageNo += 1;
                getOrderList(LOAD_MORE, state, pageNo);
            }
        });

    }

    /**
     * Posts appState and pageNumber to the goods-order list endpoint and routes the reply by
     * msgWhat. The state parameter shadows the field of the same name, and both callers pass that
     * field.
     */
    public void getOrderList(final int msgWhat, final String state, int pageNo) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appState", state);
        map.put("pageNumber", pageNo + "");
        Log.i("TAG", "state------>" + state);
        HttpConnection.CommonRequest(true, URLConst.getInstance().GOODS_ORDER_LIST, HttpConnection.getHeaderParamsMap(), new JSONObject(map),
                new RequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (state.equals("3")) {
                            Log.i("TAG", "object----->" + object.toString());
                        }
                        // A response that fails judgeIsRequetSuccess only ends the refresh or
                        // load-more state.
                        if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                            try {
                                // A reply without a data object, or a null isLast reaching the
                                // string switch in judegMessage, throws NullPointerException
                                // inside this block; it is only printed, and updateUiData is not
                                // reached.
                                GoodsOrderCallBack orderListCallBack = (GoodsOrderCallBack) JsonTranslfer.translerJson(object, GoodsOrderCallBack.class);
                                List<GoodsOrderCallBack.DataBean.ListBeanX> orderBeanList = orderListCallBack.getData().getList();
                                // A non-empty page swaps the empty-state layout for the list
                                // before merging; an empty page means no orders on a first load
                                // and end of data on load-more.
                                if (orderBeanList != null && !orderBeanList.isEmpty()) {
                                    noAddressInfoLayout.setVisibility(View.GONE);
                                    reflashLayout.setVisibility(View.VISIBLE);
                                    reflashLayout.setVisibility(View.VISIBLE);
                                    judegMessage(msgWhat, orderListCallBack.getData().getIsLast(), orderBeanList);

                                } else {
                                    switch (msgWhat) {
                                        case INIT_DATA:
                                        case UPDATE_INFO:
                                            // For a first or refreshed load, the empty-state view
                                            // with its text and icon replaces the list.
                                            noAddressInfoLayout.setVisibility(View.VISIBLE);
                                            reflashLayout.setVisibility(View.GONE);
                                            reflashLayout.setVisibility(View.GONE);
                                            emptyText.setText("您目前没有订单信息");

                                            emptyIcon.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.empty_order));
                                            break;
                                        case LOAD_MORE:
                                            // An empty later page turns off load-more and ends the
                                            // loading footer, and the rows already shown stay.
                                            orderList.setHasLoadMore(false);
                                            orderList.onLoadMoreComplete();
                                            break;

                                    }


                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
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
                        ToastUtil.show(errorMsg);
                        if (reflashLayout.isRefreshing()) {
                            reflashLayout.onRefreshComplete();
                        }
                        if (msgWhat == LOAD_MORE) {
                            GoodsOrderChildFragment.this.pageNo -= 1;
                            orderList.onLoadMoreComplete();
                        }
                    }
                });
    }

    /**
     * Merges one non-empty page into orderDataList and sets load-more from isLast: "0" means more
     * pages follow, "1" means this was the last, and any other value leaves the footer as it was.
     * It then hands the merged list to updateUiData.
     */
    public void judegMessage(int msgWhat, String isLast, List<GoodsOrderCallBack.DataBean.ListBeanX> dataList) {
        switch (msgWhat) {
            case INIT_DATA:
            case UPDATE_INFO:
                if (reflashLayout.isRefreshing()) {
                    reflashLayout.onRefreshComplete();
                }

                if (dataList != null && !dataList.isEmpty()) {
                    // A first-page load replaces the reference instead of clearing the old list,
                    // so the adapter is pointed at the new list later by setList.
                    this.orderDataList = dataList;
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
                }
                break;

            case LOAD_MORE:
                if (dataList != null && !dataList.isEmpty()) {
                    // Appending needs orderDataList from an earlier first-page load; for example,
                    // 10 rows plus a second page of 4 give 14 rows passed on.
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
                }
                // The loading footer ends for every load-more reply that reaches here, with or
                // without new rows.
                orderList.onLoadMoreComplete();
                break;
        }
        updateUiData(msgWhat, orderDataList);
    }

    /**
     * Runs on the UI thread because it is called from the network callback. It builds the adapter
     * on the first first-page load and afterwards only swaps its list.
     */
    @UiThread
    void updateUiData(final int what, List<GoodsOrderCallBack.DataBean.ListBeanX> dataList) {
        switch (what) {
            case INIT_DATA:
            case UPDATE_INFO:
                if (orderAdapter == null) {
                    // Each row shows one order (ListBeanX) with its goods (ListBean); the row
                    // total is computed here and stored back on the item for the pay flow.
                    orderAdapter = new CommAdapter<GoodsOrderCallBack.DataBean.ListBeanX>(getContext(), orderDataList, R.layout.order_v3_goods_item) {
                        @Override
                        public void convert(ViewHolder helper, final GoodsOrderCallBack.DataBean.ListBeanX item, int position) {
                            MyRecyclerAdapter adapter;
                            try {
                                helper.setText(R.id.sotreName, item.getShopName());
                                CircleImageView shopImage = helper.getView(R.id.shopName);
                                TextView order_status = helper.getView(R.id.order_status);
                                TextView view = helper.getView(R.id.btn0);
                                TextView btn1 = helper.getView(R.id.btn1);
                                TextView btn2 = helper.getView(R.id.btn2);
                                CircleImageView orderState_circleImage = helper.getView(R.id.orderState_circleImage);
                                LinearLayout operationLayout = helper.getView(R.id.operationLayout);


                                ImageLoader.getInstance().displayImage(Constant.img_path + item.getShopPhoto(), shopImage, App.getInstance().options);

                                final RecyclerView recyclerView = helper.getView(R.id.moreGoodsRecycleView);
                                LinearLayout oneGoodsLayout = helper.getView(R.id.only_oneLayout);
                                FrameLayout orderFrameLayout = helper.getView(R.id.orderFrameLayout);
                                List<GoodsOrderCallBack.DataBean.ListBeanX.ListBean> beanList = item.getList();
                                // Orders with several goods show a horizontal thumbnail strip and
                                // a summed total; a single good shows its photo, name, price and
                                // quantity. An empty goods list throws on get(0), and the catch
                                // below leaves the row as far as it got.
                                if (beanList.size() > 1) {
                                    oneGoodsLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    adapter = new MyRecyclerAdapter(beanList, getContext());
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false));
                                    // Tapping any thumbnail opens the detail of the whole order,
                                    // since the callback carries no position.
                                    adapter.setItemClickListener(new OnGoodsItemClickListener() {
                                        @Override
                                        public void onGoodsItemClick() {
                                            QueryOrderDetialActivity_.intent(GoodsOrderChildFragment.this.getContext()).orderId(item.getOrderId()).orderType("goodsOrder").transObj(item).start();
                                        }
                                    });
                                    recyclerView.setAdapter(adapter);
                                    /*计算总金额*/
                                    BigDecimal totalPay = BigDecimal.ZERO;
                                    for (GoodsOrderCallBack.DataBean.ListBeanX.ListBean bean : beanList) {
                                        totalPay = totalPay.add(new BigDecimal(bean.getPropPrice()));
                                    }
                                    helper.setText(R.id.order_comment, "￥ " + totalPay);
                                    money = totalPay + "";
                                    item.setItemTotalPay(String.valueOf(totalPay));

                                } else {
                                    oneGoodsLayout.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    XCRoundRectImageView img = helper.getView(R.id.goodImage);
                                    ImageLoader.getInstance().displayImage(Constant.img_path + beanList.get(0).getGoodsPhoto(), img, App.getInstance().options);
                                    helper.setText(R.id.goodsName, beanList.get(0).getGoodsName());
                                    helper.setText(R.id.goods_price, "￥" + beanList.get(0).getPropPrice() + "");
                                    helper.setText(R.id.goods_num, "X " + beanList.get(0).getGoodsNum() + "");
                                    helper.setText(R.id.order_comment, "￥" + beanList.get(0).getPropPrice() + "");
                                    money = beanList.get(0).getPropPrice() + "";
                                    // The single good's price string is stored as the total as it
                                    // is, without a BigDecimal round trip.
                                    item.setItemTotalPay(beanList.get(0).getPropPrice());
                                }


                                order_status.setVisibility(View.VISIBLE);
                                orderState_circleImage.setVisibility(View.GONE);
                                // Status text and buttons follow the state of the order's first
                                // good only; state "11" hides the operation buttons entirely.
                                switch (item.getList().get(0).getState()) {
                                    case "0"://未付款
                                        operationLayout.setVisibility(View.VISIBLE);
                                        btn1.setVisibility(View.VISIBLE);
                                        order_status.setText("未付款");
                                        btn1.setText("取消订单");
                                        btn2.setText("付款");
                                        break;
                                    case "2"://待发货

                                        operationLayout.setVisibility(View.VISIBLE);
                                        order_status.setText("待发货");
                                        btn1.setText("");
                                        btn1.setVisibility(View.INVISIBLE);
                                        btn2.setText("申请退款");

                                        break;
                                    case "5"://待收货
                                        operationLayout.setVisibility(View.VISIBLE);
                                        order_status.setText("待收货");
                                        btn1.setText("查看物流");
                                        btn2.setText("确认收货");
                                        btn1.setVisibility(View.VISIBLE);
                                        break;
                                    case "6"://已完成
                                        operationLayout.setVisibility(View.VISIBLE);
                                        orderState_circleImage.setVisibility(View.VISIBLE);
                                        order_status.setText("已完成");
                                        // Completed orders show the state image in place of the
                                        // status text, which keeps its space but is invisible.
                                        order_status.setVisibility(View.INVISIBLE);
                                        btn1.setText("再次购买");
                                        btn1.setVisibility(View.VISIBLE);
                                        btn2.setText("申请售后");
                                        break;
                                    case "7"://已取消
                                        operationLayout.setVisibility(View.VISIBLE);
                                        order_status.setText("已取消");
                                        btn1.setVisibility(View.INVISIBLE);
                                        btn2.setText("再次购买");
                                        break;
                                    case "11":
                                        order_status.setText("已关闭");
                                        operationLayout.setVisibility(View.GONE);
                                        break;


                                }
                                // Tagging the buttons and the frame with the order lets the shared
                                // myListener recover it from the clicked view.
                                btn1.setTag(item);
                                btn2.setTag(item);
                                btn1.setOnClickListener(myListener);
                                btn2.setOnClickListener(myListener);
                                orderFrameLayout.setTag(item);
                                orderFrameLayout.setOnClickListener(myListener);
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    };
                    orderList.setAdapter(orderAdapter);
                } else {
                    // Later first-page loads reuse the adapter and only replace its list.
                    orderAdapter.setList(orderDataList);
                }

                break;
            case LOAD_MORE:
                // This case expects the adapter to exist already, so it depends on an INIT_DATA
                // or UPDATE_INFO load having completed first.
                orderAdapter.setList(orderDataList);
                break;

        }


    }

    /**
     * Shared click handler for every row: the order comes from the view tag, the view id picks the
     * control, and for the two buttons the first good's state picks the action, matching the
     * labels set in convert.
     */
    private NoDoubleClickListener myListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            GoodsOrderCallBack.DataBean.ListBeanX tempItem = (GoodsOrderCallBack.DataBean
                    .ListBeanX) v.getTag();
            final GoodsOrderCallBack.DataBean.ListBeanX item = tempItem;
            final String orderId = item.getOrderId();
            switch (v.getId()) {
                case R.id.moreGoodsRecycleView:
                case R.id.orderFrameLayout:
                    QueryOrderDetialActivity_.intent(GoodsOrderChildFragment.this.getContext()).orderId(orderId).orderType("goodsOrder").transObj(item).start();
                    break;

                case R.id.goodImage:
                    String goodsId = item.getList().get(0).getGoodsid();
                    ShopDetailActivity_.intent(GoodsOrderChildFragment.this.getContext()).id(goodsId).start();
                    break;
                case R.id.btn1:
                    switch (item.getList().get(0).getState()) {
                        case "0"://未付款
                            Map<String, String> postMap = new HashMap<String, String>();
                            postMap.put("orderId", orderId);
                            postMap.put("appOrderType", "2");
                            HttpConnection.CommonRequest(true, URLConst.getInstance().CANCLE_V3_GOODS_ORDER,
                                    HttpConnection.getHeaderParamsMap(), new JSONObject(postMap), new RequestListener<JSONObject>() {
                                        @Override
                                        public void onSuccess(JSONObject object) throws JSONException {
                                            if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                                                // The row is removed locally only if this list still
                                                // holds it; the reload broadcast is sent either way
                                                // once the server accepts the cancel.
                                                if (orderAdapter.getList().remove(item)) {
                                                    orderAdapter.notifyDataSetChanged();
                                                    // Every branch here flips isNeedUpdate. Starting
                                                    // from true it becomes false, so this instance skips
                                                    // the reload its own broadcast triggers right after
                                                    // it removed the row locally, while other instances
                                                    // with the flag set reload; starting from false it
                                                    // becomes true.
                                                    if (isNeedUpdate || orderAdapter.getList().size() > 0) {
                                                        isNeedUpdate = isNeedUpdate ? false : true;
                                                    } else {
                                                        isNeedUpdate = true;
                                                    }
                                                }
                                                // Each registered instance receives this broadcast,
                                                // including this one; inctance only serves to reach
                                                // the static action string.
                                                getActivity().sendBroadcast(new Intent(inctance.UPDATE_DATA));
                                            }
                                        }

                                        @Override
                                        public void onError(String errorMsg) {
                                            ToastUtil.show(errorMsg);
                                        }
                                    });
                            break;
                        case "2"://待发货
                            break;
                        case "5"://待收货
                            WuLiuInfoActivity_.intent(GoodsOrderChildFragment.this.getContext()).orderId(orderId).start();
                            break;
                        case "6"://已完成
                            //再次购买
                            beanlist = item.getList();
                            if (beanlist != null && !beanlist.isEmpty()) {
                                payAgain(beanlist);
                            }
                            break;
                        case "7"://已取消
                            break;
                    }
                    break;
                case R.id.btn2:
                    switch (item.getList().get(0).getState()) {
                        case "0"://未付款
                            // The price sent is the total stored on the item when its row was
                            // bound.
                            orderListtoPay(orderId, item);
                            break;
                        case "2"://待发货
                            if (App.isLogin) {
                                // Both the pending-shipment refund button and the completed-order
                                // after-sales button open the chat screen built by
                                // MQIntentBuilder, and only for a logged-in user.
                                Intent intent = new MQIntentBuilder(getActivity()).build();
                                startActivity(intent);
                            }

                            break;
                        case "5"://待收货
                            Map<String, String> recMap = new HashMap<String, String>();
                            recMap.put("orderId", orderId);
                            recMap.put("orderType", "2");
                            // Confirms receipt with orderType "2"; on success it shows the
                            // server's msg and broadcasts a reload.
                            HttpConnection.CommonRequest(true, URLConst.getInstance().COMFIRM_SHOU_HUO, HttpConnection.getHeaderParamsMap(),
                                    new JSONObject(recMap), new RequestListener<JSONObject>() {
                                        @Override
                                        public void onSuccess(JSONObject object) throws JSONException {
                                            if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                                                ToastUtil.show(object.optString("msg"));
                                                getActivity().sendBroadcast(new Intent(inctance.UPDATE_DATA));
                                            }
                                        }

                                        @Override
                                        public void onError(String errorMsg) {
                                            ToastUtil.show(errorMsg);
                                        }
                                    });
                            break;
                        case "6"://已完成
                            if (App.isLogin) {
                                Intent intent = new MQIntentBuilder(getActivity()).build();
                                startActivity(intent);
                            }
                            break;
                        case "7"://已取消
                            beanlist = item.getList();
                            if (beanlist != null && !beanlist.isEmpty()) {
                                payAgain(beanlist);
                            }
                            break;
                    }
                    break;
            }
        }

    };

    public GoodsOrderCallBack.DataBean.ListBeanX currentGoodsItem;

    public GoodsOrderCallBack.DataBean.ListBeanX getCurrentGoodsItem() {
        return currentGoodsItem;
    }

    public void setCurrentGoodsItem(GoodsOrderCallBack.DataBean.ListBeanX currentGoodsItem) {
        this.currentGoodsItem = currentGoodsItem;
    }

    /**
     * Callback without arguments: whoever creates the adapter captures the order it belongs to.
     */
    public interface OnGoodsItemClickListener {
        void onGoodsItemClick();
    }

    /**
     * Fills the shared payOrderBean with this order's id and stored total, sets fromOrderList to
     * true, and opens PayActivity with both the bean and the order.
     */
    public void orderListtoPay(String orderId, GoodsOrderCallBack.DataBean.ListBeanX item) {
        payOrderBean.setOrderIds(orderId);
        payOrderBean.setOrderType("goods");
        payOrderBean.setPrice(item.getItemTotalPay());
        payOrderBean.setFromOrderList(true);
        PayActivity_.intent(getActivity()).extra("payOrderBean", payOrderBean).goodsOrderItemSerible(item).start();
    }

    //执行支付方法
    public void payMethodToEexcute(JSONObject object2) {
        // Reads the payment-creation response, stores the order and trade numbers in the fields,
        // and starts SuperPaymentPlugin with request code 11, the code onActivityResult checks. A
        // JSONException, such as one from a missing data object, is only printed.
        try {
            JSONObject objectData = object2.getJSONObject("data");
            yjfUserId = objectData.optString("yjfUserId");
            // The trade result arrives as JSON text embedded in a string; stripping backslashes
            // and the quotes around braces turns {"a":"{\"b\":1}"} into {"a":{"b":1}} before it is
            // parsed.
            String yiJifuInfo = objectData.optString("yjfCreateTradeResult").replace("\\", "").replace("\"{", "{").replace("}\"", "}");
            YiJiFuCallBack yiJiFuCallBack = (YiJiFuCallBack) JsonTranslfer.translerJson(yiJifuInfo, YiJiFuCallBack.class);
            orderNo = yiJiFuCallBack.getOrderNo();
            merchOrderNo = yiJiFuCallBack.getMerchOrderNo();
            List<YiJiFuCallBack.CreatTradeResultBean> resultBeanList = yiJiFuCallBack.getCreatTradeResult();
            // Trade numbers are joined with commas and no trailing comma: results A, B and C give
            // "A,B,C", and an empty result list leaves an empty string.
            tradeNo = "";
            for (int i = 0; i < resultBeanList.size(); i++) {
                if (i == resultBeanList.size() - 1) {
                    tradeNo += resultBeanList.get(i).getTradeNo();
                } else {
                    tradeNo += resultBeanList.get(i).getTradeNo() + ",";
                }

            }
            int memberType = getMemberType();
            int paymentType = getPaymentType();
            SuperPaymentPlugin.startPayment(getActivity(), paymentType, tradeNo, memberType, yjfUserId, true, "YOUR_WECHAT_APP_ID", null, 11);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private int getMemberType() {
        return 2;
    }

    private int getPaymentType() {
        return Integer.MAX_VALUE;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 matches the startPayment call. The resultCode extra inside data, not the
        // activity result, decides the outcome: the message is always shown, and only 10 adds the
        // success toast and the reload broadcast.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {//支付返回接口
            int code = data.getIntExtra("resultCode", -1);
            String message = data.getStringExtra("resultMessage");
            ToastUtil.show(message);
            if (code == 10) {
                ToastUtil.show("支付成功");
                getActivity().sendBroadcast(new Intent(inctance.UPDATE_DATA));
            }
        } else if (12 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                tradeNo = data.getStringExtra("tradeNo");
            }
        } else if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
            int code = data.getIntExtra("resultCode", -1);
            String message = data.getStringExtra("resultMessage");
            ToastUtil.show("code : " + code
                    + "  message : " + message);
        }
    }

    /**
     * Rebuys a whole order in one request shaped as
     * {"shop":{"shopId":…,"goods":[{"propId":…,"goodsNum":…},…]}}, taking the shop id from the
     * first good. On success it broadcasts a reload and opens the cart.
     */
    private void payAgain(List<GoodsOrderCallBack.DataBean.ListBeanX.ListBean> beanlist) {
        Map<String, Object> tempMap = new HashMap<>();
        List<HashMap<String, String>> goodsList = new ArrayList<>();
        for (GoodsOrderCallBack.DataBean.ListBeanX.ListBean bean : beanlist) {
            HashMap<String, String> goodsMap = new HashMap<>();
            goodsMap.put("propId", bean.getPropId() + "");
            goodsMap.put("goodsNum", bean.getGoodsNum() + "");
            goodsList.add(goodsMap);
        }
        Map<String, Object> map = new HashMap<>();
        // get(0) needs a non-empty list; both callers check for this before calling.
        map.put("shopId", beanlist.get(0).getShopId());
        map.put("goods", goodsList);
        Log.i("TAG", "--->json-->" + new JSONObject(map).toString());
        Map<String, Object> parentMap = new HashMap<String, Object>();
        parentMap.put("shop", map);
        HttpConnection.CommonRequest(true, URLCommon.PAY_AGAIN, HttpConnection.getHeaderParamsMap(), new JSONObject(parentMap), new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) throws JSONException {
                if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                    getActivity().sendBroadcast(new Intent(inctance.UPDATE_DATA));
                    ShopCartActivity_.intent(GoodsOrderChildFragment.this.getActivity()).start();
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        });

    }

    /**
     * Adds one good to the cart with state "true"; the success and the error answer both go to
     * countAnswer, so a failed request still advances the count.
     */
    private void payAgain(GoodsOrderCallBack.DataBean.ListBeanX.ListBean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("productid", bean.getGoodsid());
        map.put("goodsnum", bean.getGoodsNum());
        map.put("pid", bean.getPropId());
        map.put("state", "true");
        HttpConnection.CommonRequest(true, URLCommon.ADD_CART_V3, HttpConnection.getHeaderParamsMap(), new JSONObject(map), new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) throws JSONException {
                countAnswer();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
                countAnswer();
            }
        });
    }

    /**
     * Counts answered add-to-cart calls against the size of the beanlist field, so beanlist must
     * still hold the list being re-added. After the last answer the cart opens and the counter
     * resets.
     */
    private void countAnswer() {
        currentIndex++;
        if (currentIndex == beanlist.size()) {
            getActivity().sendBroadcast(new Intent(inctance.UPDATE_DATA));
            ShopCartActivity_.intent(GoodsOrderChildFragment.this.getActivity()).start();
            currentIndex = 0;
        }
    }


    /*收到更新广播时刷新列表*/
    BroadcastReceiver myRceiver = new BroadcastReceiver() {
        // Reloads page 1 in UPDATE_INFO mode so the existing adapter gets the fresh list, unless a
        // local cancel cleared isNeedUpdate.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isNeedUpdate) {
                pageNo = 1;
                getOrderList(UPDATE_INFO, state, pageNo);

            }
            Log.i("TAG2", "isNeedUpdate--->" + isNeedUpdate);
        }
    };

    @Override
    public void onStop() {
        // Resetting the flag means a skipped reload never carries over once the fragment has
        // stopped.
        super.onStop();
        isNeedUpdate = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in init on the same activity; inctance is cleared so it no
        // longer points at this destroyed fragment.
        getActivity().unregisterReceiver(myRceiver);
        inctance = null;


    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the support Fragment's private mChildFragmentManager field by reflection after
        // detaching; if the field is absent or inaccessible, the failure is rethrown as a
        // RuntimeException.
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

    /**
     * Binds one order's goods as horizontal thumbnails from recycler_item; every image click
     * forwards to itemClickListener without a position. orderId is set only by the three-argument
     * constructor.
     */
    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.ViewHolder> {
        Context context;
        String orderId;
        List<GoodsOrderCallBack.DataBean.ListBeanX.ListBean> goodsList;
        OnGoodsItemClickListener itemClickListener;

        public OnGoodsItemClickListener getItemClickListener() {
            return itemClickListener;
        }

        public void setItemClickListener(OnGoodsItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public MyRecyclerAdapter(String orderId, List<GoodsOrderCallBack.DataBean.ListBeanX.ListBean> goodsList, Context context) {
            this.goodsList = goodsList;
            this.context = context;
            this.orderId = orderId;
        }

        public MyRecyclerAdapter(List<GoodsOrderCallBack.DataBean.ListBeanX.ListBean> goodsList, Context context) {
            this.goodsList = goodsList;
            this.context = context;
        }

        /**
         * Replaces the goods and redraws the whole strip.
         */
        public void setGoodsList(List<GoodsOrderCallBack.DataBean.ListBeanX.ListBean> goodsList) {
            this.goodsList = goodsList;
            notifyDataSetChanged();
        }

        @Override
        public MyRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycler_item, parent, false);
            MyRecyclerAdapter.ViewHolder viewHolder = new MyRecyclerAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MyRecyclerAdapter.ViewHolder holder, int position) {
            // A new click listener is attached on each bind, so a recycled holder calls whichever
            // listener the adapter holds at that time.
            ImageLoader.getInstance().displayImage(Constant.img_path + goodsList.get(position).getGoodsPhoto(), holder.img, App.getInstance().options);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onGoodsItemClick();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return goodsList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public XCRoundRectImageView img;

            public ViewHolder(View view) {
                super(view);
                img = (XCRoundRectImageView) view.findViewById(R.id.img);
            }
        }
    }
}
