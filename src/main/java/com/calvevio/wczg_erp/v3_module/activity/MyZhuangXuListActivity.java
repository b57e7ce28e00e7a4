/*
 * Shows a filterable, paged list of decoration service providers of one kind (chosen by the type
 * extra), with an image carousel above it. Pull-to-refresh and load-more call getData, which
 * builds a request from the shared filter fields (price range, category, sort flag, page). Its
 * success callback feeds the carousel through updateBanner, rebuilds the category labels and
 * passes the product list to judgeIsMore and then update. The area, price and category tabs each
 * open a PopupWindow. A choice there changes the filter fields and reloads page 1, directly or
 * through myHandler. List items and carousel slides open a detail screen or a web page.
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

/**
 * Screen for one provider type, with area, price, category and combined-sort filter tabs over a
 * paged grid. Its filter fields are shared by all popups and by getData, so each reload uses
 * whatever filters were last set.
 */
@EActivity(R.layout.activity_myzhuangxiu_lsit)
public class MyZhuangXuListActivity extends BaseActivity implements XBanner.XBannerAdapter {

    /**
     * Paged grid filled by update; its load-more listener drives LOAD_MORE requests.
     */
    @ViewById
    GridViewFinal goodsList;

    @ViewById
    MyMenu myMenu;
    @ViewById
    MyTitle myTopTitle;
    @ViewById
    RelativeLayout rel_area;
    @ViewById
    RelativeLayout rel_price;
    @ViewById
    RelativeLayout rel_prdect;
    @ViewById
    RelativeLayout rel_zonghe;
    /**
     * Reassigned in both the area and the category popup to that popup's own grid, so it points at
     * whichever one was created last.
     */
    @ViewById
    GridView gv_prect;
    @ViewById
    GridView gv_area;

    @ViewById
    ViewPager bannerViewPager;

    /**
     * These price views and the EditTexts below are rebound to the freshly inflated price popup
     * each time showPricePopupWindow runs.
     */
    @ViewById
    TextView price_mix;
    @ViewById
    TextView price_center;
    @ViewById
    TextView price_max;
    @ViewById
    TextView tv_caler;
    @ViewById
    LinearLayout lin_list;

    @ViewById
    TextView tv_ok;
    @ViewById
    EditText ed_min;
    @ViewById
    EditText ed_max;
    @ViewById
    RelativeLayout rel_price_;
    //行政区
    @ViewById
    TextView tv_area;
    //类型价位
    @ViewById
    TextView tv_price;
    //分类
    @ViewById
    TextView tv_prdect;
    @ViewById
    RelativeLayout rel_quanyi;
    @ViewById
    PtrClassicFrameLayout reflashLayout;

    /**
     * ----------------装饰首页
     * 商标的类型：服务类型:装修公司type=1 服务类型：设计师 type=2 服务类型：工长，type=3
     */
    @Extra
    String type;//页面跳转传递过来的类型
    /**
     * Category id sent as goodstypeid for types "1" and "3", and used as the fallback fieldid for
     * type "2"; picking a category overwrites it.
     */
    @Extra
    String goodstypeid;
    private String title_ = "";
    private String serviceType = "";
    //行政区的位置
    private int couPosation = 0;
    /**
     * Index into prectList and fieldBeanList of the chosen category; set from pPosation in init
     * before the first load.
     */
    private int prectPosation = 0;
    private int mpage = 1;  //数据页
    /**
     * Current page sent as pageNo; reset to 1 on every filter change and refresh, incremented on
     * load more.
     */
    private int page = 1;  //数据页
    //当页的条目数
    private final int LIMIT = 10;
    /**
     * Distinct codes passed through getData and judgeIsMore to update: INIT_DATA replaces the
     * list, LOAD_MORE appends to it.
     */
    public final int INIT_DATA = 0x1230;
    public final int LOAD_MORE = 0x4561;
    private ImageView img_diss;

    /**
     * Exactly one of these four is set true by onClick for the tab just pressed; setPopBackground
     * paints that tab white and the rest gray. The combined-sort tab starts highlighted.
     */
    private boolean area = false;
    private boolean pri = false;
    private boolean prot = false;
    private boolean zhongl = true;

    /**
     * Empty strings mean no price filter; they are sent as they are, and the price popup shows its
     * default label while minMoney is empty.
     */
    private String minMoney = "";
    private String maxMoney = "";
    /**
     * Null until a category is picked, or until getData copies goodstypeid into it for type "2".
     */
    private String fieldid;
    private String areaid = "";
    /**
     * Empty until the combined-sort tab is pressed; once it is "1", every later request carries
     * the sort keys.
     */
    private String zonghe = "";
    private AreaAdapter areaAdapter;
    private PopupWindow areaPopwindow;

    private PopupWindow pricePopwindow;
    private PopupWindow prectPopwindow;

    private PrectAdapter prectAdapter;
    /**
     * Fixed area labels; couPosation indexes this list and the area adapter shows it.
     */
    private List<String> areaList = new ArrayList<>();
    /**
     * Category labels, rebuilt from the field list of each successful response so they stay
     * index-aligned with fieldBeanList.
     */
    private List<String> prectList = new ArrayList<>();
    private String url = "";

    /**
     * List currently shown by the adapter; LOAD_MORE appends to it, so it must first be set by an
     * INIT_DATA response.
     */
    private List<ZhuangXiuList.DataBean.ProductListBean> productListBeen;
    private CommAdapter<ZhuangXiuList.DataBean.ProductListBean> listBeanCommAdapter;
    private List<ZhuangXiuList.DataBean.CarouselListBean> carouselListBeanList;
    private List<ZhuangXiuList.DataBean.FieldBean> fieldBeanList;

    /**
     * Initial category index given by the caller; copied into prectPosation.
     */
    @Extra
    int pPosation;
    @Extra
    String pretNmae = "";

    @ViewById
    XBanner banner;

    /**
     * Runs once the views are bound: fills the area labels, applies the caller's category index
     * and label, then sets up refresh and paging. setListener also starts the first load.
     */
    @AfterViews
    void init() {
        areaList.add("全重庆");
        areaList.add("渝中区");
        areaList.add("大渡口区");
        areaList.add("九龙坡区");
        areaList.add("江北区");
        areaList.add("渝北区");
        areaList.add("巴南区");
        areaList.add("南岸区");
        areaList.add("沙坪坝区");
        areaList.add("北碚区");

        //隐藏菜单
        myMenu.setVisibility(View.GONE);
        // Copied before setListener so the first response's category label uses the caller's
        // index.
        prectPosation = pPosation;
        setListener();
        //初始化分类的值
        tv_prdect.setText(pretNmae);


        myTopTitle.setFileImageVisible(View.GONE);
        myTopTitle.setTimeImageVisible(View.GONE);

        // Dispatches by the clicked view's id: the search box opens the search screen with value
        // "4" and an empty name, and the back image closes this screen.
        myTopTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.search_editText:
                        //搜索按钮
                        SearchActivity_.intent(MyZhuangXuListActivity.this).value("4").searchname("").start();
                        break;
                    case R.id.backImage:
                        finish();
                        break;

                }

            }
        });


    }

    /**
     * Static, so it is shared by every instance of this screen; updateBanner refills it and
     * loadBanner reads image paths from it by position.
     */
    public static List<String> imgesUrl = new ArrayList<>();

    /**
     * Wires pull-to-refresh and load-more, both through getData, and starts the first refresh so
     * page 1 loads without user action.
     */
    public void setListener() {
        reflashLayout.setLastUpdateTimeRelateObject(this);
        reflashLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts from page 1 with the current filters and replaces the
                // list.
                page = 1;
                getData(page, INIT_DATA);
                // The refresh indicator ends as soon as getData returns, not from the response
                // callback.
                frame.onRefreshComplete();
                // The carousel is shown again on refresh because load more hides it.
                banner.setVisibility(View.VISIBLE);
            }
        });
        reflashLayout.autoRefresh();

        /**
         * 加载更多
         */

        goodsList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request, so a second load-more asks for page 3
                // after pages 1 and 2.
                page++;
                getData(page, LOAD_MORE);
                banner.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Handles the four filter tabs and the rights-info entry. Any open popup is closed first, so
     * only one is ever showing.
     */
    @Click({R.id.rel_area, R.id.rel_price, R.id.rel_zonghe, R.id.rel_prdect, R.id.rel_quanyi})
    public void onClick(View view) {
        // This else-if chain checks only the first of the three popups that has been created;
        // dismessPop below closes every one still showing.
        if (areaPopwindow != null) {
            if (areaPopwindow.isShowing()) {
                areaPopwindow.dismiss();
            }
        } else if (pricePopwindow != null) {
            if (pricePopwindow.isShowing()) {
                pricePopwindow.dismiss();
            }
        } else if (prectPopwindow != null) {
            if (prectPopwindow.isShowing()) {
                prectPopwindow.dismiss();
            }
        }

        switch (view.getId()) {
            case R.id.rel_area:
                pri = false;
                prot = false;
                zhongl = false;
                area = true;
                //弹出收起pop
                dismessPop();
                setPopBackground();
                showAreaPopupWindow();
                break;
            case R.id.rel_price:
                pri = true;
                prot = false;
                zhongl = false;
                area = false;
                //弹出收起pop
                dismessPop();
                setPopBackground();
                showPricePopupWindow();
                // Set again after showing so the popup's two EditText fields can take typed input.
                pricePopwindow.setFocusable(true);
                break;
            case R.id.rel_prdect:
                pri = false;
                prot = true;
                zhongl = false;
                area = false;
                //弹出收起pop
                dismessPop();
                setPopBackground();
                showPrectPopupWindow();
                break;
            case R.id.rel_zonghe:
                pri = false;
                prot = false;
                zhongl = true;
                area = false;
                //弹出收起pop
                dismessPop();
                setPopBackground();
                //传递综合参数
                zonghe = "1";
                page = 1;
                getData(page, INIT_DATA);
                break;
            case R.id.rel_quanyi:
                // Opens an agreement page built from the HOST base URL; the tab flags and
                // backgrounds are left as they were.
                AgreementActivity_.intent(this).style("user_quanyi").urlPath(URLConst.getInstance().HOST + "/h5/help_weiquan.html").start();
                break;
        }
    }

    /**
     * 设置背景样式
     */
    private void setPopBackground() {
        // Each tab is painted white when its flag is true and gets the gray rounded shape
        // otherwise, so pressing the price tab gives it white and the other three gray.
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

    /**
     * 行政区
     */
    private void showAreaPopupWindow() {
        // The adapter is kept between openings and its highlight is synced to couPosation; the
        // popup itself is built anew each time.
        if (areaAdapter != null) {
            areaAdapter.setSelection(couPosation);
            areaAdapter.notifyDataSetChanged();
        } else {
            areaAdapter = new AreaAdapter(this, areaList);
        }
        //创建View
        View contentViewt = LayoutInflater.from(this).inflate(R.layout.popwindow_goods_list, null);
        //创建popwindow
        areaPopwindow = new PopupWindow(contentViewt, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //对其设置
        areaPopwindow.setContentView(contentViewt);
        // Overrides the focusable flag given to the constructor.
        areaPopwindow.setFocusable(false);
        areaPopwindow.setTouchable(true);
        areaPopwindow.setBackgroundDrawable(new BitmapDrawable());
        gv_prect = (GridView) contentViewt.findViewById(R.id.gv_prect);

        gv_prect.setAdapter(areaAdapter);

        //点击gridview的item触发的事件
        gv_prect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is stored here; the label, highlight and reload happen in
                // myHandler on message 1110.
                couPosation = position;
                myHandler.sendEmptyMessage(1110);
                areaPopwindow.dismiss();
            }
        });
        //pop消失的监听
        areaPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Opened below the area tab.
        areaPopwindow.showAsDropDown(rel_area, 0, 0, Gravity.CENTER);

    }

    /**
     * Builds the price popup. Preset chips set min and max and the tab label at once, but no
     * request is sent until the confirm button is pressed.
     */
    private void showPricePopupWindow() {

        if (areaAdapter != null) {
            areaAdapter.setSelection(couPosation);
            areaAdapter.notifyDataSetChanged();
        } else {
            areaAdapter = new AreaAdapter(this, areaList);
        }
        //创建View
        View contentViewt = LayoutInflater.from(this).inflate(R.layout.price_section_popwindow, null);
        //创建popwindow
        pricePopwindow = new PopupWindow(contentViewt, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //对其设置
        pricePopwindow.setContentView(contentViewt);
        pricePopwindow.setFocusable(true);
        pricePopwindow.setBackgroundDrawable(new BitmapDrawable());
        pricePopwindow.setTouchable(true);

        //实例化组件
        price_mix = (TextView) contentViewt.findViewById(R.id.price_mix);
        price_center = (TextView) contentViewt.findViewById(R.id.price_center);
        price_max = (TextView) contentViewt.findViewById(R.id.price_max);
        tv_caler = (TextView) contentViewt.findViewById(R.id.tv_caler);
        tv_ok = (TextView) contentViewt.findViewById(R.id.tv_ok);
        ed_min = (EditText) contentViewt.findViewById(R.id.ed_min);
        ed_max = (EditText) contentViewt.findViewById(R.id.ed_max);

        //pop消失的监听
        pricePopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        //最小的价格
        price_mix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preset chip: sets the range 200–300, highlights itself in yellow with white text
                // and resets the other two chips to gray.
                minMoney = "200";
                maxMoney = "300";
                //背景设置
                price_center.setTextColor(getResources().getColor(R.color.black));
                price_center.setBackground(getContext().getResources().getDrawable(R.drawable.fillet_shape_shi_gray));
                price_max.setTextColor(getResources().getColor(R.color.black));
                price_max.setBackground(getContext().getResources().getDrawable(R.drawable.fillet_shape_shi_gray));

                price_mix.setTextColor(getResources().getColor(R.color.white));
                price_mix.setBackground(getContext().getResources().getDrawable(R.drawable.fillet_shape_shi_yellow));
                tv_price.setText("200-300/㎡");

            }
        });
        //中间的价格
        price_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                minMoney = "300";
                maxMoney = "600";
                //背景设置
                price_center.setTextColor(getResources().getColor(R.color.white));
                price_center.setBackground(getContext().getResources().getDrawable(R.drawable.fillet_shape_shi_yellow));

                price_mix.setTextColor(getResources().getColor(R.color.black));
                price_mix.setBackground(getContext().getResources().getDrawable(R.drawable.fillet_shape_shi_gray));

                price_max.setTextColor(getResources().getColor(R.color.black));
                price_max.setBackground(getContext().getResources().getDrawable(R.drawable.fillet_shape_shi_gray));
                tv_price.setText("300-600/㎡");

            }
        });
        //最大的价格
        price_max.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                minMoney = "600";
                maxMoney = "1200";
                //背景设置
                price_mix.setTextColor(getResources().getColor(R.color.black));
                price_mix.setBackground(getContext().getResources().getDrawable(R.drawable.fillet_shape_shi_gray));
                price_center.setTextColor(getResources().getColor(R.color.black));
                price_center.setBackground(getContext().getResources().getDrawable(R.drawable.fillet_shape_shi_gray));
                price_max.setTextColor(getResources().getColor(R.color.white));
                price_max.setBackground(getContext().getResources().getDrawable(R.drawable.fillet_shape_shi_yellow));
                tv_price.setText("600-1200/㎡");

            }
        });

        // On opening, the tab label shows the range already in force, or the default text when no
        // minimum is set.
        if (minMoney.equals("")) {
            tv_price.setText("价格排序");
        } else {
            tv_price.setText(minMoney + "-" + maxMoney + "/㎡");
        }


        //清除
        tv_caler.setOnClickListener(new View.OnClickListener() {
            // Clears both bounds and the chip highlights only; the tab label and the list stay as
            // they are until confirm is pressed.
            @Override
            public void onClick(View view) {
                minMoney = "";
                maxMoney = "";

                //背景设置
                price_mix.setTextColor(getResources().getColor(R.color.black));
                price_mix.setBackground(getContext().getResources().getDrawable(R.drawable.fillet_shape_shi_gray));
                price_center.setTextColor(getResources().getColor(R.color.black));
                price_center.setBackground(getContext().getResources().getDrawable(R.drawable.fillet_shape_shi_gray));
                price_max.setTextColor(getResources().getColor(R.color.black));
                price_max.setBackground(getContext().getResources().getDrawable(R.drawable.fillet_shape_shi_gray));
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A typed bound replaces the stored one only when the field is non-empty, so each
                // bound can be overridden on its own. With preset 300–600 and "500" typed only in
                // the max field, the range becomes 300–500 and the label "300-500/㎡".
                if (ed_min.getText().toString() != null && !ed_min.getText().toString().equals("")) {
                    minMoney = ed_min.getText().toString();
                }
                if (ed_max.getText().toString() != null && !ed_max.getText().toString().equals("")) {
                    maxMoney = ed_max.getText().toString();
                }
                // If only a maximum was typed while minMoney is empty, the label shows the default
                // text even though maxMoney is sent.
                if (minMoney.equals("")) {
                    tv_price.setText("价格排序");
                } else {
                    tv_price.setText(minMoney + "-" + maxMoney + "/㎡");
                }
                Log.e("===========min", minMoney);
                page = 1;
                //网络请求
                getData(page, INIT_DATA);
                pricePopwindow.dismiss();
            }
        });
        // Anchored below the area tab, like the other two popups.
        pricePopwindow.showAsDropDown(rel_area, 0, 0, Gravity.CENTER);


    }

    /**
     * prect分类
     */
    private void showPrectPopupWindow() {

        if (prectAdapter != null) {
            prectAdapter.setSelection(prectPosation);
            prectAdapter.notifyDataSetChanged();
        } else {
            prectAdapter = new PrectAdapter(this, prectList);
        }
        //创建View
        View contentViewt = LayoutInflater.from(this).inflate(R.layout.popwindow_goods_list, null);
        //创建popwindow
        prectPopwindow = new PopupWindow(contentViewt, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //对其设置
        prectPopwindow.setContentView(contentViewt);
        prectPopwindow.setFocusable(false);
        prectPopwindow.setTouchable(true);
        prectPopwindow.setBackgroundDrawable(new BitmapDrawable());
        gv_prect = (GridView) contentViewt.findViewById(R.id.gv_prect);

        gv_prect.setAdapter(prectAdapter);

       //点击gridview的item触发的事件
        gv_prect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice is applied in myHandler on message 291, which also reloads page 1.
                prectPosation = position;
                myHandler.sendEmptyMessage(291);
                prectPopwindow.dismiss();
            }
        });

        //pop消失的监听
        prectPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        prectPopwindow.showAsDropDown(rel_area, 0, 0, Gravity.CENTER);
    }


    /**
     * Applies a popup choice and reloads page 1. Message 291 handles the category list and 1110
     * the area list.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 291) {
                // Both ids take the chosen field's id, so for type "2" the category goes out as
                // fieldid and for types "1" and "3" as goodstypeid.
                fieldid = fieldBeanList.get(prectPosation).getId();
                goodstypeid = fieldBeanList.get(prectPosation).getId();
                tv_prdect.setText(prectList.get(prectPosation));
                prectAdapter.setSelection(prectPosation);
                prectAdapter.notifyDataSetChanged();
                page = 1;
                getData(page, INIT_DATA);

            } else if (msg.what == 1110) {
                tv_area.setText(areaList.get(couPosation));
                areaAdapter.setSelection(couPosation);
                areaAdapter.notifyDataSetChanged();
                page = 1;
                getData(page, INIT_DATA);
            }

        }
    };

    /**
     * Refills the shared URL list from the carousel entries and hands it to the banner, which
     * loads each slide through loadBanner. A null list throws inside the loop and is caught, so
     * the banner is left unchanged.
     */
    private void updateBanner(List<ZhuangXiuList.DataBean.CarouselListBean> carouseBeanlist) {
        try {
            imgesUrl.clear();
            for (ZhuangXiuList.DataBean.CarouselListBean carouseBean : carouseBeanlist) {
                String url = carouseBean.getImageurl();
                imgesUrl.add(url);
            }
            // An empty list skips setData, so the banner gets no new data from this response.
            if (imgesUrl == null || imgesUrl.isEmpty()) {
            } else {
                banner.setData(imgesUrl, null);
            }
            banner.setmAdapter(this);
            //点击event
            banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, int position) {
                    // Maps the screen type to a title and service type: "1" gives "0", "2" gives
                    // "2", "3" gives "4"; any other type keeps the previous values.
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
                        DecorationCompanyActivity_.intent(getContext()).id(carouselListBeanList.get(position).getHref()).type(type).serviceType(serviceType).start();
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
     * 网络请求
     */
    private void getData(final int page, final int msg) {
        Map<String, String> map = new HashMap<>();
        //请求的当页数
        map.put("pageNo", page + "");
        //每页的条目数
        map.put("pageSize", LIMIT + "");

        map.put("minMoney", minMoney);
        map.put("maxMoney", maxMoney);

        map.put("fieldid", fieldid);
        map.put("count", "asd");
        //综合排序
        if (!zonghe.equals("")) {
            map.put("sort", "sort");
            map.put("salesvolume", "salesvolume");
        }

        if (!areaid.equals("")) {
            map.put("areaid", areaid);
        } else {
            map.put("areaid", areaid);
        }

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
            public void onSuccess(JSONObject jsonObject) {

                Log.i("TAG", "jsonObject------->" + jsonObject);
                // Only a "SUC" code is parsed; any other code shows the server's msg text as a
                // toast.
                if (jsonObject.optString("code").equals("SUC")) {
                    Gson gson = new Gson();
                    if (jsonObject.optString("data") != null) {
                        // The whole response is parsed as ZhuangXiuList and only its data part is
                        // used.
                        ZhuangXiuList.DataBean zhuangxiuList = gson.fromJson(jsonObject.toString(), ZhuangXiuList.class).getData();
                        //更新轮播图
                        List<ZhuangXiuList.DataBean.CarouselListBean> carouseBeanlist = zhuangxiuList.getCarouselList();

                        updateBanner(carouseBeanlist);

                        //轮播的item
                        carouselListBeanList = zhuangxiuList.getCarouselList();
                        //分类的item
                        fieldBeanList = zhuangxiuList.getField();
                        // The category labels are rebuilt in server order so positions match
                        // fieldBeanList, and the tab label is reset to the entry at prectPosation.
                        if (fieldBeanList != null) {
                            if (prectList != null) {
                                prectList.clear();
                            }
                            for (int i = 0; i < fieldBeanList.size(); i++) {
                                prectList.add(fieldBeanList.get(i).getName());
                            }
                            tv_prdect.setText(fieldBeanList.get(prectPosation).getName());
                        }

                        // An empty page only shows a toast; judgeIsMore still runs and turns off
                        // load more.
                        if (zhuangxiuList.getProductList() == null || zhuangxiuList.getProductList().isEmpty()) {
                            ToastUtil.show("没有更多！");
                        }

                        //判断是否还有更多并刷新列表
                        judgeIsMore(zhuangxiuList.getProductList(), msg);
                    }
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

    /**
     * 条目点击事件
     * @param estate
     */
    @ItemClick(R.id.goodsList)
    void onItmeClick(ZhuangXiuList.DataBean.ProductListBean estate) {
        // The detail screen opens with this screen's type and its serviceType, as the banner's do.
        String gongSiId = estate.getId();
        // The serviceType mapping matches the carousel's: "1" gives "0", "2" gives "2", and every
        // other type gives "4".
        DecorationCompanyActivity_.intent(this).extra("serviceType", type.equals("1") ? "0" : type.equals("2") ? "2" : "4")
                .extra("type", type).extra("id", gongSiId).start();
    }

    /**
     * 通过这个方法来看，是否还有更过的分页
     *
     * @param zhuangXiuList
     * @param type
     */
    public void judgeIsMore(List<ZhuangXiuList.DataBean.ProductListBean> zhuangXiuList, int type) {
        try {
            if (zhuangXiuList.size() < LIMIT) {
                goodsList.setHasLoadMore(false);
                goodsList.setNoLoadMoreHideView(true);
            } else {
                goodsList.setHasLoadMore(true);
            }
            update(zhuangXiuList, type);
        } catch (NullPointerException e) {
            e.getMessage();
        }
    }

    /**
     * 更新listView或者是追加数据
     *
     * @param msg
     * @param type
     */
    @UiThread
    void update(List<ZhuangXiuList.DataBean.ProductListBean> msg, int type) {
        switch (type) {
            case INIT_DATA:
                if (productListBeen != null && !productListBeen.isEmpty()) {
                    // The old list is emptied before the reference is switched to the new page.
                    productListBeen.clear();
                }
                productListBeen = msg;
                if (listBeanCommAdapter == null) {
                    Log.e("-----------------list", msg.toString());
                    listBeanCommAdapter = new CommAdapter<ZhuangXiuList.DataBean.ProductListBean>(this, productListBeen, R.layout.item_shang_cheng_list) {
                        @Override
                        public void convert(ViewHolder helper, ZhuangXiuList.DataBean.ProductListBean item, int position) {
                            // Each cell shows the photo, name, price per square metre, count and
                            // sales volume of one product.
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
                productListBeen.addAll(msg);
                listBeanCommAdapter.setList(productListBeen);
                break;
        }
    }

    //设置背景色透明
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        try {
            // Loads the slide at this position from the shared URL list; any failure, such as an
            // index past the list's end, leaves that slide without an image.
            Glide.with(this).load(Constant.getV3ImgPath(imgesUrl.get(position))).into((ImageView) view);
        } catch (Exception e) {

        }
    }

    /**
     * Estimates the grid's scroll offset from its first visible child as minus that child's top
     * plus first visible position times the child's height. A child with top -50 and height 200 at
     * position 3 gives 50 + 600 = 650. With no children it returns 0.
     */
    public int getScrollY() {
        int scrollY = -1;
        View c = goodsList.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = goodsList.getFirstVisiblePosition();
        int top = c.getTop();
        scrollY = -top + firstVisiblePosition * c.getHeight();
        return scrollY;
    }

    /**
     * Checks each of the three popups on its own and closes every one that is showing.
     */
    public void dismessPop() {
        if (areaPopwindow != null) {
            if (areaPopwindow.isShowing()) {
                areaPopwindow.dismiss();
            }
        }
        if (pricePopwindow != null) {
            if (pricePopwindow.isShowing()) {
                pricePopwindow.dismiss();
            }
        }
        if (prectPopwindow != null) {
            if (prectPopwindow.isShowing()) {
                prectPopwindow.dismiss();
            }
        }
    }
}
