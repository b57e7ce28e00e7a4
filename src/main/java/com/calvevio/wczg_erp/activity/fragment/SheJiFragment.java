/*
 * Builds a designer listing screen: a list view whose header holds an image banner and a category
 * menu, fed by a paged server request. init inflates the header, fires the first request, wires
 * the row click and the load-more listener, and then attaches the header. getData posts the page
 * number and size. On a successful reply the first load fills the banner, the menu and the saved
 * lists, and every load passes its product page to judgeData, which sets the footer state and
 * hands non-empty pages to update. page is shared by the request, the load-more listener and the
 * failure paths; a failure rolls page back so a retry asks for the same page, and loading stops
 * after the fifth page.
 */
package com.calvevio.wczg_erp.activity.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.IndexWebActivity_;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.base.MyBaseAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_service.util.UserDal;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.activity.DecorationCompanyActivity_;
import com.calvevio.wczg_erp.v3_module.activity.MyZhuangXuListActivity_;
import com.calvevio.wczg_erp.v3_module.bean.HeaderViewBean;
import com.calvevio.wczg_erp.v3_module.bean.SheJiIndex;
import com.calvevio.wczg_erp.v3_module.util.MyMenu;
import com.calvevio.wczg_erp.v3_module.util.URLCommon;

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

@EFragment(R.layout.fragment_sheji)
public class SheJiFragment extends BaseFragment implements AdapterView.OnItemClickListener, XBanner.XBannerAdapter {

    @ViewById
    ListViewFinal listView;

    @Bean
    UserDal userDal;
    /**
     * banner and myMenu live in the inflated header, so they stay null until initHeaderView runs;
     * onResume and onStop rely on that having happened first.
     */
    MyMenu myMenu;
    XBanner   banner;
    public List<String> imgesUrl;
    private View headerView;
    private ArrayList<String> styleList;
    private SortAdapter sortAdapter;
    private List<SheJiIndex.DataBean.BaselistBean.ProductBean> currentProductList;
    private List<SheJiIndex.DataBean.SysMsgBean> sysMsgBeanList;
    private CommAdapter<SheJiIndex.DataBean.BaselistBean.ProductBean> sysMsgBeanCommAdapter;
    private CommAdapter<SheJiIndex.DataBean.ProductcountViewBean> productcountViewBeanCommAdapter;
    private List<SheJiIndex.DataBean.BaselistBean> baselist;
    private List<SheJiIndex.DataBean.ProductcountViewBean> productcountViewBeanList;
    private List<SheJiIndex.DataBean.FieldListBean> fieldListBeanList;

    /**
     * One-based number of the last requested page. It is raised before each load-more request and
     * lowered again when that request fails.
     */
    private int page = 1;

    /**
     * Distinct tags that tell getData, judgeData and update whether a reply is the first page or
     * an appended one.
     */
    private final int INIT_DATA = 291;
    private final int LOAD_MORE = 1110;
    /**
     * Page size sent to the server; a reply with at least this many items is taken as a sign that
     * more may follow.
     */
    private final int LIMIT = 10;

    @AfterViews
    void init() {
        // The header must be inflated before getData, because the reply fills banner and myMenu
        // inside it.
        initHeaderView();
        getData(INIT_DATA);
        initViews();
        setLoadMoreListener();
        listView.addHeaderView(headerView);
    }

    private void initHeaderView() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.sheji_head, null);
        banner = (XBanner) headerView.findViewById(R.id.banner);
        myMenu = (MyMenu) headerView.findViewById(R.id.myMenu);
    }

    public void initViews() {
        //2.为listview对象添加监听对象
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //position是被点击的条目的索引（含头部视图）
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position counts header rows, so with one header the first product row arrives as
                // 1 and maps to index 0. Taps on the header give a negative index and are ignored,
                // as are taps made before any data has loaded.
                int index = position - listView.getHeaderViewsCount();
                if (productcountViewBeanList == null || index < 0 || index >= productcountViewBeanList.size()) {
                    return;
                }
                DecorationCompanyActivity_.intent(getActivity()).extra("serviceType", "2").extra("type", "2").extra("id", productcountViewBeanList.get(index).getId()).start();
            }
        });
    }

    /**
     * The callbacks capture Type to decide which parts of the reply to apply and whether a failure
     * must undo the page increment.
     */
    private void getData(final int Type) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", page + "");
        map.put("pageSize", LIMIT + "");

        HttpConnection.CommonRequest(true, URLCommon.SHOP_ZX_SJ_V3, HttpConnection.getHeaderParamsMap()
                , new JSONObject(map), new RequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // Any code other than SUC counts as a failure, and the reply's msg is
                        // shown.
                        if (object.opt("code").equals("SUC")) {
                            Gson gson = new Gson();
                            SheJiIndex callBack = gson.fromJson(object.toString(), SheJiIndex.class);
                            // The banner, the menu and the saved category lists are refreshed only
                            // on the first load; appended pages carry only products.
                            if (Type == INIT_DATA) {
                                List<SheJiIndex.DataBean.CarouselListBean> beenList = callBack.getData().getCarouselList();
                                if (beenList != null && !beenList.isEmpty()) {
                                    updateBanner(beenList);
                                }
                                //宣传信息
                                sysMsgBeanList = callBack.getData().getSysMsg();
                                //分类标签
                                fieldListBeanList = callBack.getData().getFieldList();
                                baselist = callBack.getData().getBaselist();
                              updatebannerMenu();
                            }
                            List<SheJiIndex.DataBean.ProductcountViewBean> productList = callBack.getData().getProductcountView();

                            judgeData(Type, productList);
                        } else {
                            ToastUtil.show(object.optString("msg"));
                            // Rolling page back keeps it equal to the last page actually loaded,
                            // and onLoadMoreComplete clears the footer's loading state so the user
                            // can try again.
                            if (Type == LOAD_MORE) {
                                page--;
                                listView.onLoadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(String info) {
                        ToastUtil.show(info);
                        if (Type == LOAD_MORE) {
                            page--;
                            listView.onLoadMoreComplete();
                        }
                    }
                });
    }

    /**
     * Example: page 4 returns 10 items, so the footer is enabled; the next scroll raises page to
     * 5, and that reply, even if full, fails page <= 4 and shows the no-more view. A null or empty
     * list leaves the footer flags and the adapter untouched but still completes the load.
     */
    public void judgeData(int msgType, List<SheJiIndex.DataBean.ProductcountViewBean> list) {
        if (list != null && !list.isEmpty()) {
            //满一页且未到第5页时允许加载更多，否则显示无更多数据
            if (list.size() >= LIMIT && page <= 4) {
                listView.setHasLoadMore(true);
                listView.setNoLoadMoreHideView(false);
            } else {
                listView.setHasLoadMore(false);
                listView.setNoLoadMoreHideView(true);
            }
            update(msgType, list);
        }
        listView.onLoadMoreComplete();
    }

    /**
     * Turns each carousel item's image path into a full address, reusing one list that is cleared
     * first so repeated loads do not stack images. Positions in imgesUrl match beanList one to
     * one, which the click listener relies on when it indexes beanList.
     */
    public void updateBanner(final List<SheJiIndex.DataBean.CarouselListBean> beanList) {
        if (imgesUrl == null) {
            imgesUrl = new ArrayList<>();
        }
        imgesUrl.clear();
        for (SheJiIndex.DataBean.CarouselListBean beab : beanList) {
            imgesUrl.add(Constant.getV3ImgPath(beab.getImageurl()));
        }
        if (imgesUrl != null && imgesUrl.size() > 0) {
            banner.setData(imgesUrl, null);
            banner.setmAdapter(this);
            //设置XBanner页面点击监听
            banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, int position) {
                    SheJiIndex.DataBean.CarouselListBean item = beanList.get(position);
                    String herf = item.getHref();
                    if (!TextUtils.isEmpty(herf)) {
                        // Links starting with http or https open in the web page activity; any
                        // other non-empty href is passed as an id to the company detail page.
                        if (herf.startsWith("http://") || herf.startsWith("https://")) {
                            IndexWebActivity_.intent(getContext()).title_("-----").extra("href", herf).start();
                        } else {
                            //非网页，而是其他的类型的链接
                            DecorationCompanyActivity_.intent(getContext()).id(herf).type("2").serviceType("2").start();
                        }
                    }
                }
            });
        }

    }

    /**
     * Fills the header menu from the category list of the first load; a tapped entry opens the
     * list screen with its id, name and position.
     */
    public void updatebannerMenu(){
        myMenu.initSheJDatas(fieldListBeanList);
        myMenu.setMyMenuItemClickListener(new MyMenu.MyMenuItemClickListener() {
            @Override
            public void onMenuItemClick(HeaderViewBean itemBean,int p) {
                String id = itemBean.getId();
                MyZhuangXuListActivity_.intent(getActivity()).type("2").pretNmae(itemBean.getName()).pPosation(p).goodstypeid(id).start();
            }
        });
    }

    /**
     * Posted to the UI thread, so list and adapter changes happen there whichever thread the
     * request callback runs on.
     */
    @UiThread
    void update(int msgType, List<SheJiIndex.DataBean.ProductcountViewBean> list){
        switch (msgType) {
            case INIT_DATA:
                // The first page becomes the backing list. The adapter is created only once and
                // bound to that same list object; each row gets its price suffix and has its extra
                // views hidden.
                productcountViewBeanList = list;
                if (productcountViewBeanCommAdapter == null) {

                    productcountViewBeanCommAdapter = new CommAdapter<SheJiIndex.DataBean.ProductcountViewBean>(getActivity(), list, R.layout.item_index_lick) {
                        @Override
                        public void convert(ViewHolder helper, SheJiIndex.DataBean.ProductcountViewBean item, int position) {

                            helper.setImageByUrl(R.id.img_lick, Constant.getV3ImgPath(item.getPphoto()));
                            helper.setImageByUrl(R.id.imgc_head, Constant.getV3ImgPath(item.getDimage()));
                            helper.setText(R.id.tv_name, item.getDname());
                            helper.setText(R.id.tv_lick_name, item.getDname());
                            helper.setText(R.id.tv_price, item.getPrice() + "元㎡/起");
                            helper.getView(R.id.tv_zx_remaks).setVisibility(View.GONE);
                            helper.getView(R.id.tv_msg).setVisibility(View.GONE);
                            helper.getView(R.id.img_msg).setVisibility(View.GONE);
                        }
                    };
                }
                //3.为listview对象设置适配器
                listView.setAdapter(productcountViewBeanCommAdapter);
                break;
            case LOAD_MORE:
                // Appends into the list the adapter was built with. This branch expects a first
                // page to have already set productcountViewBeanList and the adapter.
                productcountViewBeanList.addAll(list);
                productcountViewBeanCommAdapter.setList(productcountViewBeanList);
                break;

        }
    }

    private void setLoadMoreListener() {
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Keeps requests from going past page 5; beyond that the footer is simply switched
                // off.
                if (page < 5) {
                    page++;
                    getData(LOAD_MORE);
                } else {
                    listView.setHasLoadMore(false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Auto-play runs only while the fragment is resumed and is stopped again in onStop.
        super.onResume();
        // 开始轮播
        banner.startAutoPlay();
        Log.i("TAG", "-----onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        // 结束轮播
        banner.stopAutoPlay();
        Log.i("TAG", "-----onStop");
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        sortAdapter.setSelection(position);
        //得到所选条目对象
        SheJiIndex.DataBean.BaselistBean bean = sortAdapter.getList().get(position);
    }

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        // Loads the image for the banner page at position from imgesUrl into the page view that
        // XBanner supplies, using Glide.
        Glide.with(getContext()).load(Constant.getV3ImgPath(imgesUrl.get(position))).into((ImageView) view);
    }

    /**
     * 自定义适配器
     */
    class SortAdapter extends MyBaseAdapter<SheJiIndex.DataBean.BaselistBean> {

        /**
         * Index of the highlighted row, with -1 meaning none. setSelection changes it and redraws,
         * so only that row gets the selected background and white text.
         */
        private int currentIndex = -1;

        public SortAdapter(Context context, List<SheJiIndex.DataBean.BaselistBean> list){
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SortAdapterViewHolder myHolder = null;
            // Reuses the recycled row's holder when one is passed in, so each row view inflates
            // its layout and looks up its text view only once.
            if(convertView == null){
                myHolder = new SortAdapterViewHolder();
                convertView = View.inflate(getActivity(), R.layout.sheji_style_item, null);
                myHolder.content = (TextView) convertView.findViewById(R.id.contetText);
                convertView.setTag(myHolder);
            }else{
                myHolder = (SortAdapterViewHolder) convertView.getTag();
            }
            if (currentIndex == position) {
                myHolder.content.setTextColor(Color.WHITE);
                convertView.setBackground(getResources().getDrawable(R.drawable.sheji_style_select_shap));
            } else {
                convertView.setBackground(getResources().getDrawable(R.drawable.sheji_style_unselect_shap));
                myHolder.content.setTextColor(Color.BLACK);
            }
            myHolder.content.setText(list.get(position).getName());
            return convertView;
        }

        public void setSelection(int position){
            currentIndex = position;
            notifyDataSetChanged();
        }

        class SortAdapterViewHolder{
            TextView content;
        }
    }

}
