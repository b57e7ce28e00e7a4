/*
 * Runs a search screen that lists saved search history from a local database, lets the user pick a
 * search category from a popup list, and pages results from a remote search service into a
 * pull-to-refresh grid. Typing and every failed or empty search reload the history through
 * getCursor, which rebuilds dataList and its adapter each time. Starting a search goes through
 * setSwipeRefreshInfo, which installs the refresh and load-more listeners that call getdata with
 * page 1 and then later pages. The popup choice sets spinnerStr and serviceType, which getdata
 * reads to choose the endpoint, the query key and the servicetype parameter. Results merge into
 * listBeanList through iniview, and tapping a result opens a detail screen chosen by its service
 * type.
 */
package com.calvevio.wczg_erp.activity;

import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.GridViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.google.gson.Gson;
import com.koushikdutta.ion.builder.Builders;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.datas.MySearchDbUtils;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.result.SearchXiuResult;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.activity.DecorationCompanyActivity_;
import com.calvevio.wczg_erp.v3_module.activity.ServiceGoodsDetialActivity_;
import com.calvevio.wczg_erp.v3_module.activity.ShopDetailActivity_;
import com.calvevio.wczg_erp.v3_module.adapter.AreaAdapter;
import com.calvevio.wczg_erp.v3_module.adapter.SearchAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_search)
public class SearchActivity extends BaseActivity {

    @ViewById
    Toolbar toolbar;// 头部区域
    @ViewById
    EditText home_search_tv;// 头部区域
    @ViewById
    GridView gvHistory;// 搜索历史
    @ViewById
    LinearLayout lin_search;// 头部区域


    @ViewById
    PtrClassicFrameLayout ptr_layout;// 刷新容器
    @ViewById
    GridViewFinal gv_games;// 搜索结果列表

    /**
     * Page size checked against each response; a page with fewer items than this is treated as the
     * last one. It matches the pageSize string sent in getdata.
     */
    private final int LIMIT = 10;
    /**
     * Current page; reset to 1 by pull-down refresh, raised by load-more, and rolled back by
     * onError when a later page fails.
     */
    private int mPage = 1;
    /**
     * Items shown in the result grid; replaced on page 1 and appended to on later pages by
     * iniview.
     */
    private List<SearchXiuResult.DataBean.ListBean> listBeanList;
    /**
     * Created on the first page-1 result and reused for every later search.
     */
    private CommAdapter<SearchXiuResult.DataBean.ListBean> adapter_commao;

    @ViewById
    RelativeLayout rel_clear_history; //清除历史布局
    @ViewById
    ImageView img_clear_history; //清除历史记录

    private Cursor cursor;
    /**
     * Replaced with a new instance on every getCursor call.
     */
    private MySearchDbUtils mySearchDbUtils; // 操作 搜索记录数据库 工具类;
    /**
     * Distinct history entries in cursor order, rebuilt by each getCursor call.
     */
    private ArrayList<String> dataList;  //历史记录
    private AreaAdapter historyAdapter;

    /**
     * Sent as servicetype in every request; empty for the default "全部" category.
     */
    private String serviceType="";
    private boolean isSearchClick = false;
    private boolean isSpinnerClick = false;

    @Extra
    String searchname;

    /**
     * Chooses the endpoint in getdata: "1" searches everything, "2" searches companies and workers
     * by type, "3" searches goods.
     */
    private String spinnerStr = "1";

    @Extra
    String goods;
    @Extra
    String value;

    @ViewById
    TextView sp_search;
    /**
     * Labels shown in the category popup; their positions must match the switch in the popup's
     * click listener.
     */
    private List<String> searchList = new ArrayList<>();// "全部","商品","装修公司","设计师","星级工长","装修工","设计公司"
    private PopupWindow searchPopwindow;
    /**
     * Last chosen popup position, passed to the adapter when the popup opens again.
     */
    private int searchPosation = 0;
    private ListView lvHistory;
    private SearchAdapter searchAdapter;

    Builders.Any.B load;

    @Click({R.id.imgBtnSearch})
    void searchClick(View view) {

        isSearchClick = true;
        // Empty input is ignored: no request is made and nothing is saved to history. Non-empty
        // text starts the refresh first and is then stored as a history entry.
        if (!TextUtils.isEmpty(home_search_tv.getText().toString())) {
            setSwipeRefreshInfo();
            mySearchDbUtils.insertinfo(home_search_tv.getText().toString());

        }

    }

    @Click({R.id.sp_search})
    void spinnerClick(View view) {
        isSpinnerClick = true;
        showSearchPopupWindow();

    }

    @Click(R.id.rel_clear_history)
    void clearClick(View v) {
        // Deletes every entry shown in the history grid from the database, one call per entry,
        // then hides the clear row and empties the grid.
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                mySearchDbUtils.deleteInfo(dataList.get(i));
            }
        }
        rel_clear_history.setVisibility(View.GONE);
        dataList.clear();
        historyAdapter.notifyDataSetChanged();

    }

    @AfterViews
    protected void init() {
        // The toolbar acts as the action bar, with its default title hidden.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // A searchname extra only prefills the box; no search starts until the user acts.
        if (!TextUtils.isEmpty(searchname)) {
            home_search_tv.setText(searchname);
        }

        //默认显示历史搜索记录
        getCursor();

        // Order matters: position 0 here is case 0 in the popup switch, so reordering labels would
        // send the wrong spinnerStr and serviceType.
        searchList.add("全部");
        searchList.add("商品");
        searchList.add("装修公司");
        searchList.add("设计师");
        searchList.add("星级工长");
        searchList.add("装修工");
        searchList.add("设计公司");

        //搜索记录  item 点击事件
        gvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Tapping a history entry fills the box and searches at once; it is not written to
                // history again.
                String str = dataList.get(position);
                home_search_tv.setText(str);

                setSwipeRefreshInfo();

            }
        });

        // Attached after the prefill above, so setting searchname does not fire the watcher.
        home_search_tv.addTextChangedListener(watcher);
    }

    //搜索框监听
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each text change re-reads the whole history table and replaces the adapter; the list
            // is not filtered by the typed text.
            getCursor();
            if (dataList != null) {
                gvHistory.setVisibility(View.VISIBLE);
                rel_clear_history.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 查询搜索历史记录
     */
    private void getCursor() {

        // Reads all saved rows and keeps each content value once, in first-seen order. For
        // example, rows "tile", "paint", "tile" give ["tile", "paint"].
        mySearchDbUtils = new MySearchDbUtils(this);
        cursor = mySearchDbUtils.queryDatas();
        String content = "";

        gvHistory.setVisibility(View.VISIBLE);
        rel_clear_history.setVisibility(View.VISIBLE);
        dataList = new ArrayList<>();

        // moveToFirst returns false on an empty table, leaving dataList empty while the history
        // views stay visible.
        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                content = cursor.getString(cursor
                        .getColumnIndexOrThrow("content"));

                if (!dataList.contains(content)) {
                    dataList.add(content);
                }

            }
        }
        if (dataList != null) {
            gvHistory.setVisibility(View.VISIBLE);
            rel_clear_history.setVisibility(View.VISIBLE);
        }
        // The cursor can be closed here because every value has already been copied into dataList.
        cursor.close();
        // A new adapter is built on each call instead of updating the old one.
        historyAdapter = new AreaAdapter(SearchActivity.this, dataList);

        gvHistory.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();

    }

    // 初始化 adapter  并设置 数据
    private void iniview(List<SearchXiuResult.DataBean.ListBean> list, int page) {

        // Page 1 replaces the shown list and creates the adapter on first use; any other page
        // appends to the existing list, so page 1 must have been handled first.
        switch (page) {
            case 1:
                // The old list is emptied in place before listBeanList points at the new one.
                if (listBeanList != null && !listBeanList.isEmpty()) {
                    listBeanList.clear();
                }
                listBeanList = list;
                if (adapter_commao == null) {
                    adapter_commao = new CommAdapter<SearchXiuResult.DataBean.ListBean>(this, listBeanList, R.layout.zhunagxiu_item_layout) {
                        @Override
                        public void convert(CommAdapter.ViewHolder helper, final SearchXiuResult.DataBean.ListBean item, int position) {


                            helper.setText(R.id.tv_name, item.getGoodsName());
                            // Empty count strings are shown as zero instead of leaving the
                            // previous row's text.
                            if (!item.getAppraiseCount().isEmpty()) {
                                helper.setText(R.id.pingjia, item.getAppraiseCount() + "人评价");
                            }else {
                                helper.setText(R.id.pingjia, "0人评价");
                            }
                            if(!item.getSalesvolume().isEmpty()){
                                helper.setText(R.id.xiaoLiang, item.getSalesvolume() + "月销量");
                            }else {
                                helper.setText(R.id.xiaoLiang, "0月销量");
                            }
                            // The coupon icon is always hidden in search results.
                            helper.getView(R.id.img_quan).setVisibility(View.GONE);

                            helper.setText(R.id.price, "¥" + item.getGoodsprice() + "");
                            helper.setImageByUrl(R.id.img_goods, Constant.getV3ImgPath(item.getPhoto()));

                        }


                    };
                    gv_games.setAdapter(adapter_commao);
                } else {
                    adapter_commao.setList(listBeanList);
                }
                break;
            default:
                listBeanList.addAll(list);
                adapter_commao.setList(listBeanList);
                break;
        }

    }


    @ItemClick(R.id.gv_games)
    void itemClick(SearchXiuResult.DataBean.ListBean item) {

        Log.i("TAG", item.toString());

        Log.i("TAG", item.getId());
        Log.i("TAG", item.getId());

        if (item != null) {

            // Service types 0, 2, 3, 5 and 6 open the company screen, with the type passed as both
            // serviceType and searchType. Type 1 opens the shop detail, type 4 opens the service
            // goods detail with the id as installId, and any other type does nothing.
            if (item.getServicetype().equals("0") || item.getServicetype().equals("2") || item.getServicetype().equals("3") || item.getServicetype().equals("5") || item.getServicetype().equals("6")) {
                DecorationCompanyActivity_.intent(SearchActivity.this)
                        .extra("serviceType", item.getServicetype())
                        .extra("searchType", item.getServicetype())
                        .extra("id", item.getId())
                        .start();
            } else if (item.getServicetype().equals("1")) {


                ShopDetailActivity_.intent(SearchActivity.this)
                        .id(item.getId())
                        .start();


            } else if (item.getServicetype().equals("4")) {
                ServiceGoodsDetialActivity_.intent(SearchActivity.this)
                        .extra("installId", item.getId())
                        .start();
            }

        } else {
            ToastUtil.show("数据错误");
        }

    }

    // 下拉刷新 点击搜索
    private void setSwipeRefreshInfo() {
        // Each search reinstalls both listeners. A pull-down always restarts from page 1.
        ptr_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                mPage = 1;
                getdata(mPage);
            }
        });
        ptr_layout.setLastUpdateTimeRelateObject(this);
        gv_games.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // mPage is raised before the request; onError lowers it again if that page fails.
                mPage++;
                getdata(mPage);


            }
        });
        // Triggers the refresh handled by the listener above, so every new search begins at page
        // 1.
        ptr_layout.autoRefresh();

    }

    // 请求搜索数据
    @UiThread
    void getdata(final int page) {
        // Runs on the UI thread through the annotation. It builds a JSON body from serviceType,
        // the page and the typed text, then sends it to the endpoint chosen by spinnerStr. For
        // example, choosing "设计师" sets spinnerStr "2" and serviceType "2", giving
        // {servicetype:"2", pageNo:1, pageSize:"10", productName:<text>}.
        String url = null;
        Map<String, Object> map = new HashMap<>();
        map.put("servicetype", serviceType);
        map.put("pageNo", page);
        map.put("pageSize", "10");
        // Types "1" and "3" send the text as goodsName, and type "2" sends it as productName.
        if (spinnerStr.equals("1")) {// 1 搜索全部
            url = "http://api.erp-service.example:8086//nologinapps/globalSearch?";
            map.put("goodsName", home_search_tv.getText().toString());
        } else if (spinnerStr.equals("2")) {//2 装修、设计
            url = "http://api.erp-service.example:8086//nologinapps/globalSearch/findProductByType?";
            map.put("productName", home_search_tv.getText().toString());
        } else if (spinnerStr.equals("3")) {//3 商品
            map.put("goodsName", home_search_tv.getText().toString());
            url = "http://api.erp-service.example:8086//nologinapps/globalSearch/findGoodsByType?";
        }
        HttpConnection.CommonRequest(true,
                url,
                HttpConnection.getHeaderParamsMap(),
                new JSONObject(map),
                new RequestListener<JSONObject>() {


                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                        Log.e("--------------jsonObject", jsonObject.toString());
                        // SUC carries results, ERR means nothing was found, and PARAM_ERR carries
                        // a server message in msg.
                        if (jsonObject.optString("code").equals("SUC")) {
                            Log.e("--------------list", jsonObject.toString());
                            // Results replace the history area, so the history views are hidden.
                            gvHistory.setVisibility(View.GONE);
                            rel_clear_history.setVisibility(View.GONE);

                            Gson gson = new Gson();
                            SearchXiuResult callBack = gson.fromJson(jsonObject.toString(), SearchXiuResult.class);

                            if (callBack.getData().getList() != null && !callBack.getData().getList().isEmpty()) {

                                // Fewer items than LIMIT means no more pages. For example, 7 items
                                // turn load-more off, while exactly 10 keep it on, and the next
                                // request may then come back empty.
                                if (callBack.getData().getList().size() < LIMIT) {
                                    gv_games.setHasLoadMore(false);
                                    gv_games.setNoLoadMoreHideView(true);

                                } else {
                                    gv_games.setHasLoadMore(true);
                                }

                                // Ends whichever indicator started this request: the refresh
                                // header for page 1, the load-more footer otherwise.
                                if (page == 1) {
                                    ptr_layout.onRefreshComplete();
                                } else {
                                    gv_games.onLoadMoreComplete();
                                }
                                iniview(callBack.getData().getList(), page);

                            } else {
                                // An empty page stops paging and shows the history again. On page
                                // 1 it also empties the grid so the previous search's results do
                                // not stay on screen.
                                if (page == 1) {
                                    ptr_layout.onRefreshComplete();
                                } else {
                                    gv_games.onLoadMoreComplete();
                                }
                                ToastUtil.show("没有发现相关商品");

                                gv_games.setHasLoadMore(false);
                                gv_games.setNoLoadMoreHideView(true);
                                getCursor();
                                if (dataList != null) {
                                    gvHistory.setVisibility(View.VISIBLE);
                                    rel_clear_history.setVisibility(View.VISIBLE);
                                }
                                if (page == 1) {
                                    if (listBeanList != null && !listBeanList.isEmpty()) {
                                        listBeanList.clear();
                                    }
                                    iniview(listBeanList, page);
                                }
                            }

                        } else if (jsonObject.optString("code").equals("ERR")) {
                            // Only the refresh header is completed here, and paging is switched
                            // off.
                            ToastUtil.show("没有发现相关商品");
                            ptr_layout.onRefreshComplete();
                            gv_games.setHasLoadMore(false);
                            gv_games.setNoLoadMoreHideView(true);
                            getCursor();
                            if (dataList != null) {
                                gvHistory.setVisibility(View.VISIBLE);
                                rel_clear_history.setVisibility(View.VISIBLE);
                            }
                        } else if (jsonObject.optString("code").equals("PARAM_ERR")) {
                            // Shows the server's msg text.
                            ToastUtil.show(jsonObject.optString("msg"));
                            ptr_layout.onRefreshComplete();
                            getCursor();
                            if (dataList != null) {
                                gvHistory.setVisibility(View.VISIBLE);
                                rel_clear_history.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Shows the error text and always completes the refresh header.
                        ToastUtil.show(errorMsg);

                        Log.e("--------------errorMsg", errorMsg.toString());

                        ptr_layout.onRefreshComplete();
                        // For a failed later page, the footer is completed and mPage rolled back
                        // so the next load-more asks for the same page. For example, if page 3
                        // fails while mPage is 3, mPage becomes 2. The mPage == page check skips
                        // the rollback if mPage has changed since the request, for example after a
                        // refresh reset it to 1.
                        if (page > 1) {
                            gv_games.onLoadMoreComplete();
                            if (mPage == page) {
                                mPage = page - 1;
                            }
                        }

                        // History is reloaded and shown again after any failure.
                        getCursor();
                        if (dataList != null) {
                            gvHistory.setVisibility(View.VISIBLE);
                            rel_clear_history.setVisibility(View.VISIBLE);
                        }

                    }
                }

        );

    }

    /**
     * 设置背景遮罩,并弹出PopupWindow
     */
    private void showSearchPopupWindow() {

        // The adapter is built once. When the popup reopens, the adapter is given the last chosen
        // position.
        if (searchAdapter != null) {
            searchAdapter.setSelection(searchPosation);
            searchAdapter.notifyDataSetChanged();
        } else {
            searchAdapter = new SearchAdapter(SearchActivity.this, searchList);
        }

        // A new content view and PopupWindow are created each time the popup opens.
        View contentView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.popwindow_goods_listview, null);

        searchPopwindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        searchPopwindow.setContentView(contentView);

        // Dims the activity window to half opacity while the popup is open; the dismiss listener
        // restores it to 1.
        setBackgroundAlpha(0.5f);


        searchPopwindow.setFocusable(true);
        // A background drawable is set so that outside touches can dismiss the focusable popup.
        searchPopwindow.setBackgroundDrawable(new BitmapDrawable());

        lvHistory = (ListView) contentView.findViewById(R.id.lvHistory);

        lvHistory.setAdapter(searchAdapter);
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Choosing a category only changes the state used by the next request; the current
                // results are not reloaded.
                searchPosation = position;
                sp_search.setText(searchList.get(position));
                searchPopwindow.dismiss();

                // Maps the tapped position to spinnerStr and serviceType. For example, position 4
                // ("星级工长") gives spinnerStr "2" and serviceType "4".
                switch (position) {
                    case 0: // 全部
                        spinnerStr = "1";
                        value = "";
                        serviceType = "";
                        break;
                    case 1://"商品"
                        spinnerStr = "3";
                        value = "0";
                        serviceType = "1";
                        break;
                    case 2://"装修公司"
                        spinnerStr = "2";
                        value = "2";
                        serviceType = "0";
                        break;
                    case 3: //"设计师"
                        spinnerStr = "2";
                        value = "4";
                        serviceType = "2";
                        break;
                    case 4://"星级工长"
                        spinnerStr = "2";
                        value = "3";
                        serviceType = "4";
                        break;
                    case 5://"装修工"
                        spinnerStr = "2";
                        value = "5";
                        serviceType = "5";
                        break;
                    case 6://"设计公司"
                        spinnerStr = "2";
                        value = "6";
                        serviceType = "6";
                        break;
                    case 7:
                        spinnerStr = "2";
                        break;

                }

            }
        });
        searchPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        // Opens below the toolbar, shifted 3 pixels right.
        searchPopwindow.showAsDropDown(toolbar, 3, 0, 0);

    }

    /**
     * 设置界面的背景透明度
     *
     * @param bgAlpha 0.0f-1.0f由透明到不透明
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 1f is fully opaque and 0.5f dims it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

}
