/*
 * Shows a paged, pull-to-refresh list of service orders, keeping only entries whose paystate
 * equals conts.para_servin. init and the pull-down and load-more listeners all call onGetOrder,
 * which uses page, limit and count to decide whether to send a request. getOrder then posts the
 * JSON request. The response callback merges the filtered page into list_servin, replacing the
 * rows on a pull-down and appending them on a load-more, then advances page and switches load-more
 * on or off. showData must run before the callback clears the gesture flags, because it reads
 * is_pull_down_update to decide whether to rebuild the adapter.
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
import com.calvevio.wczg_erp.my_service.adapter.AdapterServiceFragmentServin;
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
public class ServiceFragmentServin extends BaseFragment {
    /**
     * Injected collaborators: userDal builds URLs and writes logs, conts supplies keys, texts and
     * codes, and helper posts JSON and parses replies.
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
     * Wraps the pull-to-refresh layout and reports a pull-down through onSuc.
     */
    private MyBasePtrHandler ptrHandler;
    /**
     * Next page to request. A pull-down resets it to 1, and each successful reply sets it one past
     * the answered page.
     */
    private int page;
    /**
     * Page size reported by the server. While it is 0, onGetOrder skips the count check.
     */
    private int limit;
    /**
     * Server's total order count, used with limit to tell whether another page exists.
     */
    private int count;
    /**
     * Records which gesture started the pending request. The callback and showData read it, and it
     * is cleared after every reply.
     */
    private boolean is_pull_down_update;
    private boolean is_pull_up_update;
    private AdapterServiceFragmentServin adapter;
    /**
     * Backing list for the adapter, null until the first successful reply. A pull-down may replace
     * it with a new object.
     */
    private List<ResultMyService.DataBean.PageBean.ListBean> list_servin;

    /**
     * Sends the first request directly once the views are bound, after the listeners are
     * installed.
     */
    @AfterViews
    void init() {
        page = 1;
        setMyListener();
        onGetOrder();
    }

    /**
     * Runs on the main thread, since it updates the list view.
     */
    @UiThread
    void onGetOrder() {
        String url = userDal.getUrl(conts.url_my_service_order_all);
        // limit is 0 until the first successful response, so the first request is always sent.
        // After that, page is sent only while it starts within the server's count of orders. With
        // a size of 10 and 25 orders, page 4 is refused and shows the no-more toast. A pull-down
        // is always sent.
        if (limit != 0) {
            if (is_pull_down_update || (page - 1) * limit < count) {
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
        ptrHandler = new MyBasePtrHandler(ptr_fragment_service_order, new MyBasePtrHandler.MyBasePtrCallback() {
            @Override
            public void onSuc(PtrFrameLayout frame) {
                // A pull-down marks a refresh, so getOrder restarts at page 1 and showData
                // rebuilds the adapter.
                is_pull_down_update = true;
                is_pull_up_update = false;
                onGetOrder();
                // refreshComplete is called right after the request is issued, not when the reply
                // arrives.
                frame.refreshComplete();
            }
        });
        //上拉加载更多回调
        lv_fragment_service_order.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // A pull-up marks an append, so the reply is added after the existing rows.
                is_pull_up_update = true;
                is_pull_down_update = false;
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
            // Restarting at page 1 makes a pull-down reload from the top, whatever page load-more
            // reached.
            if (is_pull_down_update) {
                page = 1;
            }
            if (page == 1) {
                // Page 1 always asks for "10" as a string. Later pages send the server's last
                // pageSize as a number.
                json.put("pageSize", "10");
            } else {
                json.put("pageSize", limit);
            }
            json.put("pageNo", page);
            // Asks the server for servin orders; getData filters the reply by paystate again.
            json.put("paystate", conts.para_serv_order_paystate_servin);
        } catch (JSONException e1) {
            // A failed put only prints the trace, and the object is posted as filled so far.
            e1.printStackTrace();
        }
        // Keeps the requested page number, so page advances from the page this reply answers.
        final int req_page = page;
        helper.onPost(url, json, new HttpHelper.HttpUtilsCallback<JsonObject>() {
            @Override
            public void onSuc(JsonObject result) {
                // The load-more footer is closed for every pull-up response.
                if (is_pull_up_update) {
                    lv_fragment_service_order.onLoadMoreComplete();
                }
                try {
                    ResultMyService entity = helper.onGetData(result, ResultMyService.class);
                    //请求成功
                    if (entity.getCode().equals(conts.return_para_suc)) {
                        if (entity.getData().getPage().getList() != null) {
                            // getData runs only once the page list is known to be present.
                            List<ResultMyService.DataBean.PageBean.ListBean> listBeen = getData(entity);
                            //如果已有list集合
                            if (list_servin != null) {
                                //上拉刷新
                                if (is_pull_up_update) {
                                    // Adds the new page after the rows already in list_servin.
                                    list_servin.addAll(listBeen);
                                }
                                //下拉刷新
                                if (is_pull_down_update) {
                                    //如果是下拉刷新，先清除数据
                                    if (list_servin.size() > 0) {
                                        // The new object is filled just below and reaches the
                                        // screen through the new adapter built in showData. An
                                        // empty list is reused instead.
                                        list_servin = new ArrayList<>();
                                    }
                                    list_servin.addAll(listBeen);
                                }
                            } else {
                                // The first successful reply's filtered list becomes list_servin
                                // itself.
                                list_servin = listBeen;
                            }
                            // page names the page after the one this response answers.
                            page = req_page + 1;
                            // limit and count are updated after the merge, ready for the next
                            // check in onGetOrder.
                            limit = entity.getData().getPage().getPageSize();
                            count = entity.getData().getPage().getCount();
                            //是否允许拉动加载更多
                            if (entity.getData().getPage().getList().size() < limit) {
                                // Load-more is disabled once this page holds fewer items than
                                // the page size. For example, 4 items against a page size of
                                // 10 disables it.
                                lv_fragment_service_order.setHasLoadMore(false);
                            } else {
                                // A full page, for example 10 items against a page size of 10,
                                // keeps load-more on, because another page may exist.
                                lv_fragment_service_order.setHasLoadMore(true);
                            }
                            // is_pull_down_update is still set here, because the flags are cleared
                            // only after this block.
                            showData(list_servin);
                        }
                        //如果page.getList()为空
                        else if (is_pull_up_update) {
                            // A null page list shows the no-more toast only for a load-more. A
                            // pull-down or the first request with no list changes nothing.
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
                    // Any exception while parsing or merging is logged, and the rows stay as they
                    // were. The flags are still cleared below.
                    userDal.makeLog("数据出错" + e.getLocalizedMessage());
                }
                is_pull_up_update = false;
                is_pull_down_update = false;
            }

            @Override
            public void onError(Object e) {
                // On failure page stays put, so the next load-more repeats the same page.
                if (is_pull_up_update) {
                    lv_fragment_service_order.onLoadMoreComplete();
                }
                is_pull_up_update = false;
                is_pull_down_update = false;
            }
        });
    }

    private void showData(List<ResultMyService.DataBean.PageBean.ListBean> list) {
        if (adapter == null) {
            // The first adapter wraps list_servin itself, so later appends appear through
            // notifyDataSetChanged.
            adapter = new AdapterServiceFragmentServin(getActivity(), list);
            lv_fragment_service_order.setAdapter(adapter);
        } else {
            //下拉刷新时集合已重建，重新创建适配器
            if (is_pull_down_update) {
                // On a pull-down the adapter is rebuilt around the list passed in, even when that
                // list is the old object.
                adapter = new AdapterServiceFragmentServin(getActivity(), list);
                lv_fragment_service_order.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private List<ResultMyService.DataBean.PageBean.ListBean> getData(ResultMyService entity) {
        List<ResultMyService.DataBean.PageBean.ListBean> list = new ArrayList<>();
        for (int i = 0; i < entity.getData().getPage().getList().size(); i++) {
            // getPaystate() is called on each entry, so a null paystate throws. The callback's
            // catch then logs it and skips the whole reply.
            if (entity.getData().getPage().getList().get(i).getPaystate().equals(conts.para_servin)) {
                list.add(entity.getData().getPage().getList().get(i));
            }
        }
        return list;
    }
}
