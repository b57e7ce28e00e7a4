/*
 * Builds and shows bottom-anchored PopupWindows that list coupons. Two of them let a logged-in
 * user claim store or renovation coupons through an HTTP request. The third is a checkout list
 * where platform and store coupons are picked and handed back through onItemChoiceListener. Each
 * show method inflates a fresh layout and binds a CommAdapter that is built on the first call and
 * refreshed through setList afterwards. It also dims the host Activity window to half alpha and
 * restores it when the popup is dismissed. All three share the pop field, so every click listener
 * dismisses whichever popup was shown last.
 */
package com.calvevio.wczg_erp.v3_module.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.v3_module.bean.GoodsParameter;
import com.calvevio.wczg_erp.v3_module.bean.ZhuangXiuDetail;
import com.calvevio.wczg_erp.v3_module.callback.ShoppingCartCheckoutCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PopWindowUtil {
    /**
     * Used for inflating layouts, reading drawables and dimming the window; setBackgroundAlpha
     * casts it to Activity, so any other Context type throws ClassCastException as soon as a popup
     * is shown.
     */
    Context context;
    /**
     * Holds the most recently shown popup; each show method replaces it, and every cancel, confirm
     * and logged-out path dismisses it only when it is non-null and currently showing.
     */
    PopupWindow pop;
    /**
     * The list handed to showCouponPop; after a successful claim, listener marks the entry claimed
     * in this same list and pushes it back into adpater.
     */
    private List<GoodsParameter.DataBean.CouponBean> dataList;
    /**
     * Counterpart of dataList for the renovation popup, updated by listener2 after a successful
     * claim.
     */
    private List<ZhuangXiuDetail.DataBean.CouponBean> dataList2;
    /**
     * Raw-typed store coupon adapter, created on the first showCouponPop call and reused on later
     * calls; updatePop does nothing until it exists.
     */
    CommAdapter adpater;
    CommAdapter<ZhuangXiuDetail.DataBean.CouponBean> adpater2;
    /**
     * Passed to SelfLoginDialog when a store coupon is tapped while logged out; a null or empty
     * tag falls back to "shopDetial".
     */
    private String tag;

    public PopWindowUtil(Context context) {
        this.context = context;
    }
    /**
     * Use this constructor when the store claim popup should open the login dialog with a
     * caller-chosen tag instead of the default.
     */
    public PopWindowUtil(Context context,String tag) {
        this.context = context;
        this.tag = tag;
    }

    public Context getContext() {
        return context;
    }

    /**
     * A replacement context must also be an Activity, because setBackgroundAlpha casts it and the
     * adapters read drawables through getContext().
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 商铺领取优惠券
     * @param view
     * @param resultDataList
     */
    public void showCouponPop(final View view, List<GoodsParameter.DataBean.CouponBean> resultDataList) {
        // A new view is inflated on every call, so the cancel icon and list found below belong
        // only to this popup instance.
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_coupon, null);
        dataList = resultDataList;
        ImageView cancalImage = (ImageView) popView.findViewById(R.id.canclePop);
        ListView couponList = (ListView) popView.findViewById(R.id.couponList);
        // The adapter is built once and then kept; later calls pass the new list through setList
        // instead of constructing another adapter.
        if (adpater == null) {
            adpater = new CommAdapter<GoodsParameter.DataBean.CouponBean>(context, dataList, R.layout.coupon_item_layout) {
                @Override
                public void convert(ViewHolder helper, GoodsParameter.DataBean.CouponBean item, int position) {
                    // coupontype picks the type label and wording; a value other than "0" to "3"
                    // sets none of the four text views.
                    switch (item.getCoupontype()) {
                        case "0":
                            helper.setText(R.id.couponTypeContent, "满减");
                            helper.setText(R.id.descriptLeftContent, "全场商品");
                            helper.setText(R.id.descriptCenterContent, "满" + item.getUsecondition() + "减" + item.getMoney());
                            helper.setText(R.id.descriptRightContent, "");
                            break;
                        case "1":
                            helper.setText(R.id.couponTypeContent, "满折");
                            helper.setText(R.id.descriptLeftContent, "商品享受");
                            // For the discount type, money is a fraction scaled by ten for
                            // display: money "0.85" parses to 0.85, times 10 gives 8.5, and "%.1f"
                            // prints "8.5". Float.parseFloat throws NumberFormatException if money
                            // is not numeric.
                            helper.setText(R.id.descriptCenterContent, "满" + item.getUsecondition() + "享受" + String.format("%.1f", Float.parseFloat(item.getMoney()) * 10) + "折");
                            helper.setText(R.id.descriptRightContent, "");
                            break;
                        case "2":
                            helper.setText(R.id.couponTypeContent, "直减");
                            helper.setText(R.id.descriptLeftContent, "商品享受");
                            helper.setText(R.id.descriptCenterContent, "满" + item.getUsecondition() + "直减" + item.getMoney());
                            helper.setText(R.id.descriptRightContent, "");
                            break;
                        case "3":
                            helper.setText(R.id.couponTypeContent, "直折");
                            helper.setText(R.id.descriptLeftContent, "商品享受");
                            // Same scaling as the discount type, but with no threshold: money
                            // "0.9" becomes 9.0 and is shown with the right-hand suffix set below.
                            helper.setText(R.id.descriptCenterContent, "直" + String.format("%.1f", Float.parseFloat(item.getMoney()) * 10));
                            helper.setText(R.id.descriptRightContent, "折优惠");
                            break;
                    }
                    TextView getCoupon = helper.getView(R.id.getCoupon);
                    // pickType "0" means still claimable: the button is enabled, tagged with its
                    // bean so listener can read it back, and wired to listener. "1" shows the
                    // claimed look, grey and disabled; other values leave the button as the row
                    // last had it.
                    switch (item.getPickType()) {
                        case "0":
                            getCoupon.setText("领取");
                            getCoupon.setEnabled(true);
                            getCoupon.setTag(item);
                            getCoupon.setOnClickListener(listener);
                            getCoupon.setBackground(getContext().getResources().getDrawable(R.drawable.reply_shape));
                            break;
                        case "1":
                            getCoupon.setText("已领取");
                            getCoupon.setBackground(getContext().getResources().getDrawable(R.drawable.fillet_shape_shi_gray));
                            getCoupon.setEnabled(false);
                            break;
                    }
                }
            };
            couponList.setAdapter(adpater);
        } else {
            // On later calls the kept adapter receives the new list in place of the one it was
            // built with.
            adpater.setList(dataList);
        }

        // 创建一个PopupWindow
        // 参数1：contentView 指定PopupWindow的内容
        // 参数2：width 指定PopupWindow的width
        // 参数3：height 指定PopupWindow的height
        pop = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        pop.setContentView(popView);
        pop.setFocusable(true); // 设置PopupWindow可获得焦点
        pop.setAnimationStyle(R.style.PopupWindowStyle);// 动画
 /*
  * 这里注意要加上下面的代码，否则点击返回按钮和在PopupWindow外点击，都不能关闭PopupWindow
  */
        ColorDrawable dw = new ColorDrawable(0);
        // Existing comment applies: a non-null background drawable, here fully transparent, is
        // what lets outside taps and the back key close the focusable popup.
        pop.setBackgroundDrawable(dw);
        pop.setOutsideTouchable(true);
        // Dim the Activity window before showing; the dismiss listener restores alpha 1, so the
        // screen comes back however the popup closes.
        setBackgroundAlpha(0.5f);
        // Anchored to the bottom of the window that view belongs to, with zero x and y offsets.
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // The cancel icon shares listener with the claim buttons; onClick tells them apart by view
        // id.
        cancalImage.setOnClickListener(listener);
    }

    /**
     * 领取装修优惠券
     * @param view
     * @param resultDataList
     */
    public void showZhuangXiuCommomCouponPop(final View view, List<ZhuangXiuDetail.DataBean.CouponBean> resultDataList) {
        // Same flow as showCouponPop, but with the renovation bean, dataList2, adpater2 and
        // listener2, so the two claim popups keep separate lists and adapters.
        View popView2 = LayoutInflater.from(context).inflate(R.layout.pop_coupon, null);
        dataList2 = resultDataList;
        ImageView cancalImage = (ImageView) popView2.findViewById(R.id.canclePop);
        ListView couponList = (ListView) popView2.findViewById(R.id.couponList);
        if (adpater2 == null) {
            adpater2 = new CommAdapter<ZhuangXiuDetail.DataBean.CouponBean>(context, dataList2, R.layout.coupon_item_layout) {
                @Override
                public void convert(ViewHolder helper, ZhuangXiuDetail.DataBean.CouponBean item, int position) {
                    switch (item.getCoupontype()) {
                        case "0":
                            helper.setText(R.id.couponTypeContent, "满减");
                            helper.setText(R.id.descriptLeftContent, "全场商品");
                            helper.setText(R.id.descriptCenterContent, "满" + item.getUsecondition() + "减" + item.getMoney());
                            helper.setText(R.id.descriptRightContent, "");
                            break;
                        case "1":
                            helper.setText(R.id.couponTypeContent, "满折");
                            helper.setText(R.id.descriptLeftContent, "商品享受");
                            helper.setText(R.id.descriptCenterContent, "满" + item.getUsecondition() + "享受" + String.format("%.1f", Float.parseFloat(item.getMoney()) * 10) + "折");
                            helper.setText(R.id.descriptRightContent, "");
                            break;
                        case "2":
                            helper.setText(R.id.couponTypeContent, "直减");
                            helper.setText(R.id.descriptLeftContent, "商品享受");
                            helper.setText(R.id.descriptCenterContent, "满" + item.getUsecondition() + "直减" + item.getMoney());
                            helper.setText(R.id.descriptRightContent, "");
                            break;
                        case "3":
                            helper.setText(R.id.couponTypeContent, "直折");
                            helper.setText(R.id.descriptLeftContent, "商品享受");
                            helper.setText(R.id.descriptCenterContent, "直" + String.format("%.1f", Float.parseFloat(item.getMoney()) * 10));
                            helper.setText(R.id.descriptRightContent, "折优惠");
                            break;
                    }
                    TextView getCoupon = helper.getView(R.id.getCoupon);
                    switch (item.getPickType()) {
                        case "0":
                            getCoupon.setText("领取");
                            getCoupon.setEnabled(true);
                            getCoupon.setTag(item);
                            // Claim buttons here go to listener2, which updates dataList2 and
                            // adpater2 rather than the store list.
                            getCoupon.setOnClickListener(listener2);
                            getCoupon.setBackground(getContext().getResources().getDrawable(R.drawable.reply_shape));
                            break;
                        case "1":
                            getCoupon.setText("已领取");
                            getCoupon.setBackground(getContext().getResources().getDrawable(R.drawable.fillet_shape_shi_gray));
                            getCoupon.setEnabled(false);
                            break;
                    }
                }
            };
            couponList.setAdapter(adpater2);
        } else {
            adpater2.setList(dataList2);
        }


        // 创建一个PopupWindow
        // 参数1：contentView 指定PopupWindow的内容
        // 参数2：width 指定PopupWindow的width
        // 参数3：height 指定PopupWindow的height
        pop = new PopupWindow(popView2, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        pop.setContentView(popView2);
        pop.setFocusable(true); // 设置PopupWindow可获得焦点
        pop.setAnimationStyle(R.style.PopupWindowStyle);// 动画
 /*
  * 这里注意要加上下面的代码，否则点击返回按钮和在PopupWindow外点击，都不能关闭PopupWindow
  */
        ColorDrawable dw = new ColorDrawable(0);
        pop.setBackgroundDrawable(dw);
        pop.setOutsideTouchable(true);
        setBackgroundAlpha(0.5f);
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // The cancel icon uses listener2, whose canclePop branch dismisses the current pop.
        cancalImage.setOnClickListener(listener2);
    }

    /**
     * Refreshes the store adapter in place without reopening the popup. The dataList field is not
     * changed here, so a later successful claim still marks entries in the list last given to
     * showCouponPop.
     */
    public void updatePop(List<GoodsParameter.DataBean.CouponBean> resultDataList) {
        if (adpater != null) adpater.setList(resultDataList);
    }

    /**
     * 改变背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // The window attributes are read, changed and written back, because editing the returned
        // LayoutParams alone is not applied until setAttributes is called. An alpha of 0.5 dims
        // the whole Activity window and 1 restores it.
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity)context).getWindow().setAttributes(lp);
    }

    /**
     * Handles claim taps and the cancel icon for the renovation popup; the branch is chosen by the
     * clicked view's id.
     */
    private View.OnClickListener listener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.getCoupon://领取
                    // The bean was stored as the view's tag when the row was bound with pickType
                    // "0".
                    final ZhuangXiuDetail.DataBean.CouponBean item = (ZhuangXiuDetail.DataBean.CouponBean) v.getTag();
                    // App.isLogin decides whether to send the claim request or to prompt for
                    // login.
                    if (App.isLogin) {
                        Map<String, String> postMap = new HashMap<>();
                        // The coupon's id is sent as batchCode in the JSON body, together with the
                        // shared header map from HttpConnection.
                        postMap.put("batchCode", item.getId());
                        HttpConnection.CommonRequest(true, "http://app.shop.example:8086//apps/mycoupon/receive?", HttpConnection.getHeaderParamsMap(), new JSONObject(postMap), new RequestListener<JSONObject>() {
                                    @Override
                                    public void onSuccess(JSONObject jsonObject) throws JSONException {
                                        // Only a response whose code is exactly "SUC" counts as
                                        // success; any other code, or a missing code, gives no
                                        // message and changes nothing.
                                        if (jsonObject.has("code")) {
                                            String code = jsonObject.optString("code");
                                            if ("SUC".equals(code)) {
                                                ToastUtil.show("领取成功");
                                                // The bean is marked claimed in the shared list and
                                                // the adapter is refreshed, so the row redraws grey
                                                // and disabled; contains skips this if the list no
                                                // longer holds the item.
                                                if (dataList2.contains(item)) {
                                                    dataList2.get(dataList2.indexOf(item)).setPickType("1");
                                                    adpater2.setList(dataList2);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(String errorMsg) {
                                        // Failures only show the error text; the row stays
                                        // claimable.
                                        ToastUtil.show(errorMsg);
                                    }
                                }
                        );
                    } else {//未登录
                        // Logged-out users get the login dialog with the fixed "zhuangxiu" tag,
                        // and the coupon popup is then closed.
                        new SelfLoginDialog(getContext(),"zhuangxiu").show();
                        if (null != pop && pop.isShowing()) {
                            pop.dismiss();
                        }
                    }
                    break;
                case R.id.canclePop:
                    if (null != pop && pop.isShowing()) {
                        pop.dismiss();
                    }
                    break;
            }
        }
    };
    /**
     * Store-popup twin of listener2: it claims through the same endpoint, updates dataList and
     * adpater, and uses the tag field for the login dialog.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.getCoupon://领取
                    final GoodsParameter.DataBean.CouponBean item = (GoodsParameter.DataBean.CouponBean) v.getTag();
                    if (App.isLogin) {
                        Map<String, String> postMap = new HashMap<>();
                        postMap.put("batchCode", item.getId());
                        HttpConnection.CommonRequest(true, "http://app.shop.example:8086//apps/mycoupon/receive?", HttpConnection.getHeaderParamsMap(), new JSONObject(postMap), new RequestListener<JSONObject>() {
                                    @Override
                                    public void onSuccess(JSONObject jsonObject) throws JSONException {
                                        if (jsonObject.has("code")) {
                                            String code = jsonObject.optString("code");
                                            if ("SUC".equals(code)) {
                                                ToastUtil.show("领取成功");
                                                if (dataList.contains(item)) {
                                                    dataList.get(dataList.indexOf(item)).setPickType("1");
                                                    adpater.setList(dataList);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(String errorMsg) {
                                        ToastUtil.show(errorMsg);
                                    }
                                }
                        );
                    } else {//未登录
                        // The caller-supplied tag is used when present; otherwise "shopDetial" is
                        // passed.
                        if(!TextUtils.isEmpty(tag)){
                            new SelfLoginDialog(getContext(),tag).show();
                        } else {
                            new SelfLoginDialog(getContext(),"shopDetial").show();
                        }
                        if (null != pop && pop.isShowing()) {
                            pop.dismiss();
                        }
                    }
                    break;
                case R.id.canclePop:
                    if (null != pop && pop.isShowing()) {
                        pop.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Callback for the checkout popup's confirm button; it receives the current lists held by the
     * store and platform adapters.
     */
    public interface onItemChoiceListener {
        void calcuteShop(List<ShoppingCartCheckoutCallback.DataBean.CouponBean> shopCoupons);
        void calcutePingTai(List<ShoppingCartCheckoutCallback.DataBean.CouponBean> pingTaiCoupons);
    }

    /**
     * Set on every showUseCouponPop call; confirm calls it only when it is non-null.
     */
    onItemChoiceListener confirmListener;
    CommAdapter<ShoppingCartCheckoutCallback.DataBean.CouponBean> adpater3, pingtaiAdapter;
    private List<ShoppingCartCheckoutCallback.DataBean.CouponBean> dataList3;
    /**
     * Platform coupons (source "0") and store coupons (source "1") split out of the checkout bean.
     * Items are appended on each showUseCouponPop call, and these lists back both the adapters and
     * the toggle listeners.
     */
    List<ShoppingCartCheckoutCallback.DataBean.CouponBean> pingTaiBeanList = new ArrayList<>();
    List<ShoppingCartCheckoutCallback.DataBean.CouponBean> couponBeanList = new ArrayList<>();
    private int choiceOne = 0;

    /**
     * 购物车结算获得优惠券
     * @param view
     * @param bean
     */
    public void showUseCouponPop(boolean isCheckPingtai, final View view, ShoppingCartCheckoutCallback.DataBean bean, onItemChoiceListener firmListener) {
        // Checkout variant: it splits the bean's coupons into platform and store sections, each
        // shown only when non-empty, and the user toggles at most one coupon per type in each
        // section before confirming.
        View popView3 = LayoutInflater.from(context).inflate(R.layout.pop_coupon2, null);
        confirmListener = firmListener;
        // bean.getCoupon() is iterated directly below, so it must not return null.
        List<ShoppingCartCheckoutCallback.DataBean.CouponBean> resultDataList = bean.getCoupon();
        TextView titleContent = (TextView)popView3.findViewById(R.id.titleContent);
        titleContent.setText("使用优惠券");
        TextView pingtaiTitle = (TextView)popView3.findViewById(R.id.pingtaiTitle);
        TextView shopTitle = (TextView)popView3.findViewById(R.id.shopTitle);
        ImageView cancalImage = (ImageView) popView3.findViewById(R.id.canclePop);
        ListView pintTaicouponList = (ListView) popView3.findViewById(R.id.pigntaiCouponList);
        ListView couponList = (ListView) popView3.findViewById(R.id.couponList);
        TextView confirm = (TextView)popView3.findViewById(R.id.confirm);
        //区分平台优惠券和商铺优惠券
        for (ShoppingCartCheckoutCallback.DataBean.CouponBean item:resultDataList) {
            // source "0" goes to the platform list and "1" to the store list; any other source is
            // left out of both.
            switch (item.getSource()){
                case "0":
                    pingTaiBeanList.add(item);
                    break;
                case "1":
                    couponBeanList.add(item);
                    break;
            }
        }
        // When isCheckPingtai is true, the platform list is set to null, which hides the platform
        // title and list in the next branch.
        if(isCheckPingtai){
            pingTaiBeanList = null;
        }
        if(null != pingTaiBeanList && !pingTaiBeanList.isEmpty()){
            pingtaiTitle.setVisibility(View.VISIBLE);
            pintTaicouponList.setVisibility(View.VISIBLE);
            if (pingtaiAdapter == null) {
                // Rows use the same type wording as the claim popups, but read type, condition and
                // value. The right-side button shows a selected or unselected drawable from
                // isCheck instead of a claim label.
                pingtaiAdapter = new CommAdapter<ShoppingCartCheckoutCallback.DataBean.CouponBean>(context, pingTaiBeanList, R.layout.coupon_item_layout2) {
                    @Override
                    public void convert(ViewHolder helper, ShoppingCartCheckoutCallback.DataBean.CouponBean item, int position0) {
                        TextView getCoupon = helper.getView(R.id.getCoupon2);
                        switch (item.getType()) {
                            case "0":
                                helper.setText(R.id.couponTypeContent, "满减");
                                helper.setText(R.id.descriptLeftContent, "全场商品");
                                helper.setText(R.id.descriptCenterContent, "满" + item.getCondition() + "减" + item.getValue());
                                helper.setText(R.id.descriptRightContent, "");
                                break;
                            case "1":
                                helper.setText(R.id.couponTypeContent, "满折");
                                helper.setText(R.id.descriptLeftContent, "商品享受");
                                // Same ten-times scaling as the claim rows: value "0.8" shows as
                                // "8.0".
                                helper.setText(R.id.descriptCenterContent, "满" + item.getCondition() + "享受" + String.format("%.1f", Float.parseFloat(item.getValue()) * 10) + "折");
                                helper.setText(R.id.descriptRightContent, "");
                                break;
                            case "2":
                                helper.setText(R.id.couponTypeContent, "直减");
                                helper.setText(R.id.descriptLeftContent, "商品享受");
                                helper.setText(R.id.descriptCenterContent, "满" + item.getCondition() + "直减" + item.getValue());
                                helper.setText(R.id.descriptRightContent, "");
                                break;
                            case "3":
                                helper.setText(R.id.couponTypeContent, "直折");
                                helper.setText(R.id.descriptLeftContent, "商品享受");
                                helper.setText(R.id.descriptCenterContent, "直" + String.format("%.1f", Float.parseFloat(item.getValue()) * 10));
                                helper.setText(R.id.descriptRightContent, "折优惠");
                                break;
                        }
                        if (item.isCheck()) {
                            getCoupon.setBackground(getContext().getResources().getDrawable(R.drawable.icon_shopcart_sel));
                        } else {
                            getCoupon.setBackground(getContext().getResources().getDrawable(R.drawable.icon_shopcart_nosel));
                        }
                        // The bean rides on the button's tag so checkClickListener2 can find it in
                        // pingTaiBeanList.
                        getCoupon.setTag(item);
                        getCoupon.setOnClickListener(checkClickListener2);
                    }
                };
                pintTaicouponList.setAdapter(pingtaiAdapter);
            } else {
                pingtaiAdapter.setList(pingTaiBeanList);
            }
        } else {
            pingtaiTitle.setVisibility(View.GONE);
            pintTaicouponList.setVisibility(View.GONE);
        }

        //商铺优惠券
        if(null != couponBeanList && !couponBeanList.isEmpty()){
            couponList.setVisibility(View.VISIBLE);
            shopTitle.setVisibility(View.VISIBLE);
            if (adpater3 == null) {
                adpater3 = new CommAdapter<ShoppingCartCheckoutCallback.DataBean.CouponBean>(context, couponBeanList, R.layout.coupon_item_layout2) {
                    @Override
                    public void convert(ViewHolder helper, ShoppingCartCheckoutCallback.DataBean.CouponBean item, int position1) {
                        switch (item.getType()) {
                            case "0":
                                helper.setText(R.id.couponTypeContent, "满减");
                                helper.setText(R.id.descriptLeftContent, "全场商品");
                                helper.setText(R.id.descriptCenterContent, "满" + item.getCondition() + "减" + item.getValue());
                                helper.setText(R.id.descriptRightContent, "");
                                break;
                            case "1":
                                helper.setText(R.id.couponTypeContent, "满折");
                                helper.setText(R.id.descriptLeftContent, "商品享受");
                                helper.setText(R.id.descriptCenterContent, "满" + item.getCondition() + "享受" + String.format("%.1f", Float.parseFloat(item.getValue()) * 10) + "折");
                                helper.setText(R.id.descriptRightContent, "");
                                break;
                            case "2":
                                helper.setText(R.id.couponTypeContent, "直减");
                                helper.setText(R.id.descriptLeftContent, "商品享受");
                                helper.setText(R.id.descriptCenterContent, "满" + item.getCondition() + "直减" + item.getValue());
                                helper.setText(R.id.descriptRightContent, "");
                                break;
                            case "3":
                                helper.setText(R.id.couponTypeContent, "直折");
                                helper.setText(R.id.descriptLeftContent, "商品享受");
                                helper.setText(R.id.descriptCenterContent, "直" + String.format("%.1f", Float.parseFloat(item.getValue()) * 10));
                                helper.setText(R.id.descriptRightContent, "折优惠");
                                break;
                        }
                        TextView getCoupon2 = helper.getView(R.id.getCoupon2);
                        if (item.isCheck()) {
                            getCoupon2.setBackground(getContext().getResources().getDrawable(R.drawable.icon_shopcart_sel));
                        } else {
                            getCoupon2.setBackground(getContext().getResources().getDrawable(R.drawable.icon_shopcart_nosel));
                        }
                        getCoupon2.setTag(item);
                        // Store rows toggle through checkClickListener, which also serves cancel
                        // and confirm.
                        getCoupon2.setOnClickListener(checkClickListener);
                    }
                };
                couponList.setAdapter(adpater3);
            } else {
                adpater3.setList(couponBeanList);
            }
        } else {
            couponList.setVisibility(View.GONE);
            shopTitle.setVisibility(View.GONE);
        }

        // 创建一个PopupWindow
        // 参数1：contentView 指定PopupWindow的内容
        // 参数2：width 指定PopupWindow的width
        // 参数3：height 指定PopupWindow的height
        pop = new PopupWindow(popView3, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        pop.setContentView(popView3);
        // Unlike the claim popups, this one is not focusable and ignores outside touches, so it
        // closes through the cancel and confirm handlers.
        pop.setFocusable(false);
        pop.setAnimationStyle(R.style.PopupWindowStyle);// 动画
        ColorDrawable dw = new ColorDrawable(0);
        pop.setBackgroundDrawable(dw);
        pop.setOutsideTouchable(false);
        setBackgroundAlpha(0.5f);
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // Cancel and confirm share checkClickListener with the store rows; onClick switches on the
        // view id.
        cancalImage.setOnClickListener(checkClickListener);
        confirm.setOnClickListener(checkClickListener);
    }

    /**
     * Handles store-row toggles, the cancel icon and the confirm button of the checkout popup.
     */
    private View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.getCoupon2:
                    ShoppingCartCheckoutCallback.DataBean.CouponBean item = (ShoppingCartCheckoutCallback.DataBean.CouponBean) v.getTag();
                    // The new state is the opposite of the tapped coupon's current check flag.
                    boolean isCheck;
                    if (item.isCheck()) {
                        isCheck = false;
                    } else {
                        isCheck = true;
                    }
                    // The position is taken before the loop; indexOf returns the first element
                    // equal to item.
                    int position = couponBeanList.indexOf(item);
                    // Every store coupon of the same type is unchecked first, and then only the
                    // tapped one gets the new state, so at most one coupon per type stays checked.
                    // Example: for type "0" coupons A (checked) and B, tapping B clears both and
                    // checks B; tapping B again clears it and leaves no type "0" coupon checked.
                    for (ShoppingCartCheckoutCallback.DataBean.CouponBean bean : couponBeanList) {
                        if (bean.getType().equals(item.getType())) {
                            couponBeanList.get(couponBeanList.indexOf(bean)).setCheck(false);
                        }
                    }
                    for (ShoppingCartCheckoutCallback.DataBean.CouponBean bean : couponBeanList) {
                        // Logging only: it prints each store coupon's check flag before and after
                        // the tapped one is set.
                        Log.i("TAG", "bean----->isCheck---->" + bean.isCheck());
                    }
                    couponBeanList.get(position).setCheck(isCheck);
                    for (ShoppingCartCheckoutCallback.DataBean.CouponBean bean : couponBeanList) {
                        Log.i("TAG", "bean----->isCheck2---->" + bean.isCheck());
                    }
                    // Re-binds the rows so the selected and unselected drawables match the new
                    // flags.
                    adpater3.setList(couponBeanList);
                    break;
                case R.id.canclePop:
                    if (null != pop && pop.isShowing()) {
                        pop.dismiss();
                    }
                    break;
                case R.id.confirm:
                    // Confirm hands the adapters' current lists to the callback, store first and
                    // then platform; an adapter that was never built skips its call. The popup is
                    // dismissed whether or not a callback was set.
                    if (null != confirmListener) {
                        if (null != adpater3) confirmListener.calcuteShop(adpater3.getList());
                        if (null != pingtaiAdapter) confirmListener.calcutePingTai(pingtaiAdapter.getList());
                    }
                    if (null != pop && pop.isShowing()) {
                        pop.dismiss();
                    }
                    break;
            }
        }
    };

    private View.OnClickListener checkClickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Applies the same one-per-type toggle as the store rows to pingTaiBeanList and
            // pingtaiAdapter. Platform rows get this listener only when the platform list was
            // non-null and non-empty at show time.
            ShoppingCartCheckoutCallback.DataBean.CouponBean item = (ShoppingCartCheckoutCallback.DataBean.CouponBean) v.getTag();
            int position = pingTaiBeanList.indexOf(item);
            boolean isCheck;
            if (item.isCheck()) {
                isCheck = false;
            } else {
                isCheck = true;
            }
            // All platform coupons of the tapped type are cleared before the tapped one takes the
            // new state.
            for (ShoppingCartCheckoutCallback.DataBean.CouponBean bean : pingTaiBeanList) {
                if(bean.getType().equals(item.getType())){
                    pingTaiBeanList.get(pingTaiBeanList.indexOf(bean)).setCheck(false);
                }
            }
            pingTaiBeanList.get(position).setCheck(isCheck);
            // Refreshes the platform rows so their drawables follow the updated check flags.
            pingtaiAdapter.setList(pingTaiBeanList);
        }
    };
}
