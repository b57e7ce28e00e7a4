/*
 * Lists the coupons held in OrderDetialActivity's static appCouponsList and lets the user pick one
 * for the current order. Each row's look depends on the coupon's source, and its wording on its
 * type. Tapping a row marks only that coupon as checked in the shared static list, broadcasts
 * "com.coupon.update" with the coupon, and closes the screen. The selection therefore lives in
 * that static list as well as in the broadcast, and the list must be filled before this screen
 * opens.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.v3_module.callback.ShoppingCartCheckoutCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/*优惠券*/
@EActivity(R.layout.activity_choice_coupons)
public class ChoiceCouponActivity extends BaseActivity {
    @ViewById
    TextView title;

    @ViewById
    TextView rightContent;

    @ViewById
    ImageView rightImage;

    @ViewById
    ListView couponList;
    private CommAdapter<ShoppingCartCheckoutCallback.DataBean.CouponBean> couponListAdapter;

    /**
     * This is assigned the static list itself, so the adapter and onItemClick read and change the
     * same objects.
     */
    List<ShoppingCartCheckoutCallback.DataBean.CouponBean> couponBeanList;

    @AfterViews
    void init() {
        title.setText("使用优惠券");
        rightImage.setVisibility(View.GONE);
        rightContent.setVisibility(View.GONE);
        // With no coupons, no adapter is attached and the list stays blank.
        if (!OrderDetialActivity.appCouponsList.isEmpty()) {
            if (couponListAdapter == null) {
                couponBeanList = OrderDetialActivity.appCouponsList;
                couponListAdapter = new CommAdapter<ShoppingCartCheckoutCallback.DataBean.CouponBean>(this, couponBeanList, R.layout.item_user_coupon_center2) {
                    @Override
                    public void convert(ViewHolder helper, ShoppingCartCheckoutCallback.DataBean.CouponBean item, int position) {
                        LinearLayout layout = helper.getView(R.id.styleLayout);
                        helper.setText(R.id.tv_title, item.getName());
                        TextView choice_item = helper.getView(R.id.choice_item);
                        // Source "0" uses the platform background with a green check, and "1" uses
                        // the mall background with a red check. "2" sets only its background. Any
                        // other source leaves the row's background unchanged.
                        switch (item.getSource()) {
                            case "0":
                                layout.setBackgroundResource(R.mipmap.icon_youhuiqun_pingtai);
                                if (item.isCheck()) {
                                    choice_item.setBackground(ChoiceCouponActivity.this.getContext().getResources().getDrawable(R.drawable.greenchoice));
                                } else {
                                    choice_item.setBackground(ChoiceCouponActivity.this.getContext().getResources().getDrawable(R.drawable.nochoice));
                                }
                                break;
                            case "1":
                                layout.setBackgroundResource(R.mipmap.icon_youhuiqun_shangcheng);
                                if (item.isCheck()) {
                                    choice_item.setBackground(ChoiceCouponActivity.this.getContext().getResources().getDrawable(R.drawable.redchoice));
                                } else {
                                    choice_item.setBackground(ChoiceCouponActivity.this.getContext().getResources().getDrawable(R.drawable.nochoice));
                                }
                                break;
                            case "2":
                                layout.setBackgroundResource(R.mipmap.icon_youhuiqun_shuxin);
                                break;
                        }
                        // Types "0" and "2" show a fixed amount off once the condition is met.
                        // Types "1" and "3" show a ratio: a value of "0.85" becomes 8.5 and is
                        // shown as "直8.5折". Float.parseFloat throws NumberFormatException if the
                        // value is not numeric.
                        switch (item.getType()) {
                            case "0":           //金额折扣劵
                                helper.setText(R.id.tv_manzhi, "满" + item.getCondition() + "减 ¥" + item.getValue());
                                helper.setText(R.id.tv_userc_price, "减 ¥" + item.getValue());
                                break;
                            case "1":           //按比例折扣券
                                helper.setText(R.id.tv_manzhi, "满" + item.getCondition() + "直" + String.format("%.1f", (Float.parseFloat(item.getValue()) * 10)) + "折");
                                String discountValue = item.getValue();
                                helper.setText(R.id.tv_userc_price, "直" + String.format("%.1f", (Float.parseFloat(item.getValue()) * 10)) + "折");
                                break;
                            case "2":           //金额折扣劵
                                helper.setText(R.id.tv_manzhi, "满" + item.getCondition() + "直减  ¥" + item.getValue());
                                helper.setText(R.id.tv_userc_price, "直减  ¥" + item.getValue());
                                break;
                            case "3":           //比例折扣券
                                helper.setText(R.id.tv_manzhi, "满" + item.getCondition() + "直" + String.format("%.1f", (Float.parseFloat(item.getValue()) * 10)) + "折");
                                helper.setText(R.id.tv_userc_price, "直" + String.format("%.1f", (Float.parseFloat(item.getValue()) * 10)) + "折");
                                break;

                        }

                        // A new formatter is created for each row. It formats the end time as
                        // year-month-day using the device's default time zone.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String dateInfo = formatter.format(new Date(item.getEndTime()));
                        helper.setText(R.id.tv_time, "有效期至" + dateInfo + "結束");
                        helper.getView(R.id.tv_now_lq).setVisibility(View.VISIBLE);
                    }
                };
                couponList.setAdapter(couponListAdapter);
            } else {
                couponListAdapter.setList(couponBeanList);
            }
        }
    }


    @Click({R.id.left_action})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_action:
                finish();
                break;
        }
    }


    @ItemClick(R.id.couponList)
    void onItemClick(ShoppingCartCheckoutCallback.DataBean.CouponBean data) {
        // The list position is found with indexOf, which relies on CouponBean equality and returns
        // the first match. Clearing every flag before setting this one leaves exactly one coupon
        // checked.
        int position = OrderDetialActivity.appCouponsList.indexOf(data);
        for (ShoppingCartCheckoutCallback.DataBean.CouponBean item : OrderDetialActivity.appCouponsList) {
            item.setCheck(false);
        }
        OrderDetialActivity.appCouponsList.get(position).setCheck(true);
        couponListAdapter.setList(OrderDetialActivity.appCouponsList);

        // The chosen coupon travels as an extra on the broadcast, and the shared list also records
        // it through its check flag.
        Intent intent = new Intent("com.coupon.update");
        intent.putExtra("coupon", data);
        sendBroadcast(intent);
        finish();
    }
}
