/*
 * Shows a paged list of the user's orders for the ordertype and state given as fragment arguments,
 * with pull-to-refresh and load-more. After the views bind, and only when logged in, setListener
 * wires both gestures and starts an automatic refresh. Each gesture sets pageNo and calls
 * getOrderList, which posts the three values and passes a successful page to judegMessage. That
 * method keeps the shared orderDataList, decides whether more pages exist and calls updateUiData,
 * which builds the adapter once and afterwards only refills it. A failed load-more steps pageNo
 * back, so the next attempt asks for the same page again.
 */
package com.calvevio.wczg_erp.v3_module.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.callback.OrderListCallBack;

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

/**
 * 按订单类型和状态展示订单列表的fragment
 */

@EFragment(R.layout.fragment_comm_order)
public class CommOrderFragment extends BaseFragment {
    /**
     * Empty-state block that replaces the refresh layout when the first page comes back with no
     * orders.
     */
    @ViewById
    LinearLayout noAddressInfoLayout;
    @ViewById
    PtrClassicFrameLayout reflashLayout;

    @ViewById
    ImageView emptyIcon;
    @ViewById
    TextView emptyText;
    @ViewById
    ListViewFinal orderList;
    /**
     * Fragment arguments that are sent unchanged as the ordertype and state request fields.
     */
    @FragmentArg
    String ordertype;
    @FragmentArg
    String state;
    /**
     * Page number kept as text because it is posted as a string: a refresh resets it to "1",
     * load-more adds one, and a failed load-more takes one back.
     */
    String pageNo = "1";

    private CommAdapter<OrderListCallBack.DataBean.ListBean> orderAdapter;
    /**
     * Orders shown so far: replaced by each first page, extended by later pages and passed to the
     * adapter.
     */
    List<OrderListCallBack.DataBean.ListBean> orderDataList;
    /**
     * Page size the paging check assumes; a page with fewer than 10 entries is treated as the last
     * one.
     */
    int limit = 10;
    /**
     * Request kinds carried from the gesture through the callbacks to the UI update; they only
     * need to differ from each other.
     */
    private final int INIT_DATA = 0x123;
    private final int LOAD_MORE = 1929;

    /**
     * Without login no listener is set and no request is made, so the list stays as inflated.
     */
    @AfterViews
    void init() {
        if (App.isLogin) {
            setListener();
        }
    }

    private void setListener() {
        reflashLayout.setLastUpdateTimeRelateObject(this);
        reflashLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNo = "1";
                getOrderList(INIT_DATA, ordertype, state, pageNo);
            }
        });
        // Fires onRefreshBegin at once, so the first page loads as soon as the views are ready.
        reflashLayout.autoRefresh();
        orderList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The next number is derived before the request: "3" becomes "4", and if that
                // request fails, cancelLoadMore sets it back to "3".
                pageNo = String.valueOf(Integer.parseInt(pageNo) + 1);
                getOrderList(LOAD_MORE, ordertype, state, pageNo);
            }
        });
    }

    /**
     * The parameters hide the fields of the same names, so the request uses the values passed in;
     * msgWhat is final because the anonymous callback reads it.
     */
    public void getOrderList(final int msgWhat, String ordertype, String state, String pageNo) {
        Map<String, String> postMap = new HashMap<>();
        postMap.put("ordertype", ordertype);
        postMap.put("state", state);
        postMap.put("pageNo", pageNo);

        HttpConnection.CommonRequest(true, "http://app.example:8086//apps/appUserOrderController/getUserGoodsOrder?",
                HttpConnection.getHeaderParamsMap(), new JSONObject(postMap), new RequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // The refresh indicator stops on every response, whether or not the body
                        // reports success.
                        if (reflashLayout.isRefreshing())
                            reflashLayout.onRefreshComplete();
                        if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                            OrderListCallBack orderListCallBack = (OrderListCallBack) JsonTranslfer.translerJson(object, OrderListCallBack.class);
                            List<OrderListCallBack.DataBean.ListBean> orderList = orderListCallBack.getData().getList();
                            // Only an empty first page switches to the empty state; an empty later
                            // page goes on to judegMessage, which just closes the footer and keeps
                            // the list.
                            if ((orderList == null || orderList.isEmpty()) && msgWhat == INIT_DATA) {
                                noAddressInfoLayout.setVisibility(View.VISIBLE);
                                reflashLayout.setVisibility(View.GONE);
                                reflashLayout.setVisibility(View.GONE);
                                emptyText.setText("您目前没有订单信息");
                                emptyIcon.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.empty_order));
                            } else {
                                noAddressInfoLayout.setVisibility(View.GONE);
                                reflashLayout.setVisibility(View.VISIBLE);
                                reflashLayout.setVisibility(View.VISIBLE);
                                judegMessage(msgWhat, orderList);
                            }
                        } else {
                            // A response not judged successful is handled like an error, so a
                            // load-more gets its page number back.
                            cancelLoadMore(msgWhat);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(errorMsg);
                        if (reflashLayout.isRefreshing())
                            reflashLayout.onRefreshComplete();
                        cancelLoadMore(msgWhat);
                    }
                });
    }

    /** A load-more that brought no page: the page number steps back and the footer closes. */
    private void cancelLoadMore(int msgWhat) {
        // A failed refresh leaves pageNo alone, as it is already "1".
        if (msgWhat == LOAD_MORE) {
            pageNo = String.valueOf(Integer.parseInt(pageNo) - 1);
            orderList.onLoadMoreComplete();
        }
    }

    /**
     * Runs from the request callback; it sets the paging flags on the list view and then always
     * calls updateUiData with the accumulated list, even when the new page is empty.
     */
    public void judegMessage(final int msgWhat, List<OrderListCallBack.DataBean.ListBean> dataList) {
        switch (msgWhat) {
            case INIT_DATA:
                // 下拉刷新完成
                if (reflashLayout.isRefreshing())
                    reflashLayout.onRefreshComplete();
                if (dataList != null && !dataList.isEmpty()) {
                    orderDataList = dataList;
                    // E.g. 7 entries on the first page turn load-more off and hide its footer,
                    // while a full page of 10 keeps it on.
                    if (dataList.size() < limit) {
                        orderList.setHasLoadMore(false);
                        orderList.setNoLoadMoreHideView(true);
                    } else {
                        orderList.setHasLoadMore(true);
                        orderList.setNoLoadMoreHideView(false);
                    }
                }
                break;
            case LOAD_MORE:
                if (dataList != null && !dataList.isEmpty()) {
                    // Relies on orderDataList already holding the first page; the new entries are
                    // appended after it.
                    orderDataList.addAll(dataList);

                    // The same rule as the first page: a short page marks the end of the list.
                    if (dataList.size() < limit) {
                        orderList.setHasLoadMore(false);
                        orderList.setNoLoadMoreHideView(true);
                    } else {
                        orderList.setHasLoadMore(true);
                        orderList.setNoLoadMoreHideView(false);
                    }
                }
                // 加载更多完成
                orderList.onLoadMoreComplete();
                break;
        }
        updateUiData(msgWhat, orderDataList);
    }

    @UiThread
    void updateUiData(int msgWhat, List<OrderListCallBack.DataBean.ListBean> orderDataList) {
        switch (msgWhat) {
            case INIT_DATA:
                // The adapter is built only once; later refreshes hand the new list to setList.
                if (orderAdapter == null) {
                    orderAdapter = new CommAdapter<OrderListCallBack.DataBean.ListBean>(getContext(), orderDataList, R.layout.order_v3_item) {
                        @Override
                        public void convert(ViewHolder helper, OrderListCallBack.DataBean.ListBean item, int position) {
                            try {
                                helper.setText(R.id.sotreName, item.getShopname());
                                helper.setText(R.id.goodsName, item.getName());
                                // The image address is the shared image path prefix followed by
                                // the item's photo value.
                                helper.setImageByUrl(R.id.goodImage, Constant.img_path + item.getPhoto());
                                helper.setText(R.id.goods_num, "X " + item.getGoodsnum());

                                // 订单状态 0：未付款 1：付款中 2：已付款 3：退款中 4:已退款 5：服务中 6:已完成 7：已取消 8:等待接单 9：已接单 10：待评价 11：已关闭 12：开放退款 13：申请退款 14：关闭退款  15：商家确认退款金额
                                switch (item.getPaystate()) {
                                    case "0":
                                        helper.setText(R.id.order_status, "未付款");
                                        break;
                                    case "1":
                                        helper.setText(R.id.order_status, "付款中");
                                        break;
                                    case "2":
                                        helper.setText(R.id.order_status, "已付款");
                                        break;
                                    case "3":
                                        helper.setText(R.id.order_status, "退款中");
                                        break;
                                    case "4":
                                        helper.setText(R.id.order_status, "已退款");
                                        break;
                                    case "5":
                                        helper.setText(R.id.order_status, "服务中");
                                        break;
                                    case "6":
                                        helper.setText(R.id.order_status, "交易完成");
                                        break;
                                    case "16":
                                        helper.setText(R.id.order_status, "交易完成");
                                        break;
                                    case "7":
                                        helper.setText(R.id.order_status, "已取消");
                                        break;
                                    case "8":
                                        helper.setText(R.id.order_status, "等待接单");
                                        break;
                                    case "9":
                                        helper.setText(R.id.order_status, "已接单");
                                        break;
                                    case "10":
                                        helper.setText(R.id.order_status, "待评价");
                                        break;
                                    case "11":
                                        helper.setText(R.id.order_status, "已关闭");
                                        break;
                                    case "12":
                                        helper.setText(R.id.order_status, "开放退款");
                                        break;
                                    case "13":
                                        helper.setText(R.id.order_status, "申请退款");
                                        break;
                                    case "14":
                                        helper.setText(R.id.order_status, "关闭退款");
                                        break;
                                    case "15":
                                        helper.setText(R.id.order_status, "商家确认退款金额");
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    orderList.setAdapter(orderAdapter);
                } else {
                    orderAdapter.setList(orderDataList);
                }
                break;
            case LOAD_MORE:
                // Load-more expects the adapter to exist already from the first page.
                orderAdapter.setList(orderDataList);
                break;
        }
    }

    /**
     * After the normal detach, the support Fragment's private mChildFragmentManager field is set
     * to null by reflection; if that field is missing or cannot be accessed, the app stops with a
     * RuntimeException.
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
