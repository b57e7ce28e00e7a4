/*
 * Shows the user's completed service orders in a pull-to-refresh list, paging through the same
 * order endpoint with a paystate filter. A pull-down or load-more sets one flag and calls
 * onGetOrder, which decides whether another page exists. getOrder sends the request, keeps only
 * rows whose paystate matches the completed value, and merges them into list_complete before
 * showData binds it. Here page holds the last page loaded, a load-more asks for page + 1, and page
 * advances only after that page arrives. A reply that says the user is not logged in opens the
 * login screen.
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
import com.calvevio.wczg_erp.my_service.adapter.AdapterServiceFragmentComplete;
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
public class ServiceFragmentComplete extends BaseFragment {
    @ViewById
    ListViewFinal lv_fragment_service_order;
    @ViewById
    PtrClassicFrameLayout ptr_fragment_service_order;

    /**
     * Completed rows loaded so far; null until the first successful response.
     */
    private List<ResultMyService.DataBean.PageBean.ListBean> list_complete;
    private MyBasePtrHandler ptrHandler;
    private boolean is_pull_down_update, is_pull_up_update;
    /**
     * page is the last page loaded, limit the server's page size (0 until a response arrives) and
     * count the server's total of orders.
     */
    private int page, limit, count;
    private AdapterServiceFragmentComplete adapter;
    @Bean
    HttpHelper helper;
    @Bean
    Conts conts;
    @Bean
    UserDal userDal;

    @AfterViews
    void init() {
        page = 1;
        setMyListener();
        onGetOrder();
    }

    @UiThread
    void onGetOrder() {
        String url = userDal.getUrl(conts.url_my_service_order_all);
        // limit stays 0 until the first successful response, so the first request skips the page
        // check. After that, the page after page is asked for only while it starts within the
        // server's count of orders.
        if (limit != 0) {
            // Example: with limit 10 and count 25, page 2 gives 20 < 25 so page 3 is requested; at
            // page 3, 30 is not below 25 and the footer is hidden.
            if (is_pull_down_update || page * limit < count) {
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
    @Receiver(actions ="action_refund_service",
            registerAt = Receiver.RegisterAt.OnAttachOnDetach)
    void refundSuc(Intent intent){

    }
    /**
     * Both gestures route to onGetOrder; the pull-down animation is ended as soon as the fetch is
     * started.
     */
    private void setMyListener() {
        ptr_fragment_service_order.setLastUpdateTimeRelateObject(this);
        ptrHandler = new MyBasePtrHandler(ptr_fragment_service_order, new MyBasePtrHandler.MyBasePtrCallback() {
            @Override
            public void onSuc(PtrFrameLayout frame) {
                is_pull_down_update = true;
                is_pull_up_update = false;
                onGetOrder();
                frame.refreshComplete();
            }
        });
        lv_fragment_service_order.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                is_pull_down_update = false;
                is_pull_up_update = true;
                onGetOrder();
            }
        });

        ptr_fragment_service_order.setPtrHandler(ptrHandler);
        ptr_fragment_service_order.autoRefresh();
    }

    private void getOrder(String url) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            // A pull-down resets page to 1; the first page asks for 10 rows, later pages for the
            // server's page size.
            if (is_pull_down_update) {
                page = 1;
            }
            if (page == 1) {
                json.put("pageSize", "10");
            } else {
                json.put("pageSize", limit);
            }
            // A load-more asks for the page after the last one loaded, e.g. page 2 when page is 1;
            // page itself moves only when the response arrives.
            json.put("pageNo", is_pull_up_update ? page + 1 : page);
            // Sends the completed paystate filter with each request.
            json.put("paystate",conts.para_serv_order_paystate_complete);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        helper.onPost(url, json, new HttpHelper.HttpUtilsCallback<JsonObject>() {
            @Override
            public void onSuc(JsonObject result) {
                if(is_pull_up_update){
                    lv_fragment_service_order.onLoadMoreComplete();
                }
                try {
                    ResultMyService entity = helper.onGetData(result, ResultMyService.class);
                    if (entity.getCode().equals(conts.return_para_suc)) {
                        if(entity.getData().getPage().getList()!=null){
                            // listBean holds only completed rows, so it can be shorter than the
                            // response; the has-more check below uses the unfiltered response
                            // size, so filtering alone never ends paging.
                            List<ResultMyService.DataBean.PageBean.ListBean> listBean = getData(entity);
                            // limit and count are refreshed from every successful response, before
                            // the merge.
                            limit = entity.getData().getPage().getPageSize();
                            count = entity.getData().getPage().getCount();
                            if(list_complete!=null){
                                // page++ runs only for a load-more with an existing list, keeping
                                // page equal to the last page fetched; a failed load-more leaves
                                // page unchanged, so the next load-more asks for the same page
                                // again.
                                if(is_pull_up_update){
                                    list_complete.addAll(list_complete.size(), listBean);
                                    page++;
                                }
                                if (is_pull_down_update) {
                                    if(list_complete.size()>0){
                                        list_complete = new ArrayList<>();
                                    }
                                    list_complete.addAll(listBean);
                                }
                            }else{
                                list_complete = listBean;
                            }
                            // A server page shorter than the page size is the last one.
                            if(entity.getData().getPage().getList().size()<limit){
                                lv_fragment_service_order.setHasLoadMore(false);
                            }else{
                                lv_fragment_service_order.setHasLoadMore(true);
                            }
                            showData(list_complete);
                        }else if(is_pull_up_update){
                            ToastUtil.show(conts.txt_no_more);
                        }
                    } else if (entity.getMsg().contains(conts.return_para_no_login)) {
                        // A message containing the not-logged-in marker opens the login screen.
                        startActivity(new Intent(getActivity(),LoginActivity_.class));
                    }
                }catch (Exception e){
                    userDal.makeLog("数据出错"+e.getLocalizedMessage());
                }
                // Cleared after showData, which reads is_pull_down_update to decide whether to
                // rebuild the adapter.
                is_pull_down_update = false;
                is_pull_up_update = false;
            }
            @Override
            public void onError(Object e) {
                if(is_pull_up_update){
                    lv_fragment_service_order.onLoadMoreComplete();
                }
                is_pull_down_update = false;
                is_pull_up_update = false;
            }
        });

    }

    /**
     * The first call creates the adapter; on a pull-down list_complete may be a new object, so the
     * adapter is rebuilt over it, otherwise notifyDataSetChanged redraws the appended rows.
     */
    private void showData(List<ResultMyService.DataBean.PageBean.ListBean> list) {
        if (adapter == null) {
            adapter = new AdapterServiceFragmentComplete(getActivity(), list);
            lv_fragment_service_order.setAdapter(adapter);
        } else {
            if (is_pull_down_update) {
                adapter = new AdapterServiceFragmentComplete(getActivity(), list);
                lv_fragment_service_order.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
    }

    // 只保留支付状态为已完成的订单
    private List<ResultMyService.DataBean.PageBean.ListBean> getData(
            ResultMyService entity) {
        // Each row's paystate is compared with conts.para_complete and other rows are skipped; an
        // empty result is still merged and displayed.
        List<ResultMyService.DataBean.PageBean.ListBean> list = new ArrayList<>();
        for (int i = 0; i < entity.getData().getPage().getList().size(); i++) {
            if (entity.getData().getPage().getList().get(i).getPaystate().equals(conts.para_complete)) {
                list.add(entity.getData().getPage().getList().get(i));
            }
        }
        return list;
    }

}
