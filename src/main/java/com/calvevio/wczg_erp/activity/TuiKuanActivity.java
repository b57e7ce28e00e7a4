/*
 * Shows one order for a refund request and sends a refund for each item in it. init reads the
 * order passed as the "tuiKuanTag" extra and fills in the shop, the order id, the joined goods
 * names and the total quantity. Tapping commit checks that the reason is not empty; then one
 * request per goods id is sent with the same reason. requestCount collects the successful replies,
 * and the screen finishes only when every item has succeeded.
 */
package com.calvevio.wczg_erp.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.callback_data.MyOrderListCallback2;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_tuikuan)
public class TuiKuanActivity extends BaseActivity implements Validator.ValidationListener {
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title;
    @ViewById
    TextView tuiKuanCommit;

    @ViewById
    TextView storeName;
    @ViewById
    TextView tuiKuanTel;
    @ViewById
    TextView tuiKuanOrderId;
    @ViewById
    TextView tuiKuanGoodsName;
    @ViewById
    TextView tuiKuanCount;
    @ViewById
    TextView tuikuanAmount;
    /**
     * Saripaar checks this at commit; an empty field fails and the message appears on the field as
     * an error.
     */
    @ViewById
    @Length(min = 1, message = "退款内容不能为空")
    EditText tuikuanContent;

    /**
     * Order received from the caller; without the extra it stays null, goodList stays null too,
     * and commit sends nothing.
     */
    MyOrderListCallback2.DataBean.PageBean.ListBean orderItem;
    private Validator validator;
    private String orderId;
    private String tuiKuanId;
    private List<MyOrderListCallback2.DataBean.PageBean.ListBean.GoodsBean> goodList;
    /**
     * Counts successful refund replies; reset to 0 once it reaches the number of goods.
     */
    int requestCount = 0;

    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("用户申请退款");
        if (getIntent().hasExtra("tuiKuanTag")) {
            orderItem = (MyOrderListCallback2.DataBean.PageBean.ListBean) getIntent().getSerializableExtra("tuiKuanTag");
            orderId = orderItem.getOrderid();
            goodList = orderItem.getGoods();
            tuiKuanOrderId.setText(orderId);
            storeName.setText(orderItem.getShopname());
            String names = "";
            int count = 0;
            // Joins the names with "+" and no trailing separator, and adds up the quantities;
            // goods A×2 and B×1 give "A+B" and a count of 3.
            for (int i = 0; i < orderItem.getGoods().size(); i++) {
                if (i != orderItem.getGoods().size() - 1) {
                    names += orderItem.getGoods().get(i).getGoodsname() + "+";
                } else {
                    names += orderItem.getGoods().get(i).getGoodsname();
                }
                count += orderItem.getGoods().get(i).getGoodsnum();
            }

            tuiKuanGoodsName.setText(names);
            tuiKuanCount.setText("总共退款X" + count + "商品");
        }

    }


    @Click(R.id.tuiKuanCommit)
    void onClick(View v) {
        // A new Validator on each tap reads this activity's annotations and reports back through
        // onValidationSucceeded or onValidationFailed.
        validator = new Validator(TuiKuanActivity.this);
        validator.setValidationListener(TuiKuanActivity.this);
        validator.validate();
    }

    @Override
    public void onValidationSucceeded() {
        // 提交
        if (App.isLogin && !(goodList == null) &&!(goodList.isEmpty())) {
            // One request per item, each with that item's id and the shared trimmed reason;
            // replies may come back in any order, so completion is judged by the count, not by the
            // index.
            for (int i = 0; i < goodList.size(); i++) {
                String id = goodList.get(i).getId();
                String tuiKuanReason = tuikuanContent.getText().toString()
                        .trim();
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", id);
                map.put("refundReason", tuiKuanReason);
                HttpConnection.userApplyReund(TuiKuanActivity.this, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Only replies that JsonTranslfer judges successful are counted; a failed
                        // reply or an error leaves the count short, so the screen stays open.
                        if (JsonTranslfer.judgeIsRequetSuccess(jsonObject)) {
                            requestCount++;
                            if (requestCount == goodList.size()) {
                                ToastUtil.show("退款申请成功,等待商家确认");
                                requestCount = 0;
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(String info) {
                        ToastUtil.show(info);
                    }
                });
            }


        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only EditText views get an inline error; the only annotated field here is
        // tuikuanContent.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getContext());
            // Display error messages ;)
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            }
        }
    }
}
