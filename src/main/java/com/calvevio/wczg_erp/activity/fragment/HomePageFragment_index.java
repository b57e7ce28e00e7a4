/*
 * Builds the app's home screen from a single request to the index URL. init shows a progress
 * dialog and calls getData. On a "SUC" code the callback parses the response with Gson into
 * HomePageIndex, keeps each section list in a field, and fills the two banners, the list, the
 * grid, two horizontal RecyclerViews and the scrolling headline text. Click handlers later read
 * those same fields, so most of them only act after a successful load. Scroll listeners fade the
 * title bar and swap a slide indicator image. A Handler pauses and restarts the headline scrolling
 * around onStop and onResume.
 */
package com.calvevio.wczg_erp.activity.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.stx.xhb.xbanner.XBanner;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.IndexWebActivity_;
import com.calvevio.wczg_erp.activity.MainActivity_;
import com.calvevio.wczg_erp.activity.SearchActivity_;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.library.widget.NoScrollGridView;
import com.calvevio.wczg_erp.library.widget.NoScrollListView;
import com.calvevio.wczg_erp.my_module.MyScrollView;
import com.calvevio.wczg_erp.my_module.adpater.GalleryAdapter;
import com.calvevio.wczg_erp.my_module.adpater.TestGalleryAdapter;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.callback_data.TestSj;
import com.calvevio.wczg_erp.my_module.callback_data.TestZx;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_service.util.UserDal;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.util.LooperTextView;
import com.calvevio.wczg_erp.util.SelfDialog;
import com.calvevio.wczg_erp.v3_module.activity.AnZhuangFuWuIndexActivity_;
import com.calvevio.wczg_erp.v3_module.activity.DecorationCompanyActivity_;
import com.calvevio.wczg_erp.v3_module.activity.PublieshingRequirementsActivity_;
import com.calvevio.wczg_erp.v3_module.activity.ShangChengListActivity_;
import com.calvevio.wczg_erp.v3_module.activity.ShopDetailActivity_;
import com.calvevio.wczg_erp.v3_module.activity.ShopListActivity_;
import com.calvevio.wczg_erp.v3_module.activity.ShopsBayiListActivity_;
import com.calvevio.wczg_erp.v3_module.activity.UserCenterActivity_;
import com.calvevio.wczg_erp.v3_module.activity.UserCenterCouponActivity_;
import com.calvevio.wczg_erp.v3_module.bean.HomePageIndex;
import com.calvevio.wczg_erp.v3_module.util.SelfLoginDialog;
import com.calvevio.wczg_erp.v3_module.util.URLCommon;
import com.calvevio.wczg_erp.v3_module.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 首页
 */
@EFragment(R.layout.home_fragment_1)
public class HomePageFragment_index extends BaseFragment implements XBanner.XBannerAdapter {

    private FragmentManager fm;
    @ViewById
    ImageView img_tt;  //四个专家
    @ViewById
    XBanner banner;
    @ViewById
    NoScrollGridView gr_index_jc;
    @ViewById
    NoScrollListView lv_index_lick;
    @ViewById
    ImageView img_slide;

    @ViewById
    TextView search_editText;//搜索
    @ViewById
    RadioButton chuku_rb;
    /**
     * Sent to the search screen as a string by concatenating it with "", so its initial 0 reaches
     * SearchActivity as "0". Nothing in this fragment assigns it another value.
     */
    private int sousuoid = 0;

    @ViewById
    MyScrollView myScrollView;
    @ViewById
    LinearLayout lin_more, lin_index_fb;


    @Bean
    UserDal userDal;
    private ImageView img_footer;
    //发布需求
    @ViewById
    TextView home_post_want,
            //资深设计师
            home_seek_stylist,
            //经典案例
            home_classica_case,
            //成功案例
            home_case,
            //装修百科
            home_encyclopedias,
            //安装服务
            home_installation_services,
            //装修找工长
            home_seek_decorating, seek_decorating,
            //装饰公司
            home_bayi, home_supervision;

    // 显示view 透明度
    @ViewById
    LinearLayout showViewLayout;
    /**
     * Both lists are static, so every instance of this fragment shares them. getData clears both
     * before each request. The success callback then refills imgesUrl from the carousel images and
     * imgesUrl1 from the service images.
     */
    public static List<String> imgesUrl = new ArrayList<>();
    public static List<String> imgesUrl1 = new ArrayList<>();
    /**
     * Filled from the same getCarouselImg list as imgesUrl, so a banner position indexes both with
     * the same order and size.
     */
    private List<HomePageIndex.DataBean.CarouselImgBean> carouselImgBeen;
    private List<HomePageIndex.DataBean.ServiceImgBean> serviceImgBeen;
    @ViewById
    ImageView img_index_activities;

    @ViewById
    ImageView img_index_coupon;

    @ViewById
    TextView rd_index_seach; //搜索框内空格子

    @ViewById
    EditText ed_index_fb;

    /**
     * These section lists are null until the first successful response. Handlers that index into
     * them depend on that response.
     */
    private List<HomePageIndex.DataBean.HeadlinesBean> headlinesBeanList;
    private List<HomePageIndex.DataBean.ColumnUrlBean> columnUrlBeanList;
    private List<HomePageIndex.DataBean.IkelBean> ikelBeen;
    private List<HomePageIndex.DataBean.BuildingBean> buildingBeanList;
    private List<HomePageIndex.DataBean.RenovationBean> renovationBeanList;
    private List<HomePageIndex.DataBean.DesignBean> designBeanList;

    private SelfDialog selfDialog;
    @ViewById
    LooperTextView tv_looper;
    /**
     * Replaced by a new adapter on every successful load rather than refreshed in place.
     */
    private CommAdapter<HomePageIndex.DataBean.IkelBean> ikelBeanCommonAdapter;
    private CommAdapter<HomePageIndex.DataBean.BuildingBean> beanCommAdapter;
    private CommAdapter<HomePageIndex.DataBean.RenovationBean> renovationBeanCommAdapter;
    @ViewById
    Spinner spinner_lx;
    @ViewById
    Spinner spinner_lx2;
    @ViewById
    RecyclerView rcy_zhuangxiu;
    @ViewById
    RecyclerView rcy_sheji;

    private GalleryAdapter galleryAdapter;
    private TestGalleryAdapter testGalleryAdapter;

    @ViewById
    XBanner banner_zx;

    /**
     * Flattened copies of the renovation items, cleared and rebuilt on each successful load. Index
     * i here corresponds to index i of renovationBeanList, and the gallery click handler relies on
     * that.
     */
    private List<TestZx> testZxes = new ArrayList<>();
    /**
     * Loop temporaries: each pass of the conversion loops assigns a fresh object here before
     * adding it to its list.
     */
    private TestSj testSj;
    private TestZx testZx;
    private List<TestSj> testSjs = new ArrayList<>();

    /** 数据加载进度框*/
    private CustomProgressDialog progressDialog = null;
    /**
     * Runs once the views are injected. The dialog is shown before getData because both request
     * callbacks dismiss it. The RecyclerViews get their layout managers here, but their adapters
     * are attached only after data arrives.
     */
    @AfterViews
    void init() {

        fm = getFragmentManager();

        // Created lazily, so a repeated init reuses the existing dialog instead of creating a
        // second one.
        if (progressDialog == null){
            progressDialog = CustomProgressDialog.createDialog(getActivity());
            progressDialog.setMessage(App.getInstance().getResources().getString(R.string.loading));
        }
        progressDialog.show();
        getData();

        //显示设置为横线模式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);

        rcy_zhuangxiu.setLayoutManager(linearLayoutManager);
        rcy_sheji.setLayoutManager(linearLayoutManager1);

        // Updates the shared img_slide indicator after scrolling stops. It opens the main screen
        // with flag "1" when the user has scrolled rightward onto the last item.
        rcy_zhuangxiu.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                //当屏幕停止滚动，更新滑动指示图
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // *获取最后一个完全显示的ItemPosition

                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();

                    int totalItemCount = manager.getItemCount();

                    // *判断是否滚动到底部，并且是向右滚动

                    int firstVisiblePosition = manager.findFirstCompletelyVisibleItemPosition();
                    // Maps the last fully visible index to an indicator drawable: 1 gives slide2,
                    // 2 gives slide3, 3 gives slide4. Anything else gives slide5, including 0 and
                    // the -1 that LinearLayoutManager returns when no item is fully visible. For
                    // example, if index 2 is the last fully shown item, index_slide3 is used.
                    switch (lastVisibleItem) {
                        case 1:
                            img_slide.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.index_slide2));
                            break;
                        case 2:
                            img_slide.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.index_slide3));
                            break;
                        case 3:
                            img_slide.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.index_slide4));
                            break;
                        default:
                            img_slide.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.index_slide5));
                            break;
                    }
                    // Both conditions are needed. With 6 items the last fully visible index must
                    // be 5, and the most recent onScrolled call must have had dx above 0. Settling
                    // on the end while moving leftward does nothing.
                    if (lastVisibleItem == (totalItemCount-1) && isSlidingToLast) {
                        MainActivity_.intent(getActivity()).extra("flag", "1").start();
                    }



                }
            }
            /**
             * 标志位，标志已经滑动到最后
             */
            boolean isSlidingToLast = false;

            // Records only the direction of the latest scroll step. A dx of 0 or less resets the
            // flag, so by the time the scroll is idle it reflects the final movement.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dx > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
        // Same logic as the first listener, but for rcy_sheji, and it opens the main screen with
        // flag "2". Both listeners write to the one img_slide view.
        rcy_sheji.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                //当屏幕停止滚动，更新滑动指示图
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // *获取最后一个完全显示的ItemPosition

                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();

                    int totalItemCount = manager.getItemCount();

                    // *判断是否滚动到底部，并且是向右滚动

                    int firstVisiblePosition = manager.findFirstCompletelyVisibleItemPosition();
                    switch (lastVisibleItem) {
                        case 1:
                            img_slide.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.index_slide2));
                            break;
                        case 2:
                            img_slide.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.index_slide3));
                            break;
                        case 3:
                            img_slide.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.index_slide4));
                            break;
                        default:
                            img_slide.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.index_slide5));
                            break;
                    }
                    if (lastVisibleItem == (totalItemCount-1) && isSlidingToLast) {
                        MainActivity_.intent(getActivity()).extra("flag", "2").start();
                    }



                }
            }
            /**
             * 标志位，标志已经滑动到最后
             */
            boolean isSlidingToLast = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dx > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }


            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                titleAnim(oldy, y);
            }
        });


        // Passes the old and new vertical offsets of the outer scroll view to titleAnim on every
        // change.
        myScrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                titleAnim(oldy, y);
            }
        });
        // Both the empty search box and search_editText open search with an empty searchname. Only
        // img_sousuo passes the box's text.
        rd_index_seach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {       //跳转搜索界面
                SearchActivity_.intent(getActivity()).value(sousuoid + "").searchname("").start();

            }
        });


        search_editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {       //跳转搜索界面
                SearchActivity_.intent(getActivity()).value(sousuoid + "").searchname("").start();

            }
        });


    }

    /**
     * Scroll distance in pixels over which the title bar fades in.
     */
    private int scroolHight = 450;      // 向上滑动渐变 透明度

    /**
     * 头部标题滑动动画
     *
     * @param oldy
     * @param y
     */
    public void titleAnim(int oldy, int y) {
        // Below the threshold, alpha grows linearly with the offset. For example, y=225 gives
        // 225/450 = 0.5. At y=0 alpha is 0 and the bar is set to GONE so it takes no space.
        if (y < scroolHight) {  // 向下滑动渐变 透明度
            float aa = (float) y / (float) scroolHight;
            showViewLayout.setAlpha(aa);
            if (aa == 0) {
                showViewLayout.setVisibility(View.GONE);
            } else {
                showViewLayout.setVisibility(View.VISIBLE);
            }
        } else {          // 向上滑动渐变 透明度
            if (oldy > y && oldy <= scroolHight) {            //向下滑
                showViewLayout.setAlpha(0);
                if (showViewLayout.getAlpha() == 0) {
                    showViewLayout.setVisibility(View.GONE);
                }
            } else {
                // When y is 450 or more, execution always reaches this branch, leaving the bar
                // fully opaque and visible. For example, y=600 yields alpha 1.
                showViewLayout.setAlpha(1);
                if (showViewLayout.getAlpha() == 1) {
                    showViewLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 头条
     */
    private void generateTips() {
        ArrayList<String> tips = new ArrayList<>();
        // With no headlines loaded, the looper is left unconfigured. The tips are added in the
        // list's order, so a clicked position indexes headlinesBeanList directly.
        if (headlinesBeanList != null) {
            for (int i = 0; i < headlinesBeanList.size(); i++) {
                tips.add(headlinesBeanList.get(i).getTitle());
            }
            tv_looper.setTextList(tips);
            tv_looper.setText(14, 5, R.color.text_b);//修改文字大小颜色
            tv_looper.setTextStillTime(3000);//设置停留时长间隔
            tv_looper.setAnimTime(300);//设置进入和退出的时间间隔
            tv_looper.setOnItemClickListener(new LooperTextView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Opens the headline's href in the in-app web screen.
                    Intent intent = new Intent(getBaseActivity(), IndexWebActivity_.class);
                    intent.putExtra("href", headlinesBeanList.get(position).getHref());
                    getActivity().startActivity(intent);
                }
            });
        }
    }

    //横向滚动栏
    private void initDatas()
    {
        // Called only from the success callback, after testZxes and testSjs have been rebuilt. It
        // attaches new adapters to both horizontal lists each time.
        Log.e("-----------testZxes", testZxes.toString());
        galleryAdapter = new GalleryAdapter(getActivity(), testZxes);
        rcy_zhuangxiu.setAdapter(galleryAdapter);
        galleryAdapter.setOnItemClickListener(new GalleryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("xx-----id", testZxes.get(position).getId());
                // Takes the href from renovationBeanList at the clicked position. Because testZxes
                // was built from that list in the same order, this equals the id stored in
                // testZxes.
                DecorationCompanyActivity_.intent(getActivity()).extra("serviceType", "0").extra("type", "1").extra("id", renovationBeanList.get(position).getHref()).start();
            }
        });

        testGalleryAdapter = new TestGalleryAdapter(getActivity(), testSjs);
        rcy_sheji.setAdapter(testGalleryAdapter);
        testGalleryAdapter.setOnItemClickListener(new TestGalleryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same positional match between testSjs and designBeanList, with serviceType and
                // type both "2".
                DecorationCompanyActivity_.intent(getActivity()).extra("serviceType", "2").extra("type", "2").extra("id", designBeanList.get(position).getHref()).start();
            }
        });


        //添加尾部
        setFooterView(rcy_zhuangxiu);
        // Each footer call inflates a fresh view into the shared footer field, so the field ends
        // up holding the design list's footer.
        setSjFooterView(rcy_sheji);
    }

    /**
     * 获取数据
     */
    private void getData() {

        Log.e("===========img", "===============");
        // Clearing before the request keeps a reload from appending duplicate images to the static
        // lists.
        imgesUrl.clear();
        imgesUrl1.clear();
        HttpConnection.CommonRequest(true, URLCommon.INDEX_URL, HttpConnection.getHeaderParamsMap(), null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Both callbacks dismiss the dialog first, so it closes whatever the response code
                // is.
                progressDialog.dismiss();
                Log.e("===========img", jsonObject.toString());
                // Only "SUC" updates the screen, and "ERR" shows the server message. Any other
                // code just closes the dialog and changes nothing.
                if (jsonObject.optString("code").equals("SUC")) {
                    Gson gson = new Gson();
                    final HomePageIndex result = gson.fromJson(jsonObject.toString(), HomePageIndex.class);

                    // headlinesBeanList must be assigned before generateTips, which reads the
                    // field rather than taking a parameter.
                    headlinesBeanList = result.getData().getHeadlines();
                    columnUrlBeanList = result.getData().getColumnUrl();

                    ikelBeen = result.getData().getIkel();
                    generateTips();
                    tv_looper.startAutoScroll();
                    //获取2个图片
                    if (result.getData().getCore().size() > 1) {
                        Glide.with(getActivity()).load(Constant.getV3ImgPath(result.getData().getCore().get(1).getImage())).into(img_index_activities);
                        Glide.with(getActivity()).load(Constant.getV3ImgPath(result.getData().getCore().get(0).getImage())).into(img_index_coupon);
                    }

                    // Stores raw image paths. The prefixing with getV3ImgPath happens later in
                    // loadBanner.
                    for (int i = 0; i < result.getData().getCarouselImg().size(); i++) {
                        imgesUrl.add(result.getData().getCarouselImg().get(i).getImage());
                    }
                    carouselImgBeen = result.getData().getCarouselImg();
                    serviceImgBeen = result.getData().getServiceImg();
                    // The list is never null here. The emptiness check skips setData when the
                    // response has no carousel images.
                    if ( imgesUrl != null && !imgesUrl.isEmpty()) {
                        banner.setData(imgesUrl, null);
                    }

                    // Converts each renovation item into a TestZx by calling toString on image,
                    // href, title and minprice in turn.
                    renovationBeanList = result.getData().getRenovation();
                    testZxes.clear();
                    for (int j = 0; j < renovationBeanList.size(); j++) {
                        testZx = new TestZx();
                        testZx.setImg(renovationBeanList.get(j).getImage().toString());
                        testZx.setId(renovationBeanList.get(j).getHref().toString());
                        testZx.setTitle(renovationBeanList.get(j).getTitle().toString());
                        testZx.setPrice(renovationBeanList.get(j).getMinprice().toString());
                        testZxes.add(testZx);
                    }
                    Log.e("------------", renovationBeanList.toString());
                    designBeanList = result.getData().getDesign();
                    testSjs.clear();
                    // Converts each design item into a TestSj in the same positional order,
                    // keeping href as the id.
                    for (int i = 0; i <designBeanList.size() ; i++) {
                        testSj = new TestSj();
                        testSj.setId(designBeanList.get(i).getHref().toString());
                        testSj.setImg(designBeanList.get(i).getImage().toString());
                        testSj.setTitle(designBeanList.get(i).getTitle().toString());
                        testSj.setRemaks(designBeanList.get(i).getRemarks().toString());
                        testSjs.add(testSj);
                    }
                    buildingBeanList = result.getData().getBuilding();

                    // The list and grid are rebuilt from this response. Their item clicks receive
                    // these same beans.
                    update(result.getData().getIkel());
                    updateJc(result.getData().getBuilding());

                    // imgesUrl1.get(j) returns the entry just added only because getData emptied
                    // the list before the request.
                    for (int j = 0; j < result.getData().getServiceImg().size(); j++) {
                        imgesUrl1.add(result.getData().getServiceImg().get(j).getImage());
                        Log.e("===========img", Constant.getV3ImgPath(imgesUrl1.get(j)));
                    }
                    if (imgesUrl1 != null && !imgesUrl1.isEmpty()) {
                        banner_zx.setData(imgesUrl1, null);
                    }
                    banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(XBanner banner, final int position) {
                            final String Href = result.getData().getCarouselImg().get(position).getHref();
                            if (Href.startsWith("http://") || Href.startsWith("https://")) {
                                IndexWebActivity_.intent(getContext()).title_(result.getData().getCarouselImg().get(position).getTitle()).extra("href", Href).start();
                            } else {
                                DecorationCompanyActivity_.intent(getContext()).id(Href).type("1").serviceType("0").start();
                            }

                        }
                    });
                    banner_zx.setOnItemClickListener(new XBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(XBanner banner, final int position) {
                            final  String Href = result.getData().getServiceImg().get(position).getHref();
                            if (Href.startsWith("http://") || Href.startsWith("https://")) {
                                IndexWebActivity_.intent(getContext()).title_(result.getData().getServiceImg().get(position).getTitle()).extra("href", Href).start();
                            } else {
                                DecorationCompanyActivity_.intent(getContext()).id(Href).type("1").serviceType("0").start();
                            }

                        }
                    });
                    // Adapters are set only now that the URL lists and bean lists they read by
                    // position are filled.
                    iniview();
                    initDatas();
                } else if (jsonObject.optString("code").equals("ERR")) {
                    ToastUtil.show(jsonObject.optString("msg"));
                }
            }

            @Override
            public void onError(String errorMsg) {
                progressDialog.dismiss();
                Log.e("===========img", errorMsg);
                ToastUtil.show(errorMsg);
            }
        });
    }

    /**
     * The main banner uses this fragment's own loadBanner, while banner_zx uses myAdapter.
     */
    private void iniview() {

        banner.setmAdapter(this);

        banner_zx.setmAdapter(myAdapter);

    }

    /**
     * 热门逛市场
     *
     * @param item
     */
    @ItemClick(R.id.gr_index_jc)
    void itemclick(HomePageIndex.DataBean.BuildingBean item) {
        Log.e("xxxxitem", item.toString());
        ShangChengListActivity_.intent(getActivity()).extra("id", item.getHref()).start();
    }

    //    点击
    @ItemClick(R.id.lv_index_lick)
    void itemnclick(HomePageIndex.DataBean.IkelBean item) {

        if (item != null) {
            String id = item.getHref();
            String goodsType = item.getGoodsType();
            if (goodsType.equals("0") || goodsType.equals("2") || goodsType.equals("3") || goodsType.equals("4") || goodsType.equals("5") || goodsType.equals("6")) {
                DecorationCompanyActivity_.intent(getActivity()).extra("serviceType", goodsType).extra("type", goodsType).extra("id", id).start();
            } else if (goodsType.equals("1")) {
                ShopDetailActivity_.intent(getActivity()).extra("id", id).start();
            }
        } else {
            ToastUtil.show("\u6570\u636e\u9519\u8bef");
        }


    }

    //点击事件
    @Click({R.id.home_classica_case, R.id.home_case, R.id.home_post_want, R.id.home_seek_stylist, R.id.home_installation_services,

            R.id.home_encyclopedias, R.id.home_seek_decorating, R.id.home_bayi,

            R.id.img_tt,

            R.id.img_index_msg1, R.id.img_index_activities, R.id.img_index_coupon,

            R.id.tv_index_fb, R.id.img_sousuo, R.id.img_index_msg2, R.id.home_supervision, R.id.rel_index_zx, R.id.rel_index_sc, R.id.rel_index_sj})
    void click(View v) {
        // Handles every id listed in @Click. Several ids lead to the same MainActivity flag: "1"
        // for home_seek_decorating and rel_index_zx, "2" for home_seek_stylist and rel_index_sj,
        // "9" for home_supervision and rel_index_sc.
        Intent intent;
        switch (v.getId()) {

            case R.id.img_index_msg1:
            case R.id.img_index_msg2:
                // Both message icons launch the intent built by MQIntentBuilder.
                intent = new MQIntentBuilder(getActivity()).build();
                startActivity(intent);
                break;
            case R.id.home_post_want:          //发布
                PublieshingRequirementsActivity_.intent(HomePageFragment_index.this).start();
                break;
            case R.id.home_seek_stylist:          //装修找设计师
                MainActivity_.intent(HomePageFragment_index.this).extra("flag", "2").start();
                break;
            case R.id.home_classica_case:          //经典案例
                MainActivity_.intent(HomePageFragment_index.this).extra("flag", "3").start();
                break;
            case R.id.img_sousuo:  //搜索
                // Unlike the two box listeners in init, this passes the current text of
                // rd_index_seach as the search name.
                SearchActivity_.intent(HomePageFragment_index.this).value(sousuoid + "").searchname(rd_index_seach.getText().toString()).start();
                break;
            case R.id.home_installation_services://安装服务
                AnZhuangFuWuIndexActivity_.intent(getContext()).start();

                break;
            case R.id.home_supervision:          //找监理
                MainActivity_.intent(HomePageFragment_index.this).extra("flag", "9").start();
                break;
            case R.id.home_encyclopedias:          //装修百科
                // Uses the second column URL, so it needs at least two entries. Before data loads
                // the list is null and the tap does nothing.
                if (columnUrlBeanList != null && columnUrlBeanList.size() > 1) {
                    intent = new Intent(getBaseActivity(), IndexWebActivity_.class);
                    intent.putExtra("href", columnUrlBeanList.get(1).getHref());
                    intent.putExtra("title_", "\u88c5\u4fee\u5b66\u5802");
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.home_seek_decorating:          //找装修公司
                MainActivity_.intent(HomePageFragment_index.this).extra("flag", "1").start();
                break;
            case R.id.home_bayi:
                ShopsBayiListActivity_.intent(getActivity()).start();
                break;
            case R.id.home_case:          //成功案例
                // Uses the first column URL, so one entry is enough.
                if (columnUrlBeanList != null && columnUrlBeanList.size() > 0) {
                    intent = new Intent(getBaseActivity(), IndexWebActivity_.class);
                    intent.putExtra("href", columnUrlBeanList.get(0).getHref());
                    intent.putExtra("title_", "\u7ecf\u5178\u6848\u4f8b");
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.img_tt:               //最热商品
                ShopListActivity_.intent(HomePageFragment_index.this).start();
                break;
            case R.id.img_index_activities:
                UserCenterActivity_.intent(getContext()).start();
                break;
            case R.id.img_index_coupon:
                // App.isLogin is a static flag. Without a login the coupon screen is not opened
                // and a toast is shown instead.
                if (App.isLogin) {
                    UserCenterCouponActivity_.intent(getActivity()).start();
                } else {
                    ToastUtil.show("\u8bf7\u767b\u5f55\u5728\u67e5\u770b");
                }
                break;
            case R.id.tv_index_fb:
                // Requires a login and a non-empty area field before posting via setData. A
                // logged-out user gets the login dialog instead.
                if (App.isLogin == true) {
                    if (!ed_index_fb.getText().toString().equals("")) {
                        setData();
                    } else {
                        ToastUtil.show("\u8bf7\u8f93\u5165\u9762\u79ef");
                    }
                } else {
                    new SelfLoginDialog(getActivity()).show();
                }
                break;
            case R.id.rel_index_zx:
                MainActivity_.intent(HomePageFragment_index.this).extra("flag", "1").start();
                break;
            case R.id.rel_index_sc:
                MainActivity_.intent(HomePageFragment_index.this).extra("flag", "9").start();
                break;
            case R.id.rel_index_sj:
                MainActivity_.intent(HomePageFragment_index.this).extra("flag", "2").start();
                break;
        }
    }


    /**
     * Builds a new row adapter for the given list. Each row shows the title, the remarks, an image
     * and a logo image, with paths prefixed by Constant helpers.
     */
    private void update(List<HomePageIndex.DataBean.IkelBean> list) {
        ikelBeanCommonAdapter = new CommAdapter<HomePageIndex.DataBean.IkelBean>(getActivity(), list, R.layout.item_index_lick) {
            @Override
            public void convert(ViewHolder helper, HomePageIndex.DataBean.IkelBean item, int position) {
                Glide.with(getActivity()).load(Constant.getImgPath(item.getImage())).into((ImageView) helper.getView(R.id.img_lick));
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setText(R.id.tv_zx_remaks, item.getRemarks());
                helper.setImageByUrl(R.id.img_lick, Constant.getV3ImgPath(item.getImage()));
                helper.setImageByUrl(R.id.imgc_head, Constant.getV3ImgPath(item.getLogoimage()));
            }
        };
        lv_index_lick.setAdapter(ikelBeanCommonAdapter);
    }

    /**
     * Grid cells show only the building image. The click handler receives the whole bean.
     */
    private void updateJc(List<HomePageIndex.DataBean.BuildingBean> list) {
        beanCommAdapter = new CommAdapter<HomePageIndex.DataBean.BuildingBean>(getActivity(), list, R.layout.item_index_goods) {
            @Override
            public void convert(ViewHolder helper, HomePageIndex.DataBean.BuildingBean item, int position) {
                Glide.with(getActivity()).load(Constant.getV3ImgPath(item.getImage())).into((ImageView) helper.getView(R.id.img_index_goods));
            }
        };
        gr_index_jc.setAdapter(beanCommAdapter);
    }


    /**
     * Shared by both footer setters. Only the view reference last inflated is kept.
     */
    View footer;

    //横向滑动栏尾部
    private void setFooterView(RecyclerView view) {

        footer = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_horizontal, view, false);
        galleryAdapter.setFooterView(footer);

    }

    private void setSjFooterView(RecyclerView view) {

        footer = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_horizontal, view, false);
        testGalleryAdapter.setSjFooterView(footer);

    }

    /**
     * Restarts both banners. It also schedules 291 (0x123) and 1110 (0x456) one second later: 291
     * restarts the headline scrolling only if onStop had stopped it, and 1110 matches a branch
     * with no body.
     */
    @Override
    public void onResume() {
        super.onResume();
        banner.startAutoPlay();
        banner_zx.startAutoPlay();
        myHandler.sendEmptyMessageDelayed(291, 1000);
        myHandler.sendEmptyMessageDelayed(1110, 1000);
    }

    /**
     * Schedules 4657 (0x1231) one second later to stop the headline scrolling and mark it stopped.
     * If onStop is at t=0 and onResume at t=0.5, the stop runs at t=1 and the restart at t=1.5, so
     * scrolling resumes.
     */
    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
        banner_zx.stopAutoPlay();
        myHandler.sendEmptyMessageDelayed(4657, 1000);
    }

    /**
     * Ignores model and indexes carouselImgBeen by position, prefixing the path with getV3ImgPath
     * before Glide loads it.
     */
    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        Log.e("--------------img", Constant.getV3ImgPath(carouselImgBeen.get(position).getImage()));
        Glide.with(this).load(Constant.getV3ImgPath(carouselImgBeen.get(position).getImage())).into((ImageView) view);

    }


    /**
     * Loads banner_zx images straight from the static imgesUrl1 paths by position.
     */
    private XBanner.XBannerAdapter myAdapter = new XBanner.XBannerAdapter() {
        @Override
        public void loadBanner(XBanner banner, Object model, View view, int position) {
            Log.e("--------ccccc------img", Constant.getV3ImgPath(imgesUrl1.get(position)));
            Glide.with(getContext()).load(Constant.getV3ImgPath(imgesUrl1.get(position))).into((ImageView) view);

        }
    };

    //////////定时器

    private boolean looperStopped = false;

    /**
     * Handler() binds to the looper of the thread that constructs the fragment. The looperStopped
     * flag makes 0x123 restart scrolling only after a 0x1231 stop. The initial start happens
     * directly in the success callback.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x123) {

                if (tv_looper != null && looperStopped) {
                    looperStopped = false;
                    tv_looper.startAutoScroll();
                }
            } else if (msg.what == 0x1231) {
                if (tv_looper != null) {
                    tv_looper.stopAutoScroll();
                    looperStopped = true;
                }
            } else if (msg.what == 0x456) {
            }

        }
    };

    /**
     * Each call creates a new dialog and replaces selfDialog. The confirm button dismisses
     * whichever dialog the field points to at that moment.
     */
    private void showDialog(){
        selfDialog = new SelfDialog(getActivity());
        selfDialog.setTitle("\u63d0\u793a");
        selfDialog.setMessage("\u6b64\u529f\u80fd\u6b63\u5728\u7d27\u5f20\u7814\u53d1\u4e2d\uff01");
        selfDialog.setYesOnclickListener("\u786e\u5b9a", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }
    private void setData() {
        // Only area carries user input. Budget, address, decorationType and type are sent as empty
        // strings in the JSON body.
        Map<String, String> map = new HashMap<>();
        map.put("budget", "");
        map.put("address", "");
        map.put("decorationType", "");
        map.put("area", ed_index_fb.getText().toString());
        map.put("type", "");
        JSONObject jsonObject = new JSONObject(map);
        HttpConnection.CommonRequest(true, "http://app.decor-shop.example:8086//apps/app/user/demandCon/addDemandCon?", HttpConnection.getHeaderParamsMap(),
                jsonObject, new RequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // A "SUC" code clears the area field after showing the message. Any other
                        // code shows the message and keeps the input.
                        if (object.opt("code").equals("SUC")) {
                            ToastUtil.show(object.optString("msg"));
                            ed_index_fb.setText("");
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
