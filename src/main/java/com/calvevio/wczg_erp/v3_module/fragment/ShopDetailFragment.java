/*
 * Shows one product's detail page. init registers a broadcast receiver and requests the product
 * from the server. getData parses the reply with Gson to fill the banner, prices, stock, comment
 * count, coupon list and shop card. Picking a style or a district in a popup posts a message to
 * myHandler, which copies the chosen entry into the views. The plus and minus buttons keep
 * goodsNums between 1 and the displayed stock and copy it into App.goodsNums. Static fields expose
 * this instance and its coupons to other classes, and a broadcast on UPDATE_INFO reloads the data.
 */
package com.calvevio.wczg_erp.v3_module.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.stx.xhb.xbanner.XBanner;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.my_module.utils.LayoutUtils;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.activity.ShopDetailActivity;
import com.calvevio.wczg_erp.v3_module.activity.ShopsBayiDetailActivity_;
import com.calvevio.wczg_erp.v3_module.adapter.AreaAdapter;
import com.calvevio.wczg_erp.v3_module.bean.GoodsParameter;
import com.calvevio.wczg_erp.v3_module.util.PopWindowUtil;
import com.calvevio.wczg_erp.v3_module.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 商品详情界面
 */
@EFragment(R.layout.fragment_shop_detail)
public class ShopDetailFragment extends BaseFragment implements View.OnClickListener, XBanner.XBannerAdapter {
    /**
     * Carousel at the top; its pages come from imgesUrl and each page is drawn by loadBanner.
     */
    @ViewById
    XBanner ren_banner;
    /**
     * Static, so every instance shares it. Each successful load clears and refills it, and
     * loadBanner reads it by page position.
     */
    public static List<String> imgesUrl = new ArrayList<>();
    /**
     * tv_mu shows the chosen style key. While it still reads the prompt 请选择属性 the quantity buttons
     * refuse to change the count.
     */
    @ViewById
    TextView tv_fuwu, tv_mu, tv_area, tv_guige, tv_price_new, tv_price_old, tv_freight_price, tv_anzhuang;
    /**
     * tv_kucun is the displayed stock, and the plus button parses it as the upper bound for
     * goodsNums. Both getData and the UPDATE message write "0" in place of an empty inventory
     * string.
     */
    @ViewById
    TextView tv_kucun, tv_pinglun, tv_name, tv_detail, line, hasCouponsContent, count;
    /**
     * lin_det is the anchor every popup window in this class is shown against.
     */
    @ViewById
    LinearLayout lin_det, lin_cart_ok;
    @ViewById
    RelativeLayout rel_ok, rel_srot, rel_huodong;
    /**
     * Injected from the layout, then reassigned by showPopupWindow to the check boxes inside that
     * popup.
     */
    @ViewById
    CheckBox cb_mj, cb_zk;
    @ViewById
    ListView couponListView;
    @ViewById
    ScrollView parentView;
    @ViewById
    MyGridView gv_shops_title;
    /**
     * Adapter for the shop's goods-type grid; a new one is built on every successful load.
     */
    private CommAdapter<GoodsParameter.DataBean.ShopInfoBean.GoodsTypeseBean> goodsTypesAdapter;


    private int index = 0;
    private boolean isScoll = false;
    /**
     * Built by showPopupWindow; onClick dismisses it when rel_ok is pressed.
     */
    private PopupWindow mPopWindow;

    /**
     * Only set at declaration, so every request asks for pageNo 1 with pageSize 10.
     */
    private int page = 1;

    @ViewById
    ImageView img_shop_logo;
    @ViewById
    TextView tv_shop_name, tv_shop_context, tv_shop_num, tv_shouhou;

    //优惠券业务
    public static ShopDetailFragment intentic;
    /**
     * Static list, replaced by every successful response (both INIT and UPDATE). The coupon click
     * reads it to decide whether to open the coupon popup.
     */
    public static List<GoodsParameter.DataBean.CouponBean> couponBeanList;
    /**
     * The coupons shown inline under the price: at most the first two.
     */
    public static List<GoodsParameter.DataBean.CouponBean> couponShowBeanList;
    /**
     * Adapter for couponListView. It is created on the first INIT response that has coupons; later
     * INIT responses only hand it the new list.
     */
    CommAdapter<GoodsParameter.DataBean.CouponBean> adpater;
    /**
     * Styles from the latest response; nxPosation indexes into it.
     */
    private List<GoodsParameter.DataBean.ProductStyleBean> productList;

    /**
     * Created lazily by the first showAreaPopupWindow. The 1110 branch of myHandler uses it, and
     * that message is only posted from the area popup.
     */
    private AreaAdapter areaAdapter;
    private PopupWindow areaPopwindow;
    private PopupWindow cartPopwindow;
    private PopupWindow nxPopwindow;
    /**
     * Index into areaList of the chosen district. It starts at 0 and is restored as the
     * highlighted item each time the area popup reopens.
     */
    private int couPosation = 0;
    /**
     * Filled in init with nine fixed district names, in display order.
     */
    private List<String> areaList = new ArrayList<>();
    /**
     * Injected, then reassigned to the grid inside whichever popup was opened last.
     */
    @ViewById
    GridView gv_area;
    private CommAdapter<GoodsParameter.DataBean.ProductStyleBean> nxAdapter;
    /**
     * Index into productList of the style picked in the style popup; it starts at 0.
     */
    private int nxPosation = 0;
    /**
     * Shop card data from the latest response; the lin_goto_shops click reads its id.
     */
    private GoodsParameter.DataBean.ShopInfoBean shopInfoBean;
    /**
     * Chosen quantity. The buttons keep it within 1 to the displayed stock, and every change is
     * copied into App.goodsNums.
     */
    private int goodsNums = 1;

    /**
     * Runs once the views are injected. It registers the receiver (onDestroy unregisters it),
     * resets the quantity to 1, publishes this instance through intentic and starts the INIT load.
     */
    @AfterViews
    void init() {
        //自定义广播注册刷新。
        getContext().registerReceiver(myRecevier, new IntentFilter(UPDATE_INFO));
        // App.goodsNums is shared outside this class; it starts at this fragment's quantity, which
        // is 1 here.
        App.goodsNums = 1;
        App.goodsNums = goodsNums;
        count.setText("" + goodsNums);
        // Other classes call setProect and setPriceUpdate through intentic, which now points at
        // this instance.
        intentic = this;
        getData(INIT);
        ren_banner.requestFocus();
        gv_shops_title.setFocusable(false);

        // District names offered by the area popup; couPosation indexes this list and the 1110
        // message shows the chosen entry.
        areaList.add("渝中区");
        areaList.add("大渡口区");
        areaList.add("九龙坡区");
        areaList.add("江北区");
        areaList.add("渝北区");
        areaList.add("巴南区");
        areaList.add("南岸区");
        areaList.add("沙坪坝区");
        areaList.add("北碚区");
    }

    /**
     * AndroidAnnotations binds this method to the listed view ids. The ids without a case
     * (tv_fuwu, cb_mj, cb_zk, rel_ok, tv_pinglun, rel_huodong, img_shopfloat_shop) fall through to
     * default and do nothing here.
     */
    @Click({R.id.tv_fuwu, R.id.cb_mj, R.id.cb_zk, R.id.rel_ok, R.id.rel_srot, R.id.tv_detail, R.id.tv_guige, R.id.tv_pinglun, R.id.tv_shouhou,
            R.id.rel_huodong, R.id.hasCouponsContent, R.id.count_jia, R.id.count_jian, R.id.lin_callService, R.id.rel_area, R.id.img_shopfloat_shop,
            R.id.lin_goto_shops
    })
    void Click(View v) {
        switch (v.getId()) {
            case R.id.rel_area:
                showAreaPopupWindow();
                break;
            case R.id.hasCouponsContent:
                // The popup opens only if the last response carried coupons. Each click builds a
                // fresh PopWindowUtil anchored on parentView.
                if (couponBeanList == null || couponBeanList.isEmpty()) {
                    return;
                }
                popWindowUtil = new PopWindowUtil(getContext());
                popWindowUtil.showCouponPop(parentView,couponBeanList);
                break;

            case R.id.count_jia:
                // The quantity stays locked until a style is chosen, which changes tv_mu through
                // the UPDATE message or setProect.
                if (tv_mu.getText().toString().equals("请选择属性")) {
                    ToastUtil.show("请选择属性");
                    return;
                }
                // A style whose addCarts is "0" is limited to one piece, so the count is left as
                // it is.
                if (productList.get(nxPosation).getAddCarts() != null && productList.get(nxPosation).getAddCarts().equals("0")) {
                    ToastUtil.show("该商品只能购买一件");
                    return;
                }
                // The count stops at the parsed stock. With stock "3": 2 becomes 3, and 3 stays 3.
                // If the stock has dropped below the count (stock 2, count 5), the count snaps
                // down to 2. The stock text must parse as an int.
                if (goodsNums < Integer.parseInt(tv_kucun.getText().toString().trim())) {
                    goodsNums++;
                } else {
                    goodsNums = Integer.parseInt(tv_kucun.getText().toString().trim());
                }
                // Copied into the shared App.goodsNums after each change, then shown.
                App.goodsNums = goodsNums;
                count.setText("" + goodsNums);
                break;
            case R.id.count_jian:
                if (tv_mu.getText().toString().equals("请选择属性")) {
                    ToastUtil.show("请选择属性");
                    return;
                }
                // Same one-piece rule as the plus button, so the count cannot change either way
                // for such a style.
                if (productList.get(nxPosation).getAddCarts() != null && productList.get(nxPosation).getAddCarts().equals("0")) {
                    ToastUtil.show("该商品只能购买一件");
                    return;
                }
                // The floor is 1: pressing minus at 1 leaves it at 1.
                if (goodsNums > 1) {
                    goodsNums--;
                } else {
                    goodsNums = 1;
                }
                App.goodsNums = goodsNums;
                count.setText("" + goodsNums);
                break;

            // These three tabs only recolour here: the pressed one turns blue and the other two
            // gray.
            case R.id.tv_detail:
                tv_detail.setTextColor(getResources().getColor(R.color.bg_blue));
                tv_guige.setTextColor(getResources().getColor(R.color.text_gray));
                tv_shouhou.setTextColor(getResources().getColor(R.color.text_gray));
                break;
            case R.id.tv_guige:
                tv_detail.setTextColor(getResources().getColor(R.color.text_gray));
                tv_guige.setTextColor(getResources().getColor(R.color.bg_blue));
                tv_shouhou.setTextColor(getResources().getColor(R.color.text_gray));
                break;
            case R.id.tv_shouhou:
                tv_detail.setTextColor(getResources().getColor(R.color.text_gray));
                tv_guige.setTextColor(getResources().getColor(R.color.text_gray));
                tv_shouhou.setTextColor(getResources().getColor(R.color.bg_blue));
                break;
            case R.id.lin_callService:
                // Opens the chat screen that MQIntentBuilder builds for the hosting activity.
                Intent intent = new MQIntentBuilder(getActivity()).build();
                startActivity(intent);
                break;
            case R.id.lin_goto_shops://去店铺
                // Needs shopInfoBean from a successful load. The shop's id is passed to the shop
                // screen as the "id" extra.
                Log.i("TAG", "shopId--->" + shopInfoBean.getId());
                ShopsBayiDetailActivity_.intent(getActivity()).extra("id", shopInfoBean.getId()).start();
                break;

            case R.id.rel_srot://属性
                showNxPopupWindow();
                break;
            default:
                break;
        }

    }

    PopWindowUtil popWindowUtil;
    /**
     * Tags passed to getData to choose how coupons are handled. UPDATE is also the myHandler
     * message code for a style change, so the one value is used in both roles.
     */
    private final int INIT = 0x123;
    private final int UPDATE = 0x789;


    /**
     * Sends the paging fields and the product id as a JSON body with the common headers. The
     * product id is the hosting activity's "id" intent extra. The reply is handled in onSuccess;
     * onError does nothing.
     */
    private void getData(final int msgTag) {

        Map<String, String> map = new HashMap<>();
        map.put("pageNo", page + "");
        map.put("pageSize", "10");
        map.put("productid", getActivity().getIntent().getStringExtra("id"));

        HttpConnection.CommonRequest(
                true,
                URLConst.getInstance().ROOT_URL + "/nologinapps/materialIndex/getMaterialProductDetail?mobileLogin=true&",
                HttpConnection.getHeaderParamsMap(),
                new JSONObject(map),
                new RequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Only a reply whose code is "SUC" is parsed. Any other code shows the
                        // server's msg as a toast and leaves the views unchanged.
                        if (jsonObject.opt("code").equals("SUC")) {
                            // Cleared before refilling so banner images do not pile up across
                            // reloads.
                            imgesUrl.clear();

                            Gson gson = new Gson();
                            GoodsParameter fromJson = gson.fromJson(jsonObject.toString(), GoodsParameter.class);

                            productList = fromJson.getData().getProductStyle();


                            List<GoodsParameter.DataBean.CarouselBean> carousel = fromJson.getData().getCarousel();
                            // Replaced before the switch, so both branches and later coupon clicks
                            // see the current coupons.
                            couponBeanList = fromJson.getData().getCoupon();
                            switch (msgTag) {
                                // A broadcast reload opens the coupon popup anchored on line when
                                // there is any coupon; the inline list is not touched.
                                case UPDATE:
                                    if (couponBeanList != null && !couponBeanList.isEmpty()) {
                                        popWindowUtil = new PopWindowUtil(getContext());
                                        popWindowUtil.showCouponPop(line,couponBeanList);
                                    }
                                    break;
                                // On the first load a null coupon list shows 暂无优惠券 and hides the
                                // list. An empty but non-null list changes neither view.
                                case INIT:
                                    if (couponBeanList != null){
                                        if (!couponBeanList.isEmpty()) {
                                            
                                            // With more than two coupons only the first two are
                                            // listed. couponShowBeanList is static and is rebuilt
                                            // on every INIT load from the current coupons.
                                            if (couponBeanList.size() > 2) {
                                                couponShowBeanList = new ArrayList<>();
                                                couponShowBeanList.add(couponBeanList.get(0));
                                                couponShowBeanList.add(couponBeanList.get(1));
                                            } else {
                                                couponShowBeanList = couponBeanList;
                                            }
                                            
                                            // The adapter is built once and kept; a later INIT
                                            // response only swaps in the new list.
                                            if (adpater == null) {
                                                //设置Adapter
                                                adpater = new CommAdapter<GoodsParameter.DataBean.CouponBean>(
                                                        getContext(), couponShowBeanList, R.layout.coupon_item_layout
                                                ) {
                                                    @Override
                                                    public void convert(ViewHolder helper, GoodsParameter.DataBean.CouponBean item, int position) {
                                                        //优惠券类型  0：满减  1：满折  2：直减  3：直折
                                                        switch (item.getCoupontype()) {
                                                            // Example: usecondition 200 and money 30 give
                                                            // "满200减30".
                                                            case "0":
                                                                helper.setText(R.id.couponTypeContent, "满减");
                                                                helper.setText(R.id.descriptLeftContent, "全场商品");
                                                                helper.setText(R.id.descriptCenterContent,
                                                                        "满" + item.getUsecondition() + "减" + item.getMoney());
                                                                helper.setText(R.id.descriptRightContent, "");
                                                                break;
                                                            // For discount types, money is multiplied by 10 and
                                                            // shown with one decimal. Example: usecondition 100
                                                            // and money "0.85" give "满100享受8.5折". Money must
                                                            // parse as a float.
                                                            case "1":
                                                                helper.setText(R.id.couponTypeContent, "满折");
                                                                helper.setText(R.id.descriptLeftContent, "商品享受");
                                                                helper.setText(R.id.descriptCenterContent,
                                                                        "满" + item.getUsecondition() + "享受" +
                                                                                String.format("%.1f", Float.parseFloat(item.getMoney()) * 10) + "折");
                                                                helper.setText(R.id.descriptRightContent, "");
                                                                break;
                                                            case "2":
                                                                helper.setText(R.id.couponTypeContent, "直减");
                                                                helper.setText(R.id.descriptLeftContent, "商品享受");
                                                                helper.setText(R.id.descriptCenterContent,
                                                                        "满" + item.getUsecondition() + "直减" + item.getMoney());
                                                                helper.setText(R.id.descriptRightContent, "");
                                                                break;
                                                            // Example: money "0.9" gives "直9.0" in the centre
                                                            // and "折优惠" on the right.
                                                            case "3":
                                                                helper.setText(R.id.couponTypeContent, "直折");
                                                                helper.setText(R.id.descriptLeftContent, "商品享受");
                                                                helper.setText(R.id.descriptCenterContent,
                                                                        "直" + String.format("%.1f", Float.parseFloat(item.getMoney()) * 10));
                                                                helper.setText(R.id.descriptRightContent, "折优惠");
                                                                break;
                                                        }
                                                        // INVISIBLE hides the get button but keeps its
                                                        // space, so every inline row keeps the same layout.
                                                        helper.getView(R.id.getCoupon).setVisibility(View.INVISIBLE);
                                                    }
                                                };
                                                couponListView.setAdapter(adpater);
                                            } else {
                                                adpater.setList(couponShowBeanList);
                                            }
                                            hasCouponsContent.setText("领取优惠券");
                                            couponListView.setVisibility(View.VISIBLE);
                                        }
                                    }else {
                                        hasCouponsContent.setText("暂无优惠券");                                        
                                        couponListView.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                            }


                            // Each carousel URL is converted by Constant.getV3ImgPath. Setting
                            // this fragment as the banner adapter makes XBanner call loadBanner
                            // for each page.
                            if (carousel != null && !carousel.isEmpty()) {
                                for (GoodsParameter.DataBean.CarouselBean bean : carousel) {
                                    imgesUrl.add(Constant.getV3ImgPath(bean.getUrl()));
                                }
                                ren_banner.setData(imgesUrl, null);
                                ren_banner.setmAdapter(ShopDetailFragment.this);
                            }
                            // Only the first entry of productDetail is displayed.
                            if (fromJson.getData().getProductDetail() != null && fromJson.getData().getProductDetail().size() > 0) {

                                tv_name.setText(fromJson.getData().getProductDetail().get(0).getPName() + "");
                                tv_price_new.setText(fromJson.getData().getProductDetail().get(0).getNewPrice() + "");
                                tv_price_old.setText("\u00a5" + fromJson.getData().getProductDetail().get(0).getOldPrice() + "元");
                                // OR-ing in the strike-through flag keeps the paint's other flags.
                                tv_price_old.getPaint().setFlags(tv_price_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                // An empty inventory is shown as "0", so the plus button can still
                                // parse tv_kucun.
                                if (fromJson.getData().getProductDetail().get(0).getInventory().equals("")) {
                                    tv_kucun.setText("0");
                                } else {
                                    tv_kucun.setText(fromJson.getData().getProductDetail().get(0).getInventory() + "");

                                }
                                if (fromJson.getData().getProductDetail().get(0).getAcount().equals("")) {
                                    tv_pinglun.setText("0");
                                } else {
                                    tv_pinglun.setText(fromJson.getData().getProductDetail().get(0).getAcount() + "");

                                }


                            }

                            // Replaced by every response; the shop card and goods-type grid are
                            // filled only when it is present.
                            shopInfoBean = fromJson.getData().getShopInfo();

                            if (shopInfoBean != null && !shopInfoBean.equals("")) {
                                Glide.with(getActivity()).load(Constant.getV3ImgPath(shopInfoBean.getLogo())).into(img_shop_logo);
                                tv_shop_name.setText(shopInfoBean.getName());
                                tv_shop_context.setText(shopInfoBean.getIntroduce());
                                tv_shop_num.setText(shopInfoBean.getGoodsCount());

                                Log.e("------------", "" + shopInfoBean.getGoodsTypes());

                                // Lists each goods type's name; a new adapter is set on every
                                // load.
                                goodsTypesAdapter = new CommAdapter<GoodsParameter.DataBean.ShopInfoBean.GoodsTypeseBean>(getActivity(),
                                        shopInfoBean.getGoodsTypes(),
                                        R.layout.item_textview_shops_types) {

                                    @Override
                                    public void convert(ViewHolder helper, GoodsParameter.DataBean.ShopInfoBean.GoodsTypeseBean item, int position) {
                                        helper.setText(R.id.tv_shopt_name, item.getName());
                                    }
                                };

                                gv_shops_title.setAdapter(goodsTypesAdapter);
                            }
                        } else {
                            ToastUtil.show(jsonObject.optString("msg"));
                        }
                    }

                    @Override
                    public void onError(String s) {

                    }
                });
    }

    /**
     * Dims or restores the whole activity window. Each popup sets 0.5 when shown, and its dismiss
     * listener sets 1.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0  
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Builds a bottom popup from shop_activity_popwindow and points cb_mj, cb_zk and rel_ok at its
     * views. The height of 448 is in pixels, since PopupWindow takes pixel sizes.
     */
    private void showPopupWindow() {
        // 一个自定义的布局，作为显示的内容  
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.shop_activity_popwindow, null);


        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, 448, true);


        mPopWindow.setContentView(contentView);
        setBackgroundAlpha(0.5f);

        // 设置弹出窗体可点击  
        mPopWindow.setFocusable(true);

        // With a background drawable and focus set, a PopupWindow closes on an outside touch or
        // the back key.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });


        cb_mj = (CheckBox) contentView.findViewById(R.id.cb_mj);
        cb_zk = (CheckBox) contentView.findViewById(R.id.cb_zk);
        rel_ok = (RelativeLayout) contentView.findViewById(R.id.rel_ok);
        mPopWindow.showAtLocation(lin_det, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Inflates a new popup on each call that lists productList by zkey. Picking an entry records
     * nxPosation, passes that style's options to ShopDetailActivity.intents, posts UPDATE so
     * myHandler refreshes the price, stock and labels, and closes the popup.
     */
    private void showNxPopupWindow() {
        // 一个自定义的布局，作为显示的内容  
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.service_range_popwindow, null);

        nxPopwindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        nxPopwindow.setContentView(contentView);
        setBackgroundAlpha(0.5f);
        // 设置弹出窗体可点击  
        nxPopwindow.setFocusable(true);
        nxPopwindow.setBackgroundDrawable(new ColorDrawable(0));
        // tv_fuwu and gv_area are rebound to this popup's views, and the title is set to 服务类型.
        tv_fuwu = (TextView) contentView.findViewById(R.id.tv_fuwu);
        tv_fuwu.setText("服务类型");
        gv_area = (GridView) contentView.findViewById(R.id.gv_area);
        nxAdapter = new CommAdapter<GoodsParameter.DataBean.ProductStyleBean>(getActivity(), productList, R.layout.service_fenlei_item) {
            @Override
            public void convert(ViewHolder helper, GoodsParameter.DataBean.ProductStyleBean item, int position) {
                helper.setText(R.id.tv_context, item.getZkey());

            }
        };
        gv_area.setAdapter(nxAdapter);
        // Sets the grid's height from its items so the WRAP_CONTENT popup shows all of them.
        LayoutUtils.setGridViewHeightBasedOnChildren(gv_area, 4);
        gv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                nxPosation = position;

                //立即购买参数
                ShopDetailActivity.intents.setDzYuy(productList.get(nxPosation).getCustomized(), productList.get(nxPosation).getId());
                //活动商品加入购物车
                ShopDetailActivity.intents.setAddCarts(productList.get(nxPosation).getAddCarts());
                // The refresh is posted to myHandler rather than done here, so it runs after this
                // click callback returns.
                myHandler.sendEmptyMessage(UPDATE);
                nxPopwindow.dismiss();

            }
        });

        nxPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        nxPopwindow.showAtLocation(lin_det, Gravity.CENTER, 0, 0);
    }

    /**
     * One AreaAdapter is kept across openings, and it is re-highlighted at couPosation before each
     * show. The popup itself is inflated anew each time from the same layout as the style popup.
     */
    private void showAreaPopupWindow() {

        if (areaAdapter != null) {
            areaAdapter.setSelection(couPosation);
            areaAdapter.notifyDataSetChanged();
        } else {
            areaAdapter = new AreaAdapter(getActivity(), areaList);
        }
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.service_range_popwindow, null);

        areaPopwindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        areaPopwindow.setContentView(contentView);
        setBackgroundAlpha(0.5f);
        // 设置弹出窗体可点击
        areaPopwindow.setFocusable(true);
        areaPopwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        gv_area = (GridView) contentView.findViewById(R.id.gv_area);
        gv_area.setAdapter(areaAdapter);
        LayoutUtils.setGridViewHeightBasedOnChildren(gv_area, 4);
        gv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                couPosation = position;
                // The 1110 message makes myHandler show the chosen district in tv_area and
                // highlight it in the adapter.
                myHandler.sendEmptyMessage(1110);
                areaPopwindow.dismiss();
            }
        });

        areaPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        areaPopwindow.showAtLocation(lin_det, Gravity.CENTER, 0, 0);

    }


    /**
     * Broadcast action; any broadcast with it reloads the product through getData(UPDATE).
     */
    public static final String UPDATE_INFO = "com.update.shopdetial.info";
    /**
     * Registered in init and unregistered in onDestroy.
     */
    private BroadcastReceiver myRecevier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getData(UPDATE);
        }
    };


    /**
     * Built without an explicit Looper, so it uses the looper of the thread that creates the
     * fragment. It handles two codes: 1110 for a district pick and UPDATE for a style pick.
     */
    public Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1110) {
                tv_area.setText(areaList.get(couPosation));
                areaAdapter.setSelection(couPosation);
                areaAdapter.notifyDataSetChanged();

            } else if (msg.what == UPDATE) {
                // Copies the chosen style's price, old price, key and freight into the views.
                // tv_mu then stops reading the prompt, which unlocks the quantity buttons.
                tv_price_new.setText(productList.get(nxPosation).getGoodsprice());
                tv_price_old.setText("\u00a5" + productList.get(nxPosation).getOldprice() + "元");
                tv_price_old.getPaint().setFlags(tv_price_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_mu.setText(productList.get(nxPosation).getZkey());
                tv_freight_price.setText("运费:" + productList.get(nxPosation).getLogisticsprice() + "\u00a5");
                // isPackInstall "0" means no installation; any other value shows 包安装.
                if (productList.get(nxPosation).getIsPackInstall().equals("0")) {
                    tv_anzhuang.setText("不包安装");
                } else {
                    tv_anzhuang.setText("包安装");
                }
                // As in getData, an empty inventory becomes "0" so the stock text stays parseable.
                if (productList.get(nxPosation).getInventory().equals("")) {
                    tv_kucun.setText("0");
                } else {
                    tv_kucun.setText(productList.get(nxPosation).getInventory());
                }
            }
        }

        ;
    };

    /**
     * OnClickListener handling for lin_cart_ok and rel_ok, which only dismiss the matching popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_cart_ok:
                cartPopwindow.dismiss();

                break;
            case R.id.rel_ok:
                mPopWindow.dismiss();
                break;
        }
    }


    /**
     * XBanner calls this for each page. The entry at position in imgesUrl is passed through
     * Constant.getV3ImgPath and loaded by Glide into the page's ImageView.
     */
    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        Glide.with(this)
                .load(
                        Constant.getV3ImgPath(imgesUrl.get(position))
                )
                .into((ImageView) view);
    }

    /**
     * Called through intentic. It shows App.srot in tv_mu and then clears it, so each value is
     * shown only once.
     */
    public void setProect() {
        tv_mu.setText(App.srot);
        Log.e("-------------------srot", App.srot);
        App.srot = "";
    }

    /**
     * Called through intentic to replace the displayed new price with the given text.
     */
    public void setPriceUpdate(String text) {
        tv_price_new.setText(text);
        Log.e("-----------price=============text", text);
    }

    /**
     * The screen in front holds intentic again, as one detail screen may be opened from another.
     */
    @Override
    public void onResume() {
        super.onResume();
        intentic = this;
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in init.
        super.onDestroy();
        getContext().unregisterReceiver(myRecevier);
        // intentic is cleared only if it still points here, so a newer screen's reference is kept.
        if (intentic == this) {
            intentic = null;
        }
    }
}
