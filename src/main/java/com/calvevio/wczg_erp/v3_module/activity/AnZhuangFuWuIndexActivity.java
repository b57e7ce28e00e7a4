/*
 * Home screen of the installation service: a header view holding a title bar, a banner and a
 * category menu sits above a grid of service products that can be pulled to refresh and can load
 * more pages. Both gestures call getData with a request type, and getData posts the page number
 * and page size. A refresh result also feeds the menu (only once) and the banner. Every successful
 * result passes its product list to judgeData, which sets the load-more state and calls update to
 * replace or extend the grid data. Both paths share the page counter: refresh resets it to 1, and
 * load-more increments it before the request and steps it back on error.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.finalteam.loadingviewfinal.GridViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.stx.xhb.xbanner.XBanner;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.IndexWebActivity_;
import com.calvevio.wczg_erp.activity.SearchActivity_;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.activity.ZuJiActivity_;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.base.MyTitle;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.my_service.util.UserDal;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.bean.AnZhuangIndex;
import com.calvevio.wczg_erp.v3_module.bean.HeaderViewBean;
import com.calvevio.wczg_erp.v3_module.util.MyMenu;
import com.calvevio.wczg_erp.v3_module.util.SelfLoginDialog;
import com.calvevio.wczg_erp.v3_module.util.URLCommon;
import com.calvevio.wczg_erp.v3_module.view.CustomProgressDialog;
import com.calvevio.wczg_erp.v3_module.view.MyPtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_installation_service_index)
public class AnZhuangFuWuIndexActivity extends BaseActivity implements XBanner.XBannerAdapter, View.OnClickListener {

    @ViewById
    MyPtrClassicFrameLayout myPtrClassicFrameLayout;

    /**
     * Inflated in initHeaderView, which has to run before anything touches banner, myMenu or
     * myTopTitle.
     */
    private View headerView;
    /**
     * 1-based page number sent as pageNo; judgeData also compares it against the page cap.
     */
    private int page = 1;

    /**
     * Request-type codes passed through getData to judgeData and update; INIT_DATA replaces the
     * grid data and LOAD_MORE appends to it.
     */
    private final int INIT_DATA = 0x123;//请求类型1-初始化
    private final int LOAD_MORE = 0x456; //请求类型2-加载更多
    /**
     * Page size sent as pageSize; a page that comes back shorter than this turns load-more off.
     */
    private final int LIMIT = 10;

    @Bean
    UserDal userDal;
    XBanner banner;
    MyMenu myMenu;
    /**
     * Set to true on the first successful refresh, so the category menu is built once and later
     * refreshes leave it alone, even when that first field list was empty.
     */
    boolean isReflashMeun = false;

    MyTitle myTopTitle;
    @ViewById
    GridViewFinal gv_sj;

    private CustomProgressDialog progressDialog = null;

    private CommAdapter<AnZhuangIndex.DataBean.ProductListBean.ListBean> listBeanCommAdapter;
    private List<AnZhuangIndex.DataBean.ProductListBean.ListBean> listBeanList;
    private PopupWindow pop;

    @AfterViews
    void init() {
        // The header views have to exist before myTopTitle gets its listener below.
        initHeaderView();
        setLoadMoreListener();
        myTopTitle.setOnClickListener(this);
        setOnItemListener();
        gv_sj.addHeaderView(headerView);
        // Pull-to-refresh ignores horizontal drags, which leaves them to the banner and menu in
        // the header.
        myPtrClassicFrameLayout.disableWhenHorizontalMove(true);
    }

    @Override
    public void onClick(View v) {
        // Routes title-bar clicks by view id; the order-list and footprint entries need a
        // logged-in user and show the login dialog otherwise.
        switch (v.getId()) {
            case R.id.imagefile:
                if (App.isLogin) {
                    OrderActivity_.intent(getContext()).start();
                } else {
                    SelfLoginDialog selfLoginDialog = new SelfLoginDialog(this);
                    selfLoginDialog.show();
                }
                break;
            case R.id.search_editText:
                // Opens search with type value "4" and an empty search term.
                SearchActivity_.intent(this).value("4").searchname("").start();
                break;
            case R.id.backImage:
                finish();
                break;
            case R.id.image_time:
                if (App.isLogin) {
                    ZuJiActivity_.intent(getContext()).start();
                } else {
                    SelfLoginDialog selfLoginDialog = new SelfLoginDialog(this);
                    selfLoginDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置上拉刷新下拉加载
     */
    private void setLoadMoreListener() {
        myPtrClassicFrameLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always starts over at page 1.
                page = 1;
                getData(INIT_DATA);
            }
        });
        myPtrClassicFrameLayout.autoRefresh();

        gv_sj.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // page moves forward before the request, and onError moves it back so a retry asks
                // for the same page.
                page++;
                getData(LOAD_MORE);
            }
        });
    }

    /**
     * 初始化头部view
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.anzhuang_fuwu_head, null);
        banner = (XBanner) headerView.findViewById(R.id.banner);
        myMenu = (MyMenu) headerView.findViewById(R.id.myMenu);
        myMenu.mViewPagerGrid.setNestParent(myPtrClassicFrameLayout);

        myTopTitle = (MyTitle) headerView.findViewById(R.id.myTopTitle);
    }

    private void setOnItemListener() {
        gv_sj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped product's id is passed as "installId" to the detail screen.
                ServiceGoodsDetialActivity_.intent(AnZhuangFuWuIndexActivity.this)
                        .extra("installId",
                                listBeanList.get(position).getId()).start();
            }
        });
    }

    /**
     * 拉数据
     */
    private void getData(final int Type) {

        // The dialog is created lazily on first use and reused for every later request.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage(App.getInstance().getResources().getString(R.string.loading));
        }
        progressDialog.show();
        // 创建参数
        Map<String, String> postMap = new HashMap<>();
        postMap.put("pageNo", String.valueOf(page)); //第几页
        postMap.put("pageSize", String.valueOf(LIMIT));

        HttpConnection.CommonRequest(true, URLCommon.ANZHUANG_INDEX_V3, HttpConnection.getHeaderParamsMap(),
                new JSONObject(postMap), new RequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        progressDialog.dismiss();
                        // Only a refresh closes the pull spinner here; load-more completion is
                        // signalled in judgeData.
                        if (Type == INIT_DATA) {
                            myPtrClassicFrameLayout.onRefreshComplete();
                        }
                        Log.i("TAG", "jsonObject------->" + object);
                        if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                            AnZhuangIndex callBack = (AnZhuangIndex) JsonTranslfer.translerJson(object, AnZhuangIndex.class);
                            // Menu and banner data are used only on a refresh; a load-more
                            // response contributes only products.
                            switch (Type) {
                                case INIT_DATA:
                                    //自定义nav栏
                                    if (!isReflashMeun) {
                                        isReflashMeun = true;
                                        List<AnZhuangIndex.DataBean.FieldBean> fieldBeanList = callBack.getData().getField();
                                        if (fieldBeanList != null && !fieldBeanList.isEmpty()) {
                                            updateFileds(fieldBeanList);
                                        }
                                    }
                                    //banner
                                    List<AnZhuangIndex.DataBean.CarouselListBean> carouselListBeanList = callBack.getData().getCarouselList();
                                    if (carouselListBeanList != null && !carouselListBeanList.isEmpty()) {
                                        updateBanner(carouselListBeanList);
                                    }
                                    break;
                            }
                            //商品数据
                            List<AnZhuangIndex.DataBean.ProductListBean.ListBean> productList = callBack.getData().getProductList().getList();
                            // Every successful response, of either type, goes on to the product
                            // grid.
                            judgeData(Type, productList);
                        }
                    }

                    @Override
                    public void onError(String info) {
                        progressDialog.dismiss();
                        if (Type == INIT_DATA) {
                            myPtrClassicFrameLayout.onRefreshComplete();
                        } else {
                            // Undoes the increment from loadMore so the next attempt requests the
                            // same page again.
                            page--;
                            gv_sj.onLoadMoreComplete();
                        }
                        ToastUtil.show(info);
                    }
                });
    }

    /**
     * Load-more stays enabled only when the page came back full and page is at most 4. For
     * example, page 4 returns 10 items, so load-more stays on and page 5 is requested; even if
     * page 5 also returns 10 items, it fails the page check, so at most five pages load. A null or
     * empty list leaves the load-more state unchanged.
     */
    public void judgeData(int msgType, List<AnZhuangIndex.DataBean.ProductListBean.ListBean> list) {
        if (list != null && !list.isEmpty()) {
            // 不足一页或超过页数上限时取消load more
            if (list.size() >= LIMIT && page <= 4) {
                gv_sj.setHasLoadMore(true);
                gv_sj.setNoLoadMoreHideView(false);
            } else {
                gv_sj.setHasLoadMore(false);
                gv_sj.setNoLoadMoreHideView(true);
            }
            update(msgType, list);
        }
        // Runs for every list, including an empty one, so the footer spinner always stops.
        gv_sj.onLoadMoreComplete();
    }

    /**
     * 导航数据
     */
    @UiThread
    void updateFileds(List<AnZhuangIndex.DataBean.FieldBean> fieldBeanList) {
        // Copies each field's name, icon and id into a menu bean; a field that throws while being
        // copied is skipped and the rest still load.
        List<HeaderViewBean> Datas = new ArrayList<HeaderViewBean>();
        //v3
        for (AnZhuangIndex.DataBean.FieldBean bean : fieldBeanList) {
            try {
                HeaderViewBean headBean = new HeaderViewBean();
                headBean.setName(bean.getName());
                headBean.setIconRes(bean.getIcon());
                headBean.setId(bean.getId());
                Datas.add(headBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The menu and its click listener are set only when at least one bean was built.
        if (isReflashMeun && Datas != null && !Datas.isEmpty()) {
            myMenu.initData(Datas);
            myMenu.setMyMenuItemClickListener(new MyMenu.MyMenuItemClickListener() {
                @Override
                public void onMenuItemClick(HeaderViewBean itemBean, int position) {
                    String id = itemBean.getId();
                    // The menu item's id is passed as goodsTypes to the category screen.
                    AnZhuangFuWuV3Activity_.intent(getContext()).goodsTypes(id).start();
                }
            });
        }
    }

    /**
     * Static list filled by updateBanner and read by position in loadBanner.
     */
    public static List<String> imgesUrl = new ArrayList<>();//商家图片url

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        try {
            // Image failures, including a position past the end of the list, are caught and
            // printed, so one bad slide does not stop the banner.
            ImageLoader.getInstance().displayImage(Constant.getV3ImgPath(imgesUrl.get(position)), (ImageView) view, App.getInstance().options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void updateBanner(List<AnZhuangIndex.DataBean.CarouselListBean> carouselListBeanList) {
        try {
            // Cleared first so each refresh replaces the slides instead of adding to them.
            imgesUrl.clear();
            for (AnZhuangIndex.DataBean.CarouselListBean bean : carouselListBeanList) {
                imgesUrl.add(Constant.getV3ImgPath(bean.getImageurl()));
            }
            if (imgesUrl != null && !imgesUrl.isEmpty()) {
                banner.setData(imgesUrl, null);
            }
            banner.setmAdapter(this);
            //点击监听
            banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, int position) {
                    String herf = carouselListBeanList.get(position).getHref();
                    if (!TextUtils.isEmpty(herf)) {
                        // An http or https href opens the in-app web page titled 安装服务; any other
                        // non-empty href is passed as a company id with type "1" and serviceType
                        // "0"; an empty href does nothing.
                        if (herf.startsWith("http://") || herf.startsWith("https://")) {
                            IndexWebActivity_.intent(getContext()).title_("安装服务").extra("href", herf).start();
                        } else { //其实是id
                            DecorationCompanyActivity_.intent(getContext()).id(herf).type("1").serviceType("0").start();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param list 安装服务商店位数据
     */
    @UiThread
    void update(int type, List<AnZhuangIndex.DataBean.ProductListBean.ListBean> list) {
        // Runs on the UI thread. INIT_DATA takes the new list as the backing list and creates the
        // adapter on first use; LOAD_MORE appends to that same list, so it depends on an earlier
        // refresh having set listBeanList.
        switch (type) {
            case INIT_DATA:
                listBeanList = list;
                if (listBeanCommAdapter == null) {
                    listBeanCommAdapter = new CommAdapter<AnZhuangIndex.DataBean.ProductListBean.ListBean>(AnZhuangFuWuIndexActivity.this, listBeanList, R.layout.service_goods_item) {
                        @Override
                        public void convert(ViewHolder helper, AnZhuangIndex.DataBean.ProductListBean.ListBean item, int position) {
                            ImageLoader.getInstance().displayImage(Constant.getV3ImgPath(item.getPhoto()), (ImageView) helper.getView(R.id.img), App.getInstance().options);
                            helper.setText(R.id.tv_name, item.getName());
                            helper.setText(R.id.tv_price, "¥" + item.getMinPrice());
                            // The notice text includes the minimum price as the call-out fee.
                            helper.setText(R.id.tv_notice, "您需支付" + item.getMinPrice() + "元上门费，如30分钟内取消服务，我们将全额退还。");
                        }
                    };

                } else {
                    listBeanCommAdapter.setList(listBeanList);
                }
                // The adapter is attached to the grid again on every refresh.
                gv_sj.setAdapter(listBeanCommAdapter);
                break;
            case LOAD_MORE:
                listBeanList.addAll(list);
                listBeanCommAdapter.setList(listBeanList);
                break;
        }
    }
}
