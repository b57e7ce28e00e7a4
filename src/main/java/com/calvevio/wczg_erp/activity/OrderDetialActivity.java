/*
 * Shows one order's details and lets the user pay for it if it is still unpaid. init reads the
 * order passed in the launching Intent and fills the address, shop, goods list, totals and
 * payment-state views; getComment computes the totals it displays. A tap on the pay button sends
 * the order id to the server, and the trade numbers returned are stored in tradeNo and usreId for
 * update(291) to start the payment plugin. onActivityResult handles the plugin's result: on
 * success it closes the screen and broadcasts "com.pay.complete".
 */
package com.calvevio.wczg_erp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.adpater.OrderOrMoreGoodsAdapter;
import com.calvevio.wczg_erp.my_module.callback_data.MyOrderListCallback2;
import com.calvevio.wczg_erp.v3_module.callback.YiJiFuCallBack;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.LayoutUtils;
import com.calvevio.wczg_erp.my_service.util.UserDal;
import com.dorrafen.superpayment.SuperPaymentPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_order_detial)
public class OrderDetialActivity extends BaseActivity {
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title;
    /**
     * Injected from the "orderItem" Intent extra; init also re-reads the same extra, and Click
     * later reads its paystate and orderid.
     */
    @Extra
    MyOrderListCallback2.DataBean.PageBean.ListBean orderItem;
    @ViewById
    TextView jiaoyi_status;  //支付状态
    @ViewById
    TextView receive_name;  //接收人名字
    @ViewById
    TextView phoneNumber;
    @ViewById
    TextView orderId;
    @ViewById
    TextView shopName;
    @ViewById
    TextView remarkMessage; //备注消息
    @ViewById
    ListView goodList;
    private PopupWindow pop;
    MyOrderListCallback2.DataBean.PageBean.ListBean itemBean;
    /**
     * First goods entry; the address, order id, shop name, message and pay state shown in the
     * header are all taken from it, not from the other entries.
     */
    MyOrderListCallback2.DataBean.PageBean.ListBean.GoodsBean goodsItem;
    String merchOrderNo;

    @ViewById
    TextView wuLiuInfo;
    @ViewById
    TextView orderTotal;
    @ViewById
    TextView goodsName;
    @ViewById
    TextView orderCount;
    @ViewById
    TextView orderStatus;
    @ViewById
    ImageView orderImage;

    @ViewById
    TextView totalPay;
    /**
     * goodsCount and totalPrice are written only by getComment and read by init right after that
     * call.
     */
    private int goodsCount = 0;
    private double totalPrice = 0;
    /**
     * Four step indicators whose backgrounds are set only for pay states 0, 2, 6, 7 and 16; other
     * states keep the layout's backgrounds.
     */
    @ViewById
    TextView stat1, stat2, stat3, stat4;
    @Bean
    UserDal userDal;

    /**
     * Runs after the views are bound. Nothing is filled in unless the launching Intent carries
     * "orderItem".
     */
    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("订单详情");
        if (this.getIntent().hasExtra("orderItem")) {
            orderItem = (MyOrderListCallback2.DataBean.PageBean.ListBean) this.getIntent().getSerializableExtra("orderItem");
            // Takes element 0 of the goods list, so the list must hold at least one entry.
            goodsItem = orderItem.getGoods().get(0);
            Log.i("TAG", "itemBean*---->" + orderItem);
            if (goodsItem != null) {
                List<MyOrderListCallback2.DataBean.PageBean.ListBean.GoodsBean> list = orderItem.getGoods();
                goodList.setAdapter(new OrderOrMoreGoodsAdapter(this, list));
                // Runs after setAdapter so the adapter's rows already exist when the list height
                // is set.
                LayoutUtils.setGridViewHeightBasedOnChildren(goodList);
                receive_name.setText(goodsItem.getOrders().getServiceAddress().getUsername());
                phoneNumber.setText(goodsItem.getOrders().getServiceAddress().getMobile());
                orderId.setText(goodsItem.getOrderid());
                shopName.setText(goodsItem.getShopname());
                // An empty or null message leaves the remark view with its layout text.
                if (!TextUtils.isEmpty(goodsItem.getMessage())) {
                    remarkMessage.setText(goodsItem.getMessage());
                }
                // Must run before the three setText calls below, since they read goodsCount and
                // totalPrice, which stay 0 until it runs.
                getComment(list);
                orderTotal.setText(totalPrice + "");
                orderCount.setText("*" + goodsCount);
                totalPay.setText("总计 : " + totalPrice + "元");
                // Pay state is a numeric string. Every case sets the status text; only "0"
                // (unpaid) makes orderStatus visible, and all other listed states hide it.
                switch (goodsItem.getPaystate()) {
                    case "0":
                        jiaoyi_status.setText("未付款");
                        orderStatus.setVisibility(View.VISIBLE);
                        stat1.setBackground(getResources().getDrawable(R.drawable.pay_uncomplete));
                        stat2.setBackground(getResources().getDrawable(R.drawable.orderstat2_uncomplete));
                        stat3.setBackground(getResources().getDrawable(R.drawable.orderstat2_uncomplete));
                        stat4.setBackground(getResources().getDrawable(R.drawable.orderstate3_uncomplete));
                        // Only the unpaid state restyles the pay button, which is also the view
                        // that Click listens on.
                        totalPay.setBackgroundColor(Color.parseColor("#164991"));
                        totalPay.setTextColor(Color.RED);
                        break;
                    case "1":
                        jiaoyi_status.setText("付款中");
                        orderStatus.setVisibility(View.INVISIBLE);
                        break;
                    case "2":
                        jiaoyi_status.setText("已付款");
                        orderStatus.setVisibility(View.INVISIBLE);
                        stat1.setBackground(getResources().getDrawable(R.drawable.pay_complete));
                        stat2.setBackground(getResources().getDrawable(R.drawable.orderstat2_uncomplete));
                        stat3.setBackground(getResources().getDrawable(R.drawable.orderstat2_uncomplete));
                        stat4.setBackground(getResources().getDrawable(R.drawable.orderstate3_uncomplete));
                        break;
                    case "3":
                        jiaoyi_status.setText("退款中");
                        orderStatus.setVisibility(View.INVISIBLE);
                        break;
                    case "4":
                        jiaoyi_status.setText("已退款");
                        orderStatus.setVisibility(View.INVISIBLE);
                        break;
                    case "5":
                        jiaoyi_status.setText("服务中");
                        orderStatus.setVisibility(View.INVISIBLE);
                        break;
                    case "6":
                        jiaoyi_status.setText("交易完成");
                        orderStatus.setVisibility(View.INVISIBLE);
                        stat1.setBackground(getResources().getDrawable(R.drawable.pay_uncomplete));
                        stat2.setBackground(getResources().getDrawable(R.drawable.orderstat2_uncomplete));
                        stat3.setBackground(getResources().getDrawable(R.drawable.orderstat2_uncomplete));
                        stat4.setBackground(getResources().getDrawable(R.drawable.orderstate3_uncomplete));
                        break;
                    case "7":
                        jiaoyi_status.setText("已取消");
                        orderStatus.setVisibility(View.INVISIBLE);
                        stat1.setBackground(getResources().getDrawable(R.drawable.pay_uncomplete));
                        stat2.setBackground(getResources().getDrawable(R.drawable.orderstat2_uncomplete));
                        stat3.setBackground(getResources().getDrawable(R.drawable.orderstat2_uncomplete));
                        stat4.setBackground(getResources().getDrawable(R.drawable.orderstate3_uncomplete));
                        break;
                    case "8":
                        jiaoyi_status.setText("等待接单 ");
                        orderStatus.setVisibility(View.INVISIBLE);
                        break;
                    case "9":
                        jiaoyi_status.setText("以接单");

                        orderStatus.setVisibility(View.INVISIBLE);
                        break;
                    case "10":
                        jiaoyi_status.setText("待评价 ");
                        orderStatus.setVisibility(View.INVISIBLE);
                        break;
                    case "11":
                        jiaoyi_status.setText("已关闭");
                        orderStatus.setVisibility(View.INVISIBLE);
                        break;
                    case "12":
                        jiaoyi_status.setText("开放退款");
                        orderStatus.setVisibility(View.INVISIBLE);
                        break;
                    case "13":
                        jiaoyi_status.setText("用户申请退款");
                        orderStatus.setVisibility(View.INVISIBLE);
                        break;
                    case "14":
                        jiaoyi_status.setText("关闭退款");
                        orderStatus.setVisibility(View.INVISIBLE);
                        break;
                    case "15":
                        jiaoyi_status.setText("商家确认退款金额");
                        orderStatus.setVisibility(View.INVISIBLE);
                        break;
                    case "16":
                        jiaoyi_status.setText("交易完成");
                        orderStatus.setVisibility(View.INVISIBLE);
                        stat1.setBackground(getResources().getDrawable(R.drawable.pay_uncomplete));
                        stat2.setBackground(getResources().getDrawable(R.drawable.orderstat2_uncomplete));
                        stat3.setBackground(getResources().getDrawable(R.drawable.orderstat2_uncomplete));
                        stat4.setBackground(getResources().getDrawable(R.drawable.orderstate3_uncomplete));
                        break;
                    // An unlisted state changes nothing, so the status text and visibility stay as
                    // the layout sets them.
                    default:
                        break;

                }
            }
        }
    }
    //获取价格
    public void getComment(List<MyOrderListCallback2.DataBean.PageBean.ListBean.GoodsBean> goodsList) {
        // Sums quantity and price × quantity over every goods entry. For example, entries (price
        // 10.5, qty 2) and (3.0, 1) give count 3 and totalPrice1 24.0, shown as "24.0" and "*3".
        // An empty list leaves both at 0.
        int count = 0;
        double totalPrice1 = 0;
        for (MyOrderListCallback2.DataBean.PageBean.ListBean.GoodsBean item : goodsList) {
            count += item.getGoodsnum();
            Log.i("TAG", "--getTrueprice->" + item.getTrueprice() + "getGoodsnum--->" + item.getGoodsnum());
            totalPrice1 += item.getTrueprice() * item.getGoodsnum();
            Log.i("TAG", "totalPrice1---->" + totalPrice1);
        }
        // Results go to fields rather than a return value; init reads them right after the call.
        goodsCount = count;
        totalPrice = totalPrice1;
        Log.i("TAG", "totalPrice---->" + totalPrice);
    }


    /**
     * A tap does nothing when App.isLogin is false. Otherwise it pays only orders whose paystate
     * is "0" and shows a toast for any other state.
     */
    @Click(R.id.totalPay)
    void Click(View view) {
        if (App.isLogin) {
            if (orderItem.getPaystate().equals("0")) {
                // The progress popup returned here is kept in pop so that both callbacks can
                // dismiss it.
                pop = userDal.initProgressBar(view);
                // The button is disabled while the request is in flight to block repeat taps. It
                // is enabled again when the request finishes.
                view.setEnabled(false);
                Map<String, String> map = new HashMap<>();
                map.put("orderid", orderItem.getOrderid());
                // Sends only the order id, together with the user's id and session id, as JSON.
                HttpConnection.toPay(this, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        userDal.ondesPopupWindow(pop);
                        // A "code" of "0" is treated as a refusal and its message is shown. Any
                        // other code is taken as success and the payment data is parsed.
                        if (jsonObject.optString("code").equals("0")) {
                            view.setEnabled(true);
                            ToastUtil.show(jsonObject.optString("message"));
                        } else {
                            view.setEnabled(true);
                            // Stored in a field because update reads it, not a parameter.
                            usreId = jsonObject.optString("yjfUserId");
                            Gson gson = new Gson();
                            String imgUrl = jsonObject.optString("imgUrl");
                            // "imgUrl" holds a JSON string that Gson parses into the trade-result
                            // list.
                            YiJiFuCallBack payRequestCallback = gson.fromJson(imgUrl, YiJiFuCallBack.class);
                            List<YiJiFuCallBack.CreatTradeResultBean> tradList = payRequestCallback.getCreatTradeResult();
                            String no = "";
                            // Joins every trade number with commas and no trailing comma. For
                            // example, trades A1 and B2 give "A1,B2", and an empty list gives "".
                            for (int j = 0; j < tradList.size(); j++) {
                                if (j != tradList.size() - 1) {
                                    no = no + tradList.get(j).getTradeNo() + ",";
                                } else {
                                    no = no + tradList.get(j).getTradeNo();
                                }
                            }
                            tradeNo = no;
                            // update is a @UiThread method, so the payment plugin starts on the
                            // main thread whatever thread this callback runs on.
                            update(291);
                        }
                    }

                    @Override
                    public void onError(String prompt) {
                        view.setEnabled(true);
                        userDal.ondesPopupWindow(pop);
                    }
                });
            }else{
                ToastUtil.show("该订单不能支付");
            }
        }
    }

    /**
     * Request codes for startActivityForResult-style results; onActivityResult tells the plugin's
     * replies apart by them.
     */
    private static final int REQ_PAY = 11;
    private static final int REQ_CREATE_TRADE = 12;

    private static final int REQ_WITHDRAW = 21;
    /**
     * Both are set by the pay callback (or tradeNo by a REQ_CREATE_TRADE result) and read by
     * update.
     */
    String tradeNo, usreId;

    /**
     * Acts only on type 291; any other value does nothing.
     */
    @UiThread
    public void update(int type) {
        switch (type) {
            case 291:
                String myUserId = usreId;
                // Both ids must be non-empty. If either is missing, a toast is shown and the
                // plugin is never started.
                if (TextUtils.isEmpty(myUserId)) {
                    ToastUtil.show("userId不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tradeNo)) {
                    ToastUtil.show("tradeNo不能为空");
                    return;
                }
                // Both values are fixed constants from the two helpers below, passed unchanged to
                // the plugin.
                int id = getMemberType();
                int type1 = getPaymentType();
                // The plugin's result arrives in onActivityResult under REQ_PAY.
                SuperPaymentPlugin.startPayment(this, type1, tradeNo, id, myUserId, true, "YOUR_WECHAT_APP_ID", null, REQ_PAY);
                break;
        }
    }

    /**
     * 会员类型常量
     */
    private int getMemberType() {
        return 2;
    }

    /**
     * 支付方式常量
     */
    private int getPaymentType() {
        return Integer.MAX_VALUE;
    }


    /**
     * Handles three request codes; any other code, or a REQ_PAY or REQ_WITHDRAW result that is not
     * RESULT_OK, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_PAY && resultCode == Activity.RESULT_OK) {
            // A missing "resultCode" extra reads as -1, which never matches the success code 10.
            int code = data.getIntExtra("resultCode", -1);
            String message = data.getStringExtra("resultMessage");       //提示消息
            ToastUtil.show(message);
            // The plugin's own message toast is shown first; code 10 also shows a success toast.
            if (code == 10) {
                //支付成功
                ToastUtil.show("支付成功");
                // finish only schedules the close, so the broadcast below is still sent and lets
                // listeners refresh after payment.
                finish();
                Intent intent = new Intent();
                intent.setAction("com.pay.complete");
                sendBroadcast(intent);
            }
        }

        else if (REQ_CREATE_TRADE == requestCode) {
            // Stores the trade number only on RESULT_OK; otherwise the previous tradeNo is kept.
            if (Activity.RESULT_OK == resultCode) {
                tradeNo = data.getStringExtra("tradeNo");
            }
        } else if (requestCode == REQ_WITHDRAW && resultCode == Activity.RESULT_OK) {
            // The withdrawal result is only reported in a toast, with -1 when the code extra is
            // absent.
            int code = data.getIntExtra("resultCode", -1);
            String message = data.getStringExtra("resultMessage");       //提示消息
            ToastUtil.show("code : " + code + "  message : " + message);
        }
    }
}
