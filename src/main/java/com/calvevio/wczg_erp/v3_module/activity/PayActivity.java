/*
 * Pays for one or more orders whose PayOrderBean comes in the "payOrderBean" intent extra. init
 * builds a two-entry payment-method list, and binding the checked row is what records payType. It
 * also starts a 24-hour countdown and shows the price. The pay button posts orderIds, payType and
 * orderType to TO_PAY. An accepted reply either opens the returned URL in a browser chooser and
 * shows a result dialog, or goes to PayInterfaceCallBack, whose outcome comes back through
 * onActivityResult. payWaitResult sends the user to the order screen matching orderType and closes
 * this one.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.my_module.utils.ProgressDialogUtil;
import com.calvevio.wczg_erp.v3_module.bean.PayListBean;
import com.calvevio.wczg_erp.v3_module.bean.PayOrderBean;
import com.calvevio.wczg_erp.v3_module.callback.GoodsOrderCallBack;
import com.calvevio.wczg_erp.v3_module.callback.ServiceOrderCallback;
import com.calvevio.wczg_erp.v3_module.util.PayCallBack;
import com.calvevio.wczg_erp.v3_module.util.PayInterfaceCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能介绍：支付订单界面
 */
@EActivity(R.layout.activity_pay)
public class PayActivity extends BaseActivity {
    @ViewById(R.id.rightImage)
    ImageView rightImage;

    @ViewById(R.id.title)
    TextView title;

    @ViewById(R.id.left_action)
    RelativeLayout left_action;

    @ViewById(R.id.rightContent)
    TextView rightContent;
    @ViewById
    ListView payChoiceList;
    CommAdapter<PayListBean> payAdapter;
    List<PayListBean> payList;

    @ViewById
    TextView payBtn;

    @ViewById
    TextView currentTime;
    @ViewById
    TextView money;

    /**
     * This is the identifier of the checked payment method. It is only written when convert binds
     * a checked row, so it has no value until the list has drawn that row, and it is sent as the
     * payType request parameter.
     */
    String payType;

    PayOrderBean payOrderBean;

    /**
     * Points at the live screen from init until onDestroy and is null otherwise, so holders must
     * check it before use.
     */
    public static PayActivity instance;
    /**
     * Set only when the matching extra is present. payWaitResult opens the order detail with it,
     * or falls back to the order list when it is null.
     */
    GoodsOrderCallBack.DataBean.ListBeanX goodsOrderItem;
    ServiceOrderCallback.DataBean.ListBeanX ServiceOrderItem;
    @Extra
    Serializable  goodsOrderItemSerible;

    @Extra
    Serializable  ServiceOrderItemSerible;

    @AfterViews
    void init() {
        instance = this;
        // This extra is read directly from the intent and must be present, because its price and
        // ids are used below and on every payment.
        payOrderBean = (PayOrderBean) getIntent().getSerializableExtra("payOrderBean");
        if( goodsOrderItemSerible!=null){
            goodsOrderItem = (GoodsOrderCallBack.DataBean.ListBeanX)goodsOrderItemSerible;
        }
        if (ServiceOrderItemSerible!=null){
            ServiceOrderItem = (ServiceOrderCallback.DataBean.ListBeanX)ServiceOrderItemSerible;
        }
        rightImage.setVisibility(View.INVISIBLE);
        rightContent.setVisibility(View.INVISIBLE);
        title.setText("支付订单");
        // Building the list first lets its binding set payType from the entry that starts checked.
        initPayListData();
        //在此处进行倒计时
        startCountDown();
        money.setText(payOrderBean.getPrice());
        Log.e("==========", payOrderBean.toString());

    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops ticks from updating currentTime after the screen is gone, and
        // clearing instance drops the static reference to it.
        super.onDestroy();
        instance = null;
        if (timer != null) timer.cancel();
    }

    /**
     * Counts down 24 hours, ticking once a second, and shows the time left as HH:mm:ss. The timer
     * is held in a field so onDestroy can cancel it.
     */
    private CountDownTimer timer;

    private void startCountDown() {
        // 24 × 60 × 60 × 1000 = 86,400,000 ms, which fits in an int before widening to long; ticks
        // come every 1000 ms.
        long countTime = 24 * 60 * 60 * 1000;
        timer = new CountDownTimer(countTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Reading the remaining milliseconds as a UTC instant makes the fields equal the
                // time left. For example, 3,725,000 ms gives hour 1, minute 2, second 5, shown as
                // 01:02:05. Totals stay below 24 hours, so the hour never wraps.
                Calendar ca = Calendar.getInstance();
                // 剩余毫秒数按UTC解释，避免时区偏移计入小时
                ca.setTimeZone(TimeZone.getTimeZone("UTC"));
                ca.setTime(new Date(millisUntilFinished));
                int hour = ca.get(Calendar.HOUR_OF_DAY);
                int minute = ca.get(Calendar.MINUTE);
                int sencond = ca.get(Calendar.SECOND);
                String hourContent = String.valueOf(hour);
                String minuteContent = String.valueOf(minute);
                String sencondContent = String.valueOf(sencond);

                // Single digits get a leading zero, so 5 becomes "05" and the display stays
                // HH:mm:ss.
                if(hourContent.length()==1) hourContent="0"+hourContent;
                if(minuteContent.length()==1) minuteContent="0"+minuteContent;
                if(sencondContent.length()==1) sencondContent="0"+sencondContent;
                currentTime.setText(Html.fromHtml("<font color='#A9A9A9'>支付剩余时间 </font><font color='#FF0000'>" + hourContent + ":" + minuteContent + ":" + sencondContent + "</font>"));

            }

            @Override
            public void onFinish() {
                // The countdown only changes the text on expiry; the pay button stays usable.
                currentTime.setText("订单已经超时过期");
            }
        };
        timer.start();
    }

    @Click({R.id.left_action, R.id.payBtn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            case R.id.payBtn:

                // All three values go to the server as strings. payType is whatever the last bound
                // checked row set.
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("orderIds", payOrderBean.getOrderIds());
                paramsMap.put("payType", payType);
                paramsMap.put("orderType", payOrderBean.getOrderType());

                HttpConnection.CommonRequest(true, URLConst.getInstance().TO_PAY, HttpConnection
                        .getHeaderParamsMap(), new JSONObject(paramsMap), new RequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) throws JSONException {
                        // optString returns "" when code is absent, so a reply without a code
                        // falls to the else branch and shows its msg.
                        if (jsonObject.optString("code").equals("2001") ||
                                jsonObject.optString("code").equals("SUC") ||
                                jsonObject.optString("code").equals("4001")) {

                            // For this identifier, the reply's data field is opened as a URL, and
                            // a result dialog lets the user either give up or go and check the
                            // order.
                            if (payType.equals("091e584cc45d11e78c18c85b766e9721")) {
                                Log.e("---------------TO_PAY-11111", "===========================" + jsonObject.toString());
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(jsonObject.optString("data"));
                                intent.setData(content_url);
                                // resolveActivity returns null when no installed app handles the
                                // VIEW intent, and the toast covers that case.
                                if (intent.resolveActivity(getPackageManager()) != null) {  //不为空说明有应用能处理此逻辑
                                    ComponentName componentName = intent.resolveActivity(getPackageManager());
                                    Log.e("BaseActivity", "componentName = " + componentName.getClassName());

                                    startActivity(Intent.createChooser(intent, "请选择浏览器"));
                                } else {
                                    ToastUtil.show("没有找到浏览器");
                                }
                                // The dialog is shown whether or not a browser was found. Cancel
                                // dismisses it and closes the screen; query dismisses it and moves
                                // on through payWaitResult.
                                progressDialog2 = ProgressDialogUtil.payResultDialog(PayActivity.this, "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.cancleOrder:
                                                if (progressDialog2.isShowing()) progressDialog2.dismiss();
                                                finish();
                                                break;

                                            case R.id.queryOrder:
                                                if (progressDialog2.isShowing()) progressDialog2.dismiss();
                                                payWaitResult(payOrderBean);
                                                break;
                                        }
                                    }
                                });
                                progressDialog2.show();
                            } else if (payType.equals("5ad51d86c45d11e78c18c85b766e9721")) {
                                Log.e("---------------TO_PAY-2222", "===========================" + jsonObject.toString());
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(jsonObject.optString("data"));
                                intent.setData(content_url);
                                if (intent.resolveActivity(getPackageManager()) != null) {  //不为空说明有应用能处理此逻辑
                                    ComponentName componentName = intent.resolveActivity(getPackageManager());
                                    Log.e("BaseActivity", "componentName = " + componentName.getClassName());

                                    startActivity(Intent.createChooser(intent, "请选择浏览器"));
                                } else {
                                    ToastUtil.show("没有找到浏览器");
                                }
                                progressDialog2 = ProgressDialogUtil.payResultDialog(PayActivity.this, "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.cancleOrder:
                                                if (progressDialog2.isShowing()) progressDialog2.dismiss();
                                                finish();
                                                break;

                                            case R.id.queryOrder:
                                                if (progressDialog2.isShowing()) progressDialog2.dismiss();
                                                payWaitResult(payOrderBean);
                                                break;
                                        }
                                    }
                                });
                                progressDialog2.show();
                            }
                            else {

                                Log.e("---------------TO_PAY-33333", "===========================" + jsonObject.toString());
                                // Any other payType hands the whole reply to the payment plugin,
                                // which reports back through onActivityResult.
                                payMethodToEexcute(jsonObject);
                            }

                        } else {
                            // Server-side rejections show the server's msg text; transport errors
                            // arrive in onError instead.
                            ToastUtil.show(jsonObject.optString("msg"));
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Entries are appended, so payList gets two rows here and only the first starts checked.
     */
    private void initPayListData() {
        if (payList == null) payList = new ArrayList<>();
        payList.add(new PayListBean(R.mipmap.alipay_icon, "支付宝", true, "5ad51d86c45d11e78c18c85b766e9721"));
        payList.add(new PayListBean(R.mipmap.bank_icon, "银行卡支付", false, "091e5831c45d11e78c18c85b766e9721"));
        if (payAdapter == null) {
            payAdapter = new CommAdapter<PayListBean>(this, payList, R.layout.pay_list_item) {
                @Override
                public void convert(ViewHolder helper, PayListBean item, int position) {
                    helper.setText(R.id.payContent, item.getPayContent());
                    helper.setImageResOurce(R.id.payIcon, item.getDrawableId());
                    TextView checkText = (TextView) helper.getView(R.id.choice_btn);
                    View line = helper.getView(R.id.line);
                    View blank = helper.getView(R.id.blank);

                    // Writing payType during binding keeps it in step with the checked flags after
                    // each notifyDataSetChanged.
                    if(item.isChecked()){
                        payType = item.getPayType();
                    }

                    // Row 0 shows the divider line and row 1 shows the blank spacer beneath it.
                    switch (position) {
                        case 0:
                            line.setVisibility(View.VISIBLE);
                            blank.setVisibility(View.GONE);
                            break;

                        case 1:
                            line.setVisibility(View.GONE);
                            blank.setVisibility(View.VISIBLE);
                            break;

                        case 2:
                            line.setVisibility(View.GONE);
                            blank.setVisibility(View.GONE);
                            break;
                    }

                    if (item.isChecked()) {
                        checkText.setBackground(getContext().getResources().getDrawable(R.drawable.icon_shopcart_sel));
                    } else {
                        checkText.setBackground(getContext().getResources().getDrawable(R.drawable.icon_shopcart_nosel));
                    }
                    // The tag carries the bound bean so myListener can find which entry was
                    // tapped.
                    checkText.setTag(item);
                    checkText.setOnClickListener(myListener);
                }
            };
            payChoiceList.setAdapter(payAdapter);
        } else {
            payAdapter.setList(payList);
        }
    }


    /**
     * The same instance must start the plugin and read its result, so it lives in a field rather
     * than being created per call.
     */
    PayInterfaceCallBack callBack = new PayInterfaceCallBack();
    public void payMethodToEexcute(org.json.JSONObject object2) {
        callBack.sendPaymentPlugin(this, object2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // The plugin decodes the result and calls back once with success, a trade number or a
        // failure.
        callBack.onActivityResult(requestCode, resultCode, data, new PayCallBack() {
            @Override
            public void paySuc() {
                // On success the user is sent to the order screens for this payment.
                ToastUtil.show("支付成功");
                payWaitResult(payOrderBean);
            }

            @Override
            public void payTradeNo(String s) {
                // A trade-number result only closes the screen.
                finish();
            }

            @Override
            public void payFail() {
                // On failure the toast shows the plugin's resultMessage extra before the screen
                // closes.
                int errorCode = data.getIntExtra("resultCode", -1);
                String msg = data.getStringExtra("resultMessage");
                ToastUtil.show(msg);
                finish();
            }
        });
    }

    public boolean isPaySuccess = false;

    /**
     * Selection works like a radio group, so exactly one entry stays checked.
     */
    private View.OnClickListener myListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            PayListBean item = (PayListBean) v.getTag();
            // Tapping the entry that is already checked changes nothing.
            if (item.isChecked()) return;
            else {
                boolean isCheck = !item.isChecked();
                // The index is taken before the flags are cleared. indexOf finds the tapped bean
                // through the list's equality check.
                int position = payAdapter.getList().indexOf(item);
                for (PayListBean addrItem : payAdapter.getList()) {
                    addrItem.setChecked(false);
                }
                // isCheck is always true on this path. notifyDataSetChanged rebinds the rows, and
                // that rebinding moves payType to the new entry.
                payAdapter.getList().get(position).setChecked(isCheck);
                payAdapter.notifyDataSetChanged();
            }
        }
    };

    Dialog progressDialog2;

    /**
     * Routes by orderType and then finishes. An orderType other than these four starts nothing and
     * leaves the screen open.
     */
    public void payWaitResult(PayOrderBean payOrderBean) {
        switch (payOrderBean.getOrderType()) {
            case "goods":
                // The detail page opens only when the payment came from the order list and an
                // order item was passed; otherwise the goods order list ("1", "goodsOrder") opens.
                if (payOrderBean.isFromOrderList()) {
                    if(goodsOrderItem!=null){
                        QueryOrderDetialActivity_.intent(getContext()).orderId(payOrderBean.getOrderIds()).orderType("goodsOrder").transObj(goodsOrderItem).start();
                    }else{
                        OrderActivity_.intent(getContext()).orderType("1").checkedorder("goodsOrder").start();
                    }
                } else {
                    OrderActivity_.intent(getContext()).orderType("1").checkedorder("goodsOrder").start();
                }
                finish();
                break;

            case "dz":
                // "dz" orders always land on the goods order list.
                OrderActivity_.intent(getContext()).orderType("1").checkedorder("goodsOrder").start();
                finish();
                break;

            case "service":
                // This mirrors the goods case with the service order item and the service order
                // list ("2", "serviceOrder").
                if (payOrderBean.isFromOrderList()) {
                    if(ServiceOrderItem!=null){
                        QueryOrderDetialActivity_.intent(getContext()).orderId(payOrderBean.getOrderIds()).orderType("serviceOrder").transObj(ServiceOrderItem).start();
                    }else{
                        OrderActivity_.intent(getContext()).orderType("2").checkedorder("serviceOrder").start();
                    }
                } else {
                    OrderActivity_.intent(getContext()).orderType("2").checkedorder("serviceOrder").start();
                }
                finish();
                break;

            case "zx":

                // "zx" opens no screen; it broadcasts the "com.update" action for any registered
                // receiver and then closes.
                Intent refresh = new Intent("com.update");
                sendBroadcast(refresh);
                finish();
                break;
        }
    }


}
