/*
 * Shows the detail page of an installation service. On view setup it registers a broadcast
 * receiver, reads an install id from the hosting activity's intent and posts it to the server. It
 * then fills a banner, title, prices, an option grid in a side drawer, an HTML description, a
 * review list and coupons from the parsed reply. Each broadcast with the update action repeats the
 * request with the UPDATE tag, which opens a coupon popup instead of rebuilding the coupon list.
 * Chosen option, quantity and area are kept in fields and copied into static App fields, and a
 * main-thread Handler redraws the matching labels.
 */
package com.calvevio.wczg_erp.v3_module.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.stx.xhb.xbanner.XBanner;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.myview.MyRatingBar;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.adapter.AreaAdapter;
import com.calvevio.wczg_erp.v3_module.adapter.SortGridViewAdapter;
import com.calvevio.wczg_erp.v3_module.bean.AnzhuangFwDetail;
import com.calvevio.wczg_erp.v3_module.bean.GoodsParameter;
import com.calvevio.wczg_erp.v3_module.util.PopWindowUtil;
import com.calvevio.wczg_erp.v3_module.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.activity_installation_services_details)
public class Fragment_XiangQing extends BaseFragment implements XBanner.XBannerAdapter {
    @ViewById
    XBanner ren_banner;
    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_mu;
    @ViewById
    TextView tv_price;
    @ViewById
    TextView tv_prive_old;
    @ViewById
    TextView tv_sx_goods;
    @ViewById
    WebView wb_view;
    @ViewById
    MyRatingBar rat_pingjia;
    @ViewById
    GridView sortGridXm;
    @ViewById
    ListView couponListView;
    @ViewById
    DrawerLayout drawer_layout;
    @ViewById
    TextView count_jian;
    @ViewById
    TextView count_jia;
    @ViewById
    TextView count;
    @ViewById
    TextView tv_fuwu;
    @ViewById
    TextView tv_area;
    @ViewById
    LinearLayout lin_area;
    @ViewById
    ListViewForScrollView lv_fuwu_detail;
    @ViewById
    TextView line;
    @ViewById
    TextView hasCouponsContent;
    @ViewById
    RelativeLayout rel_xiangm;
    @ViewById
    GridView gv_area;
    /**
     * Close icon inside the area popup; looked up again each time the popup is built.
     */
    private ImageView img_diss;
    private PopupWindow areaPopwindow;
    /**
     * Static and not assigned in this class; the INIT branch of getData and the coupon click both
     * decide from it whether any coupons exist.
     */
    public static List<GoodsParameter.DataBean.CouponBean> couponBeanList;
    /**
     * Holds at most two coupons: the first two of couponBeanList when it has more than two,
     * otherwise the same list object.
     */
    public static List<GoodsParameter.DataBean.CouponBean> couponShowBeanList;
    private CommAdapter<AnzhuangFwDetail.DataBean.PropListBean> nxAdapter;
    private PopupWindow nxPopwindow;
    /**
     * Options from the latest reply; nxPosation indexes into it when the Handler redraws prices.
     */
    private List<AnzhuangFwDetail.DataBean.PropListBean> propListBeen;
    private SortGridViewAdapter xiangMuAdapter;
    /**
     * Quantity, clamped by the click handler to 1..999 and mirrored into App.nxNums as a string
     * after every change.
     */
    private int goodsnums = 1;
    /**
     * 轮播图
     */
    public List<String> imgesUrl = new ArrayList<>();
    /**
     * Static handle to the live fragment, set in init and cleared in onDestroy only if it still
     * points here, so a newer instance's handle survives an older one's teardown.
     */
    public static Fragment_XiangQing intence;
    private List<String> areaList;
    CommAdapter<GoodsParameter.DataBean.CouponBean> adpater;
    private CommAdapter<AnzhuangFwDetail.DataBean.AppraisesBean> appraisesBeanCommAdapter;
    PopWindowUtil popWindowUtil;
    private AreaAdapter areaAdapter;
    /**
     * Index into areaList of the chosen area; 0 shows the first entry until the user picks
     * another.
     */
    private int couPosation = 0;
    /**
     * Index into propListBeen of the last tapped option in the grid.
     */
    private int nxPosation = 0;
    private String nxName = "";
    private String nxPrice = "";
    /**
     * INIT and UPDATE serve as getData tags; UPDATE is also the Handler message that redraws
     * option labels, while 1110 is the Handler message for the area label.
     */
    private final int INIT = 291;
    private final int UPDATE = 1929;

    /**
     * Read once from the activity intent in init and sent as the only request parameter.
     */
    String installId;
    /**
     * Service remarks from the most recent reply; a reply without remarks leaves the previous
     * value in place.
     */
    public static String content="";
    @AfterViews
    void init() {
        // Paired with unregisterReceiver in onDestroy; both use getContext(), so the registration
        // is tied to that context.
        getContext().registerReceiver(myRecevier, new IntentFilter(ANZHUANG_SERVICE_UPDATE_INFO));
        intence = Fragment_XiangQing.this;
        installId = getActivity().getIntent().getStringExtra("installId");
        Log.e("installId", installId);
        // First load; the INIT tag makes the reply build the coupon list rather than open the
        // coupon popup.
        getData(INIT);
        App.nxNums = goodsnums + "";
        // Fixed list of nine area names used by the area popup grid and by tv_area, both looked up
        // through couPosation.
        areaList = new ArrayList<>();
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
     * Any broadcast with this action reaches myRecevier and reloads the page with the UPDATE tag.
     */
    public static final String ANZHUANG_SERVICE_UPDATE_INFO = "com.update.anzhaung_service.info";

    //广播更新界面
    private BroadcastReceiver myRecevier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getData(UPDATE);
        }
    };

    /**
     * Sends {"installId": installId} as a JSON body and fills the views from the reply; msgTag
     * only changes the coupon step at the end.
     */
    private void getData(final int msgTag) {
        Map<String, String> map = new HashMap<>();
        map.put("installId", installId);

        URLConst.getInstance().getClass();
        HttpConnection.CommonRequest(true, "http://app.example:8086//nologinapps/appProduct/getInstallInfo?", HttpConnection.getHeaderParamsMap(), new JSONObject(map), new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.i("TAG", "jsonObject------->" + jsonObject);

                // "SUC" means success; "PARAME_ERR" shows the server message as a toast, and any
                // other code is ignored.
                if (jsonObject.opt("code").equals("SUC")) {

                    Gson gson = new Gson();
                    AnzhuangFwDetail callBack = gson.fromJson(jsonObject.toString(), AnzhuangFwDetail.class);
                    // The option list and service type are published through App statics,
                    // alongside the selection values set in the option click listener.
                    App.propListBeanList = callBack.getData().getPropList();
                    App.servieType = callBack.getData().getServieType();

                    tv_title.setText(callBack.getData().getName());

                    //设置轮播图
                    imgesUrl.clear();
                    // Each image path becomes a full URL through Constant.getV3ImgPath; the list
                    // is cleared first so reloads don't append duplicates.
                    for (int i = 0; i < callBack.getData().getImages().size(); i++) {
                        imgesUrl.add(Constant.getV3ImgPath(callBack.getData().getImages().get(i)));
                    }
                    if(callBack.getData().getService_remarks()!=null){
                        content = callBack.getData().getService_remarks();
                    }

                    // setData supplies the page list and setmAdapter makes the banner call
                    // loadBanner to draw each page.
                    ren_banner.setData(imgesUrl, null);
                    ren_banner.setmAdapter(Fragment_XiangQing.this);
                    // The previous list is emptied before the field takes the new reply's list.
                    if (propListBeen != null) {
                        propListBeen.clear();
                    }
                    propListBeen = callBack.getData().getPropList();
                    // Rewriting the area label from couPosation on every reload keeps a chosen
                    // area shown after an UPDATE reload.
                    tv_area.setText(areaList.get(couPosation));

                    // Prices and the option grid are only set when options exist; with none, the
                    // earlier texts and adapter stay.
                    if (!(propListBeen == null || propListBeen.isEmpty())) {
                        tv_price.setText(callBack.getData().getMinPrice());
                        tv_prive_old.setText("¥" + callBack.getData().getOldprice() + "元");
                        // OR-ing the strike-through flag into the existing paint flags crosses out
                        // the old price without dropping other flags.
                        tv_prive_old.getPaint().setFlags(tv_prive_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        xiangMuAdapter = new SortGridViewAdapter(getActivity(), propListBeen);
                        sortGridXm.setAdapter(xiangMuAdapter);
                        xiangMuAdapter.notifyDataSetChanged();
                    }


                    // Tapping an option stores its index, name, price and id in fields and App
                    // statics, posts UPDATE so the Handler redraws name and prices, marks the cell
                    // selected and closes the drawer.
                    sortGridXm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            nxPosation = i;
                            nxName = propListBeen.get(i).getPropName();
                            App.nxNums = goodsnums + "";
                            App.nxPrice = propListBeen.get(i).getPropPrice();
                            App.propId = propListBeen.get(i).getId();
                            myHandler.sendEmptyMessage(UPDATE);
                            xiangMuAdapter.setSelection(i);
                            xiangMuAdapter.notifyDataSetChanged();
                            drawer_layout.closeDrawers();
                            wb_view.setFocusable(false);
                        }
                    });

                    String img = callBack.getData().getContent();
                    wb_view.getSettings().setJavaScriptEnabled(true);
                    wb_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    wb_view.getSettings().setUseWideViewPort(true);
                    wb_view.getSettings().setLoadWithOverviewMode(true);
                    // First every src=" gets Constant.img_path in front, then the second replace
                    // strips that prefix again where the source already began with http, so
                    // src="a.jpg" gains the prefix while src="http..." comes back unchanged.
                    img = img.replace("src=\"", "src=\"" + Constant.img_path)
                            .replace("src=\"" + Constant.img_path + "http", "src=\"http");
                    wb_view.getSettings().setDefaultTextEncodingName("UTF-8");
                    Log.e("img***********", img);
                    // Wraps the fragment in a page with a device-width viewport and img width
                    // 100%, so images scale to the screen width.
                    wb_view.loadDataWithBaseURL(null, "<html><head><meta charset='UTF-8'/><meta name='viewport' content='width=device-width, initial-scale=1.0' /><style >img{width:100%}</style> </head><body>" + img + "</body></html>", "text/html", "UTF-8", null);

                    // Reviews are rebuilt only when the reply has some; otherwise the earlier
                    // review adapter stays.
                    if (callBack.getData().getAppraises() != null && callBack.getData().getAppraises().size() > 0) {
                        update(callBack.getData().getAppraises());
                    }
                    // INIT fills the inline coupon list; UPDATE opens the coupon popup anchored at
                    // the line view with the full coupon list.
                    switch (msgTag) {
                        case INIT:
                            // A null list shows the no-coupon text and hides the list, but an
                            // empty non-null list changes neither text nor visibility.
                            if (couponBeanList != null) {
                                if (!couponBeanList.isEmpty()) {
                                    // With five coupons a new list of the first two is built; with
                                    // one or two the full list object itself is shown.
                                    if (couponBeanList.size() > 2) {
                                        couponShowBeanList=new ArrayList<>();
                                        couponShowBeanList.add(couponBeanList.get(0));
                                        couponShowBeanList.add(couponBeanList.get(1));
                                    } else {
                                        couponShowBeanList = couponBeanList;
                                    }
                                    // The adapter is built once; later INIT replies only hand it
                                    // the new list through setList.
                                    if(adpater==null) {
                                        adpater = new CommAdapter<GoodsParameter.DataBean.CouponBean>(getContext(), couponShowBeanList, R.layout.coupon_item_layout) {
                                            @Override
                                            public void convert(ViewHolder helper, GoodsParameter.DataBean.CouponBean item, int position) {
                                                // Coupon type "0" to "3" picks the labels for each
                                                // row; any other value sets none of these texts.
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
                                                        // The money field is a fraction multiplied by ten
                                                        // and printed with one decimal, so "0.85" shows as
                                                        // 8.5; a non-numeric value makes parseFloat throw.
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
                                                // INVISIBLE hides the get-coupon button while
                                                // keeping its space in the row layout.
                                                helper.getView(R.id.getCoupon).setVisibility(View.INVISIBLE);
                                            }
                                        };
                                        couponListView.setAdapter(adpater);
                                    }else{
                                        adpater.setList(couponShowBeanList);
                                    }
                                    hasCouponsContent.setText("领取优惠券");
                                    couponListView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                hasCouponsContent.setText("暂无优惠券");
                                couponListView.setVisibility(View.INVISIBLE);
                            }
                            break;
                        case UPDATE:
                            if (!(couponBeanList == null || couponBeanList.isEmpty())) {
                                // This path builds the popup helper with the "anzhuang_service"
                                // argument, while the coupon click path uses the one-argument
                                // constructor.
                                popWindowUtil = new PopWindowUtil(getContext(), "anzhuang_service");
                                popWindowUtil.showCouponPop(line, couponBeanList);
                            }
                            break;
                    }
                } else if (jsonObject.optString("code").equalsIgnoreCase("PARAME_ERR")) {
                    ToastUtil.show(jsonObject.optString("msg"));
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    @UiThread
    void update(List<AnzhuangFwDetail.DataBean.AppraisesBean> list) {
        if (!(list == null || list.isEmpty())) {
            appraisesBeanCommAdapter = new CommAdapter<AnzhuangFwDetail.DataBean.AppraisesBean>(getActivity(), list, R.layout.yezhu_pingjia_item) {
                @Override
                public void convert(ViewHolder helper, AnzhuangFwDetail.DataBean.AppraisesBean item, int position) {
                    helper.setImageByUrl(R.id.cimg_ren, Constant.getV3ImgPath(item.getPhoto()));
                    helper.setText(R.id.tv_ren_name, item.getUserName());
                    helper.setText(R.id.tv_ren_count, item.getAppraiseContent());
                    helper.setText(R.id.tv_ren_time, item.getAppraiseCreateDate());
                    helper.setText(R.id.tv_ren_zan, item.getZanCount());
                    helper.getView(R.id.rat_pingjia).setClickable(false);
                    // The rat_pingjia field is reassigned to the rating view of the row being
                    // bound, and the star count comes from the score string parsed as a float.
                    rat_pingjia = (MyRatingBar) helper.getView(R.id.rat_pingjia);
                    rat_pingjia.setStar(Float.parseFloat(item.getAppraiseScore()));

                }
            };
            lv_fuwu_detail.setAdapter(appraisesBeanCommAdapter);
            appraisesBeanCommAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        // position indexes imgesUrl, which getData passed as the banner data, so banner pages and
        // URLs line up one to one.
        ImageLoader.getInstance().displayImage(Constant.getV3ImgPath(imgesUrl.get(position)), (ImageView) view, App.getInstance().options);
    }

    /**
     * One handler for five views, dispatched by view id.
     */
    @Click({R.id.rel_xiangm, R.id.count_jian, R.id.hasCouponsContent, R.id.count_jia,R.id.lin_area})
    void Click(View v) {
        switch (v.getId()) {
            case R.id.rel_xiangm:
                sortGridXm.setVisibility(View.VISIBLE);
                drawer_layout.openDrawer(Gravity.END);
                break;
            case R.id.count_jian:
                // At 1 the minus button keeps the count at 1 and at 999 the plus button keeps it
                // at 999; each press also rewrites the count label and App.nxNums.
                if (goodsnums > 1) {
                    goodsnums--;
                } else {
                    goodsnums = 1;
                }
                count.setText("" + goodsnums);
                App.nxNums = goodsnums + "";
                break;
            case R.id.count_jia:
                if (goodsnums < 999) {
                    goodsnums++;
                } else {
                    goodsnums = 999;
                }
                count.setText("" + goodsnums);
                App.nxNums = goodsnums + "";
                break;
            case R.id.hasCouponsContent:
                if (!(couponBeanList == null || couponBeanList.isEmpty())) {
                    popWindowUtil = new PopWindowUtil(getContext());
                    popWindowUtil.showCouponPop(line, couponBeanList);
                } else {
                    ToastUtil.show("暂无优惠券");
                }
                break;
            case R.id.lin_area:
                showAreaPopupWindow();
                break;
        }
    }
    /**
     * The area adapter is kept across openings, but a new content view and popup are inflated
     * every time; on reopening the adapter is re-marked with the current area.
     */
    private void showAreaPopupWindow() {
        if(areaAdapter != null){
            areaAdapter.setSelection(couPosation);
            areaAdapter.notifyDataSetChanged();
        }else{
            areaAdapter = new AreaAdapter(getActivity(), areaList);
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.service_range_popwindow, null);
        areaPopwindow = new PopupWindow(contentView,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT,true);
        areaPopwindow.setContentView(contentView);
        // Dims the activity window to half opacity; the dismiss listener restores full opacity
        // however the popup closes.
        setBackgroundAlpha(0.5f);
        areaPopwindow.setFocusable(true);
        // A background drawable together with focusable lets outside touches and the back key
        // dismiss the popup.
        areaPopwindow.setBackgroundDrawable(new BitmapDrawable());
        gv_area = (GridView) contentView.findViewById(R.id.gv_area);
        img_diss = (ImageView) contentView.findViewById(R.id.img_diss);
        gv_area.setAdapter(areaAdapter);
        gv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                couPosation = position;
                areaPopwindow.dismiss();
                // 1110 tells the Handler to rewrite the area label and move the grid selection to
                // the new index.
                myHandler.sendEmptyMessage(1110);
            }
        });

        img_diss.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {
                areaPopwindow.dismiss();
            }
        });

        areaPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // The banner only supplies a window token here; the popup is centered in the window.
        areaPopwindow.showAtLocation(ren_banner, Gravity.CENTER, 0, 0);

    }
/**
 * Sets the alpha of the activity window attributes, so 0.5 dims the whole screen behind the popup
 * and 1 restores it.
 */
public void setBackgroundAlpha(float bgAlpha) {
    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
    lp.alpha = bgAlpha;
    getActivity().getWindow().setAttributes(lp);
}
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1110) {
                tv_area.setText(areaList.get(couPosation));
                areaAdapter.setSelection(couPosation);
                areaAdapter.notifyDataSetChanged();
            } else if (msg.what == UPDATE) {
                tv_sx_goods.setText(nxName);
                // Reads the option at nxPosation from propListBeen, so that index must still be
                // valid for the current list when the message arrives.
                tv_price.setText(propListBeen.get(nxPosation).getPropPrice());
                tv_prive_old.setText("¥" + propListBeen.get(nxPosation).getOldprice() + "元");
                tv_prive_old.getPaint().setFlags(tv_prive_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    };

    /**
     * Resets the chosen option label to the select prompt; prices are left unchanged.
     */
    public void setNx() {
        tv_sx_goods.setText("请选择");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        areaList.clear();
        getContext().unregisterReceiver(myRecevier);
        if (intence == this) {
            intence = null;
        }
    }
}
