/*
 * Shows the signed-in user's orders as a paged list, optionally filtered by one pay state, with
 * pull-to-refresh, load-more and per-order action buttons. getOrders sends a page request, and its
 * success callback parses the reply with Gson and passes the rows to judegMessage. judegMessage
 * updates the shared list and the load-more flag, then posts the same status code to myHandler,
 * which switches between the empty placeholder and the adapter. pageNumber is shared state:
 * refreshes, the broadcast and successful row actions reset it to 1, load-more increments it, and
 * a failed load-more rolls it back. OrderAdapter draws each order, chooses its buttons from the
 * pay state, and tags views with the data its click handlers cast back.
 */
package com.calvevio.wczg_erp.my_module.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;

import com.google.gson.Gson;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.EvaluateActivity_;
import com.calvevio.wczg_erp.activity.OrderDetialActivity_;
import com.calvevio.wczg_erp.activity.TuiKuanActivity_;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.adpater.OrderOrMoreGoodsAdapter;
import com.calvevio.wczg_erp.my_module.base.MyBaseAdapter;
import com.calvevio.wczg_erp.my_module.callback_data.MyOrderListCallback2;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.my_module.utils.LayoutUtils;
import com.calvevio.wczg_erp.my_service.util.MyBasePtrHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.fragment_order)
public class OrderFragment extends BaseFragment {
    /**
     * Broadcast action; any intent sent with this action makes myReceiver reload page one.
     */
    public static final String COMPLETE_PAR = "com.pay.complete";
    /**
     * Last parsed reply, overwritten by every successful request.
     */
    MyOrderListCallback2 orderCallBack;
    /**
     * Sent as the paystate filter. An empty string requests every state. It must not be null,
     * because getOrders calls equals on it.
     */
    @FragmentArg
    String currentStatus;
    @ViewById
    ListViewFinal orderList;
    /**
     * Pull-to-refresh container; setListener wires its handler.
     */
    @ViewById(R.id.reflashLayout)
    PtrClassicFrameLayout ptr_fragment_decorate_order;
    MyBasePtrHandler ptrHandler;
    /**
     * Shown in place of orderList whenever list is null or empty.
     */
    @ViewById
    LinearLayout noAddressInfoLayout;
    @ViewById
    ImageView emptyIcon;
    @ViewById
    TextView emptyText;
    /**
     * Built by INIT_DATA, or by the first non-empty update when INIT_DATA had none; after that,
     * updates go through setList.
     */
    private OrderAdapter orderAdapter;
    private boolean isFirstLogin = true;
    /**
     * Message codes that getOrders passes to judegMessage and then to myHandler; they only need to
     * be distinct from each other.
     */
    private final int INIT_DATA = 291;
    private final int UPDATE_DATA = 1110;
    private final int LOAD_MORE = 1929;
    /**
     * 1-based page to request. For example, after two load-mores it is 3, and if that third
     * request fails, onError lowers it back to 2.
     */
    private int pageNumber = 1;
    /**
     * Page size, and also the last-page test: a reply with fewer rows than this turns load-more
     * off.
     */
    private int limit = 10;
    /**
     * Rows the adapter shows. INIT_DATA and UPDATE_DATA replace it, and LOAD_MORE appends to the
     * same instance.
     */
    List<MyOrderListCallback2.DataBean.PageBean.ListBean> list;
    /**
     * judegMessage posts its status code here, and this handler applies the current list to the
     * views.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Refresh and load-more reuse the adapter built by INIT_DATA and only swap its
                // list, building the adapter here when no earlier load has created
                // it.
                case LOAD_MORE:
                case UPDATE_DATA:
                    try {
                        // For LOAD_MORE, list still holds the earlier pages, so the empty branch
                        // is reached only when no rows were ever loaded.
                        if (list == null || list.isEmpty()) {
                            noAddressInfoLayout.setVisibility(View.VISIBLE);
                            orderList.setVisibility(View.GONE);
                            emptyText.setText("您目前没有订单信息");
                            // If the fragment is detached, getActivity() returns null; the
                            // NullPointerException is caught below and the update is dropped.
                            emptyIcon.setBackground(getActivity().getApplicationContext().getResources().getDrawable(R.drawable.empty_order));
                        } else if (list != null && !list.isEmpty()) {
                            noAddressInfoLayout.setVisibility(View.GONE);
                            orderList.setVisibility(View.VISIBLE);
                            // setList swaps the adapter's list reference and calls
                            // notifyDataSetChanged, so the rows redraw in the existing ListView.
                            if (orderAdapter != null) {
                                orderAdapter.setList(list);
                            } else {
                                orderAdapter = new OrderAdapter(getActivity(), list);
                                orderList.setAdapter(orderAdapter);
                            }

                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
                case INIT_DATA:
                    // Skips the update when the views are not bound.
                    if (orderList == null) {
                        break;
                    }
                    if (list == null || list.isEmpty()) {
                        noAddressInfoLayout.setVisibility(View.VISIBLE);
                        orderList.setVisibility(View.GONE);
                        emptyText.setText("您目前没有订单信息");
                        emptyIcon.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.empty_order));
                    } else {
                        noAddressInfoLayout.setVisibility(View.GONE);
                        orderList.setVisibility(View.VISIBLE);
                        // Unlike the update path, INIT_DATA always builds a fresh adapter and
                        // replaces any earlier one.
                        orderAdapter = new OrderAdapter(getActivity(), list);
                        orderList.setAdapter(orderAdapter);
                    }

                    break;

            }
        }


    };
    private BaseAdapter orderAdapter2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void init() {
        // The first request uses INIT_DATA with pageNumber still at its initial 1.
        getOrders(currentStatus, limit, INIT_DATA);
        // Runs here because it needs the injected views, which @AfterViews guarantees are bound.
        setListener();
        // A COMPLETE_PAR broadcast reloads from the first page; the receiver is registered
        // on the host activity and removed in onDestroy.
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(COMPLETE_PAR);
        // Registered on the host activity, so onDestroy must unregister it from getActivity() as
        // well.
        getActivity().registerReceiver(myReceiver, iFilter);

    }

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Resets before requesting so page one is fetched; judegMessage then recomputes the
            // load-more flag.
            pageNumber = 1;
            getOrders(currentStatus, limit, UPDATE_DATA);
        }
    };

    /**
     * Both branches build the same request and differ only in the paystate value and the context
     * passed. Nothing is sent unless App.user.isMobileLogin() is true. msgWhat is carried
     * unchanged into judegMessage, or into onError for rollback.
     */
    public void getOrders(String currentStatus, int showCount, final int msgWhat) {
        if (currentStatus.equals("")) {
            if (App.user.isMobileLogin()) {
                Map<String, String> map = new HashMap<>();
                map.put("paystate", "");
                // For example, pageNumber 2 and showCount 10 give the body
                // {"paystate":"","pageNo":"2","pageSize":"10"}.
                map.put("pageNo", "" + pageNumber);
                map.put("pageSize", "" + showCount);
                HttpConnection.getMyOrderList(getActivity(), App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        Log.i("TAG", "jsonObject----->" + jsonObject.toString());
                        // When JsonTranslfer.judgeIsRequetSuccess rejects a reply, list, the
                        // footer and the views stay as they were and no message is posted.
                        if (JsonTranslfer.judgeIsRequetSuccess(jsonObject)) {
                            Gson gson = new Gson();
                            orderCallBack = gson.fromJson(jsonObject.toString(), MyOrderListCallback2.class);
                            // The chain assumes the reply contains data, page and list.
                            List<MyOrderListCallback2.DataBean.PageBean.ListBean> requestList = orderCallBack.getData().getPage().getList();
                            judegMessage(msgWhat, requestList);
                        }
                    }
                    @Override
                    public void onError(String info) {
                        ToastUtil.show(info);
                        // Only load-more rolls back, because it had already moved to the next
                        // page; init and refresh fix pageNumber at 1 and need no undo.
                        if (msgWhat == LOAD_MORE) {
                            pageNumber--;
                            if (orderList != null) orderList.onLoadMoreComplete();
                        }
                    }
                });
            }

        } else {
            if (App.user.isMobileLogin()) {
                Map<String, String> map = new HashMap<>();
                // Same request as above, but filtered by the fragment's pay state.
                map.put("paystate", "" + currentStatus);
                map.put("pageNo", "" + pageNumber);
                map.put("pageSize", "" + showCount);
                HttpConnection.getMyOrderList(getBaseActivity(), App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        Log.i("TAG", "jsonObject---->" + jsonObject.toString());
                        if (JsonTranslfer.judgeIsRequetSuccess(jsonObject)) {
                            Gson gson = new Gson();
                            orderCallBack = gson.fromJson(jsonObject.toString(), MyOrderListCallback2.class);
                            List<MyOrderListCallback2.DataBean.PageBean.ListBean> requestList = orderCallBack.getData().getPage().getList();
                            judegMessage(msgWhat, requestList);
                        }
                    }
                    @Override
                    public void onError(String info) {
                        ToastUtil.show(info);
                        if (msgWhat == LOAD_MORE) {
                            pageNumber--;
                            if (orderList != null) orderList.onLoadMoreComplete();
                        }
                    }
                });
            }
        }
    }

    /**
     * Stores the page according to status and sets the footer's load-more flag, then hands off to
     * myHandler. It returns early when orderList is not bound, so nothing is stored or posted.
     */
    public void judegMessage(int status, List<MyOrderListCallback2.DataBean.PageBean.ListBean> requestList) {
        if (orderList == null) {
            return;
        }
        switch (status) {
            case UPDATE_DATA:
            case INIT_DATA:
                // An empty reply replaces the previous list too, so the empty state shows.
                list = requestList;
                // With limit 10, a reply of 10 rows keeps load-more on and a reply of 7 turns it
                // off. A null or empty reply leaves the flag as it was.
                if (requestList != null && !requestList.isEmpty()) {
                    if (requestList.size() < limit) {
                        orderList.setHasLoadMore(false);
                    } else {
                        orderList.setHasLoadMore(true);
                    }
                }
                break;
            case LOAD_MORE:
                // Ends the footer's loading state before deciding whether more pages exist.
                orderList.onLoadMoreComplete();
                if (requestList != null && !requestList.isEmpty()) {
                    if (requestList.size() < limit) {
                        orderList.setHasLoadMore(false);
                    } else {
                        orderList.setHasLoadMore(true);
                    }
                    // Appends to the list instance that the adapter already holds, which relies on
                    // an earlier page having set list.
                    list.addAll(requestList);
                } else {
                    // An empty page means nothing is left to load.
                    orderList.setHasLoadMore(false);
                }
                break;

            default:

                break;
        }
        // Posted even for empty replies, so the handler can show the empty placeholder.
        myHandler.sendEmptyMessage(status);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the same layout named in @EFragment.
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        return view;

    }

    /**
     * Set by getView for every row drawn, so it holds the shop id of the last row rendered.
     */
    private String shopId="";
    public void setListener() {
        ptr_fragment_decorate_order.setLastUpdateTimeRelateObject(this);
        ptr_fragment_decorate_order.setPtrHandler(new MyBasePtrHandler(ptr_fragment_decorate_order, new MyBasePtrHandler.MyBasePtrCallback() {
            @Override
            public void onSuc(PtrFrameLayout frame) {
                try {
                    // reset paging before requesting so a refresh always loads the first page
                    pageNumber = 1;
                    // getOrders returns before its reply arrives, so refreshComplete closes the
                    // header without waiting for the data.
                    getOrders(currentStatus, limit, UPDATE_DATA);
                    frame.refreshComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }));
        // Starts the header's refresh without a user pull.
        ptr_fragment_decorate_order.autoRefresh();
        orderList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Advances the page before requesting; onError undoes this if the request fails.
                pageNumber++;
                getOrders(currentStatus, limit, LOAD_MORE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init; both use the host activity.
        getActivity().unregisterReceiver(myReceiver);
    }

    /**
     * Acts as the click listener for every action button and as the item listener for each row's
     * nested goods list. Each handler reads its data back from the clicked view's tag.
     */
    class OrderAdapter extends MyBaseAdapter<MyOrderListCallback2.DataBean.PageBean.ListBean> implements View.OnClickListener,AdapterView.OnItemClickListener {

        public OrderAdapter(Context context, List<MyOrderListCallback2.DataBean.PageBean.ListBean> list) {
            super(context, list);
        }

        @Override
        public void setList(List<MyOrderListCallback2.DataBean.PageBean.ListBean> list) {
            // Stores the given reference without copying, so the adapter and the fragment share
            // one list.
            this.list = list;
            notifyDataSetChanged();
        }

        /**
         * Replaced on every getView call, so it refers to the adapter of the last row drawn.
         */
        private OrderOrMoreGoodsAdapter goodsListAdapter;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            shopId = list.get(position).getShopid();
            ViewHoder hoder;
            final MyOrderListCallback2.DataBean.PageBean.ListBean orderItem = list.get(position);
            List<MyOrderListCallback2.DataBean.PageBean.ListBean.GoodsBean> goodsBeanList=orderItem.getGoods();
            // A recycled row reuses its holder, but the lookups below still run on every call.
            if (convertView == null) {
                hoder = new ViewHoder();
                convertView = LayoutInflater.from(context).inflate(R.layout.order_item, null);
                convertView.setTag(hoder);
            } else {
                hoder = (ViewHoder) convertView.getTag();
            }
            hoder.sotreName = (TextView) convertView.findViewById(R.id.sotreName);
            hoder.order_status = (TextView) convertView.findViewById(R.id.order_status);
            hoder.pay = (TextView) convertView.findViewById(R.id.pay);
            hoder.pingjia = (TextView) convertView.findViewById(R.id.pingjia);
            hoder.cofirmReceive = (TextView) convertView.findViewById(R.id.cofirmReceive);
            hoder.cancleOrder = (TextView) convertView.findViewById(R.id.cancleOrder);
            hoder.tuiKuan = (TextView) convertView.findViewById(R.id.tuiKuan);
            hoder.operationLayout = (LinearLayout) convertView.findViewById(R.id.operationLayout);
            hoder.orderItemList = (ListView) convertView.findViewById(R.id.orderItemList);
            hoder.order_comment = (TextView) convertView.findViewById(R.id.order_comment);
            Log.i("TAG","goodsBeanList------>"+goodsBeanList);
            Log.i("TAG","goodsBeanList------>"+goodsBeanList);
            // Each bind gives the nested goods list a new adapter. LayoutUtils then sizes the
            // inner ListView so all of its goods show inside the outer row.
            goodsListAdapter = new OrderOrMoreGoodsAdapter(OrderFragment.this.getContext(), goodsBeanList);
            hoder.orderItemList.setAdapter(goodsListAdapter);
            LayoutUtils.setGridViewHeightBasedOnChildren(hoder.orderItemList);
            final String orderId = list.get(position).getOrderid();
            hoder.sotreName.setText(list.get(position).getShopname());
            hoder.order_comment.setText(getComment(list.get(position).getGoods()));
            // A pay state not listed below leaves the labels and buttons as the recycled row had
            // them, and a null pay state would throw in this switch.
            final String status = list.get(position).getPaystate();
            switch (status) {
                case "0"://未付款
                    hoder.order_status.setText("未付款");
                    // State "0" offers pay and cancel.
                    hoder.operationLayout.setVisibility(View.VISIBLE);
                    hoder.pingjia.setVisibility(View.GONE);
                    hoder.cofirmReceive.setVisibility(View.GONE);
                    hoder.cancleOrder.setVisibility(View.VISIBLE);
                    hoder.pay.setVisibility(View.VISIBLE);
                    hoder.tuiKuan.setVisibility(View.GONE);
                    break;
                case "1"://付款中
                    hoder.order_status.setText("付款中");
                    hoder.operationLayout.setVisibility(View.GONE);
                    break;
                case "2"://已付款
                    hoder.order_status.setText("已付款");
                    // States "2" and "5" offer confirm-receipt and refund.
                    hoder.operationLayout.setVisibility(View.VISIBLE);
                    hoder.pingjia.setVisibility(View.GONE);
                    hoder.cofirmReceive.setVisibility(View.VISIBLE);
                    hoder.cancleOrder.setVisibility(View.GONE);
                    hoder.pay.setVisibility(View.GONE);
                    hoder.tuiKuan.setVisibility(View.VISIBLE);
                    break;
                case "3"://退款中
                    hoder.order_status.setText("退款中");
                    hoder.operationLayout.setVisibility(View.GONE);
                    break;
                case "4"://已退款
                    hoder.operationLayout.setVisibility(View.GONE);
                    hoder.order_status.setText("已退款");
                    break;
                case "5"://服务中
                    hoder.order_status.setText("服务中");
                    hoder.operationLayout.setVisibility(View.VISIBLE);
                    hoder.pingjia.setVisibility(View.GONE);
                    hoder.cofirmReceive.setVisibility(View.VISIBLE);
                    hoder.cancleOrder.setVisibility(View.GONE);
                    hoder.pay.setVisibility(View.GONE);
                    hoder.tuiKuan.setVisibility(View.VISIBLE);
                    break;
                case "6"://交易完成
                    hoder.order_status.setText("交易完成");
                    hoder.operationLayout.setVisibility(View.GONE);
                    break;
                case "7"://已取消
                    hoder.order_status.setText("已取消");
                    hoder.operationLayout.setVisibility(View.GONE);
                    break;
                case "8"://等待接单
                    hoder.order_status.setText("等待接单 ");
                    hoder.operationLayout.setVisibility(View.GONE);
                    break;
                case "9"://已接单
                    hoder.order_status.setText("已接单");
                    hoder.operationLayout.setVisibility(View.GONE);
                    break;
                case "10"://待评价
                    hoder.order_status.setText("待评价 ");
                    // State "10" offers review and refund.
                    hoder.operationLayout.setVisibility(View.VISIBLE);
                    hoder.pingjia.setVisibility(View.VISIBLE);
                    hoder.cofirmReceive.setVisibility(View.GONE);
                    hoder.cancleOrder.setVisibility(View.GONE);
                    hoder.pay.setVisibility(View.GONE);
                    hoder.tuiKuan.setVisibility(View.VISIBLE);
                    break;
                case "11"://已关闭
                    hoder.order_status.setText("已关闭");
                    hoder.operationLayout.setVisibility(View.GONE);
                    break;
                case "12"://开放退款
                    hoder.order_status.setText("开放退款");
                    hoder.operationLayout.setVisibility(View.GONE);
                    break;
                case "13"://申请退款
                    hoder.order_status.setText("申请退款");
                    hoder.operationLayout.setVisibility(View.GONE);
                    break;
                case "14"://关闭退款
                    hoder.order_status.setText("关闭退款");
                    hoder.operationLayout.setVisibility(View.GONE);
                    break;
                case "15"://商家确认退款金额
                    hoder.order_status.setText("商家确认退款金额");
                    hoder.operationLayout.setVisibility(View.GONE);
                    break;
                case "16"://交易完成
                    hoder.order_status.setText("交易完成");
                    hoder.operationLayout.setVisibility(View.GONE);
                    break;
            }
            // The tags set here are what onClick and onItemClick cast back. Pay, review, refund and
            // the goods list carry the order, confirm carries its goods list, and cancel
            // carries the order id. Any change here must be mirrored in those casts.
            hoder.orderItemList.setOnItemClickListener(this);
            hoder.orderItemList.setTag(orderItem);
            hoder.pay.setOnClickListener(this);
            hoder.pay.setTag(orderItem);
            hoder.pingjia.setOnClickListener(this);
            hoder.pingjia.setTag(orderItem);
            hoder.cofirmReceive.setOnClickListener(this);
            hoder.cofirmReceive.setTag(goodsBeanList);
            hoder.cancleOrder.setOnClickListener(this);
            hoder.cancleOrder.setTag(orderId);
            hoder.tuiKuan.setOnClickListener(this);
            hoder.tuiKuan.setTag(orderItem);
            return convertView;
        }

        class ViewHoder {
            TextView sotreName, order_status, pay, pingjia, cofirmReceive, cancleOrder, tuiKuan,order_comment;
            ListView orderItemList;
            LinearLayout operationLayout;
        }


        /**
         * Sums quantity and quantity times price. For example, goods of 2 × 3.5 and 1 × 10 give
         * count 3 and total 17.0, and the returned string embeds both numbers. The shipping amount
         * in the text is fixed at 0.
         */
        public String getComment(List<MyOrderListCallback2.DataBean.PageBean.ListBean.GoodsBean> goodsList) {
            int count = 0;
            float totalPrice = 0.0f;
            for (MyOrderListCallback2.DataBean.PageBean.ListBean.GoodsBean goodsListBean : goodsList) {
                count += goodsListBean.getGoodsnum();
                totalPrice += goodsListBean.getTrueprice() * goodsListBean.getGoodsnum();
            }
            return "共" + count + "件商品" + " 合计:￥" + totalPrice + "(含运费￥:0元)";
        }
        @Override
        public void onClick(View v) {
            // Dispatches by view id, since every button in every row shares this one listener.
            switch (v.getId()) {
                case R.id.pay:
                    Intent orderIntent=null;
                    // The order goes into the intent as an extra, so ListBean must be Serializable
                    // or Parcelable.
                    MyOrderListCallback2.DataBean.PageBean.ListBean orderBean = (MyOrderListCallback2.DataBean.PageBean.ListBean)v.getTag();
                    orderIntent=new Intent(context, OrderDetialActivity_.class);
                    orderIntent.putExtra("orderItem",orderBean);
                    startActivity(orderIntent);
                    break;
                case R.id.pingjia:
                    Intent intent2=null;
                    MyOrderListCallback2.DataBean.PageBean.ListBean order2 = (MyOrderListCallback2.DataBean.PageBean.ListBean) v.getTag();
                    List<MyOrderListCallback2.DataBean.PageBean.ListBean.GoodsBean> bean2 = order2.getGoods();
                    intent2=new Intent(context, EvaluateActivity_.class);
                    // Only the first goods item is sent for review, so an order with no goods
                    // would throw here.
                    intent2.putExtra("orderItem",bean2.get(0));
                    intent2.putExtra("storeId",order2.getShopid());
                    startActivity(intent2);
                    break;
                case R.id.cofirmReceive:
                    List<MyOrderListCallback2.DataBean.PageBean.ListBean.GoodsBean> been = (List<MyOrderListCallback2.DataBean.PageBean.ListBean.GoodsBean>) v.getTag();
                    // Confirm-receipt sends the order id and propid taken from the first goods
                    // item.
                    String proPid = been.get(0).getPropid();
                    String myOrderId = been.get(0).getOrderid();
                    Map<String, String> map2 = new HashMap<>();
                    map2.put("orderid", myOrderId);
                    map2.put("propid", proPid);
                    HttpConnection.comfirmReceive(context, App.user.getId(), App.user.getSessionid(), new JSONObject(map2), new MyResultInterface<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            Log.i("TAG", "------->" + jsonObject.toString());
                            Log.i("TAG", "------->" + jsonObject.toString());
                            // Success requires code "SUC" and msg "true"; both keys must be
                            // present for opt(...).equals to run.
                            if (jsonObject.opt("code").equals("SUC") && jsonObject.opt("msg").equals("true")) {
                                ToastUtil.show("确认收货成功");
                                // Reloads from the first page with UPDATE_DATA so the row picks up
                                // its new state.
                                pageNumber = 1;
                                getOrders(currentStatus, limit, UPDATE_DATA);
                            } else {
                                ToastUtil.show(jsonObject.optString("msg"));
                            }
                        }
                        @Override
                        public void onError(String info) {
                            ToastUtil.show(info);
                        }
                    });
                    break;
                case R.id.cancleOrder:
                    Map<String, String> map = new HashMap<>();
                    // The cancel button's tag is the order id string set in getView.
                    String orderId = (String) v.getTag();
                    map.put("orderid", orderId);
                    HttpConnection.cancleOrder(context, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            Log.i("TAG", "------->" + jsonObject.toString());
                            Log.i("TAG", "------->" + jsonObject.toString());
                            if (jsonObject.opt("code").equals("SUC") && jsonObject.opt("msg").equals("true")) {
                                ToastUtil.show("订单已取消");
                                pageNumber = 1;
                                getOrders(currentStatus, limit, UPDATE_DATA);
                            } else {
                                ToastUtil.show(jsonObject.optString("msg"));
                            }
                        }

                        @Override
                        public void onError(String info) {
                            ToastUtil.show(info);
                        }
                    });
                    break;
                case R.id.tuiKuan:
                    Intent tuiKuanIntent=null;
                    MyOrderListCallback2.DataBean.PageBean.ListBean orderItem = (MyOrderListCallback2.DataBean.PageBean.ListBean)v.getTag();
                    tuiKuanIntent=new Intent(getContext(), TuiKuanActivity_.class);
                    tuiKuanIntent.putExtra("tuiKuanTag",orderItem);
                    startActivity(tuiKuanIntent);
                    break;
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tag is the row's order, so clicking any goods row opens the whole order's
            // detail; position is not used.
            MyOrderListCallback2.DataBean.PageBean.ListBean bean= (MyOrderListCallback2.DataBean.PageBean.ListBean) parent.getTag();
            Intent intent=null;
            intent =new Intent(context, OrderDetialActivity_.class);
            intent.putExtra("orderItem", bean);
            startActivity(intent);
        }
    }


}
