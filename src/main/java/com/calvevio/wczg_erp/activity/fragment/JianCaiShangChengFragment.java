/*
 * Shows a product page: a load-more grid of products under a header holding an image carousel, a
 * category menu and two image buttons. init inflates the header, requests page 1, sets up
 * load-more and item clicks, then attaches the header to the grid. Each response is parsed with
 * Gson into GoodsDetail. Only the initial response fills the carousel and the menu; every response
 * passes its products to judgeData, which decides whether more pages may load and hands the list
 * to update. The page counter is shared by the scroll listener and the request: it is raised
 * before a load-more request and lowered again if that request fails.
 */
package com.calvevio.wczg_erp.activity.fragment;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.GridViewFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.IndexWebActivity_;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.my_module.utils.DialogNotifacationUtils;
import com.calvevio.wczg_erp.my_service.util.UserDal;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.activity.ShangChengListActivity_;
import com.calvevio.wczg_erp.v3_module.activity.ShopDetailActivity_;
import com.calvevio.wczg_erp.v3_module.bean.GoodsDetail;
import com.calvevio.wczg_erp.v3_module.bean.HeaderViewBean;
import com.calvevio.wczg_erp.v3_module.util.MyMenu;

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

@EFragment(R.layout.fragment_jian_cai_shang_cheng)
public class JianCaiShangChengFragment extends BaseFragment implements XBanner.XBannerAdapter, View.OnClickListener {


    /**
     * Product grid; it gets headerView as a header at the end of init.
     */
    @ViewById
    GridViewFinal chaozhi_gouGraidView;
    /**
     * Not injected; initHeaderView looks it up in the inflated header, so it stays null until init
     * runs, and onResume and onStop depend on that having happened.
     */
    XBanner banner;
    /**
     * Full image URLs rebuilt by updateBanner; loadBanner reads them by carousel position, so they
     * must match the data given to the banner.
     */
    public List<String> imgesUrl = new ArrayList<>();
    /**
     * 1-based page number sent as pageNo; for example, the first request sends 1 and the first
     * scroll sends 2.
     */
    private int page = 1;
    /**
     * Request type tags passed through getData to judgeData and update; they are only compared and
     * never sent.
     */
    private final int INIT_DATA = 291;
    private final int LOAD_MORE = 1110;
    /**
     * Sent as pageSize, and also the threshold in judgeData: a page with fewer items ends loading.
     */
    private final int LIMIT = 10;
    private CommAdapter<GoodsDetail.DataBean.ProductListBean> commonAdapter;
    /**
     * Products shown in the grid; update sets it on the initial load and appends to it on
     * load-more, and the item click reads it by position.
     */
    private List<GoodsDetail.DataBean.ProductListBean> beanList;
    private CommAdapter<GoodsDetail.DataBean.TypeListBean> adapter;
    private View headerView;
    @Bean
    UserDal userDal;
    /*
    *头部数据*/
    private List<GoodsDetail.DataBean.TypeListBean> typeListBeanList;
    private ArrayList<View> viewList;
    MyMenu myMenu;
    ImageView kanjia, juhui;

    @AfterViews
    void init() {
        // The header views must exist before the request so that its callback can fill banner and
        // myMenu.
        initHeaderView();
        getData(INIT_DATA);
        setLoadMoreListener();
        initViews();
        chaozhi_gouGraidView.addHeaderView(headerView);
    }

    public void initViews() {
        chaozhi_gouGraidView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail page with the id of the product at the tapped position.
                ShopDetailActivity_
                        .intent(getActivity())
                        .extra("id", beanList.get(position).getId())
                        .start();
            }
        });
    }

    /**
     * 头数据
     */
    private void initHeaderView() {

        // Inflated with no parent, so the layout root's own layout params are not applied; init
        // adds it to the grid as a header.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.jiancai_shangcheng_head, null);
        banner = (XBanner) headerView.findViewById(R.id.banner);
        myMenu = (MyMenu) headerView.findViewById(R.id.myMenu);
        kanjia = (ImageView) headerView.findViewById(R.id.kanjia);
        juhui = (ImageView) headerView.findViewById(R.id.juhui);
        // Both image buttons are handled in onClick.
        kanjia.setOnClickListener(this);
        juhui.setOnClickListener(this);
    }

    /**
     * Sends the current page and page size as a JSON body; Type chooses whether the carousel and
     * menu are filled and whether products replace or extend the list.
     */
    private void getData(final int Type) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + page);
        map.put("pageSize", LIMIT + "");
        HttpConnection.CommonRequest(
                true,
                URLConst.getInstance().ROOT_URL + "/nologinapps/materialIndex/getMaterialIndex?mobileLogin=true",
                HttpConnection.getHeaderParamsMap(),
                new JSONObject(map),
                new RequestListener<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject object) {
                        // Only code "SUC" is handled as data; any other code shows the server's
                        // msg as a toast and leaves the grid as it was.
                        if (object.opt("code").equals("SUC")) {
                            Gson gson = new Gson();
                            GoodsDetail callBack = gson.fromJson(object.toString(), GoodsDetail.class);
                            /**
                             * 初始化和滚动条*/
                            if (Type == INIT_DATA) {
                                // Runs only for the initial load; a null or empty carousel list
                                // leaves the banner untouched.
                                List<GoodsDetail.DataBean.CarouselListBean> bannerList = callBack.getData().getCarousalList();
                                if (bannerList != null && !bannerList.isEmpty()) {
                                    updateBanner(bannerList);
                                }
                                /*
                                * 类型数据*/
                                typeListBeanList = callBack.getData().getTypeList();
                                // The category adapter is built from the same list that
                                // updatebannerMenu passes to the menu.
                                adapter = new CommAdapter<GoodsDetail.DataBean.TypeListBean>(getActivity(), typeListBeanList, R.layout.item_shop_zx_class) {
                                    @Override
                                    public void convert(ViewHolder helper, GoodsDetail.DataBean.TypeListBean item, int position) {
                                        helper.setText(R.id.item_class, item.getName());
                                        helper.setImageByUrl(R.id.img_icon, Constant.getV3ImgPath(item.getIcon()));
                                    }
                                };
                                // Must follow the assignment of typeListBeanList, which the menu
                                // reads.
                                updatebannerMenu();
                            }
                            // Products are handled for both request types.
                            List<GoodsDetail.DataBean.ProductListBean> productList = callBack.getData().getProductList();
                            judgeData(Type, productList);
                        } else {
                            ToastUtil.show(object.optString("msg"));
                        }
                    }

                    @Override
                    public void onError(String info) {
                        ToastUtil.show(info);
                        // Rolls back the increment made by the scroll listener, so the next scroll
                        // asks for the same page again; for example, a failed page 3 sets page
                        // back to 2, and the next scroll requests 3.
                        if (Type == LOAD_MORE) {
                            page--;
                        }
                        // Ends the loading state so the grid can trigger another load.
                        chaozhi_gouGraidView.onLoadMoreComplete();
                    }
                }
        );
    }

    private void setLoadMoreListener() {
        chaozhi_gouGraidView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is raised before the request so that getData sends the next page
                // number.
                page++;
                getData(LOAD_MORE);
            }
        });
    }

    /**
     * The parameter shadows the product field; the click listener keeps this carousel list and
     * indexes it by the tapped position.
     */
    public void updateBanner(final List<GoodsDetail.DataBean.CarouselListBean> beanList) {
        imgesUrl.clear();
        for (GoodsDetail.DataBean.CarouselListBean beab : beanList) {
            imgesUrl.add(Constant.getV3ImgPath(beab.getImageurl()));
        }
        // No model list is given; each image is drawn through loadBanner, because this fragment is
        // set as the adapter.
        banner.setData(imgesUrl, null);
        banner.setmAdapter(this);
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                GoodsDetail.DataBean.CarouselListBean item = beanList.get(position);
                String herf = item.getHref();
                if (!TextUtils.isEmpty(herf)) {
                    // An href with an http or https scheme opens a web page; any other non-empty
                    // value is sent as a product id to the detail page, for example "123".
                    if (herf.startsWith("http://") || herf.startsWith("https://")) {
                        IndexWebActivity_
                                .intent(getContext())
                                .title_("-----")
                                .extra("href", herf)
                                .start();

                    } else {
                        ShopDetailActivity_
                                .intent(getActivity())
                                .extra("id", herf)
                                .start();
                    }
                }

            }
        });
    }

    public void updatebannerMenu() {
        // Fills the menu from the category list; tapping an entry opens the list page with that
        // entry's id.
        myMenu.initJianCDatas(typeListBeanList);
        myMenu.setMyMenuItemClickListener(new MyMenu.MyMenuItemClickListener() {
            @Override
            public void onMenuItemClick(HeaderViewBean itemBean, int position) {
                String id = itemBean.getId();
                //进入商品
                ShangChengListActivity_
                        .intent(getActivity())
                        .extra("id", id)
                        .start();
            }
        });
    }

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        // Glide is bound to this fragment, so the load follows its lifecycle.
        Glide.with(this).load(Constant.getV3ImgPath(imgesUrl.get(position))).into((ImageView) view);
    }

    /**
     * 判断数据
     */
    public void judgeData(int msgType, List<GoodsDetail.DataBean.ProductListBean> list) {
        // A null or empty list leaves the load-more flags and the products unchanged; only the
        // loading state is ended.
        if (list != null && !list.isEmpty()) {
            // More loading is allowed only when the page came back full and page is at most 4.
            // Page 4 with 10 items allows page 5; page 5 with 10 items fails 5 <= 4, so at most
            // five pages load.
            if (list.size() >= LIMIT && page <= 4) {
                chaozhi_gouGraidView.setHasLoadMore(true);
                chaozhi_gouGraidView.setNoLoadMoreHideView(false);
            } else {
                chaozhi_gouGraidView.setHasLoadMore(false);
                chaozhi_gouGraidView.setNoLoadMoreHideView(true);
            }
            update(msgType, list);

        }
        // Runs on every successful response, including an empty one.
        chaozhi_gouGraidView.onLoadMoreComplete();
    }

    /**
     * AndroidAnnotations runs this on the main thread, posting it there if it is called from
     * another thread.
     */
    @UiThread
    void update(int msgType, List<GoodsDetail.DataBean.ProductListBean> list) {
        switch (msgType) {
            case INIT_DATA:
                beanList = list;
                // The adapter is created once, over the first list received.
                if (commonAdapter == null) {
                    commonAdapter = new CommAdapter<GoodsDetail.DataBean.ProductListBean>(getActivity(), beanList, R.layout.zhunagxiu_item_layout) {
                        @Override
                        public void convert(ViewHolder helper, GoodsDetail.DataBean.ProductListBean item, int position) {
                            // An exception while filling one row, such as a null count, is logged
                            // and stops only that row; views set before it keep their values.
                            try {
                                String pName = item.getPName();
                                if (!TextUtils.isEmpty(pName)) {
                                    helper.setText(R.id.tv_name, pName);
                                }
                                // An empty count string is shown as 0.
                                if (!item.getAcount().isEmpty()) {
                                    helper.setText(R.id.pingjia, item.getAcount() + "人评价");
                                } else {
                                    helper.setText(R.id.pingjia, "0人评价");
                                }
                                if (!item.getMonthSalesVolumns().isEmpty()) {
                                    helper.setText(R.id.xiaoLiang, item.getMonthSalesVolumns() + "月销量");
                                } else {
                                    helper.setText(R.id.xiaoLiang, "0月销量");
                                }
                                helper.getView(R.id.img_quan).setVisibility(View.GONE);
                                helper.setText(R.id.price, "¥" + item.getNewPrice());
                                helper.setText(R.id.oldPrice, "¥" + item.getOldPrice());
                                helper.setImageByUrl(R.id.img_goods, Constant.getV3ImgPath(item.getPhoto()));
                                TextView textView = (TextView) helper.getView(R.id.oldPrice);
                                // ORs in the strike-through flag so the paint's other flags are
                                // kept.
                                textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    };
                }

                chaozhi_gouGraidView.setAdapter(commonAdapter);
                break;
            case LOAD_MORE:
                // Appends to the list the adapter was built with, then hands it back through
                // setList to refresh the grid.
                beanList.addAll(list);
                commonAdapter.setList(beanList);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Both header buttons show the same dialog.
        switch (v.getId()) {
            case R.id.kanjia:
                DialogNotifacationUtils.showDialog(getContext());
                break;
            case R.id.juhui:
                DialogNotifacationUtils.showDialog(getContext());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Autoplay runs only between onResume and onStop.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

}
