/*
 * Builds the home screen: a carousel, three link lists, a search field with a category spinner,
 * and shortcut buttons that open listing, search, service, mall and publish screens. init creates
 * the adapters first and then calls getimage, which fetches one home payload and fills the
 * carousel paths and all three adapters from it. The adapters are attached to their views only in
 * the success callback, so the lists stay empty until a SUC response arrives. Taps on company or
 * design items cut two ids from fixed offsets at the end of the href, and taps on goods items take
 * the text after the first '='. The carousel auto-plays only between onResume and onStop.
 */
package com.calvevio.wczg_erp.activity.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.stx.xhb.xbanner.XBanner;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.AnZhuangFuWuActivity_;
import com.calvevio.wczg_erp.activity.FaBuXuQiuActivity_;
import com.calvevio.wczg_erp.activity.IndexWebActivity_;
import com.calvevio.wczg_erp.activity.SearchActivity_;
import com.calvevio.wczg_erp.activity.ShangChengmuneActivity_;
import com.calvevio.wczg_erp.activity.ShangPingXiangQingActivity_;
import com.calvevio.wczg_erp.activity.ZhaoZhuangXiuActivity_;
import com.calvevio.wczg_erp.v3_module.activity.DecorationCompanyActivity_;
import com.calvevio.wczg_erp.library.adapter.CommonAdapter;
import com.calvevio.wczg_erp.library.adapter.ViewHolder;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.CommaoResponseCallback;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.library.widget.NoScrollGridView;
import com.calvevio.wczg_erp.library.widget.NoScrollListView;
import com.calvevio.wczg_erp.result.HomePageResult;
import com.calvevio.wczg_erp.util.CircleImageView;
import com.calvevio.wczg_erp.util.Constant;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.home_fragment)
public class HomePageFragment extends BaseFragment implements XBanner.XBannerAdapter {

    @ViewById
    ImageView img_sj_more, home_more_iv;
    @ViewById
    NoScrollListView list_sheji, home_gv;
    @ViewById
    NoScrollGridView home_gv_selection;
    @ViewById
    Spinner spinner_lx;
    @ViewById
    EditText home_search_tv;
    @ViewById
    ImageView img_sousuo;
    @ViewById
    XBanner banner;
    @ViewById
    TextView seek_decorating, home_seek_stylist, home_classica_case, home_installation_services, home_supervision, home_post_want;
    /**
     * Position of the selected spinner entry, sent to the search screen as text; stays 0 until the
     * user picks an entry.
     */
    private int sousuoid = 0;
    /**
     * All three adapters are created in iniview but set on their views only when getimage
     * succeeds.
     */
    private CommonAdapter<HomePageResult.DataBean.ShopGoodsBottomLinksBean> adapter_zengxuan;
    private CommonAdapter<HomePageResult.DataBean.DesignCompanyLinksBean> adapter_sheji;
    private CommonAdapter<HomePageResult.DataBean.DecorationCompanyLinksBean> adapter_commao;
    /**
     * Carousel image paths in carousel order; loadBanner reads it by position, so it must be
     * filled before banner.setData.
     */
    List<String> imgesUrl = new ArrayList<>();

    /**
     * Any exception thrown while building views or starting the request is caught and printed, and
     * the screen stays without data.
     */
    @AfterViews
    void init() {
        try {

            // Must run before getimage, because the success callback uses the adapters this
            // creates.
            iniview();
            getimage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty JSON object as the body and has Ion map the reply to HomePageResult.
     */
    @UiThread
    void getimage() {
        JsonObject json = new JsonObject();
        Ion.with(this)
                .load("http://192.168.21.239:21680/zxrweb/nologinapps/front/index?uid=0")
                .setJsonObjectBody(json)
                .as(HomePageResult.class)
                .withResponse()
                .setCallback(new CommaoResponseCallback<HomePageResult>() {
                    @Override
                    protected void onSuccess(final HomePageResult result) {
                        Log.e("xxxxxresult....", result.toString());
                        // Only the codes SUC and ERR are handled; any other code leaves the screen
                        // unchanged.
                        if (result.getCode().equals("SUC")) {
                            // Cleared first so a repeated load does not keep old carousel entries.
                            imgesUrl.clear();
                            for (int i = 0; i < result.getData().getCarouselLinks().size(); i++) {
                                imgesUrl.add(result.getData().getCarouselLinks().get(i).getImage());
                            }
                            home_gv.setAdapter(adapter_commao);
                            list_sheji.setAdapter(adapter_sheji);
                            home_gv_selection.setAdapter(adapter_zengxuan);
                            // The models are null, so loadBanner takes each image from imgesUrl by
                            // position.
                            banner.setData(imgesUrl, null);
                            banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                                @Override
                                public void onItemClick(XBanner banner, int position) {
                                    // The position maps to the same carousel entry because
                                    // imgesUrl was filled in that order; the link goes to
                                    // IndexWebActivity_ as the "href" extra.
                                    String Href = result.getData().getCarouselLinks().get(position).getHref();
                                    Intent intent = new Intent(getBaseActivity(), IndexWebActivity_.class);
                                    intent.putExtra("href", Href);
                                    getActivity().startActivity(intent);
                                }
                            });
                            // The data is added after the adapters are attached, which lets each
                            // list show its rows.
                            adapter_commao.addDatas(result.getData().getDecorationCompanyLinks());
                            adapter_sheji.addDatas(result.getData().getDesignCompanyLinks());
                            adapter_zengxuan.addDatas(result.getData().getShopGoodsBottomLinks());
                        } else if (result.getCode().equals("ERR")) {
                            ToastUtil.show(result.getMsg());
                        }
                    }

                    @Override
                    protected void onError(Response e) {

                    }
                });


    }

    private void iniview() {
        // Spinner entries come from R.array.sousuo; only the selected position is kept, in
        // sousuoid.
        String[] mItems = getResources().getStringArray(R.array.sousuo);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.array_item, mItems);
        spinner_lx.setAdapter(adapter);
        spinner_lx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                sousuoid = pos;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Company cells show only the link image, resolved through Constant.getImgPath.
        adapter_commao = new CommonAdapter<HomePageResult.DataBean.DecorationCompanyLinksBean>(getActivity(), R.layout.item_grid_gongsi) {
            @Override
            public void convertView(int i, ViewHolder viewHolder, HomePageResult.DataBean.DecorationCompanyLinksBean listBean) {
                Glide.with(getActivity())
                        .load(Constant.getImgPath(listBean.getImage()))
                        .into((ImageView) viewHolder.getView(R.id.imge));
                System.out.println("url---" + Constant.getImgPath(listBean.getImage()));
            }
        };
        // Design rows show a background image, a round logo and the title.
        adapter_sheji = new CommonAdapter<HomePageResult.DataBean.DesignCompanyLinksBean>(getActivity(), R.layout.item_listview_sheji) {
            @Override
            public void convertView(int i, ViewHolder viewHolder, HomePageResult.DataBean.DesignCompanyLinksBean designCompanyLinksBean) {
                Glide.with(getActivity())
                        .load(Constant.getImgPath(designCompanyLinksBean.getImage()))
                        .into((ImageView) viewHolder.getView(R.id.imge_bg));
                Glide.with(getActivity())
                        .load(Constant.getImgPath(designCompanyLinksBean.getLogoimage()))
                        .into((CircleImageView) viewHolder.getView(R.id.sheji_head));
                viewHolder.setText(R.id.text_name, designCompanyLinksBean.getTitle());


            }
        };

        // Goods cells show the image and the title, plus a price text set below.
        adapter_zengxuan = new CommonAdapter<HomePageResult.DataBean.ShopGoodsBottomLinksBean>(getActivity(), R.layout.item_grid_zengxuan) {
            @Override
            public void convertView(int i, ViewHolder viewHolder, HomePageResult.DataBean.ShopGoodsBottomLinksBean listBean) {
                Glide.with(getActivity())
                        .load(Constant.getImgPath(listBean.getImage()))
                        .into((ImageView) viewHolder.getView(R.id.imge_zengxuan));
                viewHolder.setText(R.id.text_name, listBean.getTitle());
                viewHolder.setText(R.id.text_jiage, "¥" + null + "");

            }
        };
        // Registers this fragment as the banner's page loader, so loadBanner is called for each
        // carousel page.
        banner.setmAdapter(this);
    }

    @org.androidannotations.annotations.ItemClick(R.id.home_gv)
    void itemclick(HomePageResult.DataBean.DecorationCompanyLinksBean item) {
        Log.e("xxxxitem", item.toString());
        // For an href 50 characters long, id is the single character at index 44 (sixth from the
        // end) and type is the 32 characters at indexes 11 to 42; an href shorter than 39
        // characters makes substring throw.
        String id = item.getHref().substring(item.getHref().length() - 6, item.getHref().length() - 5);
        Log.e("xxxxb", id);
        String type = item.getHref().substring(item.getHref().length() - 39, item.getHref().length() - 7);
        Log.e("xxxxb", type);
        DecorationCompanyActivity_.intent(getActivity())
                .serviceid(type)
                .zhongleiid(id)
                .start();
    }

    @org.androidannotations.annotations.ItemClick(R.id.list_sheji)
    void itemmclick(HomePageResult.DataBean.DesignCompanyLinksBean item) {

        // Uses the same offsets as the company tap.
        String id = item.getHref().substring(item.getHref().length() - 6, item.getHref().length() - 5);
        String type = item.getHref().substring(item.getHref().length() - 39, item.getHref().length() - 7);
        DecorationCompanyActivity_.intent(getActivity())
                .serviceid(type)
                .zhongleiid(id)
                .start();

    }

    @org.androidannotations.annotations.ItemClick(R.id.home_gv_selection)
    void itemnclick(HomePageResult.DataBean.ShopGoodsBottomLinksBean item) {
        Log.e("xxxxitem", item.toString());
        // Takes everything after the first '='; with no '=' indexOf gives -1, so the whole href
        // becomes the id.
        String id = item.getHref().substring(item.getHref().indexOf("=") + 1);
        ShangPingXiangQingActivity_.intent(getActivity())
                .id(id)
                .start();
    }

    /**
     * Several shortcuts open the listing screen with a fixed leixingid and zhongleiid pair, and
     * each "more" button reuses the pair of its section shortcut.
     */
    @Click({R.id.seek_decorating, R.id.home_seek_stylist, R.id.home_classica_case, R.id.img_sousuo, R.id.home_installation_services, R.id.home_supervision, R.id.img_sj_more, R.id.home_more_iv, R.id.home_post_want})
    void click(View view) {
        switch (view.getId()) {
            case R.id.home_post_want://我要发布
                FaBuXuQiuActivity_.intent(this)
                        .start();
                break;
            case R.id.seek_decorating://找装修
                ZhaoZhuangXiuActivity_.intent(this)
                        .leixingid("be6662b574ac48b8b96762d2c449a730")
                        .zhongleiid("0")
                        .start();
                break;
            case R.id.home_seek_stylist://找设计
                ZhaoZhuangXiuActivity_.intent(this)
                        .leixingid("d9d9d38369c24a1dae32bcea3710cf30")
                        .zhongleiid("2")
                        .start();
                break;
            case R.id.home_classica_case://经典案例
                ZhaoZhuangXiuActivity_.intent(this)
                        .leixingid("f9e6a31cac0540319c9da45123220757")
                        .zhongleiid("3")
                        .start();
                break;
            case R.id.img_sousuo://精准搜索
                // Sends the spinner position and the raw text without an empty check, so an empty
                // query still opens the search screen.
                SearchActivity_.intent(this)
                        .value(sousuoid + "")
                        .searchname(home_search_tv.getText().toString())
                        .start();
                break;
            case R.id.home_installation_services://安装服务
                AnZhuangFuWuActivity_.intent(this)
                        .leixingid("0500d23aab484a4ca7a84d688471d954")
                        .zhongleiid("4")
                        .start();
                break;
            case R.id.home_supervision://商城
                ShangChengmuneActivity_.intent(this)

                        .start();
                break;
            case R.id.home_more_iv://装修公司更多
                ZhaoZhuangXiuActivity_.intent(this)
                        .leixingid("be6662b574ac48b8b96762d2c449a730")
                        .zhongleiid("0")
                        .start();
                break;
            case R.id.img_sj_more://设计更多
                ZhaoZhuangXiuActivity_.intent(this)
                        .leixingid("d9d9d38369c24a1dae32bcea3710cf30")
                        .zhongleiid("2")
                        .start();
                break;

        }

    }

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        Glide.with(this)
                .load(Constant.getImgPath(imgesUrl.get(position)))
                .into((ImageView) view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-play runs only while the fragment is between onResume and onStop.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }
}
