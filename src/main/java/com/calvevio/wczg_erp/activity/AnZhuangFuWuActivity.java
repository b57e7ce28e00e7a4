/*
 * Lists installation-service goods for the category in leixingid in a paged grid with
 * pull-to-refresh and load-more. Sort check boxes and a side drawer of goods types narrow the
 * list. init sets up the grid adapter, wires the check boxes, loads the drawer menu through
 * getLeibie, and starts an auto-refresh that requests page 1. getdata builds the query from shared
 * fields: the three sort directions, optional filters and the page number. It then either replaces
 * or appends the grid items, and mPage keeps the next page to ask for. Sort changes and drawer
 * picks set isFromShaixuan, which shows a progress popup over lineView until the reply arrives.
 */
package com.calvevio.wczg_erp.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.calvevio.wczg_erp.result.MenuList;
import com.calvevio.wczg_erp.result.ZhaoZhuangXiuResult;
import com.calvevio.wczg_erp.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

@EActivity(R.layout.activity_azfw)
public class AnZhuangFuWuActivity extends BaseActivity  implements CompoundButton.OnCheckedChangeListener,AdapterView.OnItemClickListener{
    @Bean
    UserDal userDal;

    @ViewById
    Toolbar toolbar;
    /**
     * 排序筛选按钮
     */
    @ViewById
    CheckBox zongheCheck;
    @ViewById
    CheckBox xiaoliangCheck;
    @ViewById
    CheckBox jiageCheck;
    @ViewById
    CheckBox manyiCheck;

    @ViewById
    TextView home_search_tv;

    @ViewById
    DrawerLayout drawerLayout;

    @ViewById
    ListView sortList;

    /**
     * 下拉刷新
     */
    @ViewById
    PtrClassicFrameLayout ptr_layout;
    @ViewById
    GridViewFinal gv_games;
    @ViewById
    View lineView;

    @Extra
    String leixingid;//分类id

    @Extra
    String zhongleiid;


    /**
     * Threshold for the last page; it must match the literal "10" sent as pageSize in getdata.
     */
    private final int LIMIT = 10;

    /**
     * Next page to request; load-more sends this value and a successful reply sets it to the
     * loaded page plus one.
     */
    private int mPage = 1;
    private CommonAdapter<ZhaoZhuangXiuResult.DataBean.ListBean> adapter_commao;

    /**
     * Set by sort and drawer actions; a reply or error clears it after hiding the popup.
     */
    private boolean isFromShaixuan =false;//是否来自于筛选操作


    /**
     * Sort directions sent to the server, each "up" or "down"; all three start as "down".
     */
    private String manyi = "down";
    private String price = "down";
    private String sole = "down";
    /**
     * These filters are added to the query only when non-empty; goodstypeid is set from the
     * drawer.
     */
    private String typeText = "";
    private String parentIds = "";
    private String goodstypeid = "";

    /**
     * Kept so a popup still showing is reused instead of stacking a second one.
     */
    private PopupWindow pop;



    @AfterViews
    protected void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        iniview();

        zongheCheck.setOnCheckedChangeListener(this);
        xiaoliangCheck.setOnCheckedChangeListener(this);
        jiageCheck.setOnCheckedChangeListener(this);
        manyiCheck.setOnCheckedChangeListener(this);

        getLeibie();

        setSwipeRefreshInfo();
    }

    /**
     * Menu loaded by getLeibie; onItemClick indexes into its data by drawer position.
     */
    MenuList list;

    /**
     * Names are added in the menu's order, so drawer position i matches mengList index i, which
     * onItemClick relies on.
     */
    public void initListData(List<MenuList.DataBean> mengList) {
        ArrayList<String> list = new ArrayList<>();
        for (MenuList.DataBean bean : mengList) {
            list.add(bean.getName());
        }
        sortList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list));
        sortList.setOnItemClickListener(this);
    }


    @UiThread
    void getLeibie() {

        Map<String, String> map = new HashMap<>();
        // Requests the menu with type "1".
        map.put("type", "1");
        HttpConnection.getAnZhuangInfo(this, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject object) {
                Log.i("TAG", "object---->" + object.toString());
                Log.i("TAG", "object---->" + object.toString());
                // The drawer gets an adapter only when the reply is judged successful; otherwise
                // it stays empty and no item can be clicked.
                if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                    list = (MenuList) JsonTranslfer.translerJson(object.toString(), MenuList.class);


                    initListData(list.getData());


                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);


            }
        });

    }


    @Click(R.id.home_search_tv)
    void onClick(View v){
        // Opens search with value "4".
        SearchActivity_.intent(this).value("4").start();
    }




    private void iniview() {

        adapter_commao = new CommonAdapter<ZhaoZhuangXiuResult.DataBean.ListBean>(this, R.layout.item_grid_zhuangxiu) {
            @Override
            public void convertView(int position, ViewHolder holder, ZhaoZhuangXiuResult.DataBean.ListBean zhaoZhuangXiuResult) {
                // Each cell shows the goods photo through Constant.getImgPath, its name, and its
                // sales count followed by "人成交".
                ImageLoader.getInstance().displayImage(Constant.getImgPath(zhaoZhuangXiuResult.getPhoto()), (ImageView) (holder.getView(R.id.imge)), App.getInstance().options);
                holder.setText(R.id.text_name, zhaoZhuangXiuResult.getGoodsName());
                holder.setText(R.id.text_num, zhaoZhuangXiuResult.getSalesvolume() + "人成交");
            }
        };
        gv_games.setAdapter(adapter_commao);
    }


    @ItemClick(R.id.gv_games)
    void itemClick(ZhaoZhuangXiuResult.DataBean.ListBean data) {

        // Opens the service detail with this item's id and zhongleiid "4".
        DecorationCompanyActivity_.intent(this).serviceid(data.getId()).zhongleiid("4").start();

    }


    private void setSwipeRefreshInfo() {
        ptr_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always reloads from page 1; load-more below continues from mPage.
                getdata(1);
            }
        });
        ptr_layout.setLastUpdateTimeRelateObject(this);
        gv_games.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getdata(mPage);
            }
        });
        // Triggers the first load, so the grid is filled without any user action.
        ptr_layout.autoRefresh();
    }

    @UiThread
    void getdata(final int page) {

        // The progress popup is used only for loads started by sorting or filtering; a plain
        // pull-to-refresh shows just its own indicator.
        if (isFromShaixuan){
            //加载
            if (pop == null || !pop.isShowing()) {
                pop = userDal.initProgressBar(lineView);
            }

        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("categoryId", leixingid);//分类ID

        if (!TextUtils.isEmpty(typeText)) {
            map.put("typeText", typeText);//商品关键字
        }
        if (!TextUtils.isEmpty(parentIds)) {
            map.put("parentIds", parentIds);//参数的组合
        }
        if (!TextUtils.isEmpty(goodstypeid)) {
            map.put("goodstypeid", goodstypeid);//类型组合
        }

        // Page number is sent as a string, for example "1" for a refresh.
        map.put("pageNo", page + "");//分页
        map.put("pageSize", "10");//分页的大小
        map.put("manyi", manyi);//好评排序
        map.put("price", price);//价格排序
        map.put("sole", sole);//销量排序
        map.put("text", "moren");//排序,默认排序
        HttpConnection.getAnzhuangLeibieListInfo(this, new JSONObject(map), new MyResultInterface<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject object) {
                // Stops the pull indicator on any reply before the result is checked.
                ptr_layout.onRefreshComplete();
                Log.i("TAG", "object---->" + object.toString());
                Log.i("TAG", "object---->" + object.toString());

                //筛选后取消進度條
                if(isFromShaixuan) {
                    userDal.ondesPopupWindow(pop);
                    isFromShaixuan = false;
                }

                if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                    ZhaoZhuangXiuResult result = (ZhaoZhuangXiuResult) JsonTranslfer.translerJson(object.toString(), ZhaoZhuangXiuResult.class);
                    // Page 1 clears old items, so a refresh, sort or filter replaces the list
                    // rather than appending to it.
                    if (page == 1) {
                        adapter_commao.clearData();
                    }
                    // Example: page 1 succeeds, so mPage becomes 2; load-more then asks for 2, and
                    // success sets mPage to 3.
                    mPage = page + 1;
                    adapter_commao.addDatas(result.getData().getList());
                    // Example: 7 items means the last page, so load-more turns off. Exactly 10
                    // keeps it on, and a following empty page turns it off.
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
                    // Among failed replies, only PARAME_ERR shows the server message.
                    if (object.optString("code").equalsIgnoreCase("PARAME_ERR")){
                        ToastUtil.show(object.optString("msg"));
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
                // Stops whichever indicator the request started: pull-to-refresh for page 1,
                // load-more otherwise.
                if (page == 1) {
                    ptr_layout.onRefreshComplete();
                } else {
                    gv_games.onLoadMoreComplete();
                }
                if(isFromShaixuan) {
                    userDal.ondesPopupWindow(pop);
                    isFromShaixuan = false;
                }
            }
        });

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Set before the switch, so every check change reloads page 1 with the progress popup.
        isFromShaixuan = true;
        switch (buttonView.getId()) {
            case R.id.zongheCheck://综合筛选
                // The overall box sets all three directions together: "down" when checked, "up"
                // when unchecked. The other three boxes set "up" when checked.
                if (isChecked) {
                    manyi = "down";
                    price = "down";
                    sole = "down";
                } else {
                    manyi = "up";
                    price = "up";
                    sole = "up";
                }
                getdata(1);
                break;
            case R.id.xiaoliangCheck://销量筛选
                if (isChecked) {
                    sole = "up";
                } else {
                    sole = "down";
                }
                getdata(1);
                break;
            case R.id.jiageCheck://价格筛选
                if (isChecked) {
                    price = "up";
                } else {
                    price = "down";
                }
                getdata(1);
                break;
            case R.id.manyiCheck: //满意度筛选
                if (isChecked) {
                    manyi = "up";
                } else {
                    manyi = "down";
                }
                getdata(1);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the drawer position as an index into the menu data loaded by getLeibie; items exist
        // only after that load succeeds.
        goodstypeid = list.getData().get(position).getId();
        drawerLayout.closeDrawers();//关闭侧边栏
        isFromShaixuan = true;
        // Reloads from page 1 with the chosen type, keeping the current sort directions.
        getdata(1);
    }
}
