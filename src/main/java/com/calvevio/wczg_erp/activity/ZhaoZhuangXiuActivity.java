/*
 * Shows a paged grid of listings for one category passed in as an extra, with four sort check
 * boxes that each reload from the first page. Pull-to-refresh, load-more and every check-box
 * change all go through getdata. getdata builds a JSON request from the category, any non-empty
 * filters and the three sort directions, then replaces or appends the adapter data. mPage holds
 * the next page to request and moves forward only after a successful response. isFromShaixuan
 * marks a check-box reload, so a progress popup is shown and then dismissed in whichever callback
 * runs.
 */
package com.calvevio.wczg_erp.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.GridViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvevio.wczg_erp.v3_module.activity.DecorationCompanyActivity_;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.adapter.CommonAdapter;
import com.calvevio.wczg_erp.library.adapter.ViewHolder;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.my_service.util.UserDal;
import com.calvevio.wczg_erp.result.ZhaoZhuangXiuResult;
import com.calvevio.wczg_erp.util.Constant;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 找装修
 */
@EActivity(R.layout.activity_search)
public class ZhaoZhuangXiuActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @ViewById
    Toolbar toolbar;

    @ViewById
    GridViewFinal gv_games;
    @ViewById
    EditText home_search_tv;
    /**
     * Built in iniview before the first load; getdata clears it for page 1 and adds each page's
     * list to it.
     */
    private CommonAdapter<ZhaoZhuangXiuResult.DataBean.ListBean> adapter_commao;
    /**
     * A page with fewer items than this is taken as the last one and turns load-more off; the
     * request sends pageSize as the literal "10", so the two must change together.
     */
    private final int LIMIT = 10;
    /**
     * Next page for load-more; starts at 1 and becomes page + 1 after each successful response, so
     * after page 1 succeeds it is 2.
     */
    private int mPage = 1;
    @ViewById
    PtrClassicFrameLayout ptr_layout;
    @Bean
    UserDal userDal;
    /**
     * Passed to the search screen as its value extra; the listing request does not use it.
     */
    @Extra
    String zhongleiid;
    /**
     * Sent as categoryId in every listing request.
     */
    @Extra
    String leixingid;
    /**
     * Progress popup created in getdata for a check-box reload and dismissed in onSuccess or
     * onError.
     */
    private PopupWindow pop;
    @ViewById
    LinearLayout checkLayout;
    @ViewById
    CheckBox zongheCheck;
    @ViewById
    CheckBox xiaoliangCheck;
    @ViewById
    CheckBox jiageCheck;
    @ViewById
    CheckBox manyiCheck;
    /**
     * True from a check-box change until that request answers or fails; it decides whether getdata
     * shows the popup and whether the callbacks dismiss it.
     */
    private boolean isFromShaixuan=false;
    /**
     * Sort directions sent with every request; only onCheckedChanged changes them, and the start
     * values are the ones the combined box sets when checked.
     */
    private String sole="down",price="dowm",manyi="down";
    private String typeText="";//标签
    private String parentIds="";//类型Id
    private String goodstypeid="";//机型id


    /**
     * Runs after views are injected. The adapter and listeners are set up before
     * setSwipeRefreshInfo starts the first load, so the adapter exists when the first response
     * arrives.
     */
    @AfterViews
    protected void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        checkLayout.setVisibility(View.VISIBLE);
        iniview();
        zongheCheck.setOnCheckedChangeListener(this);
        xiaoliangCheck.setOnCheckedChangeListener(this);
        jiageCheck.setOnCheckedChangeListener(this);
        manyiCheck.setOnCheckedChangeListener(this);
        setSwipeRefreshInfo();
    }

    private void iniview() {

        // Each cell shows the photo path resolved through Constant.getImgPath, the goods name and
        // the sales count followed by "人成交".
        adapter_commao = new CommonAdapter<ZhaoZhuangXiuResult.DataBean.ListBean>(this, R.layout.item_grid_zhuangxiu) {
            @Override
            public void convertView(int i, ViewHolder viewHolder, ZhaoZhuangXiuResult.DataBean.ListBean listBean) {
                ImageLoader.getInstance().displayImage(Constant.getImgPath(listBean.getPhoto()),
                        (ImageView) viewHolder.getView(R.id.imge),
                        App.getInstance().options);
                viewHolder.setText(R.id.text_name, listBean.getGoodsName());
                viewHolder.setText(R.id.text_num, listBean.getSalesvolume() + "人成交");
            }
        };
        gv_games.setAdapter(adapter_commao);
    }

    @Click(R.id.searchBtn)
    void searchClick(View v) {
        // Only non-empty text starts a search; the category extra zhongleiid goes as value and the
        // typed text as searchname.
        if (!TextUtils.isEmpty(home_search_tv.getText().toString())) {
            String info = home_search_tv.getText().toString();
            SearchActivity_.intent(this)
                    .value(zhongleiid)
                    .searchname(info)
                    .start();
        } else {
            ToastUtil.show( "搜索内容不能为空");
        }

    }

    /**
     * Opens the company screen with the tapped listing's id as serviceid and its service type as
     * zhongleiid.
     */
    @org.androidannotations.annotations.ItemClick(R.id.gv_games)
    void itemClick(ZhaoZhuangXiuResult.DataBean.ListBean listBean) {
        Log.i("TAG", "item---->" + listBean.toString());
        Log.i("TAG", "item---->" + listBean.toString());
        DecorationCompanyActivity_.intent(this)
                .serviceid(listBean.getId())
                .zhongleiid(listBean.getServicetype())
                .start();
    }

    private void setSwipeRefreshInfo() {
        // Pull-to-refresh always asks for page 1, which clears the grid when the response
        // succeeds.
        ptr_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getdata(1);
            }

        });
        ptr_layout.setLastUpdateTimeRelateObject(this);
        // Load-more asks for mPage, the page after the last one that loaded.
        gv_games.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getdata(mPage);

            }
        });
        // Starts the first refresh in code, which calls getdata(1) through the listener above.
        ptr_layout.autoRefresh();
    }


    /**
     * Runs on the UI thread and sends the request; the callbacks use page to choose between
     * replacing and appending, and between ending the refresh or the load-more indicator.
     */
    @UiThread
    void getdata(int page) {
        if(isFromShaixuan){//判断是否是点击筛选过来的
            pop = userDal.initProgressBar(checkLayout);//显示dialog
        }

        Map<String, String> map = new HashMap<>();
        map.put("categoryId", leixingid);
        // Optional filters are sent only when non-empty.
        if (!TextUtils.isEmpty(typeText)) {
            map.put("typeText", typeText);

        }
        if (!TextUtils.isEmpty(parentIds)) {
            map.put("parentIds", parentIds);

        }
        if (!TextUtils.isEmpty(goodstypeid)) {
            map.put("goodstypeid", goodstypeid);

        }
        // The page number is sent as text, so page 3 becomes "3".
        map.put("pageNo", ""+page);
        map.put("pageSize","10");
        map.put("manyi",manyi);//综合排序 满意度
        map.put("price",price);//综合排序  价格
        map.put("sole",sole);//综合排序 人成交量
        map.put("text","moren");//默认排序
        HttpConnection.getAnzhuangLeibieListInfo(this,
                new JSONObject(map),
                new MyResultInterface<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // Stops the refresh indicator before any check, so it also ends when the
                        // server reports failure.
                        ptr_layout.onRefreshComplete();
                        Log.i("TAG", "object---->" + object.toString());
                        Log.i("TAG", "object---->" + object.toString());
                        if (isFromShaixuan){
                            userDal.ondesPopupWindow(pop);//销毁dialog
                            isFromShaixuan=false;
                        }
                        if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {

                            ZhaoZhuangXiuResult result = (ZhaoZhuangXiuResult) JsonTranslfer.translerJson(object.toString(), ZhaoZhuangXiuResult.class);
                            // Clearing only for page 1 lets a refresh or sort change replace the
                            // list while load-more appends.
                            if (page == 1) adapter_commao.clearData();
                            // Advancing only here means a failed load-more asks for the same page
                            // again.
                            mPage = page + 1;
                            adapter_commao.addDatas(result.getData().getList());
                            // With LIMIT 10, a page of 7 items turns load-more off, while exactly
                            // 10 keeps it on, so a full last page is followed by one fetch that
                            // returns fewer.
                            if (result.getData().getList().size() < LIMIT) {
                                gv_games.setHasLoadMore(false);
                            } else {
                                gv_games.setHasLoadMore(true);
                            }
                            if (page == 1) {
                                ptr_layout.onRefreshComplete();
                            } else {
                                gv_games.onLoadMoreComplete();
                            }

                        } else {
                            // In this branch, only a PARAME_ERR code shows the server's msg as a
                            // toast.
                            if(object.optString("code").equalsIgnoreCase("PARAME_ERR")){
                                ToastUtil.show(object.optString("msg"));
                            }
                        }
                    }

                    @Override
                    public void onError(String info) {
                        ToastUtil.show(info);
                        // Ends whichever indicator started the request: the pull refresh for page
                        // 1, load-more for later pages.
                        if (page == 1) {
                            ptr_layout.onRefreshComplete();
                        } else {
                            gv_games.onLoadMoreComplete();
                        }
                        // Clears the flag so later pull or load-more requests show no popup.
                        if (isFromShaixuan){
                            userDal.ondesPopupWindow(pop);//销毁dialog
                            isFromShaixuan=false;
                        }
                    }
                });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Set before the switch so the getdata call in each branch shows the progress popup.
        isFromShaixuan=true;
        switch (buttonView.getId()) {
            // The combined box sets all three directions at once: checked gives down for each,
            // unchecked gives up for each.
            case R.id.zongheCheck://综合
                if (isChecked) {
                    manyi = "down";
                    price = "dowm";
                    sole = "down";
                } else {
                    manyi = "up";
                    price = "up";
                    sole = "up";
                }
                getdata(1);
                break;
            // Each single box changes only its own field, checked giving up and unchecked down;
            // the other two keep their last values.
            case R.id.xiaoliangCheck://销量
                if (isChecked) {
                    sole = "up";
                } else {
                    sole = "down";
                }
                getdata(1);
                break;
            case R.id.jiageCheck://价格
                if (isChecked) {
                    price = "up";
                } else {
                    price = "down";
                }
                getdata(1);
                break;
            case R.id.manyiCheck://满意度
                if (isChecked) {
                    manyi = "up";
                } else {
                    manyi = "down";
                }
                getdata(1);
                break;
        }

    }
}
