/*
 * Shows the checkout screen for goods passed in from the shopping cart or a direct purchase, and
 * turns them into an order. For the tags "shoppingCart" and "tobuy", init flattens the passed cart
 * into one goods list and posts it to a checkout or buy-now request. The response fills a per-shop
 * list through updateListUi, which also gathers every shop's coupons into the static
 * appCouponsList and adds each shop's carriage to allCarriages. Coupon choices arrive either as a
 * broadcast handled by myReceiver or through the per-shop coupon popup, and both recompute the
 * payable amount from payTotalMoney, the discounts and allCarriages. toPay sends the address, prop
 * ids, quantities and chosen coupons to create the order and opens PayActivity on success, and
 * onActivityResult reacts to the payment outcome according to tag.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.activity.ShopCartActivity;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.util.XCRoundRectImageView;
import com.calvevio.wczg_erp.v3_module.bean.PayOrderBean;
import com.calvevio.wczg_erp.v3_module.bean.ShopCartCallBack;
import com.calvevio.wczg_erp.v3_module.callback.ShoppingCartCheckoutCallback;
import com.calvevio.wczg_erp.v3_module.callback.V3AddressCallBack;
import com.calvevio.wczg_erp.v3_module.util.PayCallBack;
import com.calvevio.wczg_erp.v3_module.util.PayInterfaceCallBack;
import com.calvevio.wczg_erp.v3_module.util.PopWindowUtil;

import java.io.Serializable;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
@EActivity(R.layout.activity_v3_order_detial)
public class OrderDetialActivity extends BaseActivity {

    /**
     * Made unclickable as soon as it is tapped; toPay and its order request callbacks make it
     * clickable again.
     */
    @ViewById
    TextView btn_toPay;
    @ViewById
    TextView title,addressInfo;
    @ViewById
    ImageView rightImage;
    @ViewById
    RelativeLayout shopCartLayout;
    @ViewById
    ListView shop_goods_list;
    /**
     * payMoney shows the amount to pay and is rewritten by updateListUi, myReceiver and
     * calculateTotalAmount, so whichever of them ran last decides the text.
     */
    @ViewById
    TextView rightContent,payMoney,name,phone,totalAmountPay,totalYunFei,pingtai_coupon_Amount;


    /**
     * For the tags "shoppingCart" and "tobuy", init casts this to ShopCartCallBack, so for those
     * tags it must hold one or the cast throws ClassCastException.
     */
    @Extra
    Serializable shopList;

    /**
     * tag picks the flow: "shoppingCart" and "tobuy" load checkout data and can place an order,
     * while any other value only fetches the address. type is forwarded to the order request only
     * when it equals "directPurchase", ignoring case.
     */
    @Extra
    String tag, type;
    @Extra
    String pid;

    /**
     * Parsed with Float.parseFloat wherever a total is shown or priced, so it must be a numeric
     * string; null or non-numeric text throws.
     */
    @Extra
    String payTotalMoney;

    @ViewById
    RelativeLayout couponLayout;

    /**
     * Static, so it outlives this screen and is shared by all instances. getAllCoupons replaces it
     * on each checkout response; onViewClick and findListedCoupon read it.
     */
    public static List<ShoppingCartCheckoutCallback.DataBean.CouponBean> appCouponsList;

    private List<ShopCartCallBack.DataBean> shopDataList;
    CommAdapter<ShopCartCallBack.DataBean> shopGooodAdapter;
    CommAdapter<ShoppingCartCheckoutCallback.DataBean> shoppingCartCheckoutAdapter;
    CommAdapter<ShoppingCartCheckoutCallback.DataBean.CouponBean> couponBeanCommAdapter;
    ShopCartCallBack.DataBean dataBeanS;
    /**
     * Broadcast action that myReceiver listens for; the sender has to put a CouponBean under the
     * extra "coupon" or the broadcast is ignored.
     */
    public static final String UPDATE_COUPON_ACTIVION = "com.coupon.update";
    /**
     * This class only reads it, passing it to showUseCouponPop.
     */
    public static boolean isCheckPingTai = false;
    /**
     * Set by getdizhi from the default address; toPay refuses to create an order while it is
     * empty.
     */
    private String myAddressId = "";
    private String goodsIds = "";
    private String goodsNums = "";
    private String proids = "";
    /**
     * Holds the first address whose isdefault is "1". getdizhi does not clear it before searching,
     * so a later response without a default keeps the earlier match.
     */
    V3AddressCallBack.DataBean addressItem = null;
    /**
     * propIds, messagessS and myGoodsNums are rebuilt together by getTransferData2 before each
     * order request, one entry per goods item in shop order, so index i in each list describes the
     * same item.
     */
    ArrayList<String> propIds;
    ArrayList<String> messagessS;
    ArrayList<String> myGoodsNums;
    @Extra
    String productid;
    ShopCartCallBack shopGoodsList;
    List<ShoppingCartCheckoutCallback.DataBean> shopGoodsItemList;
    @Extra
    String newBay;
    /**
     * Flattened goods of every shop, built in init in shop order and passed to getOrderGoodsInof.
     */
    private List<ShopCartCallBack.DataBean.GoodsBean> goodsList;
    private List<ShoppingCartCheckoutCallback.DataBean.GoodsBean> goodsList2;
    @Extra
    int goodsnum;
    /**
     * Entries have the form "couponId&&shopId"; toPay sends the list as propIdsAndCouponIds.
     * Example: coupon 7 of shop 3 is stored as "7&&3".
     */
    ArrayList<String> propIdsAndCouponIds = new ArrayList<String>();
    private String orderNo = "";
    String merchOrderNo = "", tradeNo = "";
    String yjfUserId = "";
    /**
     * Sends payment requests and translates activity results into the PayCallBack calls handled in
     * onActivityResult.
     */
    PayInterfaceCallBack callBack = new PayInterfaceCallBack();
    PayOrderBean payOrderBean = new PayOrderBean();
    /**
     * Last total computed by calculateTotalAmount, without carriage; it is 0 until that method
     * first runs, and calcutePingTai uses it as the base for platform coupons.
     */
    float totalMoney;
    /**
     * Discount of the coupon last delivered through myReceiver; both the shown amount and the
     * price passed to PayActivity subtract it.
     */
    float youhui;

    @ViewById
    TextView youhui_amountText;
    @ViewById
    LinearLayout layoutId;
    /**
     * Accepts a broadcast coupon only when a coupon with the same id and shopId is in
     * appCouponsList, and then works from that listed entry instead of the extra it received.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Serializable extra = intent.getSerializableExtra("coupon");
            if (!(extra instanceof ShoppingCartCheckoutCallback.DataBean.CouponBean)) {
                return;
            }
            ShoppingCartCheckoutCallback.DataBean.CouponBean bean = findListedCoupon((ShoppingCartCheckoutCallback.DataBean.CouponBean) extra);
            if (bean == null) {
                return;
            }
            // Clearing first means the order carries only the coupon from the latest broadcast,
            // replacing any earlier choice.
            propIdsAndCouponIds.clear();
            propIdsAndCouponIds.add(bean.getId() + "&&" + bean.getShopId());
            //获取优惠券的优惠金额
            youhui = calcluate(bean);
            youhui_amountText.setText("-￥" + String.format("%.2f", youhui));
            // Shown amount is payTotalMoney minus the coupon discount plus the carriage. Example:
            // "100", a discount of 10 and carriage 8 show 98.00.
            payMoney.setText("实际付: ￥" + String.format("%.2f", Float.parseFloat(payTotalMoney) - youhui + allCarriages));
        }
    };

    /**
     * The address receiver is registered before getdizhi runs, and the coupon receiver is
     * registered outside the tag check, so both are registered on every path, matching the two
     * unregister calls in onDestroy.
     */
    @AfterViews
    void init() {
        rightImage.setVisibility(View.INVISIBLE);
        rightContent.setVisibility(View.INVISIBLE);
        title.setText("订单详情");
        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(ADDRESS_ADD_ACTION);
        registerReceiver(addressReceiver, filter);
        // Does nothing when the user is not logged in, leaving the address views as the layout
        // defines them.
        getdizhi();
        if (!TextUtils.isEmpty(tag)) {
            switch (tag) {
                case "shoppingCart":
                case "tobuy":
                    shopCartLayout.setVisibility(View.VISIBLE);
                    // The list from the previous screen carries one DataBean per shop, each with
                    // its own goods.
                    shopGoodsList = (ShopCartCallBack) shopList;
                    shopDataList = shopGoodsList.getData();
                    Log.i("TAG", "店铺数量----->" + shopDataList.size());


                    // Flattening in shop order makes the comma-joined request fields in
                    // getOrderGoodsInof follow the same order.
                    goodsList = new ArrayList<ShopCartCallBack.DataBean.GoodsBean>();
                    for (ShopCartCallBack.DataBean bean : shopDataList) {
                        goodsList.addAll(bean.getGoods());
                    }
                    getOrderGoodsInof(goodsList);
                    shopDataList = shopGoodsList.getData();
                    break;
                default:
                    break;
            }
        }
        registerReceiver(myReceiver, new IntentFilter(UPDATE_COUPON_ACTIVION));
    }

    /**
     * appCouponsList is filled only after the checkout response arrives, so a tap before that
     * shows the toast instead of opening ChoiceCouponActivity.
     */
    @Click(R.id.couponLayout)
    void onViewClick(View view) {
        if (appCouponsList != null && !appCouponsList.isEmpty()) {
            ChoiceCouponActivity_.intent(this).start();
        } else {
            ToastUtil.show("暂无优惠券可使用");
        }
    }

    /**
     * Compares ids and shopIds through String.valueOf, so numeric and string values match by their
     * text and two nulls match as "null". Returns the first match, or null when the list is null
     * or has no match.
     */
    private ShoppingCartCheckoutCallback.DataBean.CouponBean findListedCoupon(ShoppingCartCheckoutCallback.DataBean.CouponBean selected) {
        if (appCouponsList == null) {
            return null;
        }
        for (ShoppingCartCheckoutCallback.DataBean.CouponBean coupon : appCouponsList) {
            if (String.valueOf(coupon.getId()).equals(String.valueOf(selected.getId()))
                    && String.valueOf(coupon.getShopId()).equals(String.valueOf(selected.getShopId()))) {
                return coupon;
            }
        }
        return null;
    }

    /**
     * Returns the discount a single coupon gives, not the remaining amount. The base is
     * payTotalMoney for source "0", the matching shop's shopPayAmount for source "1", and 0 for
     * any other source. Example: base 100, type "0", condition 80, value 10 leaves 90 and returns
     * 10; with condition 120 it returns 0. Type "1" with value 0.9 also returns 10.
     */
    private float calcluate(ShoppingCartCheckoutCallback.DataBean.CouponBean bean) {
        float totalMoney = 0.0f;

        switch (bean.getSource()) {
            case "0"://平台
                totalMoney = Float.parseFloat(payTotalMoney);
                break;
            case "1"://店铺
                // shoppingCartCheckoutAdapter exists only after updateListUi has run with a
                // non-empty list, and shopPayAmount is set when the shop's row is bound; if no
                // shop matches, the base stays 0.
                List<ShoppingCartCheckoutCallback.DataBean> list = shoppingCartCheckoutAdapter.getList();
                for (ShoppingCartCheckoutCallback.DataBean shopBean : list) {
                    if (bean.getShopId().equals(shopBean.getShopId())) {
                        //真实支付金额
                        totalMoney = shopBean.getShopPayAmount();
                        break;
                    }
                }
                break;
            default:
                break;
        }

        float oldTotalMoney = totalMoney;
        //获取优惠券使用的金额条件
        float condition = Float.parseFloat(bean.getCondition());
        //获取优惠券使用的优惠价额度
        float value = Float.parseFloat(bean.getValue());

        // A type outside "0" to "3" leaves the amount unchanged, so the method returns 0.
        switch (bean.getType()) {
            case "0"://直减
                if (totalMoney >= condition) {
                    totalMoney = totalMoney - value;
                }
                break;
            case "1"://折扣
                if (totalMoney >= condition) {
                    totalMoney = totalMoney * value;
                }
                break;
            case "2"://立减
                totalMoney = totalMoney - value;
                break;
            case "3"://立折
                totalMoney = totalMoney * value;
                break;
        }

        return oldTotalMoney - totalMoney;
    }

    @Click({2131689926, 2131690065, 2131689711, 2131690307})
    void onClick(View view) {
        // Only left_action, addressInfo and btn_toPay have branches; any other id does nothing.
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            case R.id.addressInfo:
                // This class refreshes the shown address only through addressReceiver, which runs
                // getdizhi again when an ADDRESS_ADD_ACTION broadcast arrives.
                AddressManageActivity_.intent(this).extra("addAddress", "addAddress").start();
                break;
            case R.id.btn_toPay:
                btn_toPay.setClickable(false);
                // tag must be non-null here, because a switch on a null String throws
                // NullPointerException. The button is made clickable again from the order request
                // callbacks, or by toPay when it sends no request (no address, logged out).
                switch (tag) {
                    case "tobuy":
                    case "shoppingCart":
                        toPay();
                        break;
                    // No order request is sent for "orderList" or for any other tag.
                    case "orderList":

                        break;

                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Builds four parallel comma-joined strings, with no trailing comma, from the flattened goods.
     * Example: goods ids 5 and 7 with quantities 1 and 3 give goodsId "5,7" and goodsNum "1,3". An
     * empty list gives empty strings. init calls it only under the tags "shoppingCart" and
     * "tobuy", which are the two values that set a url.
     */
    public void getOrderGoodsInof(List<ShopCartCallBack.DataBean.GoodsBean> goodsList) {
        StringBuilder goodsIdS = new StringBuilder(), goodsNum = new StringBuilder(), goodsPropId = new StringBuilder(), shopId = new StringBuilder();
        for (int i = 0; i < goodsList.size(); i++) {
            if (i == goodsList.size() - 1) {
                goodsIdS.append(goodsList.get(i).getGoodsId());
                goodsNum.append(goodsList.get(i).getGoodsNum());
                goodsPropId.append(goodsList.get(i).getPropId());
                shopId.append(goodsList.get(i).getShopId());
            } else {
                goodsIdS.append(goodsList.get(i).getGoodsId()).append(",");
                goodsNum.append(goodsList.get(i).getGoodsNum()).append(",");
                goodsPropId.append(goodsList.get(i).getPropId()).append(",");
                shopId.append(goodsList.get(i).getShopId()).append(",");
            }
        }
        Map<String, String> postMap = new HashMap<>();
        postMap.put("goodsId", goodsIdS.toString());
        postMap.put("goodsNum", goodsNum.toString());
        postMap.put("propId", goodsPropId.toString());
        postMap.put("shopIds", shopId.toString());
        // A direct purchase marks the request with goodsChecked so it is priced as a buy-now
        // order.
        if (tag.equals("tobuy")) {
            postMap.put("goodsChecked", "directPurchase");
        }
        String url = "";
        switch (tag) {
            case "shoppingCart":
                //去结算
                url = "http://api.shop.example:8086//apps/appShoppingCartController/checkout?";
                break;
            case "tobuy":
                //立即购买
                url = "http://api.shop.example:8086//apps/appShoppingCartController/buyItNow?";
                break;
        }
        // A response that judgeIsRequetSuccess rejects is dropped without a message; a transport
        // error is shown as a toast.
        HttpConnection.CommonRequest(true, url, HttpConnection.getHeaderParamsMap(), new JSONObject(postMap),
                new RequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) throws JSONException {
                        if (JsonTranslfer.judgeIsRequetSuccess(jsonObject, false)) {
                            ShoppingCartCheckoutCallback shopgoodsCallback = (ShoppingCartCheckoutCallback) JsonTranslfer.translerJson(jsonObject, ShoppingCartCheckoutCallback.class);
                            // Kept in a field, and the same list becomes the adapter's list, so
                            // the shopPayAmount and freeAmount values set later are stored on
                            // these beans.
                            shopGoodsItemList = shopgoodsCallback.getData();
                            updateListUi(shopGoodsItemList);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }
                });
    }

    @UiThread
    void updateListUi(List<ShoppingCartCheckoutCallback.DataBean> list) {
        if (!list.isEmpty()) {
            if (shoppingCartCheckoutAdapter == null) {
                shoppingCartCheckoutAdapter = new CommAdapter<ShoppingCartCheckoutCallback.DataBean>(this, list, R.layout.goods_order_item) {
                    @Override
                    public void convert(ViewHolder helper, final ShoppingCartCheckoutCallback.DataBean item, int position) {
                        final List<ShoppingCartCheckoutCallback.DataBean.GoodsBean> shopGoods = item.getGoods();
                        final List<ShoppingCartCheckoutCallback.DataBean.CarriageBean> carriageBeanList = item.getCarriage();
                        LinearLayout shopLayout = helper.getView(R.id.shopLayout);
                        TextView goodsAllMoney = helper.getView(R.id.goodsAllMoney);
                        //店铺名称
                        helper.setText(R.id.shopName, item.getShopName());
                        shopLayout.setTag(item);
                        shopLayout.setOnClickListener(shopGoodsListener);
                        //优惠金额
                        helper.setText(R.id.youhui_amount, "+￥" + String.format("%.2f", item.getFreeAmount()));
                        //邮费
                        if (!carriageBeanList.isEmpty()) {
                            float carriagePrice = Float.parseFloat(carriageBeanList.get(0).getCarriagePrice());
                            helper.setText(R.id.yunfei, "+￥" + String.format("%.2f", carriagePrice));
                        }
                        TextView orderGoodsList = helper.getView(R.id.orderGoodsList);
                        LinearLayout you_hui_quan_layout = helper.getView(R.id.you_hui_quan_layout);
                        //优惠券
                        if (item.getCoupon() != null && !item.getCoupon().isEmpty()) {
                            you_hui_quan_layout.setEnabled(true);
                            helper.setText(R.id.canUse, "使用优惠券");
                            you_hui_quan_layout.setTag(item);
                            you_hui_quan_layout.setOnClickListener(shopGoodsListener);
                        } else {
                            you_hui_quan_layout.setEnabled(false);
                            helper.setText(R.id.canUse, "无可用");
                        }
                        //计算店铺真是支付金额
                        float shopGoodsPay = 0;
                        int goodsAllCount = 0;

                        for (ShoppingCartCheckoutCallback.DataBean.GoodsBean goodsBean : shopGoods) {
                            shopGoodsPay += goodsBean.getGoodsNum() * Float.parseFloat(goodsBean.getGoodsPrice());
                            goodsAllCount += goodsBean.getGoodsNum();
                        }
                        item.setShopPayAmount(shopGoodsPay);
                        String castPay = String.format("%.2f", item.getShopPayAmount());
                        goodsAllMoney.setText("￥ "+castPay);
                        // The item count and its click-through are set only for shops that have
                        // goods.
                        if (!shopGoods.isEmpty()) {
                            orderGoodsList.setText("共" + goodsAllCount + "件");
                            orderGoodsList.setTag(item);
                            orderGoodsList.setOnClickListener(shopGoodsListener);
                        }

                        RecyclerView gooddReceiverView = helper.getView(R.id.gooddReceiverView);
                        // A new MyRecyclerAdapter2 is built on each bind and shows the shop's
                        // goods as a horizontal strip of images.
                        MyRecyclerAdapter2 adapter = null;
                        if (adapter == null) {
                            adapter = new MyRecyclerAdapter2(shopGoods, OrderDetialActivity.this);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(OrderDetialActivity.this, LinearLayoutManager.HORIZONTAL, false);
                            gooddReceiverView.setLayoutManager(layoutManager);
                            //如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
                            gooddReceiverView.setHasFixedSize(true);
                            gooddReceiverView.setAdapter(adapter);
                        } else {
                            adapter.setGoodsList(shopGoods);
                        }
                        gooddReceiverView.setAdapter(adapter);
                    }
                };
                shop_goods_list.setAdapter(shoppingCartCheckoutAdapter);
            } else {
                shoppingCartCheckoutAdapter.setList(list);
            }
            // Must run before the totals below, because it adds to allCarriages, which they
            // display.
            getAllCoupons(shoppingCartCheckoutAdapter.getList());
            // Example: payTotalMoney "100" with allCarriages 8 shows "+￥实际付:108.00".
            payMoney.setText("+￥" + String.format("实际付:%.2f", Float.parseFloat(payTotalMoney) + allCarriages));
            totalAmountPay.setText("+￥" + String.format("%.2f", Float.parseFloat(payTotalMoney)));
            totalYunFei.setText("+￥" + String.format("%.2f", allCarriages));
        }
    }


    /**
     * Replaces appCouponsList with all coupons of all shops, in shop order, and adds each shop's
     * first carriage price to allCarriages. Example: two shops with carriage "6" and "8" raise
     * allCarriages by 14. A null or empty list leaves both fields as they were.
     */
    public void getAllCoupons(List<ShoppingCartCheckoutCallback.DataBean> list) {
        if (list != null && !list.isEmpty()) {
            appCouponsList = new ArrayList<>();
            for (ShoppingCartCheckoutCallback.DataBean bean : list) {
                List<ShoppingCartCheckoutCallback.DataBean.CouponBean> shopCoupons = bean.getCoupon();
                if (shopCoupons != null && !shopCoupons.isEmpty()) {
                    appCouponsList.addAll(shopCoupons);
                }
                List<ShoppingCartCheckoutCallback.DataBean.CarriageBean> shopCarriagitem = bean.getCarriage();
                if (shopCarriagitem != null && !shopCarriagitem.isEmpty()) {
                    allCarriages += Float.parseFloat(shopCarriagitem.get(0).getCarriagePrice());
                }
            }
        }
    }

    /**
     * Sum of the first carriage price of each shop; it is added to every shown payable amount and
     * to the price passed to PayActivity.
     */
    private float allCarriages = 0;

    /**
     * Shared by three views in each row, and convert stores the row's shop DataBean as each view's
     * tag, which every branch reads back.
     */
    private View.OnClickListener shopGoodsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.orderGoodsList:
                    ShoppingCartCheckoutCallback.DataBean dataBean = (ShoppingCartCheckoutCallback.DataBean) v.getTag();
                    OrderGoodsListActivity_.intent(OrderDetialActivity.this).extra("orderGoodsList", dataBean).start();
                    break;
                case R.id.shopLayout:
                    ShoppingCartCheckoutCallback.DataBean items = (ShoppingCartCheckoutCallback.DataBean) v.getTag();
                    ShopsBayiDetailActivity_.intent(OrderDetialActivity.this).extra("id", items.getShopId()).start();
                    break;
                case R.id.you_hui_quan_layout:
                    final ShoppingCartCheckoutCallback.DataBean item = (ShoppingCartCheckoutCallback.DataBean) v.getTag();
                    item.getCoupon();
                    PopWindowUtil usCouponPop = new PopWindowUtil(OrderDetialActivity.this);
                    // The popup reports shop coupon choices through calcuteShop and platform
                    // coupon choices through calcutePingTai.
                    usCouponPop.showUseCouponPop(isCheckPingTai, layoutId, item, new PopWindowUtil.onItemChoiceListener() {
                        @Override
                        public void calcuteShop(List<ShoppingCartCheckoutCallback.DataBean.CouponBean> resultList) {
                            ToastUtil.show("计算成功");
                            //计算完店铺最终的支付金额
                            float result = calcuteAmount(item.getShopPayAmount(), resultList);
                            Log.i("TAG", "result---->" + result);
                            Log.i("TAG", "result---->" + result);
                            Log.i("TAG", "result---->" + result);
                            // Finds the shop in the adapter's current list and stores the discount
                            // on that entry before the rows are redrawn.
                            int position = shoppingCartCheckoutAdapter.getList().indexOf(item);
                            shoppingCartCheckoutAdapter.getList().get(position).setFreeAmount(item.getShopPayAmount() - result);
                            shoppingCartCheckoutAdapter.notifyDataSetChanged();
                            // Totals are computed first without a platform discount, so totalMoney
                            // holds the shop-discounted base; platform coupons chosen earlier are
                            // then applied again to that base. Example: payTotalMoney 100 with a
                            // shop discount of 10 gives 90, and a checked type "3" coupon of 0.9
                            // takes 9 more, leaving 81.
                            calculateTotalAmount(0, shoppingCartCheckoutAdapter.getList());
                            if (hasPingTaiList != null && !hasPingTaiList.isEmpty()) {
                                calculateTotalAmount(0, shoppingCartCheckoutAdapter.getList());
                                float pintTaiResult = calcuteAmount(totalMoney, hasPingTaiList);
                                pintTaiResult = totalMoney - pintTaiResult;
                                calculateTotalAmount(pintTaiResult, shoppingCartCheckoutAdapter.getList());
                            }
                        }

                        @Override
                        public void calcutePingTai(List<ShoppingCartCheckoutCallback.DataBean.CouponBean> resultList) {
                            // Remembers the platform choice so that later shop recalculations can
                            // apply it again. Its base is the current totalMoney, which is 0
                            // before calculateTotalAmount first runs.
                            hasPingTaiList = resultList;
                            float pintTaiResult = calcuteAmount(totalMoney, hasPingTaiList);
                            pintTaiResult = totalMoney - pintTaiResult;
                            calculateTotalAmount(pintTaiResult, shoppingCartCheckoutAdapter.getList());
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Last platform coupon selection from the popup; it stays null until calcutePingTai runs.
     */
    List<ShoppingCartCheckoutCallback.DataBean.CouponBean> hasPingTaiList;

    /**
     * totalMoney becomes payTotalMoney minus every positive shop freeAmount, then minus
     * pingTaiResult when that is positive. Example: 200 with shop discounts of 10 and 5 and a
     * platform discount of 20 gives 165. Carriage is not part of totalMoney; the amount shown adds it.
     */
    public void calculateTotalAmount(float pingTaiResult, List<ShoppingCartCheckoutCallback.DataBean> list) {
        totalMoney = Float.parseFloat(payTotalMoney);
        // With a null or empty list, payTotalMoney is shown without carriage and the platform
        // discount is shown as 0.
        if (list != null && !list.isEmpty()) {
            for (ShoppingCartCheckoutCallback.DataBean bean : list) {
                if (bean.getFreeAmount() > 0) {
                    totalMoney = totalMoney - bean.getFreeAmount();
                }
            }

            Log.i("TAG", "payTotalMoney---->" + payTotalMoney);
            Log.i("TAG", "payTotalMoney---->" + payTotalMoney);
            Log.i("TAG", "totalMoney---->" + totalMoney);
            Log.i("TAG", "totalMoney---->" + totalMoney);
            // A zero or negative platform discount is not subtracted but is still printed in
            // pingtai_coupon_Amount.
            if (pingTaiResult > 0) {
                totalMoney = totalMoney - pingTaiResult;
            }
            payMoney.setText("实际付: ￥" + String.format("%.2f", totalMoney + allCarriages));
            pingtai_coupon_Amount.setText("平台优惠金额:" + String.format("%.2f", pingTaiResult));
        } else {
            payMoney.setText("实际付: ￥" + String.format("%.2f", totalMoney));
            pingtai_coupon_Amount.setText("平台优惠金额:" + String.format("%.2f", 0f));
        }
    }

    /**
     * Applies every checked coupon in resultList to shopAmount and returns what is left, as
     * calcluate does: types "0" and "2" subtract their value, types "1" and "3" multiply by it, and
     * types "0" and "1" apply only when the amount reaches their condition. Unchecked coupons
     * change nothing, and an empty list returns shopAmount unchanged. Example: 100 with one checked
     * type "3" coupon of value 0.9 gives 90.
     */
    public float calcuteAmount(float shopAmount, List<ShoppingCartCheckoutCallback.DataBean.CouponBean> resultList) {
        // Groups the coupons by type, then applies the groups in a fixed order: "2" subtracts,
        // then "0" subtracts when its condition is met, then "3" multiplies, then "1" multiplies
        // when its condition is met. Conditions compare against the running result, so earlier
        // coupons can block later ones. Example: 100 with checked "2" value 15 and "0" condition
        // 90 value 10 gives 85, because 85 is below 90.
        List<Bundle> mapsList0 = new ArrayList<>();
        List<Bundle> mapsList1 = new ArrayList<>();
        List<Bundle> mapsList2 = new ArrayList<>();
        List<Bundle> mapsList3 = new ArrayList<>();
        for (ShoppingCartCheckoutCallback.DataBean.CouponBean item : resultList) {
            Bundle bundle = new Bundle();
            bundle.putString("value", item.getValue());
            bundle.putBoolean("isCheck", item.isCheck());
            bundle.putString("type", item.getType());
            bundle.putString("condition", item.getCondition());
            // A null type throws NullPointerException in this switch, and a type outside "0" to
            // "3" is left out of every group.
            switch (item.getType()) {
                case "0":
                    mapsList0.add(bundle);
                    break;
                case "1":
                    mapsList1.add(bundle);
                    break;
                case "2":
                    mapsList2.add(bundle);
                    break;
                case "3":
                    mapsList3.add(bundle);
                    break;
                default:
                    break;
            }
        }
        float result = shopAmount;

        if (mapsList2 != null && !mapsList2.isEmpty()) {
            for (Bundle item : mapsList2) {
                if (item.containsKey("type")) {
                    String value = item.getString("value");
                    boolean isCheck = item.getBoolean("isCheck");
                    if (isCheck) {
                        result = result - Float.parseFloat(value);
                    }
                }
            }
        }

        if (mapsList0 != null && !mapsList0.isEmpty()) {
            for (Bundle map : mapsList0) {
                String value = map.getString("value");
                boolean isCheck = map.getBoolean("isCheck");
                // Because of the short-circuit, the condition is parsed only for checked coupons.
                if (isCheck && result >= Float.parseFloat(map.getString("condition"))) {
                    result = result - Float.parseFloat(value);
                }
            }
        }

        if (mapsList3 != null && !mapsList3.isEmpty()) {
            for (Bundle map : mapsList3) {
                String value = map.getString("value");
                boolean isCheck = map.getBoolean("isCheck");
                if (isCheck) {
                    result = result * Float.parseFloat(value);
                }
            }
        }

        // Example: after the earlier groups leave 95, a checked type "1" coupon with condition 90
        // and value 0.9 gives 85.5.
        if (mapsList1 != null && !mapsList1.isEmpty()) {
            for (Bundle map : mapsList1) {
                String value = map.getString("value");
                boolean isCheck = map.getBoolean("isCheck");
                if (isCheck && result >= Float.parseFloat(map.getString("condition"))) {
                    result = result * Float.parseFloat(value);
                }
            }
        }
        return result;
    }

    /**
     * Unregisters the two receivers that init registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(addressReceiver);
        unregisterReceiver(myReceiver);
    }

    /**
     * Broadcast action that makes addressReceiver fetch the address again.
     */
    public static final String ADDRESS_ADD_ACTION = "com.address.add.action";
    private BroadcastReceiver addressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getdizhi();
        }
    };

    /**
     * 获取收货地址
     */
    public void getdizhi() {
        // Uses the first address with isdefault "1" to fill the name, phone and address views and
        // myAddressId. Each isdefault must be non-null, since equals is called on it.
        if (App.isLogin) {
            HttpConnection.CommonRequest(true, "http://api.shop.example:8086//apps/deliveryAddress/getAllAddressById?", HttpConnection.getHeaderParamsMap(), null, new RequestListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject object) {
                    if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                        if (object.has("data")) {
                            V3AddressCallBack addressCallBack = (V3AddressCallBack) JsonTranslfer.translerJson(object.toString(), V3AddressCallBack.class);
                            List<V3AddressCallBack.DataBean> addressList = addressCallBack.getData();
                            for (V3AddressCallBack.DataBean bean : addressList) {
                                if (bean.getIsdefault().equals("1")) {
                                    addressItem = bean;
                                    break;
                                }
                            }

                            if (addressItem != null) {
                                if (addressItem.getIsdefault().equals("1")) {
                                    addressInfo.setVisibility(View.VISIBLE);
                                    name.setVisibility(View.VISIBLE);
                                    phone.setVisibility(View.VISIBLE);
                                    name.setText(addressItem.getUsername());
                                    String mobile = addressItem.getMobile();
                                    phone.setText(mobile);
                                    myAddressId = addressItem.getId();
                                    // myAddressId is already set at this point, so an address with
                                    // an empty detail part shows the prompt yet still lets toPay
                                    // proceed.
                                    if (!addressItem.getDetailaddress().equals("")) {
                                        addressInfo.setText(addressItem.getStreetaddress() + " " + addressItem.getDetailaddress());
                                    } else {
                                        addressInfo.setText("请添加地址信息");
                                    }
                                } else {
                                    addressInfo.setText("请添加地址信息");
                                    name.setVisibility(View.GONE);
                                    phone.setVisibility(View.GONE);
                                }
                            } else {
                                addressInfo.setText("请添加地址信息");
                                name.setVisibility(View.GONE);
                                phone.setVisibility(View.GONE);
                            }
                        } else {
                            addressInfo.setText("请添加地址信息");
                        }
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtil.show(errorMsg);
                }
            });
        }
    }

    /**
     * Runs on the main thread. It needs a login and an address, and shoppingCartCheckoutAdapter
     * must exist, since getTransferData2 reads its list. Example body:
     * {"addressId":"12","propIds":["a","b"],"goodsNums":["1","2"],"propIdsAndCouponIds":["7&&3"]},
     * plus goodsChecked for direct purchase.
     */
    @UiThread
    void toPay() {
        if (App.isLogin) {
            if (TextUtils.isEmpty(myAddressId)) {
                ToastUtil.show("请添加地址");
                btn_toPay.setClickable(true);
            } else {
                // Rebuilds propIds and myGoodsNums from the checkout response, not from the extras
                // passed in.
                getTransferData2(shoppingCartCheckoutAdapter.getList());
                JsonObject json = new JsonObject();
                JsonArray propIdsJsonArray = new Gson().toJsonTree(propIds, new TypeToken<ArrayList<String>>() {
                }.getType()).getAsJsonArray();
                new Gson().toJsonTree(messagessS, new TypeToken<ArrayList<String>>() {
                }.getType()).getAsJsonArray();
                JsonArray goodsNumsJsonArray = new Gson().toJsonTree(myGoodsNums, new TypeToken<ArrayList<String>>() {
                }.getType()).getAsJsonArray();
                JsonArray propIdsAndCouponIdsJsonArray = new Gson().toJsonTree(propIdsAndCouponIds, new TypeToken<ArrayList<String>>() {
                }.getType()).getAsJsonArray();
                json.addProperty("addressId", myAddressId);
                json.add("propIds", propIdsJsonArray);
                json.add("goodsNums", goodsNumsJsonArray);
                json.add("propIdsAndCouponIds", propIdsAndCouponIdsJsonArray);
                // Driven by the type extra, whereas the checkout request in getOrderGoodsInof
                // marks direct purchase by tag.
                if (!TextUtils.isEmpty(type) && "directPurchase".equalsIgnoreCase(type)) {
                    json.addProperty("goodsChecked", type);
                }
                String info = json.toString();

                // The JSONException can only come from new JSONObject(info); it is printed, and no
                // request is sent.
                try {

                    HttpConnection.CommonRequest2(true, "http://api.shop.example:8086//apps/user/trade/createGoodsOrder?", HttpConnection.getHeaderParamsMap(), new JSONObject(info),
                            new RequestListener<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject object2) {
                                    Log.e("--------------order_pay", object2.toString());
                                    // Made clickable again before the code is checked, so the user
                                    // can retry after any response.
                                    btn_toPay.setClickable(true);
                                    // Only code "2001" opens PayActivity. The price is
                                    // payTotalMoney minus youhui plus the carriage, with two
                                    // decimals. Example: "100" minus 10 plus 8 gives "98.00".
                                    if (object2.optString("code").equals("2001")) {
                                        payOrderBean.setOrderIds(object2.optString("orderIds"));
                                        payOrderBean.setOrderType("goods");
                                        payOrderBean.setPrice(String.format("%.2f", Float.parseFloat(payTotalMoney) - youhui + allCarriages));
                                        PayActivity_.intent(OrderDetialActivity.this).extra("payOrderBean", payOrderBean).start();
                                    }
                                }

                                @Override
                                public void onError(String errorMsg) {
                                    Log.e("--------------order_pay_errorMsg", errorMsg.toString());
                                    btn_toPay.setClickable(true);
                                    ToastUtil.show(errorMsg);
                                }
                            });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            ToastUtil.show("请登录");
            btn_toPay.setClickable(true);
        }
    }

    /**
     * Walks the shops and then their goods in order, adding each item's propId, its quantity as
     * text and an empty message, so the three lists always have equal length. It also stores
     * comma-built strings in goodsIds, goodsNums and proids.
     */
    private void getTransferData2(List<ShoppingCartCheckoutCallback.DataBean> list) {
        propIds = new ArrayList<String>();
        messagessS = new ArrayList<String>();
        myGoodsNums = new ArrayList<String>();
        StringBuilder builderIds = new StringBuilder();
        StringBuilder builderNums = new StringBuilder();
        StringBuilder builderProIds = new StringBuilder();
        for (ShoppingCartCheckoutCallback.DataBean shopItem : list) {
            List<ShoppingCartCheckoutCallback.DataBean.GoodsBean> goodsBeanList = shopItem.getGoods();
            shopItem.getCoupon();
            for (int i = 0; i < goodsBeanList.size(); i++) {
                ShoppingCartCheckoutCallback.DataBean.GoodsBean bean = goodsBeanList.get(i);
                propIds.add(bean.getPropId());
                myGoodsNums.add(String.valueOf(bean.getGoodsNum()));
                messagessS.add("");
                if (i == goodsBeanList.size() - 1) {
                    builderProIds.append(bean.getPropId());
                    builderIds.append(bean.getGoodsId());
                    builderNums.append(bean.getGoodsNum());
                } else {
                    builderProIds.append(bean.getPropId()).append(",");
                    builderIds.append(bean.getGoodsId()).append(",");
                    builderNums.append(bean.getGoodsNum()).append(",");
                }
            }

        }
        goodsIds = builderIds.toString();
        goodsNums = builderNums.toString();
        proids = builderProIds.toString();
    }

    private static final int REQ_WITHDRAW = 21;
    private static final int REQ_PAY = 11;
    private static final int REQ_CREATE_TRADE = 12;

    /**
     * Passes a server response to PayInterfaceCallBack.sendPaymentPlugin with this activity as
     * context.
     */
    public void payMethodToEexcute(JSONObject object2) {
        callBack.sendPaymentPlugin(OrderDetialActivity.this, object2);
    }

    /**
     * Every result goes to callBack, which reports the payment outcome through the PayCallBack
     * methods below. tag must be non-null there, because both paySuc and payFail switch on it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        callBack.onActivityResult(requestCode, resultCode, data, new PayCallBack() {
            @Override
            public void paySuc() {
                switch (tag) {
                    // For the cart flow, a broadcast tells ShopCartActivity to refresh before this
                    // screen closes.
                    case "shoppingCart":
                        ToastUtil.show("支付成功");
                        Intent intent = new Intent();
                        intent.setAction(ShopCartActivity.intences.UPDATE_SHOPPING_CART);
                        sendBroadcast(intent);
                        finish();

                        break;
                    case "tobuy":
                        ToastUtil.show("支付成功");
                        // For a direct purchase, the order list opens and this screen stays open
                        // underneath.
                        OrderActivity_.intent(getContext()).type("order_yishixiao").start();
                        break;
                }
            }

            @Override
            public void payTradeNo(String tradeNo) {

            }

            @Override
            public void payFail() {
                data.getIntExtra("resultCode", -1);
                data.getStringExtra("resultMessage");
                // error stays -1 for every tag except "shoppingCart", so only the cart flow
                // refreshes the cart and closes this screen after a failed payment.
                int error = -1;
                switch (tag) {
                    case "shoppingCart":
                        error = 0;
                        break;
                }
                switch (error) {
                    case 0:
                        Intent intent = new Intent();
                        intent.setAction(ShopCartActivity.intences.UPDATE_SHOPPING_CART);
                        sendBroadcast(intent);
                        finish();
                        break;

                }
            }
        });
    }

    /**
     * Shows ShopCartCallBack goods as images loaded from Constant.img_path plus the goods photo.
     * Tapping an image opens ShopDetailActivity for that goods id.
     */
    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.ViewHolder> {
        List<ShopCartCallBack.DataBean.GoodsBean> goodsList;
        Context context;

        public MyRecyclerAdapter(List<ShopCartCallBack.DataBean.GoodsBean> goodsList, Context context) {
            this.goodsList = goodsList;
            this.context = context;
        }

        public void setGoodsList(List<ShopCartCallBack.DataBean.GoodsBean> goodsList) {
            this.goodsList = goodsList;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycler_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            ImageLoader.getInstance().displayImage(Constant.img_path + goodsList.get(position).getGoodsPhoto(),
                    holder.img,
                    App.getInstance().options);
            // The click listener reads goodsList when it is clicked, using the position captured
            // at bind time.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String goodsId = goodsList.get(position).getGoodsId();
                    ShopDetailActivity_.intent(OrderDetialActivity.this).id(goodsId).start();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items, so the RecyclerView shows nothing instead of
            // throwing.
            return goodsList == null ? 0 : goodsList.size();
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
     * Same image row as MyRecyclerAdapter, but for the checkout goods; updateListUi uses it for
     * each shop's strip.
     */
    class MyRecyclerAdapter2 extends RecyclerView.Adapter<MyRecyclerAdapter2.ViewHolder2> {
        List<ShoppingCartCheckoutCallback.DataBean.GoodsBean> goodsList;
        Context context;

        public MyRecyclerAdapter2(List<ShoppingCartCheckoutCallback.DataBean.GoodsBean> goodsList, Context context) {
            this.goodsList = goodsList;
            this.context = context;
        }

        public void setGoodsList(List<ShoppingCartCheckoutCallback.DataBean.GoodsBean> goodsList) {
            this.goodsList = goodsList;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycler_item, parent, false);
            ViewHolder2 viewHolder = new ViewHolder2(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder2 holder, final int position) {
            ImageLoader.getInstance().displayImage(Constant.img_path + goodsList.get(position).getGoodsPhoto(),
                    holder.img,
                    App.getInstance().options);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String goodsId = goodsList.get(position).getGoodsId();
                    ShopDetailActivity_.intent(OrderDetialActivity.this).id(goodsId).start();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items.
            return goodsList == null ? 0 : goodsList.size();
        }

        public class ViewHolder2 extends RecyclerView.ViewHolder {
            public XCRoundRectImageView img;

            public ViewHolder2(View view) {
                super(view);
                img = (XCRoundRectImageView) view.findViewById(R.id.img);
            }
        }
    }
}
