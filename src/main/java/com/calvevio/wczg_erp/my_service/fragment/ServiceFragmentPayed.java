/*
 * Shows a paged, pull-to-refresh list of service orders, keeping only entries whose paystate
 * equals conts.para_payed. init and the two gesture listeners all lead to onGetOrder, which checks
 * page against the server's count before getOrder builds and posts the JSON request. The response
 * callback filters the page, merges it into list_payed according to which gesture flag is set,
 * advances page and switches load-more on or off. The flags, page, limit and count are shared by
 * the listeners, the request and the callback, and both flags are cleared after every reply,
 * success or error.
 */
package com.calvevio.wczg_erp.my_service.fragment;

import android.content.Intent;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;

import com.google.gson.JsonObject;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.LoginActivity_;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_service.adapter.AdapterServiceFragmentPayed;
import com.calvevio.wczg_erp.my_service.result.ResultMyService;
import com.calvevio.wczg_erp.my_service.util.Conts;
import com.calvevio.wczg_erp.my_service.util.HttpHelper;
import com.calvevio.wczg_erp.my_service.util.MyBasePtrHandler;
import com.calvevio.wczg_erp.my_service.util.UserDal;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_service_order)
public class ServiceFragmentPayed extends BaseFragment {
    /**
     * Injected collaborators: userDal builds URLs and writes logs, conts supplies request keys,
     * texts and result codes, and helper posts JSON and parses replies.
     */
    @Bean
    UserDal userDal;
    @Bean
    Conts conts;
    @ViewById
    PtrClassicFrameLayout ptr_fragment_service_order;
    @ViewById
    ListViewFinal lv_fragment_service_order;
    @Bean
    HttpHelper helper;
    /**
     * Wraps the pull-to-refresh layout and reports a pull-down through its onSuc callback.
     */
    private MyBasePtrHandler ptrHandler;
    /**
     * Number of the next page to request. It starts at 1, is reset to 1 by a pull-down, and is set
     * to one past the answered page after each successful reply.
     */
    private int page;
    /**
     * Page size from the last successful reply. While it is 0, onGetOrder sends the request
     * without checking count.
     */
    private int limit;
    /**
     * Total order count from the server, compared with (page - 1) * limit to decide whether
     * another page exists.
     */
    private int count;
    /**
     * Marks which gesture started the pending request, so the callback can choose between
     * replacing and appending.
     */
    private boolean is_pull_down_update;
    private boolean is_pull_up_update;
    private AdapterServiceFragmentPayed adapter;
    /**
     * Backing list shared with the adapter. It is null until the first successful reply.
     */
    private List<ResultMyService.DataBean.PageBean.ListBean> list_payed;

    /**
     * Runs once the views are bound and sends the first request directly, after setMyListener has
     * installed the listeners.
     */
    @AfterViews
    void init() {
        page = 1;
        setMyListener();
        onGetOrder();
    }

    /**
     * Runs on the main thread, because the list view it updates may only be touched there.
     */
    @UiThread
    void onGetOrder() {
        String url = userDal.getUrl(conts.url_my_service_order_all);
        // limit stays 0 until the first successful response stores the server page size, so the
        // first request is always sent. After that, a load-more request for page is sent only while
        // the page starts within the server's count of orders, so with a page size of 10 and 25
        // orders a request for page 4 is refused and the no-more toast is shown. A pull-down is
        // always sent.
        if (limit != 0 && !is_pull_down_update) {
            if ((page - 1) * limit < count) {
                lv_fragment_service_order.setHasLoadMore(true);
                getOrder(url);
            } else {
                lv_fragment_service_order.setHasLoadMore(false);
                ToastUtil.show(conts.txt_no_more);
            }
        } else {
            getOrder(url);
        }
    }

    @Receiver(actions = "action_refund_service", registerAt = Receiver.RegisterAt.OnAttachOnDetach)
    void refundSuc(Intent intent) {
    }

    private void setMyListener() {
        ptr_fragment_service_order.setLastUpdateTimeRelateObject(this);
        // A pull-down marks a refresh, so getOrder restarts from page 1 and the callback replaces
        // the rows.
        ptrHandler = new MyBasePtrHandler(ptr_fragment_service_order, new MyBasePtrHandler.MyBasePtrCallback() {
            @Override
            public void onSuc(PtrFrameLayout frame) {
                is_pull_down_update = true;
                is_pull_up_update = false;
                onGetOrder();
                // refreshComplete is called as soon as the request is issued, not from the
                // response callback.
                frame.refreshComplete();
            }
        });
        //上拉加载更多回调
        lv_fragment_service_order.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // A pull-up marks an append, so the callback adds the new page after the rows
                // already shown.
                is_pull_down_update = false;
                is_pull_up_update = true;
                onGetOrder();
            }
        });
        ptr_fragment_service_order.setPtrHandler(ptrHandler);
        // Starts the layout's refresh automatically once the handler is attached.
        ptr_fragment_service_order.autoRefresh();
    }

    private void getOrder(String url) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            // A pull-down always restarts at page 1, whatever page the last load-more reached.
            if (is_pull_down_update) {
                page = 1;
            }
            if (page == 1) {
                // The first page asks for "10" as a string. Later pages reuse the server's
                // pageSize as a number, so with limit 10 the third request sends pageSize 10 and
                // pageNo 3.
                json.put("pageSize", "10");
            } else {
                json.put("pageSize", limit);
            }

            json.put("pageNo", page);
            //已支付
            json.put("paystate", conts.para_serv_order_paystate_payed);
        } catch (JSONException e1) {
            // A failed put only prints the trace, and the partly filled object is still posted.
            e1.printStackTrace();
        }
        // Captures the requested page, so the callback advances from it rather than from whatever
        // page holds when the reply arrives.
        final int req_page = page;
        helper.onPost(url, json, new HttpHelper.HttpUtilsCallback<JsonObject>() {
            @Override
            public void onSuc(JsonObject result) {
                // Load-more responses close the load-more footer.
                if (is_pull_up_update) {
                    lv_fragment_service_order.onLoadMoreComplete();
                }
                try {
                    ResultMyService entity = helper.onGetData(result, ResultMyService.class);
                    //请求成功
                    if (entity.getCode().equals(conts.return_para_suc)) {
                        if (entity.getData().getPage().getList() != null) {
                            // getData walks the page list, so it runs only after the null check.
                            List<ResultMyService.DataBean.PageBean.ListBean> listBeen = getData(entity);
                            // limit and count are refreshed by every successful reply, so the next
                            // check in onGetOrder uses the latest server totals.
                            limit = entity.getData().getPage().getPageSize();
                            count = entity.getData().getPage().getCount();
                            //如果已有list集合
                            if (list_payed != null) {
                                //上拉刷新
                                if (is_pull_up_update) {
                                    // Appending at size() places the new page after the existing
                                    // rows.
                                    list_payed.addAll(list_payed.size(), listBeen);
                                }
                                //下拉刷新
                                if (is_pull_down_update) {
                                    //如果是下拉刷新，先清除数据
                                    if (list_payed.size() > 0) {
                                        // The old list object is emptied so the adapter keeps
                                        // showing it.
                                        list_payed.clear();
                                    }
                                    // The refilled list is the same object the adapter holds, so a
                                    // notify is enough to redraw it.
                                    list_payed.addAll(listBeen);
                                }
                            } else {
                                // The first successful reply hands its filtered list to list_payed
                                // directly, and showData then builds the adapter around it.
                                list_payed = listBeen;
                            }
                            // page names the page after the one this response answers.
                            page = req_page + 1;
                            //是否允许拉动加载更多
                            if (entity.getData().getPage().getList().size() < limit) {
                                // A server page shorter than the page size is the last one, so
                                // load-more is turned off.
                                lv_fragment_service_order.setHasLoadMore(false);
                            } else {
                                // A page as long as limit keeps load-more enabled, because another
                                // page may follow.
                                lv_fragment_service_order.setHasLoadMore(true);
                            }
                            showData(entity);
                        } else {
                            // A null page list shows the no-more toast and leaves page, limit and
                            // count unchanged.
                            ToastUtil.show(conts.txt_no_more);
                        }
                    }
                    //没有登录
                    else if (entity.getMsg().contains(conts.return_para_no_login)) {
                        // A reply without the success code whose msg contains the no-login marker
                        // opens the login screen.
                        startActivity(new Intent(getActivity(), LoginActivity_.class));
                    }

                } catch (Exception e) {
                    // Any exception while parsing or merging, for example a reply without data or
                    // page, is only logged and the rows stay as they were. The flags below are
                    // still cleared.
                    userDal.makeLog("数据出错" + e.getLocalizedMessage());
                }
                // Clearing both flags means no gesture stays marked for the next request until a
                // listener sets one again.
                is_pull_down_update = false;
                is_pull_up_update = false;
            }

            @Override
            public void onError(Object e) {
                // On failure page is not advanced, so the next load-more asks for the same page
                // again.
                if (is_pull_up_update) {
                    lv_fragment_service_order.onLoadMoreComplete();
                }
                is_pull_down_update = false;
                is_pull_up_update = false;
            }
        });
    }

    /**
     * The adapter is built once, from list_payed. Later calls only
     * notify that same adapter.
     */
    private void showData(ResultMyService entity) {
        if (adapter == null) {
            adapter = new AdapterServiceFragmentPayed(getActivity(), list_payed);
            lv_fragment_service_order.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps entries whose paystate equals conts.para_payed. A null paystate is skipped.
     */
    private List<ResultMyService.DataBean.PageBean.ListBean> getData(ResultMyService entity) {
        List<ResultMyService.DataBean.PageBean.ListBean> list = new ArrayList<>();
        // For example, a server page of 10 with 7 matching entries yields 7 rows. The load-more
        // check in the callback still compares the unfiltered 10 with limit.
        for (int i = 0; i < entity.getData().getPage().getList().size(); i++) {
            if (conts.para_payed.equals(entity.getData().getPage().getList().get(i).getPaystate())) {
                list.add(entity.getData().getPage().getList().get(i));
            }
        }
        return list;
    }
}
