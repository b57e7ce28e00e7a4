/*
 * Shows one service order's details, which the caller passes in as intent extras, and lets the
 * user pay for an unpaid order through SuperPaymentPlugin. initIntent runs as soon as the extras
 * are injected, so the price already has its currency prefix when init fills the views. For unpaid
 * orders the total-money view works as a pay button. A click there calls toPay, which asks the
 * server for a payment through serviceHttpHelper, joins the returned trade numbers and starts the
 * plugin. onResult then reports the outcome when the plugin returns under REQ_PAY. The popup, the
 * parsed responses and the joined trade number are kept in fields, so the click handler and the
 * request callbacks can share them.
 */
package com.calvevio.wczg_erp.my_service.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_service.result.ResultApplyPayService;
import com.calvevio.wczg_erp.my_service.result.ResultApplyPayServiceImg;
import com.calvevio.wczg_erp.my_service.util.Conts;
import com.calvevio.wczg_erp.my_service.util.HttpHelper;
import com.calvevio.wczg_erp.my_service.util.ServiceHttpHelper;
import com.calvevio.wczg_erp.my_service.util.UserDal;
import com.dorrafen.superpayment.SuperPaymentPlugin;

import org.androidannotations.annotations.AfterExtras;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_service_detail)
public class ServiceDetailActivity extends BaseActivity {

    @Bean
    HttpHelper helper;
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title;

    @ViewById
    TextView tv_state_service_detail_activity;
    @ViewById
    TextView tv_order_no_service_detail_activity;
    @ViewById
    TextView tv_shopname_service_detail_activity;
    @ViewById
    TextView tv_serve_category_service_detail_activity;
    @ViewById
    TextView tv_goodsname_service_detail_activity;
    @ViewById
    TextView tv_price_service_detail_activity;
    @ViewById
    TextView tv_num_service_detail_activity;
    @ViewById
    TextView tv_total_money_service_detail_activity;

    @Bean
    UserDal userDal;

    @Bean
    Conts conts;

    /**
     * Values supplied by the launching screen; price is rewritten once in initIntent and the rest
     * are shown as received.
     */
    @Extra
    String pay_state, order_no, shop_name, goods_name, service_category,
            price, num, total_money, id;
    /**
     * Of these flags only is_unpay is read, and it decides whether the total view acts as a pay
     * button.
     */
    @Extra
    Boolean is_unpay, is_payed, is_complete, is_servin;

    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // An unpaid order shows a pay label instead of the sum; otherwise total_money "30" is
        // displayed as "总计: 30元".
        if (is_unpay) {
            tv_total_money_service_detail_activity.setText("立即付款");
        } else {
            tv_total_money_service_detail_activity.setText("总计: " + total_money + "元");
        }
        initMyViews();

    }

    @AfterExtras
    void initIntent() {
        // Adds the currency sign before display, e.g. "12.5" becomes "￥ 12.5"; a missing extra
        // would show "￥ null".
        price = "￥ " + price;
    }

    @Click(R.id.tv_total_money_service_detail_activity)
    void Onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_total_money_service_detail_activity:
                // Disabling the view blocks repeat requests while one is pending, and pop is
                // stored so either callback can dismiss the progress popup.
                if (is_unpay) {
                    tv_total_money_service_detail_activity.setText("正在申请付款");
                    tv_total_money_service_detail_activity.setEnabled(false);
                    pop = userDal.initProgressBar(v);
                    toPay();
                }
                break;
        }
    }



     /*
     * 申请支付
     * */
    @UiThread
    void toPay() {
        // Builds the request URL from the service-pay path; id identifies the order to pay.
        String url = userDal.getUrl(conts.url_service_to_pay);
        serviceHttpHelper.toPayServiceOrder(url, this, id, new ServiceHttpHelper.ServiceHttpHelperCallback() {
            @Override
            public void onSuc(Object o) {

                userDal.ondesPopupWindow(pop);
                // The success payload is cast to ResultApplyPayService; its image-URL field is
                // then parsed by helper.onGetData into the trade list.
                entity_pay = (ResultApplyPayService) o;

                int memberType = getMemberType();
                int payType = getPaymentType();
                entity_yijifu =
                        helper.onGetData(entity_pay.getImgUrl(), ResultApplyPayServiceImg.class);
                StringBuilder sb = new StringBuilder();
                userDal.makeLog("entity_yijifu.getCreatTradeResult" + entity_yijifu.getCreatTradeResult());

                // Joins every trade number with commas and no trailing separator, e.g. ["A1","B2"]
                // gives "A1,B2"; an empty list gives "".
                for (int i = 0; i < entity_yijifu.getCreatTradeResult().size(); i++) {
                    if (i == 0) {
                        sb.append(entity_yijifu.getCreatTradeResult().get(i).getTradeNo());
                    } else {
                        sb.append(",").append(entity_yijifu.getCreatTradeResult().get(i).getTradeNo());
                    }
                }
                trade_no = sb.toString();
                userDal.makeLog("trade_no" + trade_no);
                // Passing REQ_PAY routes the plugin's finish back to onResult.
                SuperPaymentPlugin.startPayment(ServiceDetailActivity.this, payType, trade_no, memberType, entity_pay.getYjfUserId(), true, "YOUR_WECHAT_APP_ID", null, REQ_PAY);

                // The button is restored right after the plugin is launched, not when the payment
                // result arrives.
                tv_total_money_service_detail_activity.setEnabled(true);
                tv_total_money_service_detail_activity.setText("立即付款");
            }

            @Override
            public void onError(Object o) {
                userDal.ondesPopupWindow(pop);
                tv_total_money_service_detail_activity.setEnabled(true);
                tv_total_money_service_detail_activity.setText("立即付款");
                ToastUtil.show("申请付款失败");
            }
        });
    }

    private PopupWindow pop;
    public ResultApplyPayService entity_pay;
    public ResultApplyPayServiceImg entity_yijifu;
    private String trade_no;
    private static final int REQ_PAY = 11;

    /*
    * 支付完成页面回调
    * */
    @OnActivityResult(value = REQ_PAY)
    void onResult(int resultCode, Intent result) {
        // Only a RESULT_OK return is inspected; the plugin's own status travels in the
        // "resultCode" extra, and -1 is used when it is absent.
        if (resultCode == Activity.RESULT_OK) {
            final int code = result.getIntExtra("resultCode", -1);
            final String msg = result.getStringExtra("resultMessage");
            userDal.makeLog("支付code" + code);
            // Only 0 (cancelled) and 10 (success) show a toast; any other code is only written to
            // the log.
            switch (code) {
                case 0:
                    ToastUtil.show("取消支付");
                    break;
                case 10:
                    ToastUtil.show("支付成功");
                    break;
            }

            userDal.makeLog("付款结果" + code);
        }
    }

    private int getMemberType() {
        return 2;
    }

    /* 获取初始支付方式 */
    private int getPaymentType() {

        return Integer.MAX_VALUE;
    }


    private void showUnpayed() {
    }

    private void showPayed() {
    }

    private void showServin() {
    }

    private void showComplete() {
    }

    /**
     * Copies the extras into their text views; the total view is set separately in init because
     * its text depends on is_unpay.
     */
    private void initMyViews() {
        title.setText(conts.txt_order_detail);
        tv_state_service_detail_activity.setText(pay_state);
        tv_order_no_service_detail_activity.setText(order_no);
        tv_shopname_service_detail_activity.setText(shop_name);
        tv_serve_category_service_detail_activity.setText(service_category);
        tv_goodsname_service_detail_activity.setText(goods_name);
        tv_price_service_detail_activity.setText(price);
        tv_num_service_detail_activity.setText(num);
    }

    @Bean
    ServiceHttpHelper serviceHttpHelper;


}
