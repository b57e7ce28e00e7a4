/*
 * Shows a paged grid of items under a header that holds an image carousel, a category menu and two
 * image buttons. init builds the header, requests page 1, registers load-more, attaches the header
 * and sets the item click handler. getData posts pageNo and pageSize to one endpoint and parses
 * the reply with Gson. On the first load it also fills the banner, the category list and the menu.
 * In both modes judgeData decides whether more pages remain and hands the item list to update,
 * which runs on the UI thread and either sets the adapter or appends to the list. The shared page
 * counter goes up before each load-more and back down when a request fails.
 */
package com.calvevio.wczg_erp.activity.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.finalteam.loadingviewfinal.GridViewFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.IndexWebActivity_;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.DialogNotifacationUtils;
import com.calvevio.wczg_erp.my_service.util.UserDal;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.activity.DecorationCompanyActivity_;
import com.calvevio.wczg_erp.v3_module.activity.MyZhuangXiuListActivity_;
import com.calvevio.wczg_erp.v3_module.bean.HeaderViewBean;
import com.calvevio.wczg_erp.v3_module.bean.XingJiGongZhang;
import com.calvevio.wczg_erp.v3_module.util.MyMenu;
import com.calvevio.wczg_erp.v3_module.util.URLCommon;
import com.calvevio.wczg_erp.v3_module.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.fragment_xing_ji_gong_zhang)
public class XingJiGongZhangFragment extends BaseFragment implements XBanner.XBannerAdapter, View.OnClickListener {
    @Bean
    UserDal userDal;

    @ViewById
    GridViewFinal chaozhi_gouGraidView;

    /**
     * Inflated with no parent in initHeaderView and added to the grid as its header in init.
     */
    private View headerView;
    XBanner banner;
    MyMenu myMenu;
    ImageView kanjia, juhui;
    private CommAdapter<XingJiGongZhang.DataBean.FieldListBean> adapter;
    private CommAdapter<XingJiGongZhang.DataBean.ProductcountViewBean> productcountViewBeanCommAdapter;
    private List<XingJiGongZhang.DataBean.ProductcountViewBean> productcountViewBeanList;
    private List<XingJiGongZhang.DataBean.FieldListBean> fieldListBeen;

    /**
     * Passed to getData as its request mode and only compared against; INIT_DATA replaces the grid
     * content and LOAD_MORE appends to it.
     */
    private final int INIT_DATA = 0x123;
    private final int LOAD_MORE = 0x456;

    private final int LIMIT = 10;
    /**
     * Holds one full image path per carousel entry, in the same order as the carousel list passed
     * to updateBanner.
     */
    public List<String> imgesUrl = new ArrayList<>();
    /**
     * The page number is 1-based and sent as pageNo. loadMore raises it only while it is below 5,
     * so it never goes past 5.
     */
    private int page = 1;

    /**
     * Created on the first getData call and reused by every later request.
     */
    private CustomProgressDialog progressDialog = null;

    @AfterViews
    void init() {
        initHeaderView();
        getData(INIT_DATA);
        setLoadMoreListener();
        chaozhi_gouGraidView.addHeaderView(headerView);
        initViews();
    }

    private void initHeaderView() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.xingji_gongzhang_head, null);
        banner = (XBanner) headerView.findViewById(R.id.banner);
        myMenu = (MyMenu) headerView.findViewById(R.id.myMenu);
        kanjia = (ImageView) headerView.findViewById(R.id.kanjia);
        juhui = (ImageView) headerView.findViewById(R.id.juhui);
        kanjia.setOnClickListener(this);
        juhui.setOnClickListener(this);
    }

    private void setLoadMoreListener() {
        chaozhi_gouGraidView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Starting from page 1, loadMore requests pages 2, 3, 4 and 5. Once page reaches
                // 5, the next call turns load-more off, so at most five pages are fetched.
                if (page < 5) {
                    page++;
                    getData(LOAD_MORE);
                } else {
                    chaozhi_gouGraidView.setHasLoadMore(false);
                }

            }
        });
    }

    private void getData(final int Type) {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(getActivity());
            progressDialog.setMessage(App.getInstance().getResources().getString(R.string.loading));
        }
        progressDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        // pageSize is fixed at 10, the same threshold judgeData uses to decide whether another
        // page may exist.
        map.put("pageNo", page + "");
        map.put("pageSize", 10 + "");
        HttpConnection.CommonRequest(true, URLCommon.SHOP_ZX_XJ_V3, HttpConnection.getHeaderParamsMap(), new JSONObject(map), new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                progressDialog.dismiss();
                // Only the code "SUC" counts as success; any other code shows the server's msg in
                // a toast and leaves the grid as it is.
                if (object.opt("code").equals("SUC")) {
                    Gson gson = new Gson();
                    XingJiGongZhang callBack = gson.fromJson(object.toString(), XingJiGongZhang.class);
                    // The carousel and category data are read only from the first response;
                    // load-more responses supply only grid items.
                    if (Type == INIT_DATA) {
                        final List<XingJiGongZhang.DataBean.CarouselListBean> beanList = callBack.getData().getCarouselList();
                        if (beanList != null && !beanList.isEmpty()) {
                            updateBanner(beanList);
                        }
                        // Must be set before updatebannerMenu below, which passes fieldListBeen to
                        // the menu.
                        fieldListBeen = callBack.getData().getFieldList();
                        adapter = new CommAdapter<XingJiGongZhang.DataBean.FieldListBean>(getActivity(), callBack.getData().getFieldList(), R.layout.item_shop_zx_class) {
                            @Override
                            public void convert(ViewHolder helper, XingJiGongZhang.DataBean.FieldListBean item, int position) {
                                helper.setText(R.id.item_class, item.getName());
                                helper.setImageByUrl(R.id.img_icon, Constant.getV3ImgPath(item.getIcon()));
                            }
                        };
                        updatebannerMenu();
                    }
                    List<XingJiGongZhang.DataBean.ProductcountViewBean> beanList = callBack.getData().getProductcountView();
                    // Both request modes reach the grid through judgeData, which also ends the
                    // load-more spinner.
                    judgeData(Type, beanList);
                } else {
                    ToastUtil.show(object.optString("msg"));
                }

            }

            @Override
            public void onError(String info) {
                progressDialog.dismiss();
                // Moves page back so that a retry asks for the same page. For example, if loading
                // page 3 fails, page returns to 2 and the next loadMore requests 3 again.
                if (Type == LOAD_MORE) {
                    page--;
                }
                chaozhi_gouGraidView.onLoadMoreComplete();
                ToastUtil.show(info);
            }
        });
    }

    public void initViews() {
        chaozhi_gouGraidView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The id comes from productcountViewBeanList at the clicked position and opens
                // with serviceType "5" and type "3", the same extras a banner uses when its href
                // is not a web address.
                DecorationCompanyActivity_.intent(getActivity()).extra("serviceType", "5").extra("type", "3").extra("id", productcountViewBeanList.get(position).getId()).start();
            }
        });
    }


    public void judgeData(int msgType, List<XingJiGongZhang.DataBean.ProductcountViewBean> list) {
        // A null or empty list changes nothing in the grid and leaves the load-more flag as it
        // was, but onLoadMoreComplete below still runs.
        if (list != null && !list.isEmpty()) {
            // More pages are offered only when the page came back full and page is at most 4. For
            // example, 10 items on page 3 keep load-more on, while 10 items on page 5, or 7 items
            // on any page, turn it off.
            if (list.size() >= 10 && page <= 4) {
                chaozhi_gouGraidView.setHasLoadMore(true);
                chaozhi_gouGraidView.setNoLoadMoreHideView(false);
            } else {
                chaozhi_gouGraidView.setHasLoadMore(false);
                chaozhi_gouGraidView.setNoLoadMoreHideView(true);
            }
            update(msgType, list);
        }
        chaozhi_gouGraidView.onLoadMoreComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kanjia:
            case R.id.juhui:
                // Both header buttons show the same dialog.
                DialogNotifacationUtils.showDialog(getContext());
                break;
        }
    }

    public void updateBanner(final List<XingJiGongZhang.DataBean.CarouselListBean> beanList) {
        // imgesUrl is only filled here. Its index must match beanList, because clicks and
        // loadBanner look up by the same position.
        imgesUrl.clear();
        for (XingJiGongZhang.DataBean.CarouselListBean beab : beanList) {
            imgesUrl.add(Constant.getV3ImgPath(beab.getImageurl()));
        }
        banner.setData(imgesUrl, null);
        banner.setmAdapter(this);
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                XingJiGongZhang.DataBean.CarouselListBean item = beanList.get(position);
                String herf = item.getHref();
                // An empty href makes the banner item do nothing when tapped.
                if (!TextUtils.isEmpty(herf)) {
                    // An http or https href opens a web page; any other non-empty href is treated
                    // as an item id and opens the same screen as a grid click.
                    if (herf.startsWith("http://") || herf.startsWith("https://")) {
                        IndexWebActivity_.intent(getContext()).title_("-----").extra("href", herf).start();
                    } else {
                        DecorationCompanyActivity_.intent(getActivity()).extra("serviceType", "5").extra("type", "3").extra("id", herf).start();
                    }
                }
            }
        });
    }

    public void updatebannerMenu() {
        myMenu.initXingJDatas(fieldListBeen);
        myMenu.setMyMenuItemClickListener(new MyMenu.MyMenuItemClickListener() {
            @Override
            public void onMenuItemClick(HeaderViewBean itemBean, int position) {
                String id = itemBean.getId();
                // Opens the list screen with type "3", plus the tapped entry's name, position and
                // id.
                MyZhuangXiuListActivity_.intent(getActivity()).type("3").pretNmae(itemBean.getName()).pPosation(position).goodstypeid(id).start();

            }
        });
    }

    @UiThread
    void update(int msgType, List<XingJiGongZhang.DataBean.ProductcountViewBean> list) {
        switch (msgType) {
            case INIT_DATA:
                productcountViewBeanList = list;
                // The adapter is created only once; later INIT_DATA calls reuse it and set it on
                // the grid again.
                if (productcountViewBeanCommAdapter == null) {
                    productcountViewBeanCommAdapter = new CommAdapter<XingJiGongZhang.DataBean.ProductcountViewBean>(getActivity(), productcountViewBeanList, R.layout.zhunagxiu_item_layout) {
                        @Override
                        public void convert(ViewHolder helper, XingJiGongZhang.DataBean.ProductcountViewBean item, int position) {

                            helper.setImageByUrl(R.id.img_goods, Constant.getV3ImgPath(item.getPhoto()));
                            helper.setText(R.id.tv_name, item.getName());
                            // Empty price, sales and count strings are shown as 0 rather than as
                            // an empty number.
                            if (item.getPrice().equals("")) {
                                helper.setText(R.id.price, "¥0");
                            } else {
                                helper.setText(R.id.price, "¥" + item.getPrice());
                            }
                            if (item.getSalesvolume().equals("")) {
                                helper.setText(R.id.pingjia, "0销量");
                            } else {
                                helper.setText(R.id.pingjia, item.getSalesvolume() + "销量");
                            }
                            if (item.getCount().equals("")) {
                                helper.setText(R.id.xiaoLiang, "0人气");
                            } else {
                                helper.setText(R.id.xiaoLiang, item.getCount() + "人气");
                            }
                            helper.getView(R.id.oldPrice).setVisibility(View.GONE);
                        }
                    };
                }
                chaozhi_gouGraidView.setAdapter(productcountViewBeanCommAdapter);
                break;
            case LOAD_MORE:
                // Appends to the list saved by INIT_DATA, so a LOAD_MORE update depends on a first
                // load having already set productcountViewBeanList.
                productcountViewBeanList.addAll(list);
                productcountViewBeanCommAdapter.setList(productcountViewBeanList);
                break;
        }
    }

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        // The position indexes imgesUrl, which updateBanner filled in carousel order.
        Glide.with(this).load(Constant.getV3ImgPath(imgesUrl.get(position))).into((ImageView) view);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The carousel plays automatically only between onResume and onStop.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }
}
