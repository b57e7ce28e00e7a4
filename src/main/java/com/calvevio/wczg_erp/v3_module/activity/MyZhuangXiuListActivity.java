/*
 * Shows a paged grid of listings with a carousel banner above it and a filter bar for area, price
 * range, category and a composite sort. The `type` extra picks which of three endpoints `getData`
 * calls. Filters, pull-to-refresh and popup picks all set shared fields (`minMoney`, `maxMoney`,
 * `fieldid`, `goodstypeid`, `zonghe`), reset `page` to 1 and call `getData` with `INIT_DATA`;
 * scrolling to the end raises `page` and calls it with `LOAD_MORE`. Each successful response
 * refreshes the banner and the category names, then passes through `judgeIsMore` into `update`,
 * which replaces or appends the grid's list. Area and category picks in the popups reach the
 * reload through `myHandler` messages.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.GridViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.stx.xhb.xbanner.XBanner;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.AgreementActivity_;
import com.calvevio.wczg_erp.activity.IndexWebActivity_;
import com.calvevio.wczg_erp.activity.SearchActivity_;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.base.MyTitle;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.adapter.AreaAdapter;
import com.calvevio.wczg_erp.v3_module.adapter.PrectAdapter;
import com.calvevio.wczg_erp.v3_module.bean.ZhuangXiuList;
import com.calvevio.wczg_erp.v3_module.util.MyMenu;
import com.calvevio.wczg_erp.v3_module.util.URLCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_myzhuangxiu_lsit)
public class MyZhuangXiuListActivity extends BaseActivity implements XBanner.XBannerAdapter {
    /**
     * Image paths of the current carousel. `loadBanner` reads them by position, so the list must
     * stay in step with what was passed to `banner.setData`. Being static, it is shared by every
     * instance of this activity.
     */
    public static List<String> imgesUrl = new ArrayList<>();
    private final int LIMIT = 10;
    /**
     * Request modes carried from `getData` through `judgeIsMore` into `update`: `INIT_DATA`
     * replaces the grid list and `LOAD_MORE` appends to it.
     */
    public final int INIT_DATA = 0x1230;
    public final int LOAD_MORE = 0x4561;
    @ViewById
    TextView tv_prdect;
    @ViewById
    TextView tv_area;
    @ViewById
    TextView tv_price;
    @ViewById
    LinearLayout lin_list;
    @ViewById
    RelativeLayout rel_price_;
    @ViewById
    XBanner banner;
    /**
     * Starting category index, copied into `prectPosation` in `init`.
     */
    @Extra
    int pPosation;
    @ViewById
    MyMenu myMenu;
    @ViewById
    MyTitle myTopTitle;
    @ViewById
    TextView price_mix;
    @ViewById
    TextView price_center;
    @ViewById
    TextView price_max;
    @ViewById
    TextView tv_caler;
    @ViewById
    TextView tv_ok;
    @ViewById
    EditText ed_min;
    @ViewById
    EditText ed_max;
    @ViewById
    RelativeLayout rel_area;
    @ViewById
    RelativeLayout rel_price;
    @ViewById
    RelativeLayout rel_prdect;
    @ViewById
    RelativeLayout rel_zonghe;
    @ViewById
    RelativeLayout rel_quanyi;
    @ViewById
    GridViewFinal goodsList;
    @ViewById
    PtrClassicFrameLayout reflashLayout;
    @ViewById
    ViewPager bannerViewPager;
    @ViewById
    GridView gv_area;
    @ViewById
    GridView gv_prect;
    /**
     * Must be non-null, because `getData`, the item click and the banner click all call
     * `type.equals`; "1", "2" and "3" each select an endpoint and a service type.
     */
    @Extra
    String type;
    /**
     * Sent as "goodstypeid" for types "1" and "3". A category pick overwrites it with the chosen
     * field id.
     */
    @Extra
    String goodstypeid;
    /**
     * Category label shown until the first response replaces it with the name at `prectPosation`.
     */
    @Extra
    String pretNmae = "";
    private String title_ = "";
    /**
     * Filled by the banner click handler from `type` and passed to the company screen.
     */
    private String serviceType = "";
    private CommAdapter<ZhuangXiuList.DataBean.ProductListBean> listBeanCommAdapter;
    //弹出窗口类
    private PopupWindow areaPopwindow;
    private PopupWindow pricePopwindow;
    private PopupWindow prectPopwindow;
    private ImageView img_diss;
    //几个下拉选的位置
    private int couPosation = 0;
    /**
     * Index into `prectList` and `fieldBeanList` of the chosen category. It must stay below the
     * size of the latest field list, or the label lookups throw.
     */
    private int prectPosation = 0;
    private AreaAdapter areaAdapter;
    private PrectAdapter prectAdapter;
    private List<ZhuangXiuList.DataBean.ProductListBean> productListBeen;
    private List<ZhuangXiuList.DataBean.CarouselListBean> carouselListBeanList;
    private List<ZhuangXiuList.DataBean.FieldstarBean> fieldBeanList;
    private int mpage = 1;
    /**
     * One-based page number of the last request. Every filter change and every refresh set it back
     * to 1.
     */
    private int page = 1;
    /**
     * Only one of these four flags is true after a tap on the area, price, category or composite
     * tab. `setPopBackground` reads them to highlight that tab, and the composite tab starts
     * highlighted.
     */
    private boolean area = false;
    private boolean pri = false;
    private boolean prot = false;
    private boolean zhongl = true;
    //价格问题
    private String minMoney = "";
    private String maxMoney = "";
    private String fieldid = "";
    private String areaid = "";
    /**
     * Empty until the composite tab is tapped; it then becomes "1" and stays, so every later
     * request carries the sort keys.
     */
    private String zonghe = "";
    private List<String> areaList = new ArrayList<>();
    /**
     * Category names rebuilt from each successful response's field list; the category popup
     * adapter is built over this same list object.
     */
    private List<String> prectList = new ArrayList<>();
    /**
     * Chosen per request from `type`; it stays at its previous value when `type` is none of "1",
     * "2" or "3".
     */
    private String url = "";

    /**
     * Runs after view injection. The first data request starts from `setListener` through
     * `autoRefresh`, not from here.
     */
    @AfterViews
    void init() {
        // Fixed district names shown in the area popup; only their labels are used on screen.
        areaList.add("渝中区");
        areaList.add("大渡口区");
        areaList.add("九龙坡区");
        areaList.add("江北区");
        areaList.add("渝北区");
        areaList.add("巴南区");
        areaList.add("南岸区");
        areaList.add("沙坪坝区");
        areaList.add("北碚区");

        myMenu.setVisibility(View.GONE);//隐藏菜单键
        prectPosation = pPosation;
        setListener();

        tv_prdect.setText(pretNmae);

        //        添加返回键的点击时间
        myTopTitle.setFileImageVisible(View.GONE);
        myTopTitle.setTimeImageVisible(View.GONE);
        // Title bar clicks are routed by the clicked view's id: the search field opens the search
        // screen with value "4", and the back image closes this screen.
        myTopTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.search_editText:
                        SearchActivity_.intent(MyZhuangXiuListActivity.this).value("4").searchname("").start();
                        break;
                    case R.id.backImage:
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * Wires pull-to-refresh and load-more to `getData`, then starts the first load.
     */
    public void setListener() {
        reflashLayout.setLastUpdateTimeRelateObject(this);
        reflashLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts at page 1 and shows the banner again; the request is
                // asynchronous, so `onRefreshComplete` runs before the data arrives.
                page = 1;
                getData(page, INIT_DATA);
                frame.onRefreshComplete();
                banner.setVisibility(View.VISIBLE);
            }
        });
        // Triggers the refresh callback above, which makes the first request.
        reflashLayout.autoRefresh();
        goodsList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request. Load-more hides the banner so the grid
                // takes the space.
                page++;
                getData(page, LOAD_MORE);
                banner.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Opens the detail screen for the tapped listing by its id.
     */
    @ItemClick(R.id.goodsList)
    void onItmeClick(ZhuangXiuList.DataBean.ProductListBean bean) {
        String gongSiId = bean.getId();

        // Service type mapping: "1" gives "0", "2" gives "2", and any other type gives "4". For
        // example, type "3" sends "4".
        DecorationCompanyActivity_.intent(this)
                .extra("serviceType", type.equals("1") ? "0" : type.equals("2") ? "2" : "4")
                .extra("type", type)
                .extra("id", gongSiId)
                .start();
    }


    /**
     * Rebuilds `imgesUrl` from the carousel entries and installs a click handler. Any exception,
     * such as a null list reaching the loop, is caught and printed, leaving the banner as it was.
     */
    private void updateBanner(List<ZhuangXiuList.DataBean.CarouselListBean> carouseBeanlist) {
        try {
//                判断banner是否有图片
            imgesUrl.clear();
            for (ZhuangXiuList.DataBean.CarouselListBean carouselListBean : carouseBeanlist) {
                imgesUrl.add(carouselListBean.getImageurl());
            }
            //加载轮播图

            if (imgesUrl != null && !imgesUrl.isEmpty()) {
                banner.setData(imgesUrl, null);
            }
            banner.setmAdapter(this);
            banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, int position) {
                    if (type.equals("1")) {
                        title_ = "装修公司";
                        serviceType = "0";
                    } else if (type.equals("2")) {
                        title_ = "设计师";
                        serviceType = "2";
                    } else if (type.equals("3")) {
                        title_ = "星级工长";
                        serviceType = "4";
                    }
                    if (!carouselListBeanList.get(position).getHref().startsWith("http://") && !carouselListBeanList.get(position).getHref().startsWith("https://")) {
                        DecorationCompanyActivity_.intent(getContext())
                                .id(carouselListBeanList.get(position).getHref())
                                .type(type)
                                .serviceType(serviceType)
                                .start();
                    } else {
                        IndexWebActivity_.intent(getContext()).title_("-----").extra("href", carouselListBeanList.get(position).getHref()).start();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the activity. Message 0x123 applies a category pick and 0x456 applies an area pick; both
     * restart at page 1 and reload.
     */
    private Handler myHandler = new Handler() {
        //        接受消息
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x123) {
                // The chosen field id goes into both `fieldid` and `goodstypeid`, so it reaches
                // the server under whichever key the current type sends.
                fieldid = fieldBeanList.get(prectPosation).getId();
                goodstypeid = fieldBeanList.get(prectPosation).getId();
                tv_prdect.setText(prectList.get(prectPosation));
                prectAdapter.setSelection(prectPosation);
                prectAdapter.notifyDataSetChanged();
                page = 1;
                getData(page, INIT_DATA);
            } else if (msg.what == 0x456) {
                // Area picks update only the label and the adapter selection before reloading;
                // `areaid` is not changed here.
                tv_area.setText(areaList.get(couPosation));
                areaAdapter.setSelection(couPosation);
                areaAdapter.notifyDataSetChanged();
                page = 1;
                getData(page, INIT_DATA);
            }
        }
    };

    //请求列表数据
    private void getData(final int page, final int msg) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", page + "");
        // Page size 10 matches the "fewer than 10" last-page test in `judgeIsMore`.
        map.put("pageSize", "10");
        map.put("minMoney", minMoney);
        map.put("maxMoney", maxMoney);
        map.put("fieldid", fieldid);
        map.put("count", "asd");
        // The two sort keys are added only once the composite tab has set `zonghe`.
        if (!zonghe.equals("")) {
            map.put("sort", "sort");
            map.put("salesvolume", "salesvolume");
        }
        map.put("areaid", areaid);
        // Type "1" uses the decoration list, "2" the designer list and "3" the foreman list. Type
        // "2" falls back to `goodstypeid` when `fieldid` is null and keeps that value in `fieldid`
        // for later requests.
        if (type.equals("1")) {
            if (goodstypeid != null) {
                map.put("goodstypeid", goodstypeid);
            }
            url = URLCommon.ANZHUANG_ZHUANGXIU_LIST_V3;
        } else if (type.equals("2")) {
            if (fieldid != null) {
                map.put("fieldid", fieldid);
            } else {
                fieldid = goodstypeid;
                map.put("fieldid", fieldid);
            }
            url = URLCommon.ANZHUANG_SHEJI_LIST_V3;
        } else if (type.equals("3")) {
            if (goodstypeid != null) {
                map.put("goodstypeid", goodstypeid);
            }
            url = URLCommon.ANZHUANG_GONGZHANG_LIST_V3;
        }
        HttpConnection.CommonRequest(true, url, HttpConnection.getHeaderParamsMap(), new JSONObject(map), new RequestListener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject object) {
                Log.i("TAG", "jsonObject------->" + object);
                // Only code "SUC" counts as success; otherwise the server's "msg" is shown as a
                // toast.
                if (object.optString("code").equals("SUC")) {
                    Gson gson = new Gson();
                    if (object.optString("data") != null) {
                        // The whole response object is parsed into `ZhuangXiuList`, not just its
                        // "data" part.
                        ZhuangXiuList callBack = gson.fromJson(object.toString(), ZhuangXiuList.class);
                        List<ZhuangXiuList.DataBean.CarouselListBean> carouseBeanlist = callBack.getData().getCarouselList();
                        // The banner is rebuilt on every successful page, including load-more
                        // pages.
                        updateBanner(carouseBeanlist);
                        carouselListBeanList = callBack.getData().getCarouselList();
                        fieldBeanList = callBack.getData().getFieldstar();
                        // Category names are replaced in place. The label reads `fieldBeanList` at
                        // `prectPosation`, so a shorter list than that index throws here.
                        if (fieldBeanList != null) {
                            if (prectList != null)
                                prectList.clear();
                            for (int i = 0; i < fieldBeanList.size(); i++) {
                                prectList.add(fieldBeanList.get(i).getName());
                            }
                            tv_prdect.setText(fieldBeanList.get(prectPosation).getName());
                        }
                        // An empty page still goes to `judgeIsMore`, which turns load-more off.
                        if (callBack.getData().getProductList() == null || callBack.getData().getProductList().isEmpty()) {
                            ToastUtil.show("没有更多！");
                        }
                        judgeIsMore(callBack.getData().getProductList(), msg);
                    }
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


    //判断是否有更多
    public void judgeIsMore(List<ZhuangXiuList.DataBean.ProductListBean> list, int msg) {
        try {
            if (list.size() < 10) {
                goodsList.setHasLoadMore(false);
                goodsList.setNoLoadMoreHideView(true);
            } else {
                goodsList.setHasLoadMore(true);
            }
            update(list, msg);
        } catch (NullPointerException e) {
            e.getMessage();
        }
    }

    /**
     * Runs on the UI thread through the annotation, because `getData` callbacks may arrive
     * elsewhere.
     */
    @UiThread
    void update(List<ZhuangXiuList.DataBean.ProductListBean> list, int msg) {
        switch (msg) {
            case INIT_DATA:
                // The old list is emptied before the field is pointed at the new page. The adapter
                // is created once and later only handed the new list.
                if (productListBeen != null && !productListBeen.isEmpty())
                    productListBeen.clear();
                productListBeen = list;
                if (listBeanCommAdapter == null) {
                    Log.e("-----------------list", list.toString());
                    listBeanCommAdapter = new CommAdapter<ZhuangXiuList.DataBean.ProductListBean>(this, productListBeen, R.layout.item_shang_cheng_list) {
                        @Override
                        public void convert(ViewHolder helper, ZhuangXiuList.DataBean.ProductListBean item, int position) {
                            // Each cell shows the photo, name, price per square metre, count and
                            // sales volume of one listing.
                            ImageLoader.getInstance().displayImage(Constant.getV3ImgPath(item.getPhoto()), (ImageView) helper.getView(R.id.img_head), App.getInstance().options);
                            helper.setText(R.id.tv_name, item.getPname());
                            helper.setText(R.id.tv_price_new, item.getPrice() + "/㎡");
                            helper.setText(R.id.tv_kucun, item.getCount());
                            helper.setText(R.id.tv_pinglun, item.getSalesvolume());
                        }
                    };
                    goodsList.setAdapter(listBeanCommAdapter);
                } else {
                    listBeanCommAdapter.setList(productListBeen);
                }
                break;
            case LOAD_MORE:
                // Appends to the list from the last `INIT_DATA`, so a first load must have set
                // `productListBeen` and the adapter before any load-more.
                productListBeen.addAll(list);
                listBeanCommAdapter.setList(productListBeen);
                break;
        }
    }

    /**
     * Handles taps on the filter bar and on the rights-protection entry.
     */
    @Click({R.id.rel_area, R.id.rel_price, R.id.rel_prdect, R.id.rel_zonghe, R.id.rel_quanyi})
    public void onClick(View view) {
        if (areaPopwindow != null) {
            if (areaPopwindow.isShowing()) {
                areaPopwindow.dismiss();
            }
        } else if (pricePopwindow != null) {
            if (pricePopwindow.isShowing()) {
                pricePopwindow.dismiss();
            }
        } else if (prectPopwindow != null && prectPopwindow.isShowing()) {
            prectPopwindow.dismiss();
        }
        // Each filter tab sets its flag, closes all popups, repaints the tabs and opens its popup.
        // The composite tab reloads directly instead of opening one.
        switch (view.getId()) {
            case R.id.rel_area:
                pri = false;
                prot = false;
                zhongl = false;
                area = true;
                dismessPop();
                setPopBackground();
                showAreaPopupWindow();
                break;
            case R.id.rel_price:
                pri = true;
                prot = false;
                zhongl = false;
                area = false;
                dismessPop();
                setPopBackground();
                showPricePopupWindow();
                break;
            case R.id.rel_prdect:
                pri = false;
                prot = true;
                zhongl = false;
                area = false;
                dismessPop();
                setPopBackground();
                showPrectPopupWindow();
                break;
            case R.id.rel_zonghe:
                pri = false;
                prot = false;
                zhongl = true;
                area = false;
                dismessPop();
                setPopBackground();
                zonghe = "1";
                page = 1;
                getData(page, INIT_DATA);
                break;
            case R.id.rel_quanyi:
                // Opens the rights-protection help page under the main URL without changing any
                // filter or tab flag.
                AgreementActivity_.intent(this).style("user_quanyi").urlPath(URLConst.getInstance().URL_MAIN + "/h5/help_weiquan.html").start();
                break;
        }
    }

    /**
     * The highlighted tab gets a white background and the other three the grey rounded shape. The
     * rights-protection entry is not touched.
     */
    private void setPopBackground() {
        if (area) {
            rel_area.setBackgroundResource(R.color.white);
        } else {
            rel_area.setBackground(getResources().getDrawable(R.drawable.fillet_shape_shi_gray));
        }

        if (pri) {
            rel_price.setBackgroundResource(R.color.white);
        } else {
            rel_price.setBackground(getResources().getDrawable(R.drawable.fillet_shape_shi_gray));
        }

        if (prot) {
            rel_prdect.setBackgroundResource(R.color.white);
        } else {
            rel_prdect.setBackground(getResources().getDrawable(R.drawable.fillet_shape_shi_gray));
        }

        if (zhongl) {
            rel_zonghe.setBackgroundResource(R.color.white);
        } else {
            rel_zonghe.setBackground(getResources().getDrawable(R.drawable.fillet_shape_shi_gray));
        }
    }

    //显示地区弹窗
    private void showAreaPopupWindow() {
        //初始化数据
        if (areaAdapter != null) {
            areaAdapter.setSelection(couPosation);
            areaAdapter.notifyDataSetChanged();
        } else {
            areaAdapter = new AreaAdapter(this, areaList);
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_goods_list, null);
        areaPopwindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        areaPopwindow.setContentView(contentView);
        areaPopwindow.setFocusable(false);
        areaPopwindow.setBackgroundDrawable(new BitmapDrawable());
        // This grid lives inside the popup layout; the injected field is replaced by it.
        gv_prect = (GridView) contentView.findViewById(R.id.gv_prect);//存放城市的gv
        gv_prect.setAdapter(areaAdapter);
        gv_prect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pick is applied through `myHandler` (0x456), which updates the label and
                // reloads; the popup then closes.
                couPosation = position;
                myHandler.sendEmptyMessage(0x456);//通知myHandler刷新
                areaPopwindow.dismiss();
            }
        });
        areaPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // Drops down under the area tab.
        areaPopwindow.showAsDropDown(rel_area, 0, 0, Gravity.CENTER);//显示弹出窗口
    }

    //显示价格弹窗
    private void showPricePopupWindow() {
        //初始化数据
        if (areaAdapter != null) {
            areaAdapter.setSelection(couPosation);
            areaAdapter.notifyDataSetChanged();
        } else {
            areaAdapter = new AreaAdapter(this, areaList);
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.price_section_popwindow, null);
        pricePopwindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pricePopwindow.setContentView(contentView);
        pricePopwindow.setFocusable(true);
        pricePopwindow.setBackgroundDrawable(new BitmapDrawable());

        //设置价格选择
        price_mix = (TextView) contentView.findViewById(R.id.price_mix);
        price_center = (TextView) contentView.findViewById(R.id.price_center);
        price_max = (TextView) contentView.findViewById(R.id.price_max);
        //重置，确定按钮
        tv_caler = (TextView) contentView.findViewById(R.id.tv_caler);
        tv_ok = (TextView) contentView.findViewById(R.id.tv_ok);
        //自定义价格的设置
        ed_min = (EditText) contentView.findViewById(R.id.ed_min);
        ed_max = (EditText) contentView.findViewById(R.id.ed_max);

        pricePopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        price_mix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A preset sets both bounds and the label at once but does not reload. The values
                // go out with the next request, whether that comes from confirm or from any other
                // reload.
                minMoney = "200";
                maxMoney = "300";
                price_center.setTextColor(getResources().getColor(R.color.black));
                price_center.setBackground(getContext().getResources().getDrawable(R.drawable.fillet_shape_shi_gray));//控件的颜色变成gray

                price_max.setTextColor(getResources().getColor(R.color.black));
                price_max.setBackground(getContext().getResources().getDrawable(R.drawable.fillet_shape_shi_gray));//控件的颜色变成gray

                price_mix.setTextColor(getResources().getColor(R.color.white));
                price_mix.setBackground(getContext().getResources().getDrawable(R.drawable.fillet_shape_shi_yellow));//控件的颜色变成黄色
                tv_price.setText("200-300/㎡");
            }
        });
        price_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                minMoney = "300";
                maxMoney = "600";
                price_center.setTextColor(getResources().getColor(R.color.white));
                price_center.setBackground(getContext().getResources().getDrawable(R.drawable.fillet_shape_shi_yellow));//控件的颜色变成黄色

                price_mix.setTextColor(getResources().getColor(R.color.black));
                price_mix.setBackground(getContext().getResources().getDrawable(R.drawable.fillet_shape_shi_gray));//控件的颜色变成gray

                price_max.setTextColor(getResources().getColor(R.color.black));
                price_max.setBackground(getContext().getResources().getDrawable(R.drawable.fillet_shape_shi_gray));//控件的颜色变成gray
                tv_price.setText("300-600/㎡");
            }
        });
        price_max.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                minMoney = "600";
                maxMoney = "1200";
                price_mix.setTextColor(getResources().getColor(R.color.black));
                price_mix.setBackground(getContext().getResources().getDrawable(R.drawable.fillet_shape_shi_gray));//控件的颜色变成gray

                price_center.setTextColor(getResources().getColor(R.color.black));
                price_center.setBackground(getContext().getResources().getDrawable(R.drawable.fillet_shape_shi_gray));//控件的颜色变成gray

                price_max.setTextColor(getResources().getColor(R.color.white));
                price_max.setBackground(getContext().getResources().getDrawable(R.drawable.fillet_shape_shi_yellow));//控件的颜色变成黄色
                tv_price.setText("600-1200/㎡");
            }
        });
        // The label is refreshed on open: "价格排序" when no minimum is set, otherwise, for example,
        // "300-600/㎡".
        if (minMoney.equals("")) {
            tv_price.setText("价格排序");
        } else {
            tv_price.setText(minMoney + "-" + maxMoney + "/㎡");
        }
        //重置
        tv_caler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears both bounds and the highlights but leaves the label and the data
                // until confirm.
                minMoney = "";
                maxMoney = "";
                price_mix.setTextColor(getResources().getColor(R.color.black));
                price_mix.setBackground(getContext().getResources().getDrawable(R.drawable.fillet_shape_shi_gray));//控件的颜色变成gray

                price_center.setTextColor(getResources().getColor(R.color.black));
                price_center.setBackground(getContext().getResources().getDrawable(R.drawable.fillet_shape_shi_gray));//控件的颜色变成gray

                price_max.setTextColor(getResources().getColor(R.color.black));
                price_max.setBackground(getContext().getResources().getDrawable(R.drawable.fillet_shape_shi_gray));//控件的颜色变成gray
            }
        });
//        确定
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm refreshes the label, reloads from page 1 with the current bounds and
                // closes the popup.
                if (minMoney.equals("")) {
                    tv_price.setText("价格排序");
                } else {
                    tv_price.setText(minMoney + "-" + maxMoney + "/㎡");
                }
                page = 1;
                getData(page, INIT_DATA);
                pricePopwindow.dismiss();
            }
        });

        // Anchored under the area tab, like the other two popups.
        pricePopwindow.showAsDropDown(rel_area, 0, 0, Gravity.CENTER);//显示弹出窗口
    }

    //显示分类弹窗
    private void showPrectPopupWindow() {
        //初始化数据
        if (prectAdapter != null) {
            prectAdapter.setSelection(prectPosation);
            prectAdapter.notifyDataSetChanged();
        } else {
            prectAdapter = new PrectAdapter(this, prectList);
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_goods_list, null);
        prectPopwindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        prectPopwindow.setContentView(contentView);
        prectPopwindow.setFocusable(false);
        prectPopwindow.setBackgroundDrawable(new BitmapDrawable());
        //存放分类的Gridview
        gv_prect = (GridView) contentView.findViewById(R.id.gv_prect);
        gv_prect.setAdapter(prectAdapter);
        gv_prect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pick is applied through `myHandler` (0x123), which sets the field ids and
                // label and reloads.
                prectPosation = position;
                myHandler.sendEmptyMessage(0x123);//通知myHandler刷新
                prectPopwindow.dismiss();
            }
        });
        prectPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        prectPopwindow.showAsDropDown(rel_area, 0, 0, Gravity.CENTER);//显示弹出窗口
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;//0.0-1.0
        getWindow().setAttributes(lp);
    }


    //XBanner的加载

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        try {
            Glide.with(this).load(Constant.getV3ImgPath(imgesUrl.get(position))).into((ImageView) view);

        } catch (Exception e) {
        }
    }

    /**
     * Estimates vertical scroll as the first visible position times the first child's height, plus
     * how far that child sits above the top. For example, position 3, top -40 and height 200 give
     * 40 + 600 = 640; an empty grid gives 0.
     */
    public int getScrollY() {
        View c = goodsList.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = goodsList.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    /**
     * Closes whichever of the three popups are showing; popups never opened are still null and are
     * skipped.
     */
    public void dismessPop() {
        if (areaPopwindow != null && areaPopwindow.isShowing()) {
            areaPopwindow.dismiss();
        }
        if (pricePopwindow != null && pricePopwindow.isShowing()) {
            pricePopwindow.dismiss();
        }
        if (prectPopwindow != null && prectPopwindow.isShowing()) {
            prectPopwindow.dismiss();
        }
    }
}
