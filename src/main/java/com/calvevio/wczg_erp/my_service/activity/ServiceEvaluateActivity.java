/*
 * Collects a text review and three star ratings for one purchased item and submits them to the
 * server. init sets up the toolbar, shows the item from the intent extras and resets three rating
 * bars. Each bar's listener stores its star count as a string in its own field. The submit button
 * runs isChecked, which needs non-empty text and all three ratings, and only then calls
 * goToCommit. goToCommit sends the review with the order identifiers through serviceHttpHelper.
 */
package com.calvevio.wczg_erp.my_service.activity;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.myview.MyRatingBar;
import com.calvevio.wczg_erp.my_service.util.Conts;
import com.calvevio.wczg_erp.my_service.util.HttpHelper;
import com.calvevio.wczg_erp.my_service.util.ServiceHttpHelper;
import com.calvevio.wczg_erp.my_service.util.UserDal;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_evaluate_service)
public class ServiceEvaluateActivity extends BaseActivity {

    @Bean
    HttpHelper helper;
    @Bean
    UserDal userDal;
    @Bean
    Conts conts;
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title;
    @ViewById
    TextView tv_shop_name_evaluate_service_activity;
    @ViewById
    ImageView iv_shop_name_evaluate_service_activity;
    @ViewById
    TextView tv_discount_evaluate_service_activity;
    @ViewById
    TextView tv_goods_name_evaluate_service_activity;
    @ViewById
    TextView tv_goods_price_evaluate_service_activity;
    @ViewById
    TextView tv_num_evaluate_service_activity;
    @ViewById
    MyRatingBar myRtingBar1;
    @ViewById
    MyRatingBar myRtingBar2;
    @ViewById
    MyRatingBar myRtingBar3;
    @ViewById
    EditText et_evaluate_service_activity;
    @ViewById
    Button btn_submit_evaluate_service_activity;

    /**
     * gsid, orderid, payid, userid and appraisetype are not displayed; they are forwarded
     * unchanged with the review.
     */
    @Extra
    String shopname, goodsname, num, discount, price, goodsphoto, appraisetype, gsid, orderid, payid, userid;
    @AfterViews
    void init() {
        userDal.makeLog("获取到的流水帐号" + payid);
        // Kept so goToCommit can pass this screen to onSubmitComment.
        activity = this;
        title.setText(conts.txt_commit_comment);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initViews();
        initRatibar();
    }

    @UiThread
    void goToCommit() {
        // The review text is read at send time, and the three ratings come from the fields that
        // the rating listeners fill.
        String url = userDal.getUrl(conts.url_my_service_submit_comment);
        serviceHttpHelper.onSubmitComment(url, et_evaluate_service_activity.getText().toString(),
                gsid, orderid, userid, appraise, serverappraise, deliveryspeedappraise, appraisetype,
                payid, activity);
    }

    @Click(R.id.btn_submit_evaluate_service_activity)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_evaluate_service_activity:
                // Submission happens only after validation; a click that fails a check just shows
                // that check's toast.
                if (isChecked()) {
                    goToCommit();
                }
                break;
        }
    }


    private void initViews() {
        // The photo is loaded only when a URL extra was given; otherwise the image view keeps its
        // layout default.
        if (goodsphoto != null) {
            helper.glideLoadImageview(goodsphoto, iv_shop_name_evaluate_service_activity);
        }
        // OR-ing in the strike-through flag keeps the paint's existing flags and draws the
        // discount amount crossed out.
        tv_discount_evaluate_service_activity.getPaint().setFlags(
                tv_discount_evaluate_service_activity.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_discount_evaluate_service_activity.setText("￥" + discount);
        tv_goods_name_evaluate_service_activity.setText(goodsname);
        tv_goods_price_evaluate_service_activity.setText("￥" + price);
        tv_shop_name_evaluate_service_activity.setText(shopname);
        // e.g. num "3" is shown as "X3".
        tv_num_evaluate_service_activity.setText("X" + num);
    }

    /**
     * Checks run in a fixed order (text, description match, service attitude, delivery speed); the
     * first failure shows its message and the method returns false.
     */
    private boolean isChecked() {

        if (userDal.checkEditText(et_evaluate_service_activity)) {
            if (appraise != null) {
                if (serverappraise != null) {
                    if (deliveryspeedappraise != null) {

                        return true;
                    } else {
                        ToastUtil.show("未提交发货速度评价");
                    }
                } else {
                    ToastUtil.show("未提交态度服务评价");
                }
            } else {
                ToastUtil.show("未提交描述相符评价");
            }
        } else {
            ToastUtil.show("请填写评价内容");
        }
        return false;
    }

    /**
     * These stay null until the user touches the matching bar, which is what isChecked tests; a
     * touched rating of 0 is stored as "0" and passes.
     */
    private String appraise, serverappraise, deliveryspeedappraise;

    private void initRatibar() {
        myRtingBar1.setClickable(true);
        myRtingBar1.setStar(0.0f);
        // Full steps make every reported rating a whole number, so the int cast in the listeners
        // drops nothing.
        myRtingBar1.setStepSize(MyRatingBar.StepSize.Full);
        myRtingBar2.setClickable(true);
        myRtingBar2.setStar(0.0f);
        myRtingBar2.setStepSize(MyRatingBar.StepSize.Full);
        myRtingBar3.setClickable(true);
        myRtingBar3.setStar(0.0f);
        myRtingBar3.setStepSize(MyRatingBar.StepSize.Full);

        myRtingBar1.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The float count becomes a string, e.g. 4.0 gives "4".
                appraise = "" + (int) RatingCount;
            }
        });
        myRtingBar2.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                serverappraise = "" + (int) RatingCount;
            }
        });
        myRtingBar3.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                deliveryspeedappraise = "" + (int) RatingCount;
            }
        });
    }

    @Bean
    ServiceHttpHelper serviceHttpHelper;
    private Activity activity;
}
