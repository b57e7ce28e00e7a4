/*
 * Shows a header (image banner, category menu, package list and two image buttons) above a paged
 * grid of monthly products, all filled from one endpoint. init builds the header, requests page 1,
 * wires item clicks and load-more, then attaches the header to the grid. getData posts pageNo and
 * pageSize and parses the reply. An INIT_DATA reply refreshes the banner, menu and packages. Every
 * successful reply passes its product list to judgeData, which sets the grid's load-more state and
 * hands the list to update. The shared page counter is raised before each load-more request,
 * lowered on failure, and capped at 5.
 */
package com.calvevio.wczg_erp.activity.fragment;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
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
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.activity.DecorationCompanyActivity_;
import com.calvevio.wczg_erp.v3_module.activity.MyZhuangXuListActivity_;
import com.calvevio.wczg_erp.v3_module.adapter.PageAdapter;
import com.calvevio.wczg_erp.v3_module.bean.HeaderViewBean;
import com.calvevio.wczg_erp.v3_module.bean.ZhuangXiuGongSi;
import com.calvevio.wczg_erp.v3_module.util.MyMenu;
import com.calvevio.wczg_erp.v3_module.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.fragment_zhuang_xiu_gong_si)
public class ZhuangXiuGongSiFragment extends BaseFragment implements View.OnClickListener, XBanner.XBannerAdapter {
    XBanner banner;
    MyMenu myMenu;
    ImageView kanjia, juhui;
    private View headerView;
    private CommAdapter<ZhuangXiuGongSi.DataBean.TypeListBean> adapter;
    private List<ZhuangXiuGongSi.DataBean.TypeListBean> typeListBeanList;
    ListViewForScrollView lv_gs;
    @ViewById
    GridViewFinal chaozhi_gouGraidView;
    /**
     * Request tags passed from getData to judgeData and update to choose between replacing and
     * appending the product list; INIT_DATA's value 291 is also compared as a literal inside
     * getData.
     */
    private final int INIT_DATA = 291, LOAD_MORE = 1110;
    /**
     * Sent as pageSize; a reply holding at least this many products is treated as possibly
     * followed by another page.
     */
    private final int LIMIT = 10;//page size

    private CommAdapter<ZhuangXiuGongSi.DataBean.ProductListMonthBean> productListMonthBeanCommAdapter;
    private List<ZhuangXiuGongSi.DataBean.ProductListMonthBean> productListMonthBeanList;
    private List<ZhuangXiuGongSi.DataBean.DecorationPackageBean> decorationPackageBeanList;
    private CommAdapter<ZhuangXiuGongSi.DataBean.DecorationPackageBean> packageBeanCommAdapter;
    /**
     * Banner image paths, rebuilt by updateBanner; loadBanner reads them by banner position.
     */
    public List<String> imgesUrl = new ArrayList<>();


    private PageAdapter pageCommAdapter;

    @AfterViews
    void init() {
        // The header must exist before initViews, which uses lv_gs, and before addHeaderView,
        // which uses headerView.
        initHeaderView();
        getData(INIT_DATA);
        initViews();
        setLoadMoreListener();
        chaozhi_gouGraidView.addHeaderView(headerView);
    }

    //initHeaderView
    private void initHeaderView() {
        // Inflated with no parent, so the header root's own layout attributes are not applied
        // here; the grid places it once it is added as a header.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.zhuangxiu_gongsi_head, null);
        lv_gs = headerView.findViewById(R.id.lv_gs);
        banner = headerView.findViewById(R.id.banner);
        myMenu = headerView.findViewById(R.id.myMenu);
        kanjia = headerView.findViewById(R.id.kanjia);
        juhui = headerView.findViewById(R.id.juhui);
        kanjia.setOnClickListener(this);
        juhui.setOnClickListener(this);
    }

    public void initViews() {
        chaozhi_gouGraidView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes productListMonthBeanList directly; the detail
                // screen gets serviceType "0", type "1" and the product id.
                DecorationCompanyActivity_.intent(ZhuangXiuGongSiFragment.this.getActivity()).extra("serviceType", "0").extra("type", "1").extra("id", productListMonthBeanList.get(position).getId()).start();
            }
        });
        lv_gs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same extras as the grid click, but the id comes from the package list that backs
                // lv_gs.
                DecorationCompanyActivity_.intent(ZhuangXiuGongSiFragment.this.getActivity()).extra("serviceType", "0").extra("type", "1").extra("id", decorationPackageBeanList.get(position).getId()).start();
            }
        });
    }

    /**
     * One-based page number shared by the load-more listener, getData (as pageNo), judgeData and
     * the error rollback.
     */
    private int page = 1;

    private void setLoadMoreListener() {
        chaozhi_gouGraidView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                //in case page is less than 5
                if (page < 5) {
                    // Raised before the request so getData sends the next page; for example, page
                    // 1 becomes 2, the request carries pageNo "2", and a failure returns it to 1.
                    page++;
                    getData(LOAD_MORE);
                }
                //no more pages
                else {
                    // Once page reaches 5, further scrolls only switch load-more off and send no
                    // request.
                    chaozhi_gouGraidView.setHasLoadMore(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both header images open the same dialog.
        switch (v.getId()) {
            case R.id.kanjia:
            case R.id.juhui:
                DialogNotifacationUtils.showDialog(getContext());
                break;
        }
    }
//===========================================NetData========================================================================

    private void getData(final int Type) {
        // Every value is sent as a string; at page 2 the body is {"pageNo":"2","pageSize":"10"}.
        Map<String, String> map = new HashMap();
        map.put("pageNo", "" + page);
        map.put("pageSize", "" + LIMIT);
        HttpConnection.CommonRequest(true, URLConst.getInstance().SHOP_ZX_V3, HttpConnection.getHeaderParamsMap(), new JSONObject(map), new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // The reply counts as a success only when its code field equals "SUC"; otherwise
                // its msg is shown and the grid state is left as it was.
                if (object.opt("code").equals("SUC")) {
                    Gson gson = new Gson();
                    // The whole reply is mapped onto ZhuangXiuGongSi, and its data part supplies
                    // every list used below.
                    ZhuangXiuGongSi callBack = gson.fromJson(object.toString(), ZhuangXiuGongSi.class);
                    // Only the initial request refreshes the type list, the package list, the
                    // banner and the menu; a load-more reply touches only the products.
                    if (Type == 291) {//TYPELIST
                        typeListBeanList = callBack.getData().getTypeList();
                        productListMonthBeanList = callBack.getData().getProductListMonth();
                        decorationPackageBeanList = callBack.getData().getDecorationPackage();
                        //轮转
                        List<ZhuangXiuGongSi.DataBean.CarouselListBean> beanList = callBack.getData().getCarouselList();
                        //update banner ui
                        if (beanList != null && !beanList.isEmpty()) {
                            // An empty or missing carousel leaves the current banner as it was.
                            updateBanner(beanList);
                        }
                        //updateTC
                        updateTC(callBack.getData().getDecorationPackage());
                        adapter = new CommAdapter<ZhuangXiuGongSi.DataBean.TypeListBean>(getActivity(), typeListBeanList, R.layout.item_shop_zx_class) {
                            @Override
                            public void convert(ViewHolder helper, ZhuangXiuGongSi.DataBean.TypeListBean item, int position) {
                                helper.setText(R.id.item_class, item.getName());
                                helper.setImageByUrl(R.id.img_icon, Constant.getV3ImgPath(item.getIcon()));
                            }
                        };
                        // The menu is built from typeListBeanList, which was just assigned above.
                        updatebannerMenu();
                    }
                    List<ZhuangXiuGongSi.DataBean.ProductListMonthBean> productList;
                    productList = callBack.getData().getProductListMonth();
                    // Both request types reach judgeData, which decides whether more pages exist.
                    judgeData(Type, productList);
                } else {
                    ToastUtil.show(object.optString("msg"));
                }
            }

            @Override
            public void onError(String info) {
                ToastUtil.show(info);
                // Only a failed load-more rolls the page back; a failed initial request keeps page
                // at 1.
                if (Type == LOAD_MORE) {
                    page--;
                }
                // Ends the grid's loading state after a failure, as judgeData does after a
                // success.
                chaozhi_gouGraidView.onLoadMoreComplete();
            }
        });
    }

    //judge data and update UI
    public void judgeData(int msgType, List<ZhuangXiuGongSi.DataBean.ProductListMonthBean> list) {
        //in case request data is not empty
        if (list != null && !list.isEmpty()) {
            //if this request data count == pageSize, has more
            if (list.size() >= LIMIT && page <= 4) {
                // More pages are expected only when the reply is full and page is at most 4; a
                // full page 4 keeps load-more on, while page 5 turns it off even if full, matching
                // the listener's cap.
                chaozhi_gouGraidView.setHasLoadMore(true);
                chaozhi_gouGraidView.setNoLoadMoreHideView(false);
            }
            //otherwise, no more data,while page == 5
            else {
                //set no more data
                chaozhi_gouGraidView.setHasLoadMore(false);
                //hide
                chaozhi_gouGraidView.setNoLoadMoreHideView(true);
            }
            //update UI
            update(msgType, list);
        }
        // Runs even for a null or empty list, which skips both the load-more update and the UI
        // update.
        chaozhi_gouGraidView.onLoadMoreComplete();
    }

    /**
     * update banner UI
     *
     * @param beanList
     */
    public void updateBanner(final List<ZhuangXiuGongSi.DataBean.CarouselListBean> beanList) {
        // Cleared first so that a repeated initial load does not append a second copy of the URLs.
        imgesUrl.clear();
        //init ImgUrl
        for (ZhuangXiuGongSi.DataBean.CarouselListBean beab : beanList) {
            imgesUrl.add(Constant.getV3ImgPath(beab.getImageurl()));
        }
        //set banner data
        banner.setData(imgesUrl, null);
        banner.setmAdapter(ZhuangXiuGongSiFragment.this);
        //set Listener
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                // beanList is kept in the same order as imgesUrl, so the banner position selects
                // the matching carousel item.
                ZhuangXiuGongSi.DataBean.CarouselListBean item = beanList.get(position);
                String herf = item.getHref();
                // An item with an empty href does nothing when tapped.
                if (!TextUtils.isEmpty(herf)) {
                    //http web
                    if (herf.startsWith("http://") || herf.startsWith("https://")) {
                        IndexWebActivity_.intent(getContext()).title_("-----").extra("href", herf).start();
                    }
                    //service detail id
                    else {
                        DecorationCompanyActivity_.intent(getContext()).id(herf).type("1").serviceType("0").start();
                    }
                }
            }
        });
    }

    public void updatebannerMenu() {
        // The menu item position p is passed on to the list screen together with the item's name
        // and id.
        myMenu.initZhuangXDatas(typeListBeanList);
        myMenu.setMyMenuItemClickListener(new MyMenu.MyMenuItemClickListener() {
            @Override
            public void onMenuItemClick(HeaderViewBean itemBean, int p) {
                String id = itemBean.getId();
                MyZhuangXuListActivity_.intent(ZhuangXiuGongSiFragment.this.getActivity()).type("1").pretNmae(itemBean.getName()).pPosation(p).goodstypeid(id).start();

            }
        });
    }

    /**
     * update UI
     *
     * @param msgWhat
     */
    @UiThread
    void update(int msgWhat, List<ZhuangXiuGongSi.DataBean.ProductListMonthBean> list) {
        switch (msgWhat) {
            case INIT_DATA:
                // The field now points at the new list, which a later LOAD_MORE appends to.
                productListMonthBeanList = list;
                // The adapter is created only on the first initial load and is then reattached to
                // the grid.
                if (productListMonthBeanCommAdapter == null) {
                    productListMonthBeanCommAdapter = new CommAdapter<ZhuangXiuGongSi.DataBean.ProductListMonthBean>(getActivity(), list, R.layout.zhunagxiu_item_layout) {
                        @Override
                        public void convert(ViewHolder helper, ZhuangXiuGongSi.DataBean.ProductListMonthBean item, int position) {
                            helper.setText(R.id.tv_name, item.getPName());
                            // Shows the review count with its suffix, or "0" with the same suffix
                            // when the count is empty.
                            if (!item.getAcount().isEmpty()) {
                                helper.setText(R.id.pingjia, item.getAcount() + "人评价");
                            } else {
                                helper.setText(R.id.pingjia, "0人评价");
                            }
                            // Monthly sales use the same rule: the value with its suffix, or "0"
                            // when empty.
                            if (!item.getMonthSalesVolumns().isEmpty()) {
                                helper.setText(R.id.xiaoLiang, item.getMonthSalesVolumns() + "月销量");
                            } else {
                                helper.setText(R.id.xiaoLiang, "0月销量");
                            }
                            helper.setText(R.id.price, "¥" + item.getNewPrice());
                            helper.setText(R.id.oldPrice, "¥" + item.getOldPrice());
                            helper.setImageByUrl(R.id.img_goods, Constant.getV3ImgPath(item.getPhoto()));
                            Log.e("---------------------jc", item.getPName());
                            TextView textView = helper.getView(R.id.oldPrice);
                            // Strike-through is added to the existing paint flags, so
                            // recycled views get the same look each time.
                            textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                    };
                }
                chaozhi_gouGraidView.setAdapter(productListMonthBeanCommAdapter);
                break;
            case LOAD_MORE:
                // Requires an earlier INIT_DATA to have set both the list and the adapter; new
                // items are appended and the combined list is handed back to the adapter.
                productListMonthBeanList.addAll(list);
                productListMonthBeanCommAdapter.setList(productListMonthBeanList);
                break;
        }
    }

    @UiThread
    void updateTC(List<ZhuangXiuGongSi.DataBean.DecorationPackageBean> list) {
        // An empty or missing package list keeps whatever adapter lv_gs already has.
        if (list != null && !list.isEmpty()) {
            // A new adapter is built for each non-empty list and replaces the old one on lv_gs.
            packageBeanCommAdapter = new CommAdapter<ZhuangXiuGongSi.DataBean.DecorationPackageBean>(getActivity(), list, R.layout.item_zhuangxiu_taocan) {
                @Override
                public void convert(ViewHolder helper, ZhuangXiuGongSi.DataBean.DecorationPackageBean item, int position) {
                    helper.setImageByUrl(R.id.topImage1, Constant.getV3ImgPath(item.getPhoto()));
                    helper.setText(R.id.textView6, item.getName());
                    helper.setText(R.id.tv_6_price, "¥" + item.getPrice() + "起");
                    helper.setText(R.id.tv_count, item.getRemarks());
                }
            };
            lv_gs.setAdapter(packageBeanCommAdapter);
        }
    }

    /**
     * update UI page
     *
     * @param count
     */
    @UiThread
    void updatePage(final int count) {
        pageCommAdapter = new PageAdapter(getActivity(), null, count);
        pageCommAdapter.setSelection(0);
        pageCommAdapter.notifyDataSetChanged();
        Log.e("================", "" + pageCommAdapter.getCount());
    }

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        // Positions beyond the URL list are skipped and leave the view untouched.
        if (position < imgesUrl.size()) {
            Glide.with(this).load(Constant.getV3ImgPath(imgesUrl.get(position))).into((ImageView) view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-play runs only while the fragment is resumed; onStop halts it.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }
}
