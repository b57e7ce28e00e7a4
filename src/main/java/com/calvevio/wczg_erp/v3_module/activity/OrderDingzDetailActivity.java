/*
 * Shows the progress of one made-to-order purchase: the goods summary plus four stages (deposit,
 * contract, final payment, completion), each with a reached marker, a date, amounts and buttons.
 * getData posts the order id from the id extra, parses the reply into MadeToOrder and repaints
 * every stage from its flow node. It runs from init, from onResume, from the refresh button and
 * after a successful payment result, so opening the screen fires both the init and onResume calls.
 * The deposit button goes through toPayDingj to PayActivity, using the amount getData wrote into
 * dingzPrice. update starts the payment plugin with tradeNo and usreId, and its result comes back
 * through onActivityResult.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.bean.MadeToOrder;
import com.calvevio.wczg_erp.v3_module.bean.PayOrderBean;
import com.calvevio.wczg_erp.v3_module.util.URLCommon;
import com.dorrafen.superpayment.SuperPaymentPlugin;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

//定制流程详情界面

@EActivity(R.layout.activity_orderdz_detail)
public class OrderDingzDetailActivity extends BaseActivity {

    /**
     * Tapping left_action closes the screen; tapping right_action reloads the order through
     * getData.
     */
    @ViewById
    RelativeLayout left_action;
    @ViewById
    TextView title;
    @ViewById
    TextView right_action;

    //定金
    @ViewById
    TextView dingzTitle;
    @ViewById
    TextView createDate;
    /**
     * Holds the deposit as the amount followed by 元, such as 500元; toPayDingj strips the 元 to get
     * the price, so changing this format changes the amount sent to payment.
     */
    @ViewById
    TextView dingzPrice;
    @ViewById
    ImageView img_top_d;
    @ViewById
    TextView tv_ok_dj;
    //合同
    @ViewById
    ImageView img_top_c;
    @ViewById
    TextView okTitle;
    @ViewById
    TextView createDateContract;
    @ViewById
    TextView okPriceAll;
    /**
     * Shows the amount due at the contract stage, while okPriceAll shows the contract total.
     */
    @ViewById
    TextView okPrice; //此次需付金额
    @ViewById
    TextView hetongOk;
    @ViewById
    TextView okChaKan;
    @ViewById
    TextView okPay;
    //尾款
    @ViewById
    ImageView img_top_p;
    @ViewById
    TextView createDatePay;
    @ViewById
    TextView okPricePay;
    @ViewById
    TextView hetongZf;
    @ViewById
    TextView zfPay;

    //完成
    @ViewById
    ImageView img_top_s;
    @ViewById
    TextView createDateSuc;


    @ViewById
    ImageView img_morder;
    @ViewById
    TextView tv_morder_name;
    @ViewById
    TextView tv_morder_anz;
    @ViewById
    TextView tv_morder_price;
    /**
     * The four connector lines, line_d, line_c, line_p and line_s, are painted blue once their
     * stage is reached and light grey otherwise.
     */
    @ViewById
    TextView line_d;
    @ViewById
    TextView line_c;
    @ViewById
    TextView line_p;
    @ViewById
    TextView line_s;
    //跳转参数
    @Extra
    String id;


    /**
     * Runs once the injected views are bound, so the views are non-null by the time getData writes
     * to them.
     */
    @AfterViews
    void init() {
        title.setText("定制流程");
        right_action.setBackgroundResource(R.drawable.icon_sxin);
        getData();
    }

    /**
     * Sends the order id as appId and, on a SUC reply, fills the goods block and then each stage
     * section; any other code only shows the server msg.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("appId", id);
        HttpConnection.CommonRequest(true, URLCommon.DINGZHI_ORDER_V3, HttpConnection.getHeaderParamsMap(), new JSONObject(map), new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object.opt("code").equals("SUC")) {
                    Gson gson = new Gson();
                    // The whole reply is mapped onto MadeToOrder, and all fields below are read
                    // through getData() on it.
                    MadeToOrder callBack = gson.fromJson(object.toString(), MadeToOrder.class);

                    Glide.with(OrderDingzDetailActivity.this).load(Constant.getV3ImgPath(callBack.getData().getGoodsMap().getPhoto())).into(img_morder);
                    tv_morder_name.setText(callBack.getData().getGoodsMap().getGoodsName());
                    // Only the value 1 counts as installation included; any other value shows the
                    // not-included text.
                    if (callBack.getData().getGoodsMap().getIsPackInstall().equals("1")) {
                        tv_morder_anz.setText("此商品包安装");
                    } else {
                        tv_morder_anz.setText("此商品不包安装");
                    }
                    // A null or empty unit shows the bare price; for example a price of 120 with
                    // unit 米 gives 120/米, and with no unit just 120.
                    if (callBack.getData().getGoodsMap().getUnit() == null || callBack.getData().getGoodsMap().getUnit().equals("")) {
                        tv_morder_price.setText(callBack.getData().getGoodsMap().getGoodsPrice());
                    } else {
                        tv_morder_price.setText(callBack.getData().getGoodsMap().getGoodsPrice() + "/" + callBack.getData().getGoodsMap().getUnit());
                    }

                    // Each flow node fills the section matching its nodeCode, and unknown codes
                    // are skipped. If the list holds the same code twice, the later node
                    // overwrites the earlier one's views.
                    for (int i = 0; i < callBack.getData().getFlowList().size(); i++) {
                        //定金
                        if (callBack.getData().getFlowList().get(i).getNodeCode().equals("MADETOORDER_RESERVE")) {
                            // The flag 1 paints the stage circle blue; any other value paints the
                            // unreached shape.
                            if (callBack.getData().getFlowList().get(i).getIsReached().equals("1")) {
                                img_top_d.setBackgroundResource(R.drawable.fillet_shape_circle_blue);
                                line_d.setBackgroundColor(Color.parseColor("#3d8ef5"));
                            } else {
                                img_top_d.setBackgroundResource(R.drawable.on_reach_shap);
                                line_d.setBackgroundColor(Color.parseColor("#efefef"));
                            }
                            // The deposit button is only changed when the node is confirmed with
                            // 1; otherwise it keeps its state from the layout or from an earlier
                            // load. State 0 means unpaid and enables it, and any other state
                            // disables it.
                            if (callBack.getData().getFlowList().get(i).getIsConfirmed().equals("1")) {
                                if (callBack.getData().getFlowList().get(i).getState().equals("0")) {
                                    dingzTitle.setText("未支付");
                                    tv_ok_dj.setBackgroundResource(R.drawable.fillet_shape_shi_red_big);
                                    tv_ok_dj.setEnabled(true);
                                } else {
                                    dingzTitle.setText("已支付");
                                    tv_ok_dj.setEnabled(false);
                                    tv_ok_dj.setBackgroundResource(R.drawable.btn_enable_shap);
                                }
                            }
                            // An empty money value leaves the previous text in place; a value of
                            // 500 becomes 500元.
                            if (!callBack.getData().getFlowList().get(i).getMoney().equals("")) {
                                dingzPrice.setText(callBack.getData().getFlowList().get(i).getMoney() + "元");
                            }
                            createDate.setText(callBack.getData().getFlowList().get(i).getCreateDate());
                        } else if (callBack.getData().getFlowList().get(i).getNodeCode().equals("MADETOORDER_CONFIRM")) {

                            // The contract date is set before the reached check, so it shows even
                            // when the stage is not yet reached.
                            createDateContract.setText(callBack.getData().getFlowList().get(i).getCreateDate());
                            if (callBack.getData().getFlowList().get(i).getIsReached().equals("1")) {
                                img_top_c.setBackgroundResource(R.drawable.fillet_shape_circle_blue);
                                line_c.setBackgroundColor(Color.parseColor("#3d8ef5"));
                            } else {
                                img_top_c.setBackgroundResource(R.drawable.on_reach_shap);
                                line_c.setBackgroundColor(Color.parseColor("#efefef"));
                            }

                            if (!callBack.getData().getFlowList().get(i).getMoney().equals("")) {
                                okPrice.setText("此次需付：" + callBack.getData().getFlowList().get(i).getMoney() + "元");
                            }
                            if (!callBack.getData().getFlowList().get(i).getTotal().equals("")) {
                                okPriceAll.setText(callBack.getData().getFlowList().get(i).getTotal() + "元");
                            }
                            // With no attachments, both the confirm and view buttons are disabled,
                            // whatever the confirmation flag says.
                            if (callBack.getData().getFlowList().get(i).getAttachList().size() == 0) {
                                okTitle.setText("合同未上传");
                                hetongOk.setBackgroundResource(R.drawable.btn_enable_shap);
                                okChaKan.setBackgroundResource(R.drawable.btn_enable_shap);
                                hetongOk.setEnabled(false);
                                okChaKan.setEnabled(false);
                            } else {
                                // With attachments present, isConfirmed 0 keeps both buttons off,
                                // 1 enables confirm and view, and 2 leaves only view enabled and
                                // goes on to set the pay button. Any other value leaves all three
                                // buttons as they were.
                                if (callBack.getData().getFlowList().get(i).getIsConfirmed().equals("0")) {
                                    okTitle.setText("合同未上传");
                                    hetongOk.setBackgroundResource(R.drawable.btn_enable_shap);
                                    okChaKan.setBackgroundResource(R.drawable.btn_enable_shap);
                                    hetongOk.setEnabled(false);
                                    okChaKan.setEnabled(false);
                                } else if (callBack.getData().getFlowList().get(i).getIsConfirmed().equals("1")) {
                                    okTitle.setText("合同未确认");
                                    hetongOk.setBackgroundResource(R.drawable.fillet_shape_shi_yellow_big);
                                    okChaKan.setBackgroundResource(R.drawable.fillet_shape_shi_bule_big);
                                    hetongOk.setEnabled(true);
                                    okChaKan.setEnabled(true);
                                } else if (callBack.getData().getFlowList().get(i).getIsConfirmed().equals("2")) {
                                    okTitle.setText("合同已确认");
                                    hetongOk.setBackgroundResource(R.drawable.btn_enable_shap);
                                    okChaKan.setBackgroundResource(R.drawable.fillet_shape_shi_bule_big);
                                    hetongOk.setEnabled(false);
                                    okChaKan.setEnabled(true);

                                    // The pay button is set only after confirmation: state 0 shows
                                    // 去付款, 1 shows 确认付款 enabled, and 2 shows 确认付款 disabled. Other
                                    // states leave okPay untouched.
                                    if (callBack.getData().getFlowList().get(i).getState().equals("0")) {
                                        okPay.setBackgroundResource(R.drawable.fillet_shape_shi_red_big);
                                        okPay.setText("去付款");
                                        okPay.setEnabled(true);
                                    } else if (callBack.getData().getFlowList().get(i).getState().equals("1")) {
                                        okPay.setBackgroundResource(R.drawable.fillet_shape_shi_red_big);
                                        okPay.setText("确认付款");
                                        okPay.setEnabled(true);
                                    } else if (callBack.getData().getFlowList().get(i).getState().equals("2")) {
                                        okPay.setBackgroundResource(R.drawable.btn_enable_shap);
                                        okPay.setText("确认付款");
                                        okPay.setEnabled(false);
                                    }
                                }
                            }
                        }//尾款
                        else if (callBack.getData().getFlowList().get(i).getNodeCode().equals("MADETOORDER_FINALPAY")) {
                            // The final-payment date is written before the reached check, like the
                            // contract date.
                            createDatePay.setText(callBack.getData().getFlowList().get(i).getCreateDate());
                            if (callBack.getData().getFlowList().get(i).getIsReached().equals("1")) {
                                img_top_p.setBackgroundResource(R.drawable.fillet_shape_circle_blue);
                                line_p.setBackgroundColor(Color.parseColor("#3d8ef5"));
                            } else {
                                img_top_p.setBackgroundResource(R.drawable.on_reach_shap);
                                line_p.setBackgroundColor(Color.parseColor("#efefef"));
                            }
                            // 定制商品尾款
                            if (!callBack.getData().getFlowList().get(i).getMoney().equals("")) {
                                // Uses the same 此次需付 format as the contract stage, skipping empty
                                // money.
                                okPricePay.setText("此次需付：" + callBack.getData().getFlowList().get(i).getMoney() + "元");
                            }
                            // Unconfirmed, meaning isConfirmed 0, enables the contract button
                            // hetongZf and keeps the pay button disabled showing 去付款. Any other
                            // value disables hetongZf and sets zfPay from state: 0 or 1 enable it,
                            // and anything else disables it without changing its text.
                            if (callBack.getData().getFlowList().get(i).getIsConfirmed().equals("0")) {
                                //付款按钮不能点击
                                hetongZf.setBackgroundResource(R.drawable.fillet_shape_shi_yellow_big);
                                zfPay.setText("去付款");
                                zfPay.setBackgroundResource(R.drawable.btn_enable_shap);
                                zfPay.setEnabled(false);
                                hetongZf.setEnabled(true);
                            } else {
                                hetongZf.setBackgroundResource(R.drawable.btn_enable_shap);
                                hetongZf.setEnabled(false);
                                if (callBack.getData().getFlowList().get(i).getState().equals("0")) {
                                    zfPay.setText("去付款");
                                    zfPay.setBackgroundResource(R.drawable.fillet_shape_shi_red_big);
                                    zfPay.setEnabled(true);
                                } else if (callBack.getData().getFlowList().get(i).getState().equals("1")) {
                                    zfPay.setText("确认付款");
                                    zfPay.setBackgroundResource(R.drawable.fillet_shape_shi_red_big);
                                    zfPay.setEnabled(true);
                                } else {
                                    zfPay.setBackgroundResource(R.drawable.btn_enable_shap);
                                    zfPay.setEnabled(false);
                                }
                            }
                        } else if (callBack.getData().getFlowList().get(i).getNodeCode().equals("MADETOORDER_COMPLETE")) {
                            if (callBack.getData().getFlowList().get(i).getIsReached().equals("1")) {
                                img_top_s.setBackgroundResource(R.drawable.fillet_shape_circle_blue);
                                line_s.setBackgroundColor(Color.parseColor("#3d8ef5"));
                            } else {
                                img_top_s.setBackgroundResource(R.drawable.on_reach_shap);
                                line_s.setBackgroundColor(Color.parseColor("#efefef"));
                            }
                            createDateSuc.setText(callBack.getData().getFlowList().get(i).getCreateDate());
                        }
                    }
                } else {
                    // A reply whose code is not SUC leaves all views as they were and only shows
                    // the server message.
                    ToastUtil.show(object.optString("msg"));
                }
            }

            @Override
            public void onError(String info) {
                // A failed request only shows the error text; the views keep their last loaded
                // values.
                ToastUtil.show(info);
            }
        });
    }

    /**
     * A single handler serves the back, refresh, deposit, view-contract and both pay buttons,
     * dispatching by view id.
     */
    @Click({R.id.left_action, R.id.right_action, R.id.tv_ok_dj, R.id.okChaKan, R.id.okPay, R.id.zfPay})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            case R.id.right_action:
                // Refreshing simply repeats the full load, so every stage is repainted from the
                // server.
                getData();
                break;
            case R.id.tv_ok_dj:
                toPayDingj();
                break;
            case R.id.okChaKan:
                // Opens QueryActivity with an empty propId and type 1.
                QueryActivity_.intent(this).propId("").type("1").start();
                break;
            case R.id.okPay:
                if (!okPay.getText().equals("去付款") && okPay.getText().equals("确认付款")) {
                }
                break;
            case R.id.zfPay:
                if (!zfPay.getText().equals("去付款") && zfPay.getText().equals("确认付款")) {
                }
                break;
        }
    }

    /**
     * Shared by every deposit tap; each successful toPayDingj overwrites its order ids, type and
     * price before passing it on.
     */
    PayOrderBean payOrderBean = new PayOrderBean();

    /**
     * 去支付定金
     */
    private void toPayDingj() {
        // Asks the server to create the deposit payment for this order id. On a SUC reply it opens
        // PayActivity with the returned orderIds, the type dz and the price taken from the
        // displayed deposit.
        Map<String, String> map = new HashMap<>();
        map.put("appId", id);
        HttpConnection.CommonRequest(true, URLCommon.DINGZHI_TOPAYDJ_V3, HttpConnection.getHeaderParamsMap(), new JSONObject(map), new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object.opt("code").equals("SUC")) {
                    payOrderBean.setOrderIds(object.optString("orderIds"));
                    payOrderBean.setOrderType("dz");
                    // Reads the price back from the screen, so 500元 becomes 500. If getData never
                    // filled dingzPrice, whatever text the layout holds is sent instead.
                    payOrderBean.setPrice(dingzPrice.getText().toString().replace("元", ""));
                    // The bean travels to PayActivity as the extra payOrderBean.
                    PayActivity_.intent(OrderDingzDetailActivity.this).extra("payOrderBean",payOrderBean).start();
                } else {
                    ToastUtil.show(object.optString("msg"));
                }
            }

            @Override
            public void onError(String info) {
                ToastUtil.show(info);
            }
        });

    }

    /**
     * Runs on the UI thread, as the annotation requires. Only the value 291 is handled, and any
     * other value does nothing.
     */
    @UiThread
    public void update(int what) {
        switch (what) {
            case 291:
                // usreId and tradeNo must both be non-empty, otherwise a toast is shown and
                // payment never starts; tradeNo is filled by onActivityResult from a
                // REQ_CREATE_TRADE result.
                String myUserId = usreId;
                if (TextUtils.isEmpty(myUserId)) {
                    ToastUtil.show("userId不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tradeNo)) {
                    ToastUtil.show("tradeNo不能为空");
                    return;
                }
                int memberType = getMemberType();
                int paymentType = getPaymentType();
                // The payment result comes back to onActivityResult under REQ_PAY.
                SuperPaymentPlugin.startPayment(this, paymentType,
                        tradeNo, memberType,
                        myUserId,
                        true,
                        "YOUR_WECHAT_APP_ID",
                        null,
                        REQ_PAY);
                break;
        }
    }

    /**
     * These request codes let onActivityResult tell apart a payment result, a trade-creation
     * result and a withdrawal result.
     */
    private static final int REQ_PAY = 11;
    private static final int REQ_CREATE_TRADE = 12;
    private static final int REQ_WITHDRAW = 21;
    String usreId;
    String tradeNo;

    /**
     * Each branch returns or ends on its own, so a result is handled by at most one block.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //支付结果处理
        if (requestCode == REQ_PAY && resultCode == RESULT_OK) {
            // A missing resultCode reads as -1, which is never treated as success.
            int code = data.getIntExtra("resultCode", -1);
            String message = data.getStringExtra("resultMessage");
            ToastUtil.show(message);
            // Only code 10 counts as paid; it shows an extra toast and reloads the order so the
            // stage buttons reflect the new state.
            if (code == 10) {
                //支付成功，重新查询订单
                ToastUtil.show("支付成功");
                getData();
            }
            return;
        }
        //创建订单处理
        if (REQ_CREATE_TRADE == requestCode) {
            if (RESULT_OK == resultCode) {
                tradeNo = data.getStringExtra("tradeNo");
            }
            return;
        }
        //提现结果处理
        if (requestCode == REQ_WITHDRAW && resultCode == RESULT_OK) {
            int code = data.getIntExtra("resultCode", -1);
            String message = data.getStringExtra("resultMessage");
            ToastUtil.show("code : " + code + "  message : " + message);
        }
    }

    /**
     * Always returns 2, which update passes to the payment plugin as the member type.
     */
    private int getMemberType() {
        return 2;
    }

    /**
     * Returns Integer.MAX_VALUE unchanged, and update passes it on as the payment type.
     */
    private int getPaymentType() {
        int paymentType = Integer.MAX_VALUE;

        return paymentType;
    }

    /**
     * Reloads on every resume, including the return from PayActivity or QueryActivity, so stage
     * states follow the server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }
}
