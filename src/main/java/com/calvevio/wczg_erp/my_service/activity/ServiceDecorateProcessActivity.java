/*
 * Shows one decoration order's progress as a swipeable series of pages and starts payments for its
 * deposit and later stages. On startup the activity inflates six page views, then posts the order
 * id to the process endpoint. The reply fills shared string fields (owner name, deposit, total,
 * step names and amounts), and its flow node decides how many pages the ViewPager holds and which
 * step buttons are highlighted. Payment buttons on those pages set contract_step and call toPay,
 * which requests trades from the server, joins their trade numbers and hands them to
 * SuperPaymentPlugin. The plugin's outcome comes back to onResult under request code REQ_PAY and
 * is reported only as a toast.
 */
package com.calvevio.wczg_erp.my_service.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_service.adapter.AdapterViewPager;
import com.calvevio.wczg_erp.my_service.result.ResultApplyPay;
import com.calvevio.wczg_erp.my_service.result.ResultMyDecorateProcess;
import com.calvevio.wczg_erp.my_service.result.ResultYijifu;
import com.calvevio.wczg_erp.my_service.util.Conts;
import com.calvevio.wczg_erp.my_service.util.HttpHelper;
import com.calvevio.wczg_erp.my_service.util.ServiceHttpHelper;
import com.calvevio.wczg_erp.my_service.util.UserDal;
import com.dorrafen.superpayment.SuperPaymentPlugin;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_service_decorate_process)
//装修订单详情
public class ServiceDecorateProcessActivity extends BaseActivity {


    private static final int REQ_PAY = 11;
    public Activity activity;
    public ResultYijifu entity_yijifu;
    /**
     * Every trade number from the payment reply, joined with commas in the order the server
     * returned them.
     */
    public String trade_no;
    /**
     * Holds only the amount of the first trade in the reply, even when several trades were
     * created.
     */
    public String tradeAmount;
    /**
     * Set in onResult to the numeric result code turned into text, for example "10".
     */
    public String resultMessage;

    /**
     * Derived from the flow node in initNodeViews: false for nodes 1 and 2, true for nodes 3 to 5.
     * The bargain page's pay button reads it to block a second deposit payment.
     */
    private boolean is_money_step1_payed;
    /**
     * Created in the success callback of the process request and dismissed when Back is pressed.
     */
    private PopupWindow pop_figure;
    /**
     * Progress popup shown while a payment request is pending; each toPay callback dismisses it.
     */
    private PopupWindow pop_wait;

    /**
     * Filled from the launching Intent's extras; shop_name and goods_name are shown only on the
     * booking page.
     */
    @Extra
    String shop_name;

    @Extra
    String goods_name;
    @Extra
    String contact_num;
    /**
     * Order identifier sent both to the process endpoint and with each payment request.
     */
    @Extra
    String id;
    @Extra
    String orderid;

    public ResultMyDecorateProcess entity;

    /**
     * Pages for the ViewPager, added in flow order: booking, bargain, contract, stages,
     * completion, guarantee. Later nodes include every earlier page.
     */
    public List<View> list_view;
    public View view_book;
    public View view_bargain;
    public View view_contract;
    public View view_node;
    public View view_complete;
    public View view_guarantee;

    /**
     * Replaced by a new adapter every time setViewpager runs.
     */
    public AdapterViewPager<View> adapter;

    public String shop_owner_name;
    public String deposit;
    public String paymethod;
    public String all_price;
    public String shop_logo;

    /**
     * The three step name and amount pairs are filled from the moneyList entries whose step is 1,
     * 2 or 3 respectively.
     */
    public String name_step1;
    public String price_step_1;

    public String name_step2;
    public String price_step_2;

    public String name_step3;
    public String price_step_3;

    /**
     * Tells the server which payment toPay is for: "not" from the deposit button, "2" or "3" from
     * the stage page. It must be set before toPay reads it.
     */
    public String contract_step;

    /**
     * HttpHelper.java中有建立链接的方法
     */
    @Bean
    HttpHelper helper;
    @Bean
    Conts conts;
    @Bean
    UserDal userDal;
    @Bean
    ServiceHttpHelper serviceHttpHelper;
    public ResultApplyPay entity_pay;
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title;
    @ViewById
    Button btn_bargain_decorate_process_activity;
    @ViewById
    Button btn_contract_decorate_process_activity;
    @ViewById
    Button btn_node_decorate_process_activity;
    @ViewById
    Button btn_complete_decorate_process_activity;
    @ViewById
    Button btn_guarantee_decorate_process_activity;

    /**
     * Back is handled here instead of by the default behaviour, so the figure popup is dismissed
     * before the activity closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                userDal.ondesPopupWindow(pop_figure);

                finish();

                result = true;
                break;
            default:
                // Any key other than Back keeps the base class behaviour.
                result = super.onKeyDown(keyCode, event);

        }
        return result;
    }

    @ViewById
    ViewPager vp_decorate_process_activity;

    /**
     * Runs once the injected views exist. The pages are inflated before the request is sent
     * because the reply handler fills them and adds them to the ViewPager.
     */
    @AfterViews
    void init() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        activity = this;
        // The list must exist before the reply arrives, because the node setup methods only append
        // to it.
        list_view = new ArrayList<>();

        initViews();

        onCheckProcess();
    }

    @UiThread
    void onCheckProcess() {
        userDal.makeLog("id" + id);
        String url = userDal.getUrl(conts.url_my_decorate_order_process);
        CheckProcess(url);
    }

    /**
     * Starts a payment for the step held in contract_step. The button that was tapped anchors the
     * progress popup.
     */
    @UiThread
    void toPay(View btn) {
        pop_wait = userDal.initProgressBar(btn);

        String url = userDal.getUrl(conts.url_appply_to_pay);

        // The server receives contract_step and the order id; on success its reply is cast to
        // ResultApplyPay.
        serviceHttpHelper.toPay(url, activity, contract_step, id, new ServiceHttpHelper.ServiceHttpHelperCallback() {
            @Override
            public void onSuc(Object result) {
                userDal.ondesPopupWindow(pop_wait);
                entity_pay = (ResultApplyPay) result;

                final int memberType = getMemberType();
                int paymentType = getPaymentType();
                // The trade list arrives as nested JSON inside the reply and is parsed into
                // ResultYijifu through the helper.
                entity_yijifu = helper.onGetData(entity_pay.getData().getYjfCreateTradeResult(), ResultYijifu.class);
                final StringBuilder builder = new StringBuilder();
                // Joins trade numbers without a trailing comma: for trades T1 and T2 the loop
                // yields "T1,T2", and for a single trade just "T1".
                for (int i = 0; i < entity_yijifu.getCreatTradeResult().size(); i++) {
                    if (i == 0) {
                        builder.append(entity_yijifu.getCreatTradeResult().get(i).getTradeNo());
                    } else {
                        builder.append(",").append(entity_yijifu.getCreatTradeResult().get(i).getTradeNo());
                    }
                }
                trade_no = builder.toString();

                // Reads get(0), so this line needs at least one trade in the list.
                tradeAmount = String.valueOf(entity_yijifu.getCreatTradeResult().get(0).getTradeAmount());
                paymethod = "yijifu";
                // Opens the payment flow with the joined trade numbers, the member type, the
                // server-supplied user id and REQ_PAY, so the outcome is delivered to onResult.
                SuperPaymentPlugin.startPayment(activity, paymentType, trade_no, memberType,
                        entity_pay.getData().getYjfUserId(), true, "YOUR_WECHAT_APP_ID", null, REQ_PAY);
            }

            @Override
            public void onError(Object error) {
                // On failure the popup is closed and a toast is shown; contract_step keeps its
                // last value.
                userDal.ondesPopupWindow(pop_wait);
                ToastUtil.show("申请付款失败");
            }
        });
    }

    /**
     * Receives the payment outcome. A result code other than RESULT_OK returns at once, with no
     * toast and no log.
     */
    @OnActivityResult(REQ_PAY)
    void onResult(int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        // When the extra is absent the code defaults to -1, which matches no case below.
        int resultCode1 = data.getIntExtra("resultCode", -1);
        resultMessage = resultCode1 + "";
        data.getStringExtra("resultMessage");
        userDal.makeLog("支付code" + resultCode1);
        // Only code 10 (success) and 0 (cancelled) show a toast; every other code is just logged.
        switch (resultCode1) {
            case 10:
                ToastUtil.show("支付成功");
                break;
            case 0:
                ToastUtil.show("取消支付");
                break;
        }
    }

    /**
     * Always reports member type 2 to the payment plugin.
     */
    private int getMemberType() {
        // 用户类型
        return 2;
    }

    /**
     * 支付渠道
     */
    private int getPaymentType() {
        return Integer.MAX_VALUE;

    }

    /**
     * Posts the order id with userType "user" and, on success, fills the shared fields before
     * building the pages.
     */
    private void CheckProcess(String url) {
        JSONObject jo = null;
        try {
            jo = new JSONObject();
            jo.put("id", id);
            jo.put("userType", "user");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is parsed into ResultMyDecorateProcess; a code that differs from
        // conts.return_para_suc, or a transport error, ends with the same failure toast.
        helper.onPost(url, jo, new HttpHelper.HttpUtilsCallback<JsonObject>() {
            @Override
            public void onSuc(JsonObject result) {
                // The figure popup is created through runOnUiThread, anchored on the bargain step
                // button.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pop_figure = userDal.initFigurePop(btn_bargain_decorate_process_activity);
                    }
                });
                entity = helper.onGetData(result, ResultMyDecorateProcess.class);
                userDal.makeLog("进入流程_返回+entity" + entity);
                if (entity.getCode().equals(conts.return_para_suc)) {
                    shop_owner_name = entity.getData().getUser().getName();
                    // An entry whose step is outside 1 to 3 is ignored, and a later entry with the
                    // same step replaces an earlier one. For entries {step 2, 500} then {step 2,
                    // 800}, price_step_2 ends as "800".
                    if (entity.getData().getMoneyList() != null && entity.getData().getMoneyList().size() > 0) {
                        for (int i = 0; i < entity.getData().getMoneyList().size(); i++) {
                            ResultMyDecorateProcess.DataBean.MoneyListBean entity_money = entity.getData().getMoneyList().get(i);

                            if (entity_money.getStep() == 1) {
                                // Prefixing with an empty string converts the numeric amount into
                                // display text, for example 500 becomes "500".
                                price_step_1 = "" + entity_money.getMoney();
                                name_step1 = entity_money.getName();
                            }

                            if (entity_money.getStep() == 2) {
                                price_step_2 = "" + entity_money.getMoney();
                                name_step2 = entity_money.getName();
                            }

                            if (entity_money.getStep() == 3) {
                                price_step_3 = "" + entity_money.getMoney();
                                name_step3 = entity_money.getName();
                            }
                        }
                    }

                    deposit = "" + entity.getData().getOrder().getDeposit();

                    all_price = "" + entity.getData().getOrder().getAllprice();

                    // Builds the logo address by prefixing the base URL from Conts to the
                    // merchant's relative logo path.
                    shop_logo = conts.url_gen + entity.getData().getMerchant().getLogo();
                    showData(entity);
                } else ToastUtil.show("获取数据失败");
            }

            @Override
            public void onError(Object error) {
                ToastUtil.show("获取数据失败");
            }
        });
    }

    /**
     * Only the order's flow node is read here; the page content comes from the fields set before
     * this call.
     */
    private void showData(ResultMyDecorateProcess entity) {
        int node = entity.getData().getOrder().getFlownode();

        initNodeViews(node);
    }

    /**
     * Maps the flow node to page count: 1 gives 1 page, 2 gives 2, 3 gives 3, 4 gives 4 and 5
     * gives 6. Any other node adds no pages and sets no adapter.
     */
    private void initNodeViews(int node) {
        switch (node) {
            case 1://预约
                is_money_step1_payed = false;
                initNodeBookView();

                break;
            case 2://议价
                is_money_step1_payed = false;

                initNodeBargainView();

                break;
            case 3://签约
                is_money_step1_payed = true;

                initNodeContractView();//开工

                break;
            case 4://阶段
                is_money_step1_payed = true;

                initNodeSpecifyStageView();//阶段

                break;
            case 5://完工
                is_money_step1_payed = true;
                initNodeCompleteView();

                break;
        }
    }

    private void initNodeBookView() {
        list_view.add(view_book);
        setViewpager(list_view);

        setBookView(view_book);
    }

    /**
     * Fills the owner name in two places, plus the shop and goods names taken from the Intent
     * extras.
     */
    private void setBookView(View view_book) {
        ImageView iv_logo_item_viewpager_my_decorate_book = (ImageView) view_book.findViewById(R.id.iv_logo_item_viewpager_my_decorate_book);
        ImageView iv_logo_bottom_item_viewpager_my_decorate_book = (ImageView) view_book.findViewById(R.id.iv_logo_bottom_item_viewpager_my_decorate_book);
        TextView tv_shop_owner_name_item_viewpager_my_decorate_book = (TextView) view_book.findViewById(R.id.tv_shop_owner_name_item_viewpager_my_decorate_book);
        TextView tv_shop_name_item_viewpager_my_decorate_book = (TextView) view_book.findViewById(R.id.tv_shop_name_item_viewpager_my_decorate_book);
        TextView tv_shop_owner_name_bottom_item_viewpager_my_decorate_book = (TextView) view_book.findViewById(R.id.tv_shop_owner_name_bottom_item_viewpager_my_decorate_book);
        TextView tv_goods_name_item_viewpager_my_decorate_book = (TextView) view_book.findViewById(R.id.tv_goods_name_item_viewpager_my_decorate_book);
        TextView tv_phone_item_viewpager_my_decorate_book = (TextView) view_book.findViewById(R.id.tv_phone_item_viewpager_my_decorate_book);
        TextView tv_contact_way_item_viewpager_my_decorate_book = (TextView) view_book.findViewById(R.id.tv_contact_way_item_viewpager_my_decorate_book);

        tv_shop_owner_name_item_viewpager_my_decorate_book.setText(shop_owner_name);

        tv_shop_name_item_viewpager_my_decorate_book.setText(shop_name);

        tv_shop_owner_name_bottom_item_viewpager_my_decorate_book.setText(shop_owner_name);
        tv_goods_name_item_viewpager_my_decorate_book.setText(goods_name);
    }

    /**
     * Nodes after booking also highlight each finished step's button with white text and the
     * completed background.
     */
    private void initNodeBargainView() {
        list_view.add(view_book);
        list_view.add(view_bargain);
        setViewpager(list_view);

        btn_bargain_decorate_process_activity.setTextColor(Color.parseColor("#ffffff"));
        btn_bargain_decorate_process_activity.setBackground(getResources().getDrawable(R.drawable.orderstat2_complete));

        setBookView(view_book);
        setBargainView(view_bargain);
    }

    /**
     * Shows the deposit and wires its pay button. Once the flow has reached signing (node 3 or
     * later), a tap only shows a toast and no payment starts.
     */
    private void setBargainView(View view_bargain) {
        userDal.makeLog("定金" + deposit);
        TextView tv_deposit_item_viewpager_my_decorate_bargain = (TextView) view_bargain.findViewById(R.id.tv_deposit_item_viewpager_my_decorate_bargain);
        Button btn_pay_bargain_item_viewpager_my_decorate_bargain = (Button) view_bargain.findViewById(R.id.btn_pay_bargain_item_viewpager_my_decorate_bargain);
        btn_pay_bargain_item_viewpager_my_decorate_bargain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (is_money_step1_payed) {
                    ToastUtil.show("定金已支付");
                } else {
                    // "not" marks the payment as the deposit rather than a numbered stage.
                    contract_step = "not";
                    toPay(v);
                }
            }
        });

        tv_deposit_item_viewpager_my_decorate_bargain.setText(deposit);
    }

    /**
     * Adds the contract page, which shows the order total, and highlights the bargain and contract
     * buttons.
     */
    private void initNodeContractView() {
        list_view.add(view_book);
        list_view.add(view_bargain);
        list_view.add(view_contract);
        setViewpager(list_view);

        btn_bargain_decorate_process_activity.setTextColor(Color.parseColor("#ffffff"));
        btn_bargain_decorate_process_activity.setBackground(getResources().getDrawable(R.drawable.orderstat2_complete));

        btn_contract_decorate_process_activity.setTextColor(Color.parseColor("#ffffff"));
        btn_contract_decorate_process_activity.setBackground(getResources().getDrawable(R.drawable.orderstat2_complete));

        setBookView(view_book);
        setBargainView(view_bargain);
        setContractView(view_contract);
    }

    private void setContractView(View view_contract) {
        TextView tv_contract_money = (TextView) view_contract.findViewById(R.id.tv_money_item_viewpager_my_decorate_contract);


        tv_contract_money.setText(all_price);
    }

    /**
     * Adds the stage page on top of the contract view and highlights three step buttons.
     */
    private void initNodeSpecifyStageView() {
        list_view.add(view_book);
        list_view.add(view_bargain);
        list_view.add(view_contract);
        list_view.add(view_node);
        setViewpager(list_view);

        btn_bargain_decorate_process_activity.setTextColor(Color.parseColor("#ffffff"));
        btn_bargain_decorate_process_activity.setBackground(getResources().getDrawable(R.drawable.orderstat2_complete));

        btn_contract_decorate_process_activity.setTextColor(Color.parseColor("#ffffff"));
        btn_contract_decorate_process_activity.setBackground(getResources().getDrawable(R.drawable.orderstat2_complete));

        btn_node_decorate_process_activity.setTextColor(Color.parseColor("#ffffff"));
        btn_node_decorate_process_activity.setBackground(getResources().getDrawable(R.drawable.orderstat2_complete));

        setBookView(view_book);
        setBargainView(view_bargain);
        setContractView(view_contract);
        setNodeCompletetView(view_node);
    }

    /**
     * Shows the name and amount of all three payment steps. Only the step 2 and step 3 names are
     * clickable, and each starts a payment tagged with its step.
     */
    private void setNodeCompletetView(View view_node) {
        TextView tv_name_step1_item_viewpager_my_decorate_node = (TextView) view_node.findViewById(R.id.tv_name_step1_item_viewpager_my_decorate_node);
        TextView tv_name_step2_item_viewpager_my_decorate_node = (TextView) view_node.findViewById(R.id.tv_name_step2_item_viewpager_my_decorate_node);
        TextView tv_name_step3_item_viewpager_my_decorate_node = (TextView) view_node.findViewById(R.id.tv_name_step3_item_viewpager_my_decorate_node);
        TextView tv_money_step1_item_viewpager_my_decorate_node = (TextView) view_node.findViewById(R.id.tv_money_step1_item_viewpager_my_decorate_node);
        TextView tv_money_step2_item_viewpager_my_decorate_node = (TextView) view_node.findViewById(R.id.tv_money_step2_item_viewpager_my_decorate_node);
        TextView tv_money_step3_item_viewpager_my_decorate_node = (TextView) view_node.findViewById(R.id.tv_money_step3_item_viewpager_my_decorate_node);

        tv_name_step1_item_viewpager_my_decorate_node.setText(name_step1);
        tv_name_step2_item_viewpager_my_decorate_node.setText(name_step2);
        tv_name_step3_item_viewpager_my_decorate_node.setText(name_step3);

        tv_money_step1_item_viewpager_my_decorate_node.setText(price_step_1);
        tv_money_step2_item_viewpager_my_decorate_node.setText(price_step_2);
        tv_money_step3_item_viewpager_my_decorate_node.setText(price_step_3);

        tv_name_step2_item_viewpager_my_decorate_node.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View btn) {
                contract_step = "2";
                toPay(btn);
            }
        });
        tv_name_step3_item_viewpager_my_decorate_node.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View btn) {
                contract_step = "3";
                toPay(btn);
            }
        });
    }

    /**
     * Final node: all six pages are shown and all five step buttons are highlighted.
     */
    private void initNodeCompleteView() {
        list_view.add(view_book);
        list_view.add(view_bargain);
        list_view.add(view_contract);
        list_view.add(view_node);
        list_view.add(view_complete);
        list_view.add(view_guarantee);
        setViewpager(list_view);

        btn_bargain_decorate_process_activity.setTextColor(Color.parseColor("#ffffff"));
        btn_bargain_decorate_process_activity.setBackground(getResources().getDrawable(R.drawable.orderstat2_complete));

        btn_contract_decorate_process_activity.setTextColor(Color.parseColor("#ffffff"));
        btn_contract_decorate_process_activity.setBackground(getResources().getDrawable(R.drawable.orderstat2_complete));

        btn_node_decorate_process_activity.setTextColor(Color.parseColor("#ffffff"));
        btn_node_decorate_process_activity.setBackground(getResources().getDrawable(R.drawable.orderstat2_complete));

        btn_complete_decorate_process_activity.setTextColor(Color.parseColor("#ffffff"));
        btn_complete_decorate_process_activity.setBackground(getResources().getDrawable(R.drawable.orderstat2_complete));

        btn_guarantee_decorate_process_activity.setTextColor(Color.parseColor("#ffffff"));
        btn_guarantee_decorate_process_activity.setBackground(getResources().getDrawable(R.drawable.orderstat2_complete));

        setBookView(view_book);
        setBargainView(view_bargain);
        setContractView(view_contract);
        setNodeCompletetView(view_node);
        setCompletetView(view_complete);
        setGuaranteetView(view_guarantee);
    }

    /**
     * Shows the same step names and amounts as the stage page, with no click handlers.
     */
    private void setCompletetView(View view_complete) {
        TextView tv_name_step1_item_viewpager_my_decorate_complete = (TextView) view_complete.findViewById(R.id.tv_name_step1_item_viewpager_my_decorate_complete);
        TextView tv_name_step2_item_viewpager_my_decorate_complete = (TextView) view_complete.findViewById(R.id.tv_name_step2_item_viewpager_my_decorate_complete);
        TextView tv_name_step3_item_viewpager_my_decorate_complete = (TextView) view_complete.findViewById(R.id.tv_name_step3_item_viewpager_my_decorate_complete);
        TextView tv_money_step1_item_viewpager_my_decorate_complete = (TextView) view_complete.findViewById(R.id.tv_money_step1_item_viewpager_my_decorate_complete);
        TextView tv_money_step2_item_viewpager_my_decorate_complete = (TextView) view_complete.findViewById(R.id.tv_money_step2_item_viewpager_my_decorate_complete);
        TextView tv_money_step3_item_viewpager_my_decorate_complete = (TextView) view_complete.findViewById(R.id.tv_money_step3_item_viewpager_my_decorate_complete);

        tv_name_step1_item_viewpager_my_decorate_complete.setText(name_step1);
        tv_name_step2_item_viewpager_my_decorate_complete.setText(name_step2);
        tv_name_step3_item_viewpager_my_decorate_complete.setText(name_step3);

        tv_money_step1_item_viewpager_my_decorate_complete.setText(price_step_1);
        tv_money_step2_item_viewpager_my_decorate_complete.setText(price_step_2);
        tv_money_step3_item_viewpager_my_decorate_complete.setText(price_step_3);

    }

    /**
     * The comment button on the guarantee page calls goToComment.
     */
    private void setGuaranteetView(View view_guarantee) {
        Button btn_comment_item_viewpager_my_decorate_guarantee = (Button) view_guarantee.findViewById(R.id.btn_comment_item_viewpager_my_decorate_guarantee);
        btn_comment_item_viewpager_my_decorate_guarantee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToComment();
            }
        });
    }

    private void goToComment() {
    }

    /**
     * Each page is inflated with no parent, so the root element's layout_ attributes are not
     * applied when it is inflated.
     */
    private void initViews() {
        title.setText(conts.txt_order_detail_decorate);

        view_book = LayoutInflater.from(this).inflate(R.layout.item_viewpager_my_decorate_book, null);
        view_bargain = LayoutInflater.from(this).inflate(R.layout.item_viewpager_my_decorate_bargain, null);
        view_contract = LayoutInflater.from(this).inflate(R.layout.item_viewpager_my_decorate_contract, null);
        view_node = LayoutInflater.from(this).inflate(R.layout.item_viewpager_my_decorate_node, null);
        view_complete = LayoutInflater.from(this).inflate(R.layout.item_viewpager_my_decorate_complete, null);
        view_guarantee = LayoutInflater.from(this).inflate(R.layout.item_viewpager_my_decorate_guarantee, null);
    }

    /**
     * Builds a new adapter around the given list and attaches it to the ViewPager, replacing any
     * earlier adapter.
     */
    private void setViewpager(List<View> list) {
        adapter = new AdapterViewPager<>(list);
        vp_decorate_process_activity.setAdapter(adapter);
    }
}
