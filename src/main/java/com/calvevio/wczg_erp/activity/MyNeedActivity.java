/*
 * Shows the signed-in user's needs in a paged list with pull-to-refresh, load-more and a "+"
 * button that opens the add screen. The first load is not started directly in init: autoRefresh
 * fires the refresh listener, which requests page 1. getMyNeedInfo sends the current page. Its
 * callback replaces or extends `list`, and update then binds the list to the adapter on the UI
 * thread. A receiver registered for UPDATE_ACTIOIN reloads from page 1, and failed load-more
 * requests move `currentPage` back.
 */
package com.calvevio.wczg_erp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.google.gson.Gson;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.adpater.MyNeedAdapter;
import com.calvevio.wczg_erp.my_module.callback_data.MyNeedsCallBack;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_need)
public class MyNeedActivity extends BaseActivity implements OnLoadMoreListener {

    @ViewById
    Toolbar toolbar;

    @ViewById
    TextView rightTitle;

    @ViewById
    LinearLayout noAddressInfoLayout;
    @ViewById
    ImageView emptyIcon;

    @ViewById
    TextView emptyText;

    @ViewById
    PtrClassicFrameLayout reflashLayout;
    @ViewById
    TextView title;

    @ViewById
    ListViewFinal myNeedListView;

    MyNeedAdapter adapter;
    private int currentPage = 1;
    private int limit = 10;
    private final int INIT_DATA = 0X123;
    /**
     * Only two tags exist here, because refresh and the update broadcast both use INIT_DATA and
     * replace the list.
     */
    private final int LOAD_MORE = 0X456;
    public static final String UPDATE_ACTIOIN = "com.updateneeds";

    List<MyNeedsCallBack.DataBean.ListBean> list;

    /**
     * Any broadcast that passes the filter restarts paging at page 1 and replaces the list.
     */
    BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            currentPage = 1;
            getMyNeedInfo(INIT_DATA);
        }
    };

    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("我的需求");
        rightTitle.setText("+");
        rightTitle.setTextSize(35);
        // Sets up the listeners before registering the receiver; setListener also triggers the
        // first load through autoRefresh.
        setListener();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MyNeedActivity.UPDATE_ACTIOIN);
        registerReceiver(myReceiver, filter);
    }

    @Click(R.id.rightTitle)
    void Click(View view) {
        AddNeedsActivity_.intent(this).start();
    }

    public void setListener() {

        reflashLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currentPage = 1;
                getMyNeedInfo(INIT_DATA);
            }
        });
        // Lets the refresh header show the last-update time for this activity.
        reflashLayout.setLastUpdateTimeRelateObject(this);
        // Shows the refresh header and runs onRefreshBegin, which makes the first request for page
        // 1.
        reflashLayout.autoRefresh();
        myNeedListView.setOnLoadMoreListener(this);
    }

    /**
     * Creates the adapter on the first call and passes later lists to it, on the UI thread.
     */
    @UiThread
    void update(List<MyNeedsCallBack.DataBean.ListBean> list) {
        if (adapter == null) {
            adapter = new MyNeedAdapter(this, list);
            myNeedListView.setAdapter(adapter);
        } else {
            adapter.setList(list);
        }
    }

    public void getMyNeedInfo(final int msgWhat) {

        // Nothing is requested unless App.isLogin is set.
        if (App.isLogin) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("pageNo", "" + currentPage);
            map.put("pageSize", "" + limit + "");
            Log.e("user---------------", App.user.getId());
            HttpConnection.getMyNeedsInfo(this, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // Both spinners are ended before the result is checked, whatever kind of
                    // request this was.
                    reflashLayout.onRefreshComplete();
                    myNeedListView.onLoadMoreComplete();
                    Log.i("TAG", "jsonObject------->" + jsonObject);
                    Log.i("TAG", "jsonObject------->" + jsonObject);
                    if (jsonObject.opt("code").equals("SUC") && jsonObject.opt("msg").equals("true")) {
                        Gson gson = new Gson();
                        MyNeedsCallBack callBack = gson.fromJson(jsonObject.toString(), MyNeedsCallBack.class);
                        List<MyNeedsCallBack.DataBean.ListBean> beanList = callBack.getData().getList();
                        // An empty first page hides the list; an empty later page only turns
                        // load-more off. The empty text and icon are set here rather than in init.
                        if ((beanList == null || beanList.isEmpty()) && msgWhat == LOAD_MORE) {
                            myNeedListView.setHasLoadMore(false);
                        } else if (beanList == null || beanList.isEmpty()) {
                            myNeedListView.setVisibility(View.GONE);
                            noAddressInfoLayout.setVisibility(View.VISIBLE);
                            emptyText.setText("您还没有发布需求");
                            emptyIcon.setBackground(getResources().getDrawable(R.drawable.empty_need));
                        } else {
                            myNeedListView.setVisibility(View.VISIBLE);
                            noAddressInfoLayout.setVisibility(View.GONE);
                            switch (msgWhat) {
                                case INIT_DATA:
                                    // A first load or refresh replaces the rows with page 1.
                                    list = beanList;
                                    // With limit 10, fewer than 10 rows means this was the last
                                    // page, so load-more is turned off.
                                    if (beanList.size() < limit) {
                                        myNeedListView.setHasLoadMore(false);
                                    } else {
                                        myNeedListView.setHasLoadMore(true);
                                    }
                                    break;

                                case LOAD_MORE:
                                    if (beanList.size() < limit) {
                                        myNeedListView.setHasLoadMore(false);
                                    } else {
                                        myNeedListView.setHasLoadMore(true);
                                    }
                                    // Load-more appends the new page to the rows already shown,
                                    // and update then re-binds the grown list.
                                    list.addAll(beanList);
                                    break;
                            }
                            update(list);
                        }
                    } else {
                        // A response that does not report "SUC" and "true": a failed load-more
                        // moves the page back, and the server's msg is shown as a toast.
                        reflashLayout.onRefreshComplete();
                        if (msgWhat == LOAD_MORE) {
                            currentPage--;
                        }
                        ToastUtil.show(jsonObject.optString("msg"));
                    }
                }

                @Override
                public void onError(String info) {
                    reflashLayout.onRefreshComplete();
                    myNeedListView.onLoadMoreComplete();
                    if (msgWhat == LOAD_MORE) {
                        // Undoes the increment from loadMore: if a request for page 3 fails,
                        // currentPage returns to 2.
                        currentPage--;
                    }
                    ToastUtil.show(info);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init.
        unregisterReceiver(myReceiver);
    }

    @Override
    public void loadMore() {
        // Advances the page before the request; the failure paths in getMyNeedInfo move it back.
        currentPage++;
        getMyNeedInfo(LOAD_MORE);
    }
}
