/*
 * Shows the detail page of one renovation service product, from a decoration company, a designer
 * or a star foreman, and lets the user favourite it, chat, call, pick a district and service type,
 * and submit a booking. init sets the title from the category extras and calls getData, which
 * stores the parsed response in fields that the click handlers and popups read later. Picker
 * popups only store a selected index and post a Handler message, and the handler writes it to the
 * views. The type picker and the booking form both need productList loaded, and setYuyue needs the
 * booking popup to have been opened first.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.stx.xhb.xbanner.XBanner;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.AgreementActivity_;
import com.calvevio.wczg_erp.activity.MainActivity_;
import com.calvevio.wczg_erp.activity.PingJiaDetialActivity_;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.myview.MyRatingBar;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.util.CircleImageView;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.util.SelfDialog;
import com.calvevio.wczg_erp.v3_module.adapter.AreaAdapter;
import com.calvevio.wczg_erp.v3_module.bean.ZhuangXiuDetail;
import com.calvevio.wczg_erp.v3_module.util.CallUtils;
import com.calvevio.wczg_erp.v3_module.util.PopWindowUtil;
import com.calvevio.wczg_erp.v3_module.util.SelfLoginDialog;
import com.calvevio.wczg_erp.v3_module.util.TimeUtil;
import com.calvevio.wczg_erp.v3_module.util.URLCommon;
import com.calvevio.wczg_erp.v3_module.view.MyGridView;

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

/**
 * AndroidAnnotations builds a subclass of this class, DecorationCompanyActivity_, that inflates
 * the layout, injects the views and extras, and then calls init. XBanner calls loadBanner on this
 * class for each banner page.
 */
@EActivity(R.layout.activity_renovation_details)
public class DecorationCompanyActivity extends BaseActivity implements XBanner.XBannerAdapter {

    @ViewById
    RelativeLayout parentView,left_action,rel_pl_2,rel_pl_1;
    @ViewById
    TextView title,line,tv_xl,tv_pj,tv_shop_name,tv_shop_num,tv_shop_context,tv_neixing,tv_yy_dz,tv_area,tv_pj_num,tv_prive,tv_prive_old;
    @ViewById
    LinearLayout lin_btn,lin_on_line,lin_call,lin_callService ;
    @ViewById
    TextView tv_name,tv_fuwu;
    /**
     * type, zhongleiid and serviceType pick the category. serviceid, or id when serviceid is
     * empty, is the product id sent to the server. propId preselects one of the product's
     * properties.
     */
    @Extra
    String type, id,zhongleiid,propId,serviceType,searchType,serviceid;
    /**
     * Index of the selected district in areaList. The district grid writes it, and so does the
     * coupon list click in showCouponPopupWindow. The 0x456 handler branch reads it.
     */
    private int couPosation = 0;
    /**
     * Index into productList. It is set by the service-type picker or by the propId match in
     * getData, and it is read by the UPDATE handler branch and by setYuyue.
     */
    private int nxPosation = 0;
    PopWindowUtil popWindowUtil;
    private CommAdapter<ZhuangXiuDetail.DataBean.CouponBean> commonAdapter;
    private PopupWindow couponPopwindow, areaPopwindow,nxPopwindow,yuYuePopwindow;
    private ListView lv_coupon_pop ;
    private ImageView img_diss,img_clear;
    private AreaAdapter areaAdapter;
    private CommAdapter<ZhuangXiuDetail.DataBean.ProductPropertiesBean> nxAdapter;
    private TextView tv_ok;
    private EditText ed_address,ed_area;
    /**
     * Category label set in getData: "装修公司" (company), "设计师" (designer) or "星级工长" (star foreman).
     * It chooses which info bean fills the header and is written into the booking-success message.
     */
    private String TYPE_CLASS;
    private SelfDialog selfDialog;
    /**
     * Broadcast action. Any intent sent with it makes the registered receiver reload the page
     * through getData(UPDATE).
     */
    public static final String ZHUANG_XIU_UPDATE_INFO = "com.update.shopdetial.info2";
    @ViewById
    TextView hasCouponsContent;
    @ViewById
    ListView couponListView;

    /**
     * Adapter for the inline coupon list. It is built on the first load that has coupons, and
     * later loads only swap its list through setList.
     */
    CommAdapter<ZhuangXiuDetail.DataBean.CouponBean> adpater;
    private List<ZhuangXiuDetail.DataBean.CouponBean> couponBeanList ;
    private ZhuangXiuDetail.DataBean.RenovationInfoBean renovationInfoBeen;
    private ZhuangXiuDetail.DataBean.DesignerInfoBean designerInfoBeen;
    private ZhuangXiuDetail.DataBean.StarForemanInfoBean starForemanInfoBeen;
    private List<ZhuangXiuDetail.DataBean.DesignerProductDetailBean> designerProductDetailBeen;
    /**
     * Replaced only when a response carries a non-empty property list, so a later reload with no
     * properties keeps the earlier list and indexes.
     */
    private List<ZhuangXiuDetail.DataBean.ProductPropertiesBean> productList;

    @ViewById
    ImageView img_ren_1, img_ren_2, img_ren_3, img_ren_4, img_ren_5, img_ren_6, img_shop_logo, imgShoucang;
    @ViewById
    CircleImageView cimg_ren, cimg_ren2;
    @ViewById
    TextView tv_ren_count2, tv_ren_zan2, tv_ren_name2, tv_ren_time2, tv_ren_count,
            tv_ren_name,tv_ren_time, tv_ren_zan;
    @ViewById
    MyRatingBar rat_ren_1, rat_ren_2;
    @ViewById
    MyGridView gv_area;
    @ViewById
    WebView wb_ren;
    @ViewById
    TextView tv_mj;
    @ViewById
    RelativeLayout rel_address,rel_leixing;

    //轮播图
    @ViewById
    XBanner ren_banner;
    /**
     * Banner image URLs. The list is created once, cleared and refilled on each successful load,
     * and read by position in loadBanner.
     */
    public List<String> imgesUrl;
    private String appId = "";

    /**
     * District names offered in the area picker, filled once in init. couPosation indexes into
     * this list.
     */
    private List<String> areaList = new ArrayList<>();
    private String url;

    @AfterViews
    void init() {
        // When serviceid is given, zhongleiid replaces type, so both the title mapping below and
        // getData use it.
        if(serviceid!=null&&!serviceid.isEmpty())
        {
            type = zhongleiid;

        }
        // Maps type to a title: "1" gives company, "2" and "6" give designer, and "3", "4" and "5"
        // give star foreman. For example, type "4" sets "星级工长".
        if(type!=null&&type.equals("1"))
        {
            title.setText("装修公司");
        }else if(type!=null&&type.equals("2")){
            title.setText("设计师");
        }
        else if(type!=null&&type.equals("3"))
        {
            title.setText("星级工长");
        }
        else if(type!=null&&type.equals("4"))
        {
            title.setText("星级工长");
        }
        else if(type!=null&&type.equals("5"))
        {
            title.setText("星级工长");
        }
        else if(type!=null&&type.equals("6"))
        {
            title.setText("设计师");
        }
        // serviceType is checked after type, so it wins. For example, type "1" with serviceType
        // "2" ends with the designer title. lin_goto_shops later reads this title to choose its
        // shop id.
        if(serviceType!=null)
        {
            if(serviceType.equals("0"))
            {
                title.setText("装修公司");

            }else if(serviceType.equals("2")||serviceType.equals("6")){
                title.setText("设计师");
            }else if(serviceType.equals("3")||serviceType.equals("4")||serviceType.equals("5")){
                title.setText("星级工长");
            }
        }
        // 291 makes the response handler fill the inline coupon list rather than open the coupon
        // popup.
        getData(291);
        areaList.add("渝中区");
        areaList.add("大渡口区");
        areaList.add("九龙坡区");
        areaList.add("江北区");
        areaList.add("渝北区");
        areaList.add("巴南区");
        areaList.add("南岸区");
        areaList.add("沙坪坝区");
        areaList.add("北碚区");
        // Registered here once the views are ready. onDestroy unregisters the same receiver
        // instance.
        getContext().registerReceiver(myRecevier, new IntentFilter(ZHUANG_XIU_UPDATE_INFO));
    }

    /**
     * One method handles every listed view and dispatches on the view id.
     */
    @Click({R.id.hasCouponsContent, R.id.lin_callService,R.id.left_action,R.id.imgShoucang, R.id.lin_call, R.id.tv_yy_dz,R.id.baozhangImage,R.id.rel_address,R.id.rel_leixing,R.id.lin_on_line,R.id.lin_goto_shops,R.id.rel_comment})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.hasCouponsContent:
                // Before the detail has loaded, or when it has no coupons, the tap does nothing.
                if (couponBeanList==null||couponBeanList.isEmpty()){
                    return;
                }
                popWindowUtil = new PopWindowUtil(getContext());
                popWindowUtil.showZhuangXiuCommomCouponPop(parentView,couponBeanList);
                break;
            case R.id.left_action:
                finish();
                break;
            case R.id.imgShoucang:
                // Favouriting needs a login. Without one, the login dialog is shown and no request
                // is sent.
                if (App.isLogin) {
                    addShouc();
                } else {
                    new SelfLoginDialog(this).show();
                }

                break;
            case R.id.lin_on_line:

                // The online-chat entry and the customer-service entry both open the same chat
                // screen, built by the chat SDK's intent builder.
                Intent mqIntent = new MQIntentBuilder(this).build();
                startActivity(mqIntent);

                break;
            case R.id.lin_call:
                CallUtils.callOn(this);
                break;
            case R.id.tv_yy_dz:

                // An empty type label means no service type has been chosen yet, so the type
                // picker opens first. Choosing a type fills tv_neixing through the UPDATE message,
                // and the next tap opens the booking form.
                if (tv_neixing.getText().toString().equals("")) {
                    showNxPopupWindow();
                } else {
                    showYuePopupWindow();
                }

                break;
            case R.id.baozhangImage:
                AgreementActivity_.intent(this)

                        .style("txt_user_baozhang")
                        .urlPath(URLConst.getInstance().BASE_URL + "/h5/wuyin.html").start();


                break;
            case R.id.rel_address:
                showAreaPopupWindow();
                break;
            case R.id.rel_leixing:
                showNxPopupWindow();
                break;
            case R.id.lin_callService:
                Intent mqIntent1 = new MQIntentBuilder(this).build();

                startActivity(mqIntent1);
                break;
            case R.id.lin_goto_shops:
                // This local id shadows the id extra. It is chosen by the title text that init
                // set, and it stays empty when the matching info bean is null or the title matched
                // no category.
                String id = "";
                if(title.getText().equals("装修公司"))
                {
                    id = renovationInfoBeen != null ? renovationInfoBeen.getId() : "";
                }else if(title.getText().equals("星级工长"))
                {
                    id = starForemanInfoBeen != null ? starForemanInfoBeen.getId() : "";
                }else if(title.getText().equals("设计师"))
                {
                    id = designerInfoBeen != null ? designerInfoBeen.getId() : "";

                }
                ShopsBayiDetailActivity_.intent(this)
                        .extra("id",id)
                        .start();
                break;
            case R.id.rel_comment:
                // The review screen is keyed by the first product entry's product id and company
                // id. With no product entries, only a "no reviews" toast is shown.
                if(designerProductDetailBeen!=null&&designerProductDetailBeen.size()>0)
                    PingJiaDetialActivity_.intent(this)
                            .extra("type",type)
                            .extra("id",designerProductDetailBeen.get(0).getProductid())
                            .extra("companyid",designerProductDetailBeen.get(0).getCompanyid())
                            .start();
                else
                    ToastUtil.show("该商品暂无评论");

                break;
            default:
                break;
        }
    }

    /**
     * Builds the booking body from the property at nxPosation, the two text fields of the booking
     * popup, and serviceType, with housePhotos always sent empty. productList must be loaded and
     * showYuePopupWindow must have run, because ed_address and ed_area are only assigned there.
     */
    private void setYuyue() {
        final Map<String, String> map = new HashMap<>();
        map.put("propId", productList.get(nxPosation).getId());
        map.put("houseName", ed_address.getText().toString());
        map.put("houseArea", ed_area.getText().toString());
        map.put("housePhotos", "");
        map.put("serviceType", serviceType);


        HttpConnection.CommonRequestCodeNum(true, URLCommon.ZHUANGXIU_YUYUE_V3, HttpConnection.getHeaderParamsMap(), new JSONObject(map), new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                Log.e("-----------obj",obj.toString() );
                Log.e("--------------map", "" + String.valueOf(map));
                // This request treats code "5001" as success, while the other requests here check
                // "SUC". The data object is parsed with fastjson only to read appId, which
                // showDialog later passes on to the main screen.
                if (obj.opt("code").equals("5001")) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(obj.optString("data"));

                    appId =jsonObject.getString("appId");
                    Log.e("-----------appId",appId.toString() );
                    showDialog();

                } else {
                    ToastUtil.show(obj.optString("msg"));
                }
            }

            @Override
            public void onError(String err) {
                ToastUtil.show(err);
            }
        });

    }

    /**
     * Posts the first product entry's id to the favourite endpoint, and sends nothing when there
     * are no product entries. On "SUC" it switches to the filled icon. The server's msg is toasted
     * either way.
     */
    private void addShouc() {

        Map<String, String> map = new HashMap<>();
        if(designerProductDetailBeen!=null&&designerProductDetailBeen.size()>0) {
            map.put("productid", designerProductDetailBeen.get(0).getId());
            HttpConnection.CommonRequest(true, URLCommon.ZHUANGXIU_SHOUCANG_V3, HttpConnection.getHeaderParamsMap(), new JSONObject(map), new RequestListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject obj) {
                    if (obj.opt("code").equals("SUC")) {
                        imgShoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_shouc_ok));
                        ToastUtil.show(obj.optString("msg"));
                    } else {
                        ToastUtil.show(obj.optString("msg"));
                    }
                }

                @Override
                public void onError(String err) {
                    ToastUtil.show(err);
                }
            });
        }

    }

    /**
     * msgWhat decides what happens to the coupons after loading: 291 fills the inline list and
     * 1929 opens the popup. Any other value, such as UPDATE from the broadcast, refreshes
     * everything else and leaves the coupon views as they were. serviceid is preferred over id as
     * the product id.
     */
    private void getData(final int msgWhat) {
        Map<String, String> map = new HashMap<>();
        if(serviceid != null&&!serviceid.isEmpty()) {
            map.put("productid", serviceid);
        }
        else
            map.put("productid", id);

        //1 装修公司 2设计师 3星级工长
        if(type!=null&&type.equals("1"))
        {
            TYPE_CLASS = "装修公司";
            url = URLConst.getInstance().BASE_URL + "/nologinapps/decorationCompany/getDecorationCompanyProductDetail?mobileLogin=true&";
        }else if(type!=null&&type.equals("2")){
            TYPE_CLASS = "设计师";
            url = URLCommon.SHOP_SJ_XQ_V3;
        }
        else if(type!=null&&type.equals("3"))
        {
            TYPE_CLASS = "星级工长";
            url = URLCommon.SHOP_XJ_XQ_V3;
        }
        // Same mapping as in init, so serviceType overrides type for both the endpoint and
        // TYPE_CLASS. For example, serviceType "5" gives the star-foreman endpoint.
        if(serviceType!=null)
        {
            if(serviceType.equals("0"))
            {
                TYPE_CLASS = "装修公司";
                url = URLConst.getInstance().BASE_URL + "/nologinapps/decorationCompany/getDecorationCompanyProductDetail?mobileLogin=true&";
                Log.e("=------------装修公司--", "装修公司" );
            }else if(serviceType.equals("2")||serviceType.equals("6")){
                TYPE_CLASS = "设计师";
                url = URLCommon.SHOP_SJ_XQ_V3;
                Log.e("=------------设计师--", "设计师" );
            }else if(serviceType.equals("3")||serviceType.equals("4")||serviceType.equals("5")){
                TYPE_CLASS = "星级工长";
                url = URLCommon.SHOP_XJ_XQ_V3;
                Log.e("=------------星级工长--", "星级工长" );
            }
        }


        HttpConnection.CommonRequest(true, url, HttpConnection.getHeaderParamsMap(), new JSONObject(map), new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                Log.e("TAG", "object----->" + object.toString());
                // Only a "SUC" response is parsed. Gson maps the whole response body onto
                // ZhuangXiuDetail. Any other code only toasts msg.
                if (object.opt("code").equals("SUC")) {
                    Gson gson = new Gson();
                    ZhuangXiuDetail callBack = gson.fromJson(object.toString(), ZhuangXiuDetail.class);

                    // The banner is handed new data only when the carousel has entries. Each URL
                    // is first passed through Constant.getV3ImgPath.
                    if (imgesUrl == null) {
                        imgesUrl = new ArrayList<String>();
                    }
                    imgesUrl.clear();
                    List<ZhuangXiuDetail.DataBean.CarouselBean> carouselBeanList = callBack.getData().getCarousel();
                    if(carouselBeanList!=null&&!carouselBeanList.isEmpty()){

                        for (ZhuangXiuDetail.DataBean.CarouselBean carouselBean : carouselBeanList) {
                            imgesUrl.add(Constant.getV3ImgPath(carouselBean.getUrl()));
                        }
                        ren_banner.setData(imgesUrl, null);
                        ren_banner.setmAdapter(DecorationCompanyActivity.this);
                    }
                    // These fields keep the latest response so that clicks, popups and the booking
                    // dialog can read it after this callback returns.
                    designerProductDetailBeen = callBack.getData().getDesignerProductDetail();
                    if(callBack.getData().getProductProperties()!=null&&!callBack.getData().getProductProperties().isEmpty())
                    {
                        productList = callBack.getData().getProductProperties();

                    }
                    Log.e("------------productList",String.valueOf(productList));
                    renovationInfoBeen = callBack.getData().getRenovationInfo();
                    designerInfoBeen = callBack.getData().getDesignerInfo();
                    starForemanInfoBeen = callBack.getData().getStarForemanInfo();

                    //1 装修公司 2设计师 3星级工长
                    if (TYPE_CLASS.equals("装修公司")) {
                        if (renovationInfoBeen != null && !renovationInfoBeen.equals("")) {
                            Glide.with(DecorationCompanyActivity.this).load(Constant.getV3ImgPath(renovationInfoBeen.getLogo())).into(img_shop_logo);
                            tv_shop_name.setText(renovationInfoBeen.getName());
                            tv_shop_num.setText(renovationInfoBeen.getGoodsCount());
                        }
                    } else if (TYPE_CLASS.equals("设计师")) {
                        if (designerInfoBeen != null && !designerInfoBeen.equals("")) {
                            Glide.with(DecorationCompanyActivity.this).load(Constant.getV3ImgPath(designerInfoBeen.getPhoto())).into(img_shop_logo);
                            tv_shop_name.setText(designerInfoBeen.getName());
                            tv_shop_num.setText(designerInfoBeen.getGoodsCount());
                        }
                    } else if (TYPE_CLASS.equals("星级工长")) {
                        if (starForemanInfoBeen != null && !starForemanInfoBeen.equals("")) {
                            Glide.with(DecorationCompanyActivity.this).load(Constant.getV3ImgPath(starForemanInfoBeen.getPhoto())).into(img_shop_logo);
                            Log.e("----------name",""+String.valueOf(starForemanInfoBeen));
                            tv_shop_name.setText(starForemanInfoBeen.getName());
                            tv_shop_num.setText(starForemanInfoBeen.getGoodsCount());
                        }
                    }
                    //获取内型等级
                    if (propId != null && productList != null) {
                        for (int i = 0; i < productList.size(); i++) {
                            if (propId.equals(productList.get(i).getId())) {
                                nxPosation = i;
                                tv_neixing.setText(productList.get(i).getZkey());
                            }
                        }
                    }
                    // isCollect "1" shows the filled favourite icon. null or any other value shows
                    // the outline icon. This is re-evaluated on every load.
                    if(callBack.getData().getIsCollect()!=null&&callBack.getData().getIsCollect().equals("1"))
                    {
                        imgShoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_shouc_ok));
                    }else {
                        imgShoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin));
                    }
                    // The first product entry supplies the name, current and old price, sales
                    // count and review count.
                    if(callBack.getData().getDesignerProductDetail().size()>0) {
                        tv_name.setText(callBack.getData().getDesignerProductDetail().get(0).getPName());
                        tv_prive.setText(callBack.getData().getDesignerProductDetail().get(0).getNewPrice());
                        // The old price is wrapped as, for example, "120" becoming "¥120/㎡". The
                        // strike-through flag is OR-ed in so the paint's other flags are kept.
                        tv_prive_old.setText("¥" + callBack.getData().getDesignerProductDetail().get(0).getOldPrice()  + "/㎡");
                        tv_prive_old.getPaint().setFlags(tv_prive_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        // An empty sales value is shown as "销量：0" instead of an empty number.
                        if (!callBack.getData().getDesignerProductDetail().get(0).getSalesvolume().isEmpty()){
                            tv_xl.setText("销量：" +callBack.getData().getDesignerProductDetail().get(0).getSalesvolume());
                        }else tv_xl.setText("销量：" + "0");
                        // An empty review count becomes "(0)" and "评价：0", so both labels always
                        // show a number.
                        if (!callBack.getData().getDesignerProductDetail().get(0). getAcount().isEmpty()){
                            tv_pj.setText("评价：" + callBack.getData().getDesignerProductDetail().get(0). getAcount());
                            tv_pj_num.setText("(" + callBack.getData().getDesignerProductDetail().get(0).getAcount() + ")");
                        }else {
                            tv_pj_num.setText("(0)");
                            tv_pj.setText("评价：" + "0");
                        }

                    }

                    //详情
                    if(callBack.getData().getDesignerProductDetail()!=null&&callBack.getData().getDesignerProductDetail().size()>0) {
                        // The product's HTML content is placed in a page with a device-width
                        // viewport and full-width images, with JavaScript enabled.
                        String img = callBack.getData().getDesignerProductDetail().get(0).getContent();
                        wb_ren.getSettings().setJavaScriptEnabled(true);
                        wb_ren.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        wb_ren.getSettings().setUseWideViewPort(true);
                        wb_ren.getSettings().setLoadWithOverviewMode(true);
                        img = img.replace("src=\"", "src=\"" + Constant.img_path)
                                .replace("src=\"" + Constant.img_path + "http", "src=\"http");
                        wb_ren.getSettings().setDefaultTextEncodingName("UTF-8");
                        Log.e("img***********", img);
                        wb_ren.loadDataWithBaseURL(null, "<html><head><meta charset='UTF-8'/><meta name='viewport' content='width=device-width, initial-scale=1.0' /><style >img{width:100%}</style> </head><body>" + img + "</body></html>", "text/html", "UTF-8", null);

                    }

                    couponBeanList = callBack.getData().getCoupon();
                    couponBeanList = callBack.getData().getCoupon();
                    // 291 comes from init, 1929 shows the popup, and UPDATE from the broadcast
                    // matches neither case.
                    switch (msgWhat) {
                        case 291:
                            // A null coupon list shows "暂无优惠券" (no coupons) and hides the list
                            // while keeping its space. A non-empty list shows "领取优惠券". An empty
                            // non-null list matches neither branch, so the earlier text and
                            // visibility stay.
                            if (couponBeanList == null) {
                                hasCouponsContent.setText("暂无优惠券");
                                couponListView.setVisibility(View.INVISIBLE);
                            } else if (!couponBeanList.isEmpty()) {
                                // With more than two coupons, only the first two are shown inline.
                                // The two-item list is rebuilt on every load from the current
                                // coupons.
                                if (couponBeanList.size() > 2) {
                                    couponShowBeanList = new ArrayList<>();
                                    couponShowBeanList.add(couponBeanList.get(0));
                                    couponShowBeanList.add(couponBeanList.get(1));
                                } else {
                                    couponShowBeanList = couponBeanList;
                                }
                                // The first load creates the adapter over couponShowBeanList.
                                // Later loads pass the new list through setList, so the same
                                // adapter stays attached.
                                if (adpater == null) {
                                    adpater = new CommAdapter<ZhuangXiuDetail.DataBean.CouponBean>(getContext(), couponShowBeanList, R.layout.coupon_item_layout) {
                                        @Override
                                        public void convert(final ViewHolder helper, ZhuangXiuDetail.DataBean.CouponBean item, final int position) {
                                            // The coupon type chooses the wording: "0" is amount
                                            // off, "1" is a discount after a threshold, "2" is a
                                            // direct cut, and "3" is a direct discount. For
                                            // discounts, money is multiplied by 10: "0.85" is
                                            // shown as "8.5" 折. Other type values leave the row's
                                            // texts unset.
                                            String type= item.getCoupontype(); //优惠券类型
                                            switch (type){
                                                case "0":
                                                    helper.setText(R.id.couponTypeContent,"满减");
                                                    helper.setText(R.id.descriptLeftContent,"全场商品");
                                                    helper.setText(R.id.descriptCenterContent,"满"+item.getUsecondition()+"减"+item.getMoney());
                                                    helper.setText(R.id.descriptRightContent,"");
                                                    break;
                                                case "1":
                                                    helper.setText(R.id.couponTypeContent,"满折");
                                                    helper.setText(R.id.descriptLeftContent,"商品享受");
                                                    helper.setText(R.id.descriptCenterContent,"满"+item.getUsecondition()+"享受"+String.format("%.1f",(Float.parseFloat(item.getMoney())*10))+"折");
                                                    helper.setText(R.id.descriptRightContent,"");
                                                    break;
                                                case "2":
                                                    helper.setText(R.id.couponTypeContent,"直减");
                                                    helper.setText(R.id.descriptLeftContent,"商品享受");
                                                    helper.setText(R.id.descriptCenterContent,"满"+item.getUsecondition()+"直减"+item.getMoney());
                                                    helper.setText(R.id.descriptRightContent,"");
                                                    break;
                                                case "3":
                                                    helper.setText(R.id.couponTypeContent,"直折");
                                                    helper.setText(R.id.descriptLeftContent,"商品享受");
                                                    helper.setText(R.id.descriptCenterContent,"直"+String.format("%.1f",(Float.parseFloat(item.getMoney())*10)));
                                                    helper.setText(R.id.descriptRightContent,"折优惠");
                                                    break;
                                            }
                                            // The claim button is hidden on every inline row, so
                                            // these rows only show the coupon terms.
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
                            break;
                        // Opens the full coupon popup anchored on the line view, and only when
                        // there are coupons.
                        case 1929:
                            if(couponBeanList!=null&&!couponBeanList.isEmpty()){
                                popWindowUtil = new PopWindowUtil(getContext());
                                popWindowUtil.showZhuangXiuCommomCouponPop(line,couponBeanList);
                            }

                            break;
                    }


                } else {
                    ToastUtil.show(object.optString("msg"));
                }
            }

            @Override
            public void onError(String err) {
                ToastUtil.show(err);
            }


        });


    }
    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them. It
     * holds the list given to the inline coupon adapter.
     */
    public static List<ZhuangXiuDetail.DataBean.CouponBean> couponShowBeanList;

    /**
     * INIT and UPDATE are the Handler's what-codes. The district selection uses the literal 0x456
     * instead.
     */
    private final int INIT = 0x123;
    private final int UPDATE = 0x789;
    /**
     * The no-argument Handler binds to the looper of the thread that creates it, which is the main
     * thread during activity construction. Popup listeners post here, and their view updates run
     * on that thread.
     */
    private Handler myHandler = new Handler() {
        //重写消息处理函数
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == INIT) {
                // INIT calls update(), whose body is empty, so a coupon pick posts a message that
                // changes no view.
                update();
            } else if (msg.what == 0x456) {
                // Shows the district at couPosation and moves the grid's highlight to it.
                tv_area.setText(areaList.get(couPosation));
                areaAdapter.setSelection(couPosation);
                areaAdapter.notifyDataSetChanged();
            } else if (msg.what == UPDATE) {
                // Applies the property at nxPosation: new price, type label, and struck-through
                // old price in the same "¥x/㎡" form as in getData.
                tv_prive.setText(productList.get(nxPosation).getGoodsprice());
                tv_neixing.setText(productList.get(nxPosation).getZkey());
                tv_prive_old.setText("¥" + productList.get(nxPosation).getOldprice() + "/㎡");
                tv_prive_old.getPaint().setFlags(tv_prive_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            }

        }
    };

    @UiThread
    void update() {


    }

    /**
     * 服务区域选择pop
     */
    private void showAreaPopupWindow() {

        if (areaAdapter != null) {
            areaAdapter.setSelection(couPosation);
            areaAdapter.notifyDataSetChanged();
        } else {
            areaAdapter = new AreaAdapter(DecorationCompanyActivity.this, areaList);
        }

        // 利用layoutInflater获得View
        LayoutInflater inflater = LayoutInflater.from(DecorationCompanyActivity.this);
        View view = inflater.inflate(R.layout.service_range_popwindow, null);

        // The popup spans the full width and wraps its height. The true argument makes it
        // focusable so its grid can take touches.
        areaPopwindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT, true);

        areaPopwindow.setContentView(view);// 设置View

        // Dims the activity while the popup is open. Every dismiss path runs the onDismiss
        // listener, which restores full opacity.
        setBackgroundAlpha(0.5f);// 设置屏幕透明度

        // 设置可以获取焦点,否则无法点击
        areaPopwindow.setFocusable(true);
        areaPopwindow.setBackgroundDrawable(new BitmapDrawable());

        gv_area = (MyGridView) view.findViewById(R.id.gv_area);
        img_diss = (ImageView) view.findViewById(R.id.img_diss);
        gv_area.setAdapter(areaAdapter);

        gv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is stored before the message is posted, so the handler reads the new
                // value.
                couPosation = position;
                myHandler.sendEmptyMessage(0x456);
                areaPopwindow.dismiss();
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

        // showAtLocation uses lin_btn only for its window token. The popup is centred in the
        // window.
        areaPopwindow.showAtLocation(lin_btn, Gravity.CENTER, 0, 0);

    }

    /**
     * 内型等级pop
     */
    private void showNxPopupWindow() {


        // 利用layoutInflater获得View
        LayoutInflater inflater = LayoutInflater.from(DecorationCompanyActivity.this);
        View view = inflater.inflate(R.layout.service_range_popwindow, null);

        nxPopwindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT, true);

        nxPopwindow.setContentView(view);// 设置View

        setBackgroundAlpha(0.5f);// 设置屏幕透明度

        // 设置可以获取焦点,否则无法点击
        nxPopwindow.setFocusable(true);
        nxPopwindow.setBackgroundDrawable(new BitmapDrawable());
        tv_fuwu = (TextView) view.findViewById(R.id.tv_fuwu);
        // The header reads "服务类型" (service type) instead of the layout's district heading.
        tv_fuwu.setText("服务类型");
        gv_area = (MyGridView) view.findViewById(R.id.gv_area);
        img_diss = (ImageView) view.findViewById(R.id.img_diss);
        nxAdapter = new CommAdapter<ZhuangXiuDetail.DataBean.ProductPropertiesBean>(DecorationCompanyActivity.this, productList, R.layout.service_fenlei_item) {
            @Override
            public void convert(final ViewHolder helper, ZhuangXiuDetail.DataBean.ProductPropertiesBean item, final int position) {
                helper.setText(R.id.tv_context,item.getZkey());
            }
        };
        gv_area.setAdapter(nxAdapter);

        gv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the picked property index. The UPDATE message then shows its price and
                // label, and setYuyue sends its id.
                nxPosation = position;
                myHandler.sendEmptyMessage(UPDATE);
                nxPopwindow.dismiss();
            }
        });
        img_diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nxPopwindow.dismiss();
            }
        });


        nxPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        nxPopwindow.showAtLocation(lin_btn, Gravity.CENTER, 0, 0);

    }

    //优惠券
    private void showCouponPopupWindow() {

        // 利用layoutInflater获得View
        LayoutInflater inflater = LayoutInflater.from(DecorationCompanyActivity.this);
        View view = inflater.inflate(R.layout.shop_coupon_popwindow, null);

        couponPopwindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, 800, true);

        couponPopwindow.setContentView(view);// 设置View

        setBackgroundAlpha(0.5f);// 设置屏幕透明度

        // 设置可以获取焦点,否则无法点击
        couponPopwindow.setFocusable(true);
        couponPopwindow.setBackgroundDrawable(new BitmapDrawable());
        lv_coupon_pop = (ListView) view.findViewById(R.id.lv_coupon_pop);
        commonAdapter = new CommAdapter<ZhuangXiuDetail.DataBean.CouponBean>(DecorationCompanyActivity.this, couponBeanList, R.layout.item_coupon) {
            @Override
            public void convert(ViewHolder helper, ZhuangXiuDetail.DataBean.CouponBean item, int position) {
                helper.setText(R.id.tv_price, item.getMoney());
                helper.setText(R.id.tv_my, "满" + item.getUsecondition() + "可用");
                // The end time is formatted with TimeUtil.stampToDate before it is placed into the
                // validity text.
                helper.setText(R.id.tv_time, "有效期至" + TimeUtil.stampToDate(item.getEndtime()) + "9结束");
            }
        };
        lv_coupon_pop.setAdapter(commonAdapter);
        lv_coupon_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                couPosation = position;
                myHandler.sendEmptyMessage(INIT);
                couponPopwindow.dismiss();
            }
        });

        couponPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        couponPopwindow.showAtLocation(lin_btn, Gravity.CENTER, 0, 0);

    }

    /**
     * 预约
     */
    private void showYuePopupWindow() {

        // 利用layoutInflater获得View
        LayoutInflater inflater = LayoutInflater.from(DecorationCompanyActivity.this);
        View view = inflater.inflate(R.layout.yuyue_popwindow, null);

        yuYuePopwindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        yuYuePopwindow.setContentView(view);// 设置View

        setBackgroundAlpha(0.5f);// 设置屏幕透明度

        // 设置可以获取焦点,否则无法点击
        yuYuePopwindow.setFocusable(true);
        yuYuePopwindow.setBackgroundDrawable(new BitmapDrawable());
        // Lets the soft keyboard appear for the form's edit fields and resizes the window for it.
        yuYuePopwindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);

        yuYuePopwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ed_address = (EditText) view.findViewById(R.id.ed_address);
        ed_area = (EditText) view.findViewById(R.id.ed_area);
        img_clear = (ImageView) view.findViewById(R.id.img_clear);
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yuYuePopwindow != null && yuYuePopwindow.isShowing()) {
                    yuYuePopwindow.dismiss();
                }
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setYuyue();
            }
        });

        yuYuePopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        yuYuePopwindow.showAtLocation(lin_btn, Gravity.BOTTOM, 0, 0);

    }


    // 添加黑色半透明背景
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        if (position < imgesUrl.size()) {
            Glide.with(DecorationCompanyActivity.this).load(Constant.getV3ImgPath(imgesUrl.get(position))).into(((ImageView)view));
        }
    }

    /**
     * The message is built from the first product's name and TYPE_CLASS, so
     * designerProductDetailBeen must be non-empty. Confirming opens the main screen with yuyue "1"
     * and the appId from the booking response. Cancelling only closes the dialog.
     */
    public void showDialog() {
        selfDialog = new SelfDialog(this);
        selfDialog.setTitle("预约成功");
        selfDialog.setMessage("您好！您已预约" + designerProductDetailBeen.get(0).getPName() +TYPE_CLASS+ "，点击确定进入“我的装修”里查看详情！");
        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                MainActivity_.intent(DecorationCompanyActivity.this)
                        .extra("yuyue", "1")
                        .extra("appId", appId)
                        .start();
                selfDialog.dismiss();
            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override

            public void onNoClick() {
                selfDialog.dismiss();
            }
        });

        selfDialog.show();

    }
    @Override
    public void onResume()
    {
        // The banner auto-plays only while the activity is visible. onStop stops it.
        super.onResume();

        ren_banner.startAutoPlay(); //开始轮播
    }

    @Override
    public void onStop()
    {
        super.onStop();

        ren_banner.stopAutoPlay(); //停止轮播
    }

    @Override
    public void onDestroy()
    {
        // Pairs with the registration in init. The same myRecevier instance is unregistered.
        super.onDestroy();
        getContext().unregisterReceiver(myRecevier);
    }

    /**
     * Each ZHUANG_XIU_UPDATE_INFO broadcast reloads the detail with UPDATE. That refreshes the
     * header, prices, favourite state and description, but not the coupon views.
     */
    private BroadcastReceiver myRecevier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getData(UPDATE);   //更新数据
        }

    };
}
