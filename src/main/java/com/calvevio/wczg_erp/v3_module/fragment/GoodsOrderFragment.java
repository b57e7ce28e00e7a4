/*
 * Shows the user's orders in two modes switched by a pair of radio buttons: a pager of four child
 * order fragments under a sliding tab bar, and a pull-to-refresh, page-by-page list of custom
 * orders. Nothing is set up unless App.isLogin is true. The list keeps a page counter and a
 * request tag: INIT_DATA replaces the shown rows and LOAD_MORE appends. getDzOrder posts the page
 * request, parses a "SUC" reply with Gson into MadeOrderList, and judgeIsMore decides whether more
 * pages may follow before update applies the rows on the UI thread. A failed load-more rolls the
 * page counter back.
 */
package com.calvevio.wczg_erp.v3_module.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.base.mybase.MyViewPager;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.activity.OrderActivity;
import com.calvevio.wczg_erp.v3_module.activity.OrderDingzDetailActivity_;
import com.calvevio.wczg_erp.v3_module.bean.MadeOrderList;
import com.calvevio.wczg_erp.v3_module.util.URLCommon;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.fragment_zhuangxiu_child_goods)
public class GoodsOrderFragment extends BaseFragment {
    @ViewById
    RadioButton radioFemale;
    @ViewById
    RadioButton radioMale;
    @ViewById
    RadioGroup radioGroup;
    @ViewById
    PtrClassicFrameLayout reflashLayout;
    @ViewById
    ListViewFinal orderDzList;
    /**
     * One-based page number for the custom-order list; load-more raises it before requesting, and
     * loadFailed lowers it so a retry asks for the same page.
     */
    private int page = 1;
    @ViewById
    SlidingTabLayout mySlidingTabLayout;
    @ViewById
    MyViewPager viewPager;
    /**
     * Kept in tab order, one per title in datas.
     */
    private ArrayList<GoodsOrderChildFragment> fragmentList;

    @AfterViews
    void init() {
        // When not logged in, no listeners, pager adapter or request are set up.
        if (App.isLogin) {
            setListener();
            fragmentList = new ArrayList<>();
            // States "0", "3", "1", "2" go to tab positions 0 to 3, in the same order as the
            // titles in datas.
            fragmentList.add(GoodsOrderChildFragment_.builder().state("0").build());
            fragmentList.add(GoodsOrderChildFragment_.builder().state("3").build());
            fragmentList.add(GoodsOrderChildFragment_.builder().state("1").build());
            fragmentList.add(GoodsOrderChildFragment_.builder().state("2").build());
            // getItem hands back the instances held in fragmentList, so the pager never creates
            // its own.
            viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragmentList.get(position);
                }

                @Override
                public int getCount() {
                    return fragmentList.size();
                }
            });
            viewPager.setScrollble(false);
            // A limit of 4 with four pages keeps every page alive once it has been created.
            viewPager.setOffscreenPageLimit(4);
            // datas supplies the tab titles; its length has to match the number of pages in
            // fragmentList.
            mySlidingTabLayout.setViewPager(viewPager, datas);
            mySlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {

                @Override
                public void onTabSelect(int position) {
                    viewPager.setCurrentItem(position);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            // Picks the starting tab from OrderActivity.current: "oder_all" selects 0,
            // "order_wait" 1, "order_yishixiao" 2 and "oder_complete" 3; any other value, or an
            // empty one, leaves the default tab.
            if (!TextUtils.isEmpty(OrderActivity.current)) {
                String current = OrderActivity.current;
                switch (current) {
                    case "oder_all":
                        mySlidingTabLayout.setCurrentTab(0);
                        break;
                    case "order_wait":
                        mySlidingTabLayout.setCurrentTab(1);
                        break;
                    case "oder_complete":
                        mySlidingTabLayout.setCurrentTab(3);
                        break;
                    case "order_yishixiao":
                        mySlidingTabLayout.setCurrentTab(2);
                        break;
                }
            }
        }
    }

    /**
     * Page size sent to the server, and also the threshold judgeIsMore uses to detect the last
     * page.
     */
    private final int LIMIT = 10;
    private CommAdapter<MadeOrderList.DataBean.PageBean.ListBean> commonAdapter;
    /**
     * Request tags passed through getDzOrder to update; only their difference matters.
     */
    public final int INIT_DATA = 291;
    public final int LOAD_MORE = 1110;
    private List<MadeOrderList.DataBean.PageBean.ListBean> listBeen = new ArrayList<>();
    String[] datas = {"全部", "待付款", "待收货", "已完成"};

    public void setListener() {
        reflashLayout.setLastUpdateTimeRelateObject(this);
        reflashLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getDzOrder(page, INIT_DATA);
                // The refresh header is closed right after the request is issued, before any reply
                // arrives.
                frame.onRefreshComplete();
            }
        });
        // Triggers onRefreshBegin, so the first page is requested while the listeners are being
        // set up.
        reflashLayout.autoRefresh();
        orderDzList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                page++;
                getDzOrder(page, LOAD_MORE);
            }
        });
        orderDzList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position indexes listBeen, the same list the adapter was given.
                OrderDingzDetailActivity_.intent(getActivity()).id(listBeen.get(i).getAppId()).start();
            }
        });
    }

    @Click({R.id.radioMale, R.id.radioFemale})
    void onClick(View v) {
        // radioMale shows the tabs and pager, while radioFemale shows the refresh layout and list;
        // both buttons' checked state and colours are set explicitly each time.
        switch (v.getId()) {
            case R.id.radioMale:
                radioMale.setChecked(true);
                radioFemale.setChecked(false);
                radioMale.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_b));
                radioFemale.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_check_blue));
                reflashLayout.setVisibility(View.GONE);
                orderDzList.setVisibility(View.GONE);
                mySlidingTabLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                break;
            case R.id.radioFemale:
                radioFemale.setChecked(true);
                radioMale.setChecked(false);
                radioMale.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_check_blue));
                radioFemale.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_b));
                reflashLayout.setVisibility(View.VISIBLE);
                orderDzList.setVisibility(View.VISIBLE);
                mySlidingTabLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                break;
        }
    }

    private void getDzOrder(int page, final int msg) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", page + "");
        map.put("pageSize", LIMIT + "");
        // Kept under another name because onError's String parameter shadows msg, and loadFailed
        // needs the request tag.
        final int type = msg;
        HttpConnection.CommonRequest(true, URLCommon.DINGZHI_ORDERLIST_V3, HttpConnection.getHeaderParamsMap(), new JSONObject(map), new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Object code = jsonObject.opt("code");
                // Only a "SUC" code is parsed, taking the rows from data.page.list; any other code
                // shows the server's msg text.
                if (code.equals("SUC")) {
                    Gson gson = new Gson();
                    MadeOrderList callBack = gson.fromJson(jsonObject.toString(), MadeOrderList.class);
                    judgeIsMore(callBack.getData().getPage().getList(), msg);
                } else {
                    ToastUtil.show(jsonObject.optString("msg"));
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
                loadFailed(type);
            }
        });
    }

    /**
     * Only LOAD_MORE failures undo the page increment and close the loading footer; an INIT_DATA
     * failure leaves page at 1.
     */
    private void loadFailed(int msg) {
        if (msg == LOAD_MORE) {
            page--;
            orderDzList.onLoadMoreComplete();
        }
    }

    public void judgeIsMore(List<MadeOrderList.DataBean.PageBean.ListBean> list, int msg) {
        // A short page counts as the last one: with LIMIT 10, seven rows disable load-more and
        // hide the footer, while exactly ten rows keep it enabled even if the next page turns out
        // empty.
        if (list != null && list.size() < LIMIT) {
            orderDzList.setHasLoadMore(false);//是否允许加载更多
            orderDzList.setNoLoadMoreHideView(true);
        } else {
            orderDzList.setHasLoadMore(true);
        }
        update(list, msg);
    }

    @UiThread
    void update(List<MadeOrderList.DataBean.PageBean.ListBean> list, int msg) {
        switch (msg) {
            case INIT_DATA:
                if (listBeen != null && !listBeen.isEmpty()) {
                    listBeen.clear();

                }
                // The shown list becomes the response list itself, so later LOAD_MORE appends go
                // into that same list.
                listBeen = list;

                // The adapter is created on the first INIT_DATA only; later refreshes hand the new
                // list to it through setList.
                if (commonAdapter == null) {
                    commonAdapter = new CommAdapter<MadeOrderList.DataBean.PageBean.ListBean>
                            (getActivity(), listBeen, R.layout.item_dingz_goods) {
                        @Override
                        public void convert(ViewHolder helper, MadeOrderList.DataBean.PageBean.ListBean item, int position) {
                            helper.setImageByUrl(R.id.img_dingz, Constant.getV3ImgPath(item.getGoodsPhoto()));
                            helper.setText(R.id.tv_dingz_name, item.getGoodsName());
                            // An isPackInstall value of "1" shows 包安装, and any other value shows
                            // 不包安装.
                            if (item.getIsPackInstall().equals("1")) {
                                helper.setText(R.id.tv_dingz_off, "包安装");
                            } else {
                                helper.setText(R.id.tv_dingz_off, "不包安装");
                            }
                        }
                    };
                    orderDzList.setAdapter(commonAdapter);
                } else {
                    commonAdapter.setList(listBeen);
                }
                break;
            case LOAD_MORE:
                // Appends the new page, gives the whole list to the adapter, then ends the
                // load-more footer.
                listBeen.addAll(list);
                commonAdapter.setList(listBeen);
                orderDzList.onLoadMoreComplete();
                break;

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the support Fragment's private mChildFragmentManager field to null by
            // reflection; the field name must exist in the bundled library, or the lookup fails
            // and is rethrown as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
