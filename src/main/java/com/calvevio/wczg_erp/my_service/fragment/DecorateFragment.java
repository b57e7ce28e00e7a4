/*
 * Shows a paged list of orders whose ordertype is conts.para_ordertype_decorate, fetched by POST.
 * Pull-down reloads from page one and pull-up appends the next page. Each gesture sets one of two
 * mode flags and calls onGetOrder, which decides whether to send; getOrder then builds the request
 * and merges the response into list, and showdata binds that list to the adapter. The mode flags,
 * page, limit and has_more_pages are shared by these steps, and both HTTP callbacks clear the two
 * flags. Broadcasts become handler messages that either drop one row or force a reload.
 */
package com.calvevio.wczg_erp.my_service.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;

import com.google.gson.JsonObject;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.LoginActivity_;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_service.adapter.AdapterDecorateFragment;
import com.calvevio.wczg_erp.my_service.result.ResultMyDecorate;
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

@EFragment(R.layout.fragment_decorate)
public class DecorateFragment extends BaseFragment {

    /**
     * These are the what codes that MyHandlerDecorate switches on; they only need to differ from
     * each other.
     */
    private static final int handler_what_refresh = 1011;
    private static final int handler_what_refresh_from_submit_comment = 1012;

    @Bean
    HttpHelper helper;
    @Bean
    Conts conts;
    @Bean
    UserDal userDal;

    @ViewById
    ListViewFinal lv_fragment_decorate_order;
    @ViewById
    PtrClassicFrameLayout ptr_fragment_decorate_order;

    /**
     * Rows behind the adapter. It is null until the first successful response, then appended to on
     * pull-up and replaced by a new list on pull-down.
     */
    private List<ResultMyDecorate.DataBean.PageBean.ListBean> list;
    private AdapterDecorateFragment adapter;

    private MyHandlerDecorate handler;
    /**
     * Page size from the last successful response. While it is 0, before any response, onGetOrder
     * skips the has-more check.
     */
    private int limit;
    /**
     * Next page number to request. It is reset to 1 for a pull-down and incremented after each
     * response that carries a list.
     */
    private int page;
    /**
     * False once a response returned fewer rows than the page size.
     */
    private boolean has_more_pages = true;
    /**
     * The two listeners each set one of these flags and clear the other; the handler's
     * submit-comment case sets only the pull-down flag.
     */
    private boolean is_pull_up_update;
    private boolean is_pull_down_update;
    /**
     * List size just before the last pull-up appended rows, which is the index of the first new
     * row.
     */
    private int last_position_pull_up;
    private MyBasePtrHandler ptrHandler;

    @AfterViews
    void init() {
        // Created during init on the UI thread, so its messages are handled on that thread.
        handler = new MyHandlerDecorate();
        page = 1;
        // setMyListener ends with autoRefresh, which performs the first load.
        setMyListener();
    }

    /**
     * With limit 0 the request is sent unconditionally. Otherwise a pull-down is always sent, and a
     * pull-up is sent only while the last page came back full; else it shows the no-more toast and
     * turns load-more off.
     */
    @UiThread
    void onGetOrder() {
        String url = userDal.getUrl(conts.url_my_decorate_order);
        if (limit != 0) {
            if (is_pull_down_update || has_more_pages) {
                // Turns load-more back on in case an earlier short page turned it off.
                lv_fragment_decorate_order.setHasLoadMore(true);
                getOrder(url);
            } else {
                lv_fragment_decorate_order.setHasLoadMore(false);
                ToastUtil.show(conts.txt_no_more);
            }
        } else {
            getOrder(url);
        }
    }

    @Receiver(actions = "action_refresh_decorate",registerAt = Receiver.RegisterAt.OnAttachOnDetach)
    void refreshReceiver(Intent intent){
        // The default -1 means the intent named no row, and the handler then removes nothing.
        int position = intent.getIntExtra(conts.intent_position_to_cancel, -1);
        // Forwarded through the handler so the list is changed on the handler's thread rather than
        // in the receiver.
        Message msg = new Message();
        msg.what = handler_what_refresh;
        msg.arg1 = position;
        handler.sendMessage(msg);
    }

    @Receiver(actions = "action_refresh_from_submit_comment",registerAt = Receiver.RegisterAt.OnAttachOnDetach)
    void refreshFromSubmitCommentReceiver(Intent intent){
        // The handler turns this into a full reload from page 1.
        handler.sendEmptyMessage(handler_what_refresh_from_submit_comment);
    }

    @Receiver(actions = "action_refund_decorate",registerAt = Receiver.RegisterAt.OnAttachOnDetach)
    void refundSuc(Intent intent){

    }


    /**
     * Builds the request body and posts it. The callback updates list, page, limit and
     * has_more_pages, and it clears both mode flags whether the request succeeds, fails or cannot
     * be parsed.
     */
    private void getOrder(String url) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("paystate", conts.para_paystate_all);
            // A pull-down always restarts at the first page, whatever page the last pull-up
            // reached.
            if (is_pull_down_update) {
                page = 1;
            }
            // The first page always asks for 10 rows, and later pages use the size the server
            // reported. For example, if the first response reports pageSize 10, page 2 asks for
            // 10.
            if (page==1){
                json.put("pageSize", "10");
            }else {
                json.put("pageSize", limit);
            }
            json.put("pageNo", page);
            json.put("ordertype",conts.para_ordertype_decorate);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        helper.onPost(url, json, new HttpHelper.HttpUtilsCallback<JsonObject>() {
            @Override
            public void onSuc(JsonObject result) {
                // Only a pull-up has a load-more footer in progress to dismiss.
                if (is_pull_up_update) {
                    lv_fragment_decorate_order.onLoadMoreComplete();
                }
                try {
                    // An exception thrown while parsing or while reading the getters is caught
                    // below and only logged. The list stays unchanged and the flags are still
                    // cleared.
                    ResultMyDecorate entity = helper.onGetData(result, ResultMyDecorate.class);
                    if (entity.getCode().equals(conts.return_para_suc)) {
                        if (entity.getData().getPage().getList() != null) {
                            // Saved for the next request's pageSize and for the has-more test
                            // below.
                            limit = entity.getData().getPage().getPageSize();
                            if (list!=null){
                                if (is_pull_up_update){
                                    // New rows go after the existing ones.
                                    last_position_pull_up = list.size();
                                    list.addAll(last_position_pull_up,entity.getData().getPage().getList());
                                }
                                if (is_pull_down_update){
                                    if (list.size() > 0) {
                                        // A new list object is used instead of clearing the old
                                        // one, and showdata then builds a new adapter around it.
                                        list = new ArrayList<ResultMyDecorate.DataBean.PageBean.ListBean>();
                                    }
                                    list.addAll(entity.getData().getPage().getList());
                                }
                            }else {
                                // The first load keeps the parsed list object itself.
                                list = entity.getData().getPage().getList();
                            }
                            // The next request asks for the following page.
                            page++;
                            userDal.makeLog("list" + String.valueOf(list));
                            // Compares the returned page with the page size. For example, 7
                            // rows with limit 10 turns load-more off, and 10 or more keeps it on.
                            if (entity.getData().getPage().getList().size()<limit){
                                has_more_pages = false;
                                lv_fragment_decorate_order.setHasLoadMore(false);
                            }else {
                                has_more_pages = true;
                                lv_fragment_decorate_order.setHasLoadMore(true);
                            }
                            showdata(list);
                        } else if (!is_pull_up_update) {
                            ToastUtil.show(conts.txt_no_more);
                        }
                    } else if (entity.getMsg().contains(conts.return_para_no_login)) {
                        // A failure code whose message contains the no-login text opens the login
                        // screen.
                        startActivity(new Intent(getActivity(), LoginActivity_.class));
                    }

                } catch (Exception e) {
                    userDal.makeLog("数据出错" + e.getLocalizedMessage());
                }
                is_pull_up_update = false;
                is_pull_down_update = false;
            }

            @Override
            public void onError(Object e) {
                // On failure, page and list are left as they were, so the next pull-up asks for
                // the same page again.
                if (is_pull_up_update) {
                    lv_fragment_decorate_order.onLoadMoreComplete();
                }
                is_pull_down_update = false;
                is_pull_up_update = false;
            }
        });

    }

    /**
     * Creates the adapter on the first call. On a pull-down it makes a new adapter around the
     * replaced list; otherwise the rows were changed in place and a notify is enough.
     */
    private void showdata(List<ResultMyDecorate.DataBean.PageBean.ListBean> list) {
        if (adapter == null) {
            adapter = new AdapterDecorateFragment(getActivity(),list);
            lv_fragment_decorate_order.setAdapter(adapter);
        } else {
            if (is_pull_down_update){
                adapter = new AdapterDecorateFragment(getActivity(),list);
                lv_fragment_decorate_order.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void setMyListener() {
        ptr_fragment_decorate_order.setLastUpdateTimeRelateObject(this);
        ptrHandler = new MyBasePtrHandler(ptr_fragment_decorate_order, new MyBasePtrHandler.MyBasePtrCallback() {
            @Override
            public void onSuc(PtrFrameLayout frame) {
                // refreshComplete runs right after the request is queued, so the header closes
                // before the response arrives.
                is_pull_down_update = true;
                is_pull_up_update = false;
                onGetOrder();
                frame.refreshComplete();
            }
        });
        lv_fragment_decorate_order.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                is_pull_up_update = true;
                is_pull_down_update = false;
                onGetOrder();
            }
        });
        ptr_fragment_decorate_order.setPtrHandler(ptrHandler);
        // autoRefresh fires the pull-down callback, which performs the first load.
        ptr_fragment_decorate_order.autoRefresh();
    }

    /**
     * Applies broadcast-driven list changes on the thread that created the handler.
     */
    public class MyHandlerDecorate extends android.os.Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case handler_what_refresh:
                    int position = msg.arg1;
                    // An out-of-range index or a null list throws here and is only logged.
                    if (position!=-1){
                        try {
                            list.remove(position);
                            showdata(list);
                        } catch (Exception e) {
                            userDal.makeLog("取消成功后，删除对应表内容失败");
                        }
                    }
                    break;
                case handler_what_refresh_from_submit_comment:
                    // Forces getOrder to restart at page 1 and showdata to replace the adapter.
                    is_pull_down_update = true;
                    onGetOrder();
                    break;
            }
        }
    }
}
