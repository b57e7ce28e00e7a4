/*
 * Lets the user review one purchased goods item: the order line passed in the intent fills the
 * header views, and three star bars each record a score. A submit click runs Saripaar validation
 * on the review text. Only when that passes and all three scores are set does it post the review
 * as JSON through HttpConnection.commitPinJia, closing the screen on a success reply. The item
 * bean and store id read in init are shared state that the submit step later copies into the
 * request.
 */
package com.calvevio.wczg_erp.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.callback_data.MyOrderListCallback2;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.myview.MyRatingBar;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 商品评论
 */
@EActivity(R.layout.activity_evaluate)
public class EvaluateActivity extends BaseActivity implements Validator.ValidationListener {

    @ViewById
    ImageView goodsImage;
    @ViewById
    TextView sotreName, goodsPrice;
    /**
     * Saripaar rejects empty text and text over 100 characters, and this one message is shown in
     * either case.
     */
    @Length(min = 1, max = 100, message = "评价内容不能为空")
    @ViewById
    EditText pingJiaContent;
    @ViewById
    TextView title;
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView pingjiaShu;

    /**
     * Each bar starts at zero stars and writes its own score string whenever its rating changes.
     */
    @ViewById
    MyRatingBar myRtingBar1, myRtingBar2, myRtingBar3;

    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("商品评论");

        // Both extras must be present; without them the header stays blank and bean2 and storeId
        // stay null.
        if (getIntent().hasExtra("orderItem") && getIntent().hasExtra("storeId")) {
            bean2 = (MyOrderListCallback2.DataBean.PageBean.ListBean.GoodsBean) getIntent().getSerializableExtra("orderItem");
            sotreName.setText(bean2.getShopname());
            goodsPrice.setText(bean2.getTrueprice() + "");
            pingjiaShu.setText("X" + bean2.getGoodsnum());
            // The goods photo path is appended to a fixed server base and loaded with the app's
            // shared display options.
            ImageLoader.getInstance().displayImage("http://app-host.example:8086/" + bean2.getGoodsPhoto(), goodsImage, App.getInstance().options);
            storeId = getIntent().getStringExtra("storeId");
        }

        myRtingBar1.setClickable(true);
        myRtingBar1.setStar(0f);
        // Full step size limits each bar to whole stars, so the int casts in the listeners below
        // lose nothing.
        myRtingBar1.setStepSize(MyRatingBar.StepSize.Full);


        myRtingBar2.setClickable(true);
        myRtingBar2.setStar(0f);
        myRtingBar2.setStepSize(MyRatingBar.StepSize.Full);


        myRtingBar3.setClickable(true);
        myRtingBar3.setStar(0f);
        myRtingBar3.setStepSize(MyRatingBar.StepSize.Full);


        myRtingBar1.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {

            @Override
            public void onRatingChange(float RatingCount) {
                // A rating of 4.0 becomes "4"; until the bar first reports a change the field
                // stays null, which is what onValidationSucceeded tests for.
                appraise = ((int) RatingCount) + "";
            }
        });

        myRtingBar2.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {

            @Override
            public void onRatingChange(float RatingCount) {
                serverappraise = ((int) RatingCount) + "";
            }
        });

        myRtingBar3.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {

            @Override
            public void onRatingChange(float RatingCount) {
                deliveryspeedappraise = ((int) RatingCount) + "";
            }
        });
    }

    String storeId;

    MyOrderListCallback2.DataBean.PageBean.ListBean.GoodsBean bean2;

    Validator validator;

    /**
     * A fresh Validator is built on every click and bound to this activity, so validate() scans
     * its annotated fields and calls back onValidationSucceeded or onValidationFailed.
     */
    @Click(2131689800)
    void Click(View view) {
        validator = new Validator(this);
        validator.setValidationListener(this);
        validator.validate();
    }

    String appraise, serverappraise, deliveryspeedappraise;

    @Override
    public void onValidationSucceeded() {
        // Scores are checked in the order appraise, serverappraise, deliveryspeedappraise, and
        // only the first missing one is reported.
        if (!TextUtils.isEmpty(appraise)) {
            if (!TextUtils.isEmpty(serverappraise)) {
                if (!TextUtils.isEmpty(deliveryspeedappraise)) {
                    // When no user is logged in, nothing is sent and no message appears.
                    if (App.isLogin) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("content", pingJiaContent.getText().toString());
                        map.put("gsid", bean2.getGoodsid());
                        map.put("orderid", bean2.getOrderid());
                        // userid carries the store id from the intent, while the logged-in user's
                        // id travels separately as an argument of commitPinJia.
                        map.put("userid", storeId);
                        map.put("appraise", appraise);
                        map.put("serverappraise", serverappraise);
                        map.put("deliveryspeedappraise", deliveryspeedappraise);
                        map.put("appraisetype", "3");
                        map.put("payid", bean2.getPayid());
                        HttpConnection.commitPinJia(this, App.user.getId(), App.user.getSessionid(), new org.json.JSONObject(map) , new MyResultInterface<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                // The reply must have both code "SUC" and msg "true"; any other
                                // reply shows its msg and keeps the screen open for another try.
                                if (jsonObject.optString("code").equals("SUC") && jsonObject.optString("msg").equals("true")) {
                                    ToastUtil.show("评论成功");
                                    finish();
                                } else {
                                    ToastUtil.show(jsonObject.optString("msg"));
                                }
                            }

                            @Override
                            public void onError(String errorMsg) {
                                ToastUtil.show(errorMsg);
                            }
                        });
                    }
                } else {
                    ToastUtil.show("请给发货速度评分");
                }
            } else {
                ToastUtil.show("请给服务态度评分");
            }

        } else {
            ToastUtil.show("请给服务评分");
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing field gets its collated message as an inline error; only EditText and
        // CheckBox views are handled, and other view types are skipped.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getContext());

            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else if (view instanceof CheckBox) {
                ((CheckBox) view).setError(message);
            }
        }
    }
}
