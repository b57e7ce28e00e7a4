/*
 * Shows one order's details and offers actions that depend on the order kind and its state. init
 * reads the orderId, orderType and transObj extras. It casts transObj to a goods or service list
 * entry, sets the three action buttons from the first item's state, then requests the order
 * details. updateUi fills contact, address, total and a horizontal image strip from the reply.
 * onClick acts on the pressed view plus the orderType and state strings saved in init. Payment
 * goes through orderListtoPay to the pay screen, and a payment plugin result handled in
 * onActivityResult can close the screen after broadcasting a refresh.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.activity.ShopCartActivity_;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.util.XCRoundRectImageView;
import com.calvevio.wczg_erp.v3_module.bean.PayOrderBean;
import com.calvevio.wczg_erp.v3_module.callback.GoodsOrderCallBack;
import com.calvevio.wczg_erp.v3_module.callback.QureyOrderDetialCallback;
import com.calvevio.wczg_erp.v3_module.callback.ServiceOrderCallback;
import com.calvevio.wczg_erp.v3_module.callback.YiJiFuCallBack;
import com.calvevio.wczg_erp.v3_module.fragment.GoodsOrderChildFragment;
import com.calvevio.wczg_erp.v3_module.util.URLCommon;
import com.dorrafen.superpayment.SuperPaymentPlugin;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_query_order_detial)
public class QueryOrderDetialActivity extends BaseActivity {


    /**
     * Horizontal strip of product images; its layout manager and adapter are attached only on the
     * first non-empty product list in updateUi.
     */
    @ViewById
    RecyclerView gooddReceiverView;
    /**
     * Stays null until updateUi first sees a non-empty product list; later updates only swap the
     * list inside this adapter.
     */
    MyRecyclerAdapter productAdapter;
    @ViewById
    TextView title;
    @ViewById
    ImageView rightImage;
    @ViewById
    TextView rightContent;
    @ViewById
    TextView name;
    @ViewById
    TextView phone;
    @ViewById
    TextView addressInfo;
    @ViewById
    TextView orderGoodsList;
    @ViewById
    TextView goodsAllMoney;
    /**
     * tuiKuan, buyagain and confirm_receive are generic action buttons whose label and meaning
     * change with orderType and state, so init and onClick must be edited together.
     */
    @ViewById
    TextView tuiKuan;
    @ViewById
    TextView buyagain;
    @ViewById
    TextView confirm_receive;
    @ViewById
    TextView order_to_pay;
    /**
     * When empty, init only sets the title bar, so no details are loaded and the state fields used
     * by onClick stay null.
     */
    @Extra
    String orderId;
    /**
     * Expected to be "goodsOrder" or "serviceOrder"; init, onClick and the image click all branch
     * on these exact strings.
     */
    @Extra
    String orderType;
    /**
     * Must be a GoodsOrderCallBack.DataBean.ListBeanX for goods orders or a
     * ServiceOrderCallback.DataBean.ListBeanX for service orders, because init casts it by
     * orderType.
     */
    @Extra
    Serializable transObj;

    QureyOrderDetialCallback.DataBean dataBean;
    List<QureyOrderDetialCallback.DataBean.GoodsListBean> productList;
    /**
     * State string of the first goods item, captured in init and read again by onClick to decide
     * what each button does.
     */
    String goodsBeanState;
    String serverOrderBeanState;
    /**
     * Items being re-added to the cart; countAnswer compares its answer count against this list's
     * size.
     */
    List<GoodsOrderCallBack.DataBean.ListBeanX.ListBean> beanlist;
    /**
     * Set to "goods" or "service" in init and copied into the PayOrderBean by orderListtoPay.
     */
    String getOrderType;
    /**
     * Formatted total, filled only by updateUi, so orderListtoPay passes null if the details reply
     * has not been applied yet.
     */
    String payAmount;

    /**
     * Request codes matched in onActivityResult; REQ_PAY is also handed to the payment plugin so
     * its result comes back here.
     */
    private static final int REQ_PAY = 11;
    private static final int REQ_WITHDRAW = 21;
    private static final int REQ_CREATE_TRADE = 12;
    /**
     * orderNo, merchOrderNo, tradeNo and yjfUserId are filled by payMethodToEexcute; tradeNo can
     * also be replaced by a REQ_CREATE_TRADE result.
     */
    private String orderNo = "";
    String merchOrderNo = "";
    String tradeNo = "";
    String yjfUserId = "";

    @ViewById
    LinearLayout wuliuLayout;
    /**
     * Runs once the views are bound, and fixes button labels and visibility from the state of the
     * first item in transObj before loading the details.
     */
    @AfterViews
    void init() {

        title.setText("订单详情");
        rightImage.setVisibility(View.INVISIBLE);
        rightContent.setVisibility(View.INVISIBLE);
        // With no orderId nothing else happens, leaving buttons in their layout defaults.
        if (!TextUtils.isEmpty(orderId)) {
            switch (orderType) {
                case "goodsOrder":
                    getOrderType = "goods";
                    wuliuLayout.setVisibility(View.VISIBLE);
                    goodsOrder = (GoodsOrderCallBack.DataBean.ListBeanX) transObj;
                    // Reads the first list entry, so the list in transObj is expected to hold at
                    // least one item; only that item's state drives the buttons.
                    goodsBeanState = goodsOrder.getList().get(0).getState();
                    // Maps each goods state to labels, e.g. state "5" shows tuiKuan as "查看物流"
                    // (view logistics) and confirm_receive as "确认收货" (confirm receipt), while
                    // buyagain stays hidden.
                    switch (goodsBeanState) {
                        case "0":
                            buyagain.setVisibility(View.GONE);
                            tuiKuan.setVisibility(View.VISIBLE);
                            confirm_receive.setVisibility(View.VISIBLE);
                            buyagain.setText("");
                            tuiKuan.setText("取消订单");
                            confirm_receive.setText("付款");
                            break;
                        case "2":
                            buyagain.setVisibility(View.GONE);
                            tuiKuan.setVisibility(View.VISIBLE);
                            confirm_receive.setVisibility(View.GONE);
                            buyagain.setText("");
                            tuiKuan.setText("取消订单");
                            confirm_receive.setText("");
                            break;
                        case "5":
                            buyagain.setVisibility(View.GONE);
                            tuiKuan.setVisibility(View.VISIBLE);
                            confirm_receive.setVisibility(View.VISIBLE);
                            buyagain.setText("");
                            tuiKuan.setText("查看物流");
                            confirm_receive.setText("确认收货");
                            break;
                        case "6":
                            buyagain.setVisibility(View.GONE);
                            tuiKuan.setVisibility(View.VISIBLE);
                            confirm_receive.setVisibility(View.VISIBLE);
                            buyagain.setText("");
                            tuiKuan.setText("再次购买");
                            confirm_receive.setText("申请售后");
                            break;
                        case "7":
                            buyagain.setVisibility(View.GONE);
                            tuiKuan.setVisibility(View.VISIBLE);
                            confirm_receive.setVisibility(View.GONE);
                            buyagain.setText("");
                            tuiKuan.setText("再次购买");
                            confirm_receive.setText("");
                            break;
                        // State "11" and any unlisted state hide all three action buttons, so
                        // onClick never sees those states from a visible button.
                        case "11":
                            buyagain.setVisibility(View.GONE);
                            tuiKuan.setVisibility(View.GONE);
                            confirm_receive.setVisibility(View.GONE);
                            break;
                        default:
                            buyagain.setVisibility(View.GONE);
                            tuiKuan.setVisibility(View.GONE);
                            confirm_receive.setVisibility(View.GONE);
                            break;
                    }
                    break;
                case "serviceOrder":
                    getOrderType = "service";
                    // INVISIBLE hides the logistics row but keeps its space, unlike GONE.
                    wuliuLayout.setVisibility(View.INVISIBLE);
                    serviceOrder = (ServiceOrderCallback.DataBean.ListBeanX) transObj;
                    serverOrderBeanState = serviceOrder.getList().get(0).getState();
                    switch (serverOrderBeanState) {
                        case "0":
                            buyagain.setVisibility(View.GONE);
                            tuiKuan.setVisibility(View.VISIBLE);
                            confirm_receive.setVisibility(View.VISIBLE);
                            tuiKuan.setText("申请取消");
                            confirm_receive.setText("去支付");
                            break;
                        case "2":
                            buyagain.setVisibility(View.GONE);
                            tuiKuan.setVisibility(View.VISIBLE);
                            confirm_receive.setVisibility(View.VISIBLE);
                            buyagain.setText("");
                            tuiKuan.setText("取消服务");
                            confirm_receive.setText("催促");
                            break;
                        // Only service state "5" shows buyagain, labelled "确认完成" (confirm done);
                        // onClick handles it with the confirm-receipt request.
                        case "5":
                            buyagain.setVisibility(View.VISIBLE);
                            tuiKuan.setVisibility(View.VISIBLE);
                            confirm_receive.setVisibility(View.VISIBLE);

                            buyagain.setText("确认完成");
                            tuiKuan.setText("申请取消");
                            confirm_receive.setText("投诉");

                            break;
                        case "6":
                            buyagain.setVisibility(View.GONE);
                            tuiKuan.setVisibility(View.VISIBLE);
                            confirm_receive.setVisibility(View.VISIBLE);
                            buyagain.setText("");
                            tuiKuan.setText("续单");
                            confirm_receive.setText("申请售后");
                            break;
                        case "7":
                            buyagain.setVisibility(View.GONE);
                            tuiKuan.setVisibility(View.VISIBLE);
                            confirm_receive.setVisibility(View.GONE);
                            buyagain.setText("");
                            tuiKuan.setText("重新预约");
                            confirm_receive.setText("");
                            break;
                        default:
                            buyagain.setVisibility(View.GONE);
                            tuiKuan.setVisibility(View.GONE);
                            confirm_receive.setVisibility(View.GONE);
                            break;
                    }
                    break;
            }
            // The details request is sent for both order kinds, with orderId as the only body
            // field.
            Map<String, String> postMap = new HashMap<>();
            postMap.put("orderId", orderId);
            HttpConnection.CommonRequest(true, "http://app.shop.example:8086//apps/appUserOrderController/getUserOrderDetails?", HttpConnection.getHeaderParamsMap(), new JSONObject(postMap), new RequestListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject object) throws JSONException {
                    // Only a reply judged successful is parsed; a failed judgement leaves the
                    // screen without details and shows nothing here.
                    if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                        QureyOrderDetialCallback callback = (QureyOrderDetialCallback) JsonTranslfer.translerJson(object, QureyOrderDetialCallback.class);
                        dataBean = callback.getData();
                        // updateUi is marked @UiThread, so calling it from this network callback
                        // is posted to the main thread.
                        updateUi(dataBean);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtil.show(errorMsg);
                }
            });
        }
    }


    @UiThread
    void updateUi(QureyOrderDetialCallback.DataBean dataBean) {
        // A null data object leaves every view as it was.
        if (dataBean != null) {
            name.setText(dataBean.getContactName());
            phone.setText(dataBean.getContactPhone());
            addressInfo.setText(dataBean.getDetailAddress());
            if (!TextUtils.isEmpty(dataBean.getTotal())) {
                // Rounds to cents then formats with two decimals, e.g. "12.345" becomes 1234.5,
                // rounds to 1235, divides to 12.35 and shows "12.35"; a non-numeric total throws
                // NumberFormatException.
                payAmount = String.format("%.2f", ((float) (Math.round(Float.parseFloat(dataBean.getTotal()) * 100)) / 100));
                goodsAllMoney.setText(payAmount);
                order_to_pay.setText(payAmount);
            } else {
                // The fallback text carries a currency sign that the formatted branch does not
                // add.
                payAmount = "￥00.00";
                goodsAllMoney.setText(payAmount);
                order_to_pay.setText(payAmount);
            }
            productList = dataBean.getGoodsList();
            // A null or empty product list keeps whatever the strip already showed.
            if (productList != null && !productList.isEmpty()) {
                // First non-empty list builds the adapter and a horizontal, fixed-size strip;
                // repeated calls only replace the data.
                if (productAdapter == null) {
                    productAdapter = new MyRecyclerAdapter(productList, this);
                    gooddReceiverView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    gooddReceiverView.setHasFixedSize(true);
                    gooddReceiverView.setAdapter(productAdapter);
                } else {
                    productAdapter.setGoodsList(productList);
                }
            }
        }
    }

    GoodsOrderCallBack.DataBean.ListBeanX goodsOrder;
    ServiceOrderCallback.DataBean.ListBeanX serviceOrder;
    PayOrderBean payOrderBean;
    private int currentIndex = 0;

    /**
     * Adds one item to the cart with its product id, count and prop id. Success and error both
     * call countAnswer, so the counter still reaches the list size when some calls fail.
     */
    private void payAgain(GoodsOrderCallBack.DataBean.ListBeanX.ListBean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("productid", bean.getGoodsid());
        map.put("goodsnum", bean.getGoodsNum());
        map.put("pid", bean.getPropId());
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

    /** Counts one answered add-to-cart call; after the last one the cart opens and the counter resets. */
    private void countAnswer() {
        currentIndex++;
        if (currentIndex == beanlist.size()) {
            // The refresh broadcast is sent before opening the cart, using the action string held
            // by GoodsOrderChildFragment.inctance.
            sendBroadcast(new Intent(GoodsOrderChildFragment.inctance.UPDATE_DATA));
            ShopCartActivity_.intent(QueryOrderDetialActivity.this).start();
            currentIndex = 0;
        }
    }

    /**
     * Binds one image per ordered product; tapping an image opens a detail screen chosen by
     * orderType.
     */
    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.ViewHolder> {
        List<QureyOrderDetialCallback.DataBean.GoodsListBean> goodsList;
        Context context;

        /**
         * Replaces the whole list and redraws every row.
         */
        public void setGoodsList(List<QureyOrderDetialCallback.DataBean.GoodsListBean> goodsList) {
            this.goodsList = goodsList;
            notifyDataSetChanged();
        }


        public List<QureyOrderDetialCallback.DataBean.GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public MyRecyclerAdapter(List<QureyOrderDetialCallback.DataBean.GoodsListBean> goodsList, Context myContext) {
            this.goodsList = goodsList;
            this.context = myContext;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycler_item,
                    parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Image address is Constant.img_path followed by the product's photo path, loaded with
            // the display options held by App.
            ImageLoader.getInstance().displayImage(Constant.img_path + goodsList.get(position).getGoodsPhoto(), holder.img, App.getInstance().options);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is used to read goodsList when the click
                    // happens.
                    String goodsId = goodsList.get(position).getId();
                    // Service orders open ServiceGoodsDetialActivity_ with the product id as
                    // "installId"; goods orders open ShopDetailActivity_ with it as id; any other
                    // orderType does nothing.
                    if (orderType.equals("serviceOrder")) {
                        ServiceGoodsDetialActivity_.intent(context)
                                .extra("installId", goodsId).start();
                    } else if(orderType.equals("goodsOrder")) {
                        ShopDetailActivity_.intent(QueryOrderDetialActivity.this)
                                .id(goodsId).start();
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            // goodsList is never null here in practice, because updateUi only builds the adapter
            // from a non-empty list.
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


    /**
     * Taps on order_to_pay and wuliuLayout match no case in the switch below and have no effect.
     */
    @Click({R.id.left_action, R.id.buyagain, R.id.tuiKuan,
            R.id.confirm_receive, R.id.order_to_pay, R.id.wuliuLayout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            case R.id.buyagain:

                // buyagain only acts for service state "5"; every other listed state is an empty
                // case.
                switch (orderType) {
                    case "goodsOrder":
                        switch (goodsBeanState) {
                            case "0":
                                break;
                            case "2":
                                break;
                            case "5":
                                break;
                            case "6":
                                break;
                            case "7":
                                break;
                        }
                        break;
                    case "serviceOrder":
                        switch (serverOrderBeanState) {
                            case "2":
                                break;
                            case "5":
                                // Confirms completion of a service order with orderType "3". On
                                // success it shows the server message, broadcasts a list refresh
                                // and closes the screen.
                                Map<String, String> recMap = new HashMap<>();
                                recMap.put("orderId", orderId);
                                recMap.put("orderType", "3");
                                HttpConnection.CommonRequest(true, "http://app.shop.example:8086//apps/appUserOrderController/confirmReceipt?", HttpConnection.getHeaderParamsMap(), new JSONObject(recMap), new RequestListener<JSONObject>() {
                                    @Override
                                    public void onSuccess(JSONObject object) throws JSONException {
                                        if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                                            ToastUtil.show(object.optString("msg"));
                                            sendBroadcast(new Intent(GoodsOrderChildFragment.inctance.UPDATE_DATA));
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError(String errorMsg) {
                                        ToastUtil.show(errorMsg);
                                    }
                                });
                                break;
                            case "6":
                                break;
                            case "7":
                                break;
                        }
                        break;
                }
                break;

            case R.id.tuiKuan:
                switch (orderType) {
                    case "goodsOrder":

                        switch (goodsBeanState) {
                            // Cancelling a goods order disables the button until the reply
                            // arrives, so repeated taps cannot send a second request.
                            case "0":
                                view.setEnabled(false);
                                Map<String, String> postMap = new HashMap<>();
                                postMap.put("orderId", orderId);
                                postMap.put("appOrderType", "2");
                                HttpConnection.CommonRequest(true, "http://app.shop.example:8086//apps/appUserOrderController/cancelOrder?", HttpConnection.getHeaderParamsMap(), new JSONObject(postMap), new RequestListener<JSONObject>() {
                                    @Override
                                    public void onSuccess(JSONObject object) throws JSONException {
                                        // Re-enabled before the success check, so a rejected reply
                                        // leaves the button usable again.
                                        view.setEnabled(true);
                                        if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                                            ToastUtil.show("取消订单成功");
                                            sendBroadcast(new Intent(GoodsOrderChildFragment.inctance.UPDATE_DATA));
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError(String errorMsg) {
                                        ToastUtil.show(errorMsg);
                                        view.setEnabled(true);
                                    }
                                });
                                break;
                            case "2":
                                // Opens the activity built by MQIntentBuilder, but only when
                                // App.isLogin is set; otherwise the tap does nothing.
                                if (App.isLogin) {
                                    Intent intent = new MQIntentBuilder(this).build();
                                    startActivity(intent);
                                }
                                break;
                            case "5":
                                // Opens the logistics screen for this order.
                                WuLiuInfoActivity_.intent(getContext()).orderId(orderId).start();
                                break;
                            case "6":
                            case "7":
                                // Re-buying sends one add-to-cart request per item; countAnswer
                                // opens the cart after every request has answered.
                                beanlist = goodsOrder.getList();
                                if (beanlist != null && !beanlist.isEmpty()) {
                                    for (GoodsOrderCallBack.DataBean.ListBeanX.ListBean bean : beanlist) {
                                        payAgain(bean);
                                    }
                                }
                                break;
                        }
                        break;
                    case "serviceOrder":

                        switch (serverOrderBeanState) {
                            case "0":
                            case "2":
                            case "5":
                                if (App.isLogin) {
                                    Intent intent = new MQIntentBuilder(this).build();
                                    startActivity(intent);
                                }
                                break;
                            case "6":

                                // Passes the order id plus the whole service list entry as the
                                // "item" extra to the renewal screen.
                                AnZhuangServiceXuDanActivity_.intent(getContext()).orderid(serviceOrder.getOrderId()).extra("item", serviceOrder).start();
                                break;
                            case "7":
                                //跳转至重新预约页面
                                ServiceGoodsDetialActivity_.intent(this)
                                        .extra("installId", serviceOrder.getList()
                                                .get(0).getProductId()).start();
                                break;
                        }
                        break;
                }
                break;

            case R.id.confirm_receive:

                switch (orderType) {
                    case "goodsOrder":
                        switch (goodsBeanState) {
                            case "0":
                                // Goods state "0" and service state "0" both start payment through
                                // orderListtoPay.
                                orderListtoPay(orderId);
                                break;
                            case "2":
                                break;
                            case "5":
                                // Goods confirm-receipt uses orderType "2" and the same
                                // disable-until-reply pattern as cancelling.
                                view.setEnabled(false);
                                Map<String, String> recMap = new HashMap<>();
                                recMap.put("orderId", orderId);
                                recMap.put("orderType", "2");
                                HttpConnection.CommonRequest(true, "http://app.shop.example:8086//apps/appUserOrderController/confirmReceipt?", HttpConnection.getHeaderParamsMap(), new JSONObject(recMap), new RequestListener<JSONObject>() {
                                    @Override
                                    public void onSuccess(JSONObject object) throws JSONException {
                                        view.setEnabled(true);
                                        if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                                            ToastUtil.show(object.optString("msg"));
                                            sendBroadcast(new Intent(GoodsOrderChildFragment.inctance.UPDATE_DATA));
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError(String errorMsg) {
                                        view.setEnabled(true);
                                        ToastUtil.show(errorMsg);
                                    }
                                });
                                break;
                            case "6":
                                if (App.isLogin) {
                                    Intent intent = new MQIntentBuilder(this).build();
                                    startActivity(intent);
                                }
                                break;
                            case "7":
                                break;
                        }
                        break;
                    case "serviceOrder":

                        switch (serverOrderBeanState) {
                            case "0":
                                orderListtoPay(orderId);
                                break;
                            case "2":
                            case "5":
                            case "6":
                                if (App.isLogin) {
                                    Intent intent = new MQIntentBuilder(this).build();
                                    startActivity(intent);
                                }
                                break;
                        }

                        break;
                }

                break;

        }
    }


    /**
     * Asks the server for pay info, then fills a PayOrderBean with the reply's orderIds, the order
     * kind from init, the displayed amount and a from-order-list flag before opening PayActivity_.
     * A failed judgement opens nothing.
     */
    public void orderListtoPay(String orderId) {
        Map<String, String> postMap = new HashMap<>();
        postMap.put("orderId", orderId);
        HttpConnection.CommonRequest(true, "http://app.shop.example:8086//apps/appUserOrderController/goPay?", HttpConnection.getHeaderParamsMap(), new JSONObject(postMap), new RequestListener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject object) throws JSONException {
                if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                    payOrderBean = (PayOrderBean) JsonTranslfer.translerJson(object, PayOrderBean.class);
                    payOrderBean.setOrderIds(object.optString("orderIds"));
                    payOrderBean.setOrderType(getOrderType);
                    payOrderBean.setPrice(payAmount);
                    payOrderBean.setFromOrderList(true);
                    PayActivity_.intent(getActivity()).extra("payOrderBean", payOrderBean).start();
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        });
    }


    /**
     * Reads the payment plugin inputs from the reply's "data" object, then starts the plugin for
     * REQ_PAY; a missing "data" object only prints the JSONException.
     */
    public void payMethodToEexcute(JSONObject object) {
        try {
            JSONObject objectData = object.getJSONObject("data");
            yjfUserId = objectData.optString("yjfUserId");
            // The trade result arrives as a JSON string with escaped quotes. Every backslash is
            // removed, then "{ becomes { and }" becomes }, so nested objects sent as quoted
            // strings parse as plain objects.
            String yiJifuInfo = objectData.optString("yjfCreateTradeResult").replace("\\", "").replace("\"{", "{").replace("}\"", "}");
            YiJiFuCallBack yiJiFuCallBack = (YiJiFuCallBack) JsonTranslfer.translerJson(yiJifuInfo, YiJiFuCallBack.class);
            orderNo = yiJiFuCallBack.getOrderNo();
            merchOrderNo = yiJiFuCallBack.getMerchOrderNo();
            List<YiJiFuCallBack.CreatTradeResultBean> resultBeanList = yiJiFuCallBack.getCreatTradeResult();
            // Reset first so a repeated call does not append to the previous trade numbers.
            tradeNo = "";
            // Joins trade numbers with commas and no trailing comma, e.g. T1 and T2 give "T1,T2";
            // an empty result list leaves tradeNo empty.
            for (int i = 0; i < resultBeanList.size(); i++) {
                if (i == resultBeanList.size() - 1) {
                    tradeNo += resultBeanList.get(i).getTradeNo();
                } else {
                    tradeNo += resultBeanList.get(i).getTradeNo() + ",";
                }
            }
            // Both values come from helpers that return fixed numbers.
            int memberType = getMemberType();
            int paymentType = getPaymentType();
            Log.i("TAG", "paymentType---->" + paymentType);
            Log.i("TAG", "memberType---->" + memberType);
            Log.i("TAG", "yjfUserId---->" + yjfUserId);
            Log.i("TAG", "tradeNo---->" + tradeNo);

            Log.i("TAG", "------------------------------------------");

            Log.i("TAG", "paymentType---->" + paymentType);
            Log.i("TAG", "memberType---->" + memberType);
            Log.i("TAG", "yjfUserId---->" + yjfUserId);
            Log.i("TAG", "tradeNo---->" + tradeNo);

            // REQ_PAY routes the plugin's result back to onActivityResult.
            SuperPaymentPlugin.startPayment(this, paymentType, tradeNo, memberType,
                    yjfUserId, true, "YOUR_WX_APP_ID", null, REQ_PAY);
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
        // 处理回调
        if (requestCode == REQ_PAY && resultCode == RESULT_OK) {
            int code = data.getIntExtra("resultCode", -1);
            String message = data.getStringExtra("resultMessage");
            ToastUtil.show(message);
            if (code == 10) {
                ToastUtil.show("支付成功");
                sendBroadcast(new Intent(GoodsOrderChildFragment.inctance.UPDATE_DATA));
                finish();
            }
        } else if (REQ_CREATE_TRADE == requestCode) {
            if (RESULT_OK == resultCode) {
                tradeNo = data.getStringExtra("tradeNo");
            }

        } else if (requestCode == REQ_WITHDRAW && resultCode == RESULT_OK) {

            int code = data.getIntExtra("resultCode", -1);
            String message = data.getStringExtra("resultMessage");

            ToastUtil.show("code : " + code + "  message : " + message);
        }
    }

}
