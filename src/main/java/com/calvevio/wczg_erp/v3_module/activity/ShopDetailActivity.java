/*
 * Shows one product's detail screen, whose header pager holds a product tab and a detail tab. init
 * sets up the pager, stores this instance in the static intents field, and calls getData. getData
 * loads the product and fills the public lists and counts that other classes read, then sets
 * httpsOk to "1". Fragments call setDzYuy and setAddCarts to pass the chosen property id and
 * switch the buy and cart buttons. Buy and cart clicks open a spec popup whose confirm button
 * either opens a reservation dialog or goes through addCart, which opens an order screen or posts
 * to the cart endpoint.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.app.ActionBar;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.LoginActivity_;
import com.calvevio.wczg_erp.activity.MainActivity_;
import com.calvevio.wczg_erp.activity.SearchActivity_;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.activity.ZuJiActivity_;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.base.mybase.MyViewPager;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.util.SelfDialog;
import com.calvevio.wczg_erp.util.XCRoundRectImageView;
import com.calvevio.wczg_erp.v3_module.adapter.GoodsCartAdapter;
import com.calvevio.wczg_erp.v3_module.bean.GoodsParameter;
import com.calvevio.wczg_erp.v3_module.bean.ShopCartCallBack;
import com.calvevio.wczg_erp.v3_module.fragment.ShopDetailFragment;
import com.calvevio.wczg_erp.v3_module.fragment.ShopDetailFragment_;
import com.calvevio.wczg_erp.v3_module.fragment.ShopGoodsDetailFragment_;
import com.calvevio.wczg_erp.v3_module.util.CallUtils;
import com.calvevio.wczg_erp.v3_module.util.SelfLoginDialog;
import com.calvevio.wczg_erp.v3_module.util.URLCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_shop_details)
public class ShopDetailActivity extends BaseActivity implements OnTabSelectListener {
    @ViewById
    SlidingTabLayout myFlycoTabLayout;
    @ViewById
    MyViewPager myEnovationViewPager;
    /**
     * Tab titles, in the same order as the fragments list built in init, so both must keep two
     * entries.
     */
    private String[] tips = {"商品", "详情"};
    private ArrayList<Fragment> fragments;
    /**
     * Holds the live instance from init until onDestroy and is null outside that window, so
     * callers must check for null.
     */
    public static ShopDetailActivity intents;
    /**
     * Becomes "1" once a product load succeeds; the buy, collect and cart clicks do nothing while
     * it is still "".
     */
    private String httpsOk = "";
    /**
     * "directPurchase" on the buy path and "" on the cart path; addCart passes it on to the order
     * screen.
     */
    private String type = "";
    @ViewById
    TextView tv_shop1;
    @ViewById
    TextView tv_shop_detail1;
    @ViewById
    TextView tv_shop_comment1;
    @ViewById
    LinearLayout lin_shop_detail;
    @ViewById
    LinearLayout lin_shop_comment;
    @ViewById
    TextView tv_shop_comment;
    @ViewById
    TextView tv_shop_detail;
    @ViewById
    LinearLayout lin_shop;
    @ViewById
    RelativeLayout rel_sdetails_more;
    @ViewById
    LinearLayout lin_shouc;
    @ViewById
    ImageView imgShouc;
    @ViewById
    LinearLayout lin_on_line;
    @ViewById
    TextView tv_shop_line;

    @ViewById
    RelativeLayout rel_btn_left;
    @ViewById
    RelativeLayout rel_details;
    @ViewById
    TextView tv_buy;
    @ViewById
    RelativeLayout rel_zuji;
    @ViewById
    RelativeLayout rel_shouc;
    @ViewById
    RelativeLayout rel_search;
    @ViewById
    RelativeLayout rel_index;
    @ViewById
    RelativeLayout rel_msg;

    /**
     * The product detail list is filled by getData; addCart and the spec popup read its first
     * entry for the goods id, name, photo and stock.
     */
    private List<GoodsParameter.DataBean.ProductDetailBean> productDetailBeanList;
    /**
     * The public lists and counts from here on are assigned from the detail response and are
     * public so other classes can read them.
     */
    public List<GoodsParameter.DataBean.ProductStyleBean> productStyleBeanList;
    private List<GoodsParameter.DataBean.CarouselBean> carouselBeanList;
    public List<GoodsParameter.DataBean.GoodAppraiseBean> goodAppraiseBeanList;
    public List<GoodsParameter.DataBean.MiddleAppraiseBean> middleAppraiseBeanList;
    public List<GoodsParameter.DataBean.BadAppraiseBean> badAppraiseBeanList;
    public List<GoodsParameter.DataBean.AppraiseListBean> appraiseListBeanList;

    private CommAdapter<GoodsParameter.DataBean.ProductStyleBean> commonAdapter;
    /**
     * Stays null until update receives a non-empty style list; the spec popup binds it to its
     * grid.
     */
    public GoodsCartAdapter<GoodsParameter.DataBean.ProductStyleBean> goodsCartAdapter;
    private GoodsParameter.DataBean.ShopInfoBean shopInfoBean;
    /**
     * Full carousel image URLs, cleared and refilled on each successful load.
     */
    public List<String> imgesUrl = new ArrayList<>();
    /**
     * Product id passed in by the caller; it is sent as productid to the detail, collect and cart
     * requests.
     */
    @Extra
    String id;
    public String fragId = "";
    public String AllCount = "";
    public String middleAppraiseCount = "";
    public String goodAppraiseCount = "";
    public String badAppraiseCount = "";
    /**
     * Sent as pageNo; nothing in this class changes it from 1.
     */
    private int page = 1;
    /**
     * Id of the style selected in the spec popup; addCart sends it as the goods pid.
     */
    private String pid = "";
    /**
     * Property id set by setDzYuy; while it is "", the buy and cart clicks show a prompt and go no
     * further.
     */
    private String propId = "";
    @ViewById
    GridView h_list;
    @ViewById
    TextView tv_detail;
    @ViewById
    TextView tv_guige;
    @ViewById
    TextView tv_shouhou;
    @ViewById
    RelativeLayout rel_area;
    @ViewById
    LinearLayout lin_bottom;
    @ViewById
    RelativeLayout rel_ok;
    @ViewById
    CheckBox cb_zk;
    @ViewById
    CheckBox cb_mj;
    /**
     * Not injected: showCartPopupWindow assigns it from the popup's own views.
     */
    LinearLayout lin_cart_ok;
    @ViewById
    TextView tv_cart;
    @ViewById
    ScrollView sv_shop;
    @ViewById
    WebView wb_details;
    @ViewById
    XCRoundRectImageView img_shop_gg;
    /**
     * These three text views exist only inside the spec popup and are looked up each time it
     * opens.
     */
    private TextView tv_good_kc;
    private TextView tv_good_price;
    private TextView tv_prodect;
    @ViewById
    TextView opContent;
    @ViewById
    ImageView img_diss;
    /**
     * True on the cart path and false on the buy path; addCart uses it to pick the state parameter
     * and the failure message.
     */
    private boolean shouToast = true;
    /**
     * Index of the last style tapped in the popup grid; addCart reads the price at this index.
     */
    private int pisaton = 0;
    /**
     * Both popups are built anew on each show, so these hold only the latest instance.
     */
    private PopupWindow cartPopwindow, morePopwindow;
    private String url = URLCommon.ADD_CART_V3;

    /**
     * "tobuy" or "addshopcart"; addCart switches on it.
     */
    public String btnTag = "";
    LinearLayout.LayoutParams linearParams;

    @AfterViews
    void init() {
        // The fragments and other screens reach this activity through intents, so it is set before
        // anything else.
        intents = this;
        // Resets the shared quantity that addCart uses to 1 for each new detail screen.
        App.goodsNums = 1;
        //创建Fragment并且给ViewPager设置Adapter
        fragments = new ArrayList<>();
        // getItem returns these instances by index, so index 0 is the product tab and index 1 the
        // detail tab.
        fragments.add(ShopDetailFragment_.builder().build());
        fragments.add(ShopGoodsDetailFragment_.builder().build());
        myEnovationViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        myEnovationViewPager.setCurrentItem(0);
        myEnovationViewPager.setScrollble(false);
        // Binds the tab titles to the pager; tips and fragments need the same length.
        myFlycoTabLayout.setViewPager(myEnovationViewPager, tips);
        myFlycoTabLayout.setOnTabSelectListener(this);
        // Public copy of the product id for other classes.
        fragId = id;
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so it does not keep a destroyed activity alive.
        intents = null;
    }

    /**
     * Requests page 1 with page size 10 for this product id; on a "SUC" code the whole JSON is
     * mapped onto GoodsParameter, otherwise the server msg is shown.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", page + "");
        map.put("pageSize", "10");
        map.put("productid", id);
        HttpConnection.CommonRequest(true, "http://app.example:8086//nologinapps/materialIndex/getMaterialProductDetail?mobileLogin=true&", HttpConnection.getHeaderParamsMap(), new JSONObject(map), new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object.opt("code").equals("SUC")) {
                    // Clearing first keeps a repeated load from duplicating the carousel URLs.
                    imgesUrl.clear();
                    Gson gson = new Gson();
                    GoodsParameter callBack = gson.fromJson(object.toString(), GoodsParameter.class);
                    productStyleBeanList = callBack.getData().getProductStyle();
                    for (int i = 0; i < callBack.getData().getCarousel().size(); i++) {
                        // Each carousel path is turned into a full image URL by
                        // Constant.getV3ImgPath.
                        imgesUrl.add(Constant.getV3ImgPath(callBack.getData().getCarousel().get(i).getUrl()));
                    }
                    // isCollect "1" shows the collected icon; any other value shows the plain one.
                    if (callBack.getData().getIsCollect().equals("1")) {
                        imgShouc.setImageDrawable(getResources().getDrawable(R.drawable.icon4_1));
                    } else {
                        imgShouc.setImageDrawable(getResources().getDrawable(R.drawable.icon4));
                    }
                    shopInfoBean = callBack.getData().getShopInfo();
                    appraiseListBeanList = callBack.getData().getAppraiseList();
                    goodAppraiseBeanList = callBack.getData().getGoodAppraise();
                    middleAppraiseBeanList = callBack.getData().getMiddleAppraise();
                    badAppraiseBeanList = callBack.getData().getBadAppraise();
                    productDetailBeanList = callBack.getData().getProductDetail();
                    AllCount = callBack.getData().getAllCount();
                    goodAppraiseCount = callBack.getData().getGoodAppraiseCount();
                    middleAppraiseCount = callBack.getData().getMiddleAppraiseCount();
                    badAppraiseCount = callBack.getData().getBadAppraiseCount();
                    // update runs on the UI thread, so the adapter is built off this callback.
                    update(productStyleBeanList);
                    // Set after every field has been assigned, so the click handlers only act on
                    // complete data.
                    httpsOk = "1";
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

    @UiThread
    void update(List<GoodsParameter.DataBean.ProductStyleBean> styleBeen) {
        if (styleBeen != null && !(styleBeen.isEmpty())) {
            goodsCartAdapter = new GoodsCartAdapter<GoodsParameter.DataBean.ProductStyleBean>(this, 0, styleBeen);
        }
    }

    /**
     * Stores the chosen property id. isDzYuy "1" means reservation mode, which hides the cart
     * button and relabels buy to the reserve text; null or any other value restores the cart
     * button and the buy text. Click later compares tv_buy's label with the buy text to choose
     * between the purchase popup and the reservation dialog.
     */
    public void setDzYuy(String isDzYuy, String pros){
        propId = pros;
        if (isDzYuy!=null && isDzYuy.equals("1")){
            tv_cart.setVisibility(View.GONE);
            tv_buy.setText("立即预约");
        }else{
            tv_cart.setVisibility(View.VISIBLE);
            tv_buy.setText("立即购买");
        }
    }

    /**
     * The cart button shows only for the value "1"; null or anything else hides it.
     */
    public void setAddCarts(String isAddCarts){
        if (isAddCarts!=null && isAddCarts.equals("1")){
            tv_cart.setVisibility(View.VISIBLE);
        }else{
            tv_cart.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the product id to the collect endpoint; a null or empty id sends nothing. Success
     * switches the icon to collected, and no path here switches it back.
     */
    private void addShouc() {
        Map<String, String> map = new HashMap<>();
        if (id == null || id.equals("")) {
        } else {
            map.put("productid", id);
            HttpConnection.CommonRequest(true, URLCommon.ZHUANGXIU_SHOUCANG_V3, HttpConnection.getHeaderParamsMap(), new JSONObject(map), new RequestListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject object) {
                    if (object.opt("code").equals("SUC")) {
                        imgShouc.setImageDrawable(getResources().getDrawable(R.drawable.icon4_1));
                        ToastUtil.show(object.optString("msg"));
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

    }

    /**
     * AndroidAnnotations routes taps on these ids here. rel_msg, rel_search, rel_index, rel_shouc
     * and rel_zuji have no case below; their listeners are set in showMorePopupWindow.
     */
    @Click({
            R.id.tv_detail,
            R.id.tv_guige,
            R.id.tv_shouhou,
            R.id.tv_buy,
            R.id.lin_on_line,
            R.id.lin_call,
            R.id.rel_btn_left,
            R.id.rel_sdetails_more,
            R.id.lin_shouc,
            R.id.tv_cart,
            R.id.rel_msg,
            R.id.rel_search,
            R.id.rel_index,
            R.id.rel_shouc,
            R.id.rel_zuji
    })

    void Click(View view) {
        switch (view.getId()) {
            // The three labels act as a selector: the tapped one turns blue and the other two turn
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
            // Checks run in order: data loaded, logged in, property chosen. With data not yet
            // loaded the tap does nothing. A logged-out user gets the login dialog, and with no
            // property a prompt is shown.
            case R.id.tv_buy:
                if (httpsOk.equals("1")) {
                    if (App.isLogin) {
                        if (propId.equals("")) {
                            ToastUtil.show("请选择属性");
                        } else {
                            // A buy label opens the spec popup in purchase mode; any other label,
                            // such as the reserve text set by setDzYuy, goes to the reservation
                            // dialog.
                            if (tv_buy.getText().equals("立即购买")){
                                type = "directPurchase";
                                // With no product detail list the popup is not opened, because
                                // addCart's tobuy branch reads that list.
                                if (productDetailBeanList != null) {
                                    shouToast = false;
                                    btnTag = "tobuy";
                                    showCartPopupWindow();
                                }
                            }else{
                                setDingzDialog();
                            }
                        }
                    } else {
                        SelfLoginDialog selfLoginDialog = new SelfLoginDialog(this);
                        selfLoginDialog.show();
                    }
                }
                break;
            case R.id.lin_on_line:
                // Opens the chat screen from the intent the SDK builder creates.
                startActivity(new MQIntentBuilder(this).build());
                break;
            case R.id.lin_call:
                // CallUtils.callOn receives this activity as its context.
                CallUtils.callOn(this);
                break;
            case R.id.rel_btn_left:
                finish();
                break;
            case R.id.rel_sdetails_more:
                showMorePopupWindow();
                break;
            case R.id.lin_shouc:
                // Unlike buy, login is checked before loading; a logged-in tap before the data
                // arrives does nothing.
                if (App.isLogin) {
                    if (httpsOk.equals("1")) {
                        addShouc();
                    }
                } else {
                    SelfLoginDialog selfLoginDialog = new SelfLoginDialog(this);
                    selfLoginDialog.show();
                }
                break;
            case R.id.tv_cart:
                if (App.isLogin) {
                    // Clears any "directPurchase" left by an earlier buy tap.
                    type = "";
                    if (httpsOk.equals("1")) {
                        if (propId.equals("")) {
                            ToastUtil.show("请选择属性");
                        } else {
                            // The cart path keeps the server's own failure message (see addCart).
                            shouToast = true;
                            btnTag = "addshopcart";
                            showCartPopupWindow();
                        }
                    }
                } else {
                    SelfLoginDialog selfLoginDialog = new SelfLoginDialog(this);
                    selfLoginDialog.show();
                }
                break;
        }
    }

    /**
     * Shows a confirm dialog for a custom-made reservation, with setType("10") set while it is
     * open and reset to "" on either button. Yes posts propId to the reservation endpoint; on
     * "SUC" it opens the order detail screen with the returned data as its id and closes. A
     * non-"SUC" code leaves the dialog open so the user can retry, and a network error closes it.
     */
    private void setDingzDialog() {
        final SelfDialog selfDialog = new SelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("确定预约定制商品？");
        selfDialog.setType("10");
        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.setType("");
                Map<String,String> map = new HashMap<>();
                map.put("propId",propId);
                HttpConnection.CommonRequest(true, URLCommon.DINGZHI_YUYUE_V3, HttpConnection.getHeaderParamsMap(), new JSONObject(map), new RequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (object.opt("code").equals("SUC")){
                            ToastUtil.show(object.optString("msg"));
                            OrderDingzDetailActivity_.intent(ShopDetailActivity.this).id(object.optString("data")).start();
                            selfDialog.dismiss();
                        }else{
                            ToastUtil.show(object.optString("msg"));
                        }
                    }

                    @Override
                    public void onError(String info) {
                        ToastUtil.show(info);
                        selfDialog.dismiss();
                    }
                });
            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.setType("");
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    //规格
    private void showCartPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.product_specifications_popwindow, null);
        // The true argument makes the popup focusable, so it takes key and touch input while it is
        // shown.
        cartPopwindow = new PopupWindow(contentView,
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        cartPopwindow.setContentView(contentView);
        setBackgroundAlpha(0.5f);
        // 设置外部可点击
        cartPopwindow.setFocusable(true);
        // A non-null background together with focus lets a tap outside the popup dismiss it, which
        // in turn fires the alpha reset below.
        cartPopwindow.setBackgroundDrawable(new BitmapDrawable());
        cartPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // These reassign fields, some of them injected, so from here on they point at views inside
        // this popup and later code updates the popup.
        lin_cart_ok = (LinearLayout) contentView.findViewById(R.id.lin_cart_ok);
        h_list = (GridView) contentView.findViewById(R.id.h_list);
        img_shop_gg = (XCRoundRectImageView) contentView.findViewById(R.id.img_shop_gg);
        tv_good_kc = (TextView) contentView.findViewById(R.id.tv_good_kc);
        tv_good_price = (TextView) contentView.findViewById(R.id.tv_good_price);
        tv_prodect = (TextView) contentView.findViewById(R.id.tv_prodect);
        opContent = (TextView) contentView.findViewById(R.id.opContent);
        img_diss = (ImageView) contentView.findViewById(R.id.img_diss);
        // Stock and image come from the first product detail entry when one exists.
        if (productDetailBeanList != null && productDetailBeanList.size() > 0) {
            tv_good_kc.setText("库存：" + productDetailBeanList.get(0).getInventory() + "件");
            Glide.with(this).load(Constant.getV3ImgPath(productDetailBeanList.get(0).getPhoto())).into(img_shop_gg);
        }
        h_list.setAdapter(goodsCartAdapter);
        // Preselects grid item 0 and shows its key, price and id, so an untouched popup submits
        // style 0.
        goodsCartAdapter.setSeclection(0);
        tv_prodect.setText("已选：" + productStyleBeanList.get(0).getZkey());
        if (productStyleBeanList != null) {
            pid = productStyleBeanList.get(0).getId();
            tv_good_price.setText("¥" + productStyleBeanList.get(0).getGoodsprice());
            // A style whose customized value is "1" turns the confirm label into the reserve text,
            // and the confirm click routes on that label.
            if (productStyleBeanList.get(0).getCustomized().equals("1")){
                opContent.setText("立即预约");
            }else{
                opContent.setText("确定");
            }
        }
        h_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                // Moves the highlight, records the index and id, refreshes price and key, and
                // stores the key in App.srot.
                goodsCartAdapter.setSeclection(position);
                goodsCartAdapter.notifyDataSetChanged();
                pisaton = position;
                pid = productStyleBeanList.get(position).getId();
                tv_good_price.setText("¥" + productStyleBeanList.get(position).getGoodsprice());
                tv_prodect.setText("已选：" + productStyleBeanList.get(position).getZkey());
                App.srot = productStyleBeanList.get(position).getZkey();
                Log.e("-----------price", productStyleBeanList.get(position).getGoodsprice());
                // Pushes the chosen price to the product fragment through its static intentic
                // reference, which has to be set while this popup is open.
                ShopDetailFragment.intentic.setPriceUpdate(productStyleBeanList.get(pisaton).getGoodsprice());
                ShopDetailFragment.intentic.setProect();
                if (productStyleBeanList.get(position).getCustomized().equals("1")){
                    opContent.setText("立即预约");
                }else{
                    opContent.setText("确定");
                }
            }
        });

        lin_cart_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label set above decides the action: the reserve text opens the reservation
                // dialog and "确定" goes through addCart.
                if (opContent.getText().equals("立即预约")){
                    setDingzDialog();
                }else if (opContent.getText().equals("确定")){
                    // Disabled before addCart so a second tap cannot submit twice; both addCart
                    // branches enable it again.
                    lin_cart_ok.setClickable(false);
                    addCart(btnTag);
                }
            }
        });

        img_diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cartPopwindow.dismiss();
            }
        });

        // Anchored to the bottom bar at the bottom of the window with no offset.
        cartPopwindow.showAtLocation(lin_bottom,
                Gravity.BOTTOM, 0, 0);

    }

    //更多操作
    private void showMorePopupWindow() {
        // Builds a new more-options popup on each call, anchored top-right under rel_details and
        // offset 140 pixels down. Messages, collection and history open the login screen first
        // when logged out.
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popwindow_goods_detail_more, null);
        morePopwindow = new PopupWindow(contentView,
                ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        morePopwindow.setContentView(contentView);
        setBackgroundAlpha(0.5f);
        // 设置外部可点击
        morePopwindow.setFocusable(true);
        morePopwindow.setBackgroundDrawable(new BitmapDrawable());
        morePopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // Reassigns these injected fields to the popup's rows; their click handling lives in the
        // listeners below, not in Click.
        rel_msg = (RelativeLayout) contentView.findViewById(R.id.rel_msg);
        rel_index = (RelativeLayout) contentView.findViewById(R.id.rel_index);
        rel_search = (RelativeLayout) contentView.findViewById(R.id.rel_search);
        rel_shouc = (RelativeLayout) contentView.findViewById(R.id.rel_shouc);
        rel_zuji = (RelativeLayout) contentView.findViewById(R.id.rel_zuji);
        rel_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!App.isLogin){
                    LoginActivity_.intent(ShopDetailActivity.this).start();
                }else {
                    InformationMessageActivity_.intent(ShopDetailActivity.this).start();
                }
            }
        });

        rel_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes this screen before starting the main screen.
                finish();
                MainActivity_.intent(ShopDetailActivity.this).start();
            }
        });

        rel_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts search with the "goods" extra set to "1".
                SearchActivity_.intent(ShopDetailActivity.this).extra("goods","1").start();
            }
        });

        rel_shouc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!App.isLogin){
                    LoginActivity_.intent(ShopDetailActivity.this).start();
                }else {
                    MyCollectioinActivity_.intent(ShopDetailActivity.this).start();
                }
            }
        });

        rel_zuji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!App.isLogin){
                    LoginActivity_.intent(ShopDetailActivity.this).start();
                }else {
                    // Unlike the other entries, this one passes getContext() rather than the
                    // activity as the intent context.
                    ZuJiActivity_.intent(getContext()).start();
                }
            }
        });
        morePopwindow.showAtLocation(rel_details, Gravity.TOP | Gravity.RIGHT,0, 140);
    }

    /**
     * The btnTag chosen in Click selects the branch; any other value does nothing.
     */
    private void addCart(String btnTag) {
        switch (btnTag) {
            case "tobuy":
                // Builds a one-shop, one-goods cart structure in memory from the first product
                // detail entry and the selected style, with quantity App.goodsNums, and passes it
                // to the order screen without any network call.
                ShopCartCallBack.DataBean.GoodsBean goodsBean = new ShopCartCallBack.DataBean.GoodsBean();
                goodsBean.setShopId(shopInfoBean.getId());
                goodsBean.setGoodsId(productDetailBeanList.get(0).getId());
                goodsBean.setGoodsName(productDetailBeanList.get(0).getPName());
                goodsBean.setGoodsPhoto(productDetailBeanList.get(0).getPhoto());
                goodsBean.setGoodsPrice(productStyleBeanList.get(pisaton).getGoodsprice());
                goodsBean.setPropId(pid);
                goodsBean.setGoodsNum(App.goodsNums);
                List<ShopCartCallBack.DataBean.GoodsBean> goodsBeanList = new ArrayList<>();
                goodsBeanList.add(goodsBean);
                ShopCartCallBack.DataBean dataBean = new ShopCartCallBack.DataBean();
                dataBean.setGoods(goodsBeanList);
                List<ShopCartCallBack.DataBean> data = new ArrayList<>();
                data.add(dataBean);
                ShopCartCallBack cartCallBack = new ShopCartCallBack();
                cartCallBack.setData(data);
                // Rounds the style price to two decimals and multiplies by quantity: for "19.999",
                // 1999.9 rounds to 2000, giving 20.0 and "20.00", so a quantity of 2 sends "40.0".
                // A price string that does not parse throws NumberFormatException here.
                float sumTwoFloat = Math.round(Float.parseFloat(productStyleBeanList.get(pisaton).getGoodsprice()) * 100)/100f;
                String sumDoublytwoString=String .format("%.2f", sumTwoFloat);
                float sumTwoFloat3 = Float.parseFloat(sumDoublytwoString);
                float price = sumTwoFloat3*App.goodsNums;
                OrderDetialActivity_.intent(this).shopList(cartCallBack).extra("tag", "tobuy").type(type).extra("payTotalMoney",""+price).start();
                // Re-enables the confirm button that was disabled before this call.
                lin_cart_ok.setClickable(true);
                break;
            case "addshopcart":
                // Posts product id, quantity and style id to the cart endpoint; an empty pid falls
                // back to the first style's id, which is also stored in pid.
                Map<String, String> map = new HashMap<>();
                map.put("productid", id);
                map.put("goodsnum", "" + App.goodsNums);
                if (pid.isEmpty() && productStyleBeanList.size() > 0) {
                    pid = productStyleBeanList.get(0).getId();
                    map.put("pid", productStyleBeanList.get(0).getId());
                } else {
                    map.put("pid", pid);
                }
                // On the cart path shouToast is true and sends an empty state; a false value sends
                // "true".
                if (shouToast) {
                    map.put("state", "");
                } else {
                    map.put("state", "true");
                }
                HttpConnection.CommonRequest(true, URLCommon.ADD_CART_V3, HttpConnection.getHeaderParamsMap(), new JSONObject(map), new RequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // Re-enabled on success, failure and error alike, so the user can retry.
                        lin_cart_ok.setClickable(true);
                        if (object.opt("code").equals("SUC")) {
                            // Only success closes the spec popup; on failure it stays open. The
                            // cart path shows the server msg and the other path a fixed
                            // order-failed text.
                            cartPopwindow.dismiss();
                            ToastUtil.show(object.optString("msg"));
                        } else {
                            if (shouToast) {
                                ToastUtil.show(object.optString("msg"));
                            } else {
                                ToastUtil.show("立即下单失败，请重试！");
                            }
                        }
                    }

                    @Override
                    public void onError(String info) {
                        lin_cart_ok.setClickable(true);
                        ToastUtil.show(info);
                    }
                });
                break;
        }

    }

    /**
     * Sets the window's alpha: the popups call it with 0.5 when they open and with 1 from their
     * dismiss listeners.
     */
    public void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        this.getWindow().setAttributes(lp);
    }
}
