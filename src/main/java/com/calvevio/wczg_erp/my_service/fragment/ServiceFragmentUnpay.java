/*
 * Shows a paged list of unpaid service orders, with pull-to-refresh and load-more, removes rows
 * when a cancel broadcast arrives, and starts payment for an order through SuperPaymentPlugin.
 * Requests flow from onGetOrder to getOrder, whose async callback filters the server page with
 * getListUnpay, merges it into list_unpay and hands it to showData. The fields is_pull_down_update
 * and is_pull_up_update are set by the gesture listeners before a request, read by getOrder, its
 * callbacks and showData, and cleared when the response or error arrives. Both broadcast receivers
 * post to MyHandlerUnpay, which does the list removal or calls toPayOrder, and the payment result
 * returns through onResult under REQ_PAY.
 */
package com.calvevio.wczg_erp.my_service.fragment;

import android.app.Activity;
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
import com.calvevio.wczg_erp.my_service.adapter.AdapterServiceFragmentUnpay;
import com.calvevio.wczg_erp.my_service.result.ResultApplyPayService;
import com.calvevio.wczg_erp.my_service.result.ResultApplyPayServiceImg;
import com.calvevio.wczg_erp.my_service.result.ResultMyService;
import com.calvevio.wczg_erp.my_service.util.Conts;
import com.calvevio.wczg_erp.my_service.util.HttpHelper;
import com.calvevio.wczg_erp.my_service.util.MyBasePtrHandler;
import com.calvevio.wczg_erp.my_service.util.ServiceHttpHelper;
import com.calvevio.wczg_erp.my_service.util.UserDal;
import com.dorrafen.superpayment.SuperPaymentPlugin;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_service_order)
public class ServiceFragmentUnpay extends BaseFragment {

    /**
     * Message codes that tell MyHandlerUnpay which broadcast produced a message.
     */
    private static final int handler_what_refresh = 1011;
    private static final int handler_what_pay = 1012;

    @ViewById
    PtrClassicFrameLayout ptr_fragment_service_order;
    @ViewById
    ListViewFinal lv_fragment_service_order;
    /**
     * page is the number of the next page to request; limit and count are copied from the latest
     * successful response and stay 0 until one arrives.
     */
    private int page;
    private int limit;
    private int count;
    /**
     * Mark which gesture started the request in flight; they decide whether getOrder resets to
     * page 1, whether results replace or extend the list, and whether the load-more footer is
     * ended.
     */
    private boolean is_pull_down_update;
    private boolean is_pull_up_update;
    private MyBasePtrHandler ptrHandler;
    private AdapterServiceFragmentUnpay adapter;
    private MyHandlerUnpay handler;
    public ResultApplyPayService entity_pay;
    /***service层相关***/
    private List<ResultMyService.DataBean.PageBean.ListBean> list_unpay;
    @Bean
    ServiceHttpHelper serviceHttpHelper;
    @Bean
    UserDal userDal;
    @Bean
    Conts conts;
    @Bean
    HttpHelper helper;
    /***服务层支付相关***/
    private static final int REQ_PAY = 11;
    private String id;
    public ResultApplyPayServiceImg entity_yijifu;
    /**
     * Comma-joined trade numbers from the latest toPayOrder call.
     */
    private String trade_no;

    @AfterViews
    void init() {
        // The handler is built here, so receivers can only post to it after init has run; a
        // Handler made with no arguments binds to the current thread's looper, which is the UI
        // thread here.
        handler = new MyHandlerUnpay();
        page = 1;
        setMyListener();
        // With limit still 0 and both flags false, this first call skips the count check and asks
        // for page 1.
        onGetOrder();
    }

    /**
     * 获取订单并判断是否有更多
     */
    @UiThread
    void onGetOrder() {
        String url = userDal.getUrl(conts.url_my_service_order_all);
        // A limit of 0 means no response has arrived yet, so the request goes out unchecked. Once
        // it is known, page loads only while it starts within the server's count: limit 10 and 25
        // orders let pages 1 to 3 load.
        if (limit != 0) {
            // A pull-down refresh always passes because getOrder resets it to page 1.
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

    /***取消订单后刷新***/
    @org.androidannotations.annotations.Receiver(actions = "action_refresh_service", registerAt = org.androidannotations.annotations.Receiver.RegisterAt.OnAttachOnDetach)
    void refreshReceiver(final Intent intent) {
        // -1 is the default when no position is sent; the handler then removes nothing.
        int position = intent.getIntExtra(conts.intent_position_to_cancel, -1);
        // Passing the position through the handler makes the removal and the adapter refresh run
        // on the UI thread's looper.
        Message msg = new Message();
        msg.what = handler_what_refresh;
        msg.arg1 = position;
        handler.sendMessage(msg);
    }

    /**
     * **************跳转到支付页面****************
     */
    @Receiver(actions = "action_topay_adapterunpay", registerAt = Receiver.RegisterAt.OnAttachOnDetach)
    void toPay(final Intent intent) {
        id = intent.getStringExtra(conts.intent_id);
        Message msg = new Message();
        msg.what = handler_what_pay;
        // The serializable extra is cast to ResultApplyPayService by the handler.
        msg.obj = intent.getSerializableExtra(conts.intent_result_applypay);
        handler.sendMessage(msg);
    }


    @OnActivityResult(REQ_PAY)
    void onResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // -1 when the extra is missing; 0 shows a cancel toast, 10 shows a success toast, and
            // any other code is only logged.
            int code = data.getIntExtra("resultCode", -1);
            String msg = data.getStringExtra("resultMessage");
            userDal.makeLog("支付code" + code);
            switch (code) {
                case 0:
                    ToastUtil.show("取消支付");
                    break;
                case 10:
                    ToastUtil.show("支付成功");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fixed member type passed to startPayment.
     */
    private int getMemberType() {
        return 2;
    }

    /**
     * Fixed payment type passed to startPayment.
     */
    private int getPaymentType() {
        return Integer.MAX_VALUE;
    }

    private void toPayOrder(ResultApplyPayService entity_pay) {
        int memberType = getMemberType();
        int paymentType = getPaymentType();
        // Parses the value returned by getImgUrl into the trade-result entity whose trade numbers
        // are paid together.
        entity_yijifu = helper.onGetData(entity_pay.getImgUrl(), ResultApplyPayServiceImg.class);
        StringBuilder builder = new StringBuilder();
        // Joins trade numbers with commas and no leading comma: numbers A, B, C give "A,B,C"; an
        // empty result list gives an empty string.
        for (int i = 0; i < entity_yijifu.getCreatTradeResult().size(); i++) {
            if (i == 0) {
                builder.append(entity_yijifu.getCreatTradeResult().get(i).getTradeNo());
            } else {
                builder.append(",").append(entity_yijifu.getCreatTradeResult().get(i).getTradeNo());
            }
        }
        trade_no = builder.toString();
        // REQ_PAY routes the plugin's result back to onResult.
        SuperPaymentPlugin.startPayment(getActivity(),
                paymentType,
                trade_no,
                memberType, entity_pay.getYjfUserId(), true, "YOUR_WECHAT_APP_ID", null, REQ_PAY);
    }

    private void setMyListener() {
        ptr_fragment_service_order.setLastUpdateTimeRelateObject(this);
        // Refresh sets the flags so getOrder restarts at page 1 and replaces the list;
        // refreshComplete runs right after the request is sent, not when its response arrives.
        ptrHandler = new MyBasePtrHandler(ptr_fragment_service_order, new MyBasePtrHandler.MyBasePtrCallback() {
            @Override
            public void onSuc(PtrFrameLayout frame) {
                is_pull_down_update = true;
                is_pull_up_update = false;
                onGetOrder();
                frame.refreshComplete();
            }
        });
        // Load-more sets the flags so the next page is appended to the list.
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

    /**
     * 获取未支付订单
     */
    private void getOrder(String url) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            // Pull-down resets page before the request body is built, so the body always asks for
            // page 1.
            if (is_pull_down_update) {
                page = 1;
            }
            // Page 1 always asks for 10 rows; later pages use the page size the server last
            // returned.
            if (page == 1) {
                json.put("pageSize", "10");
            } else {
                json.put("pageSize", limit);
            }
            json.put("pageNo", page);
            json.put("paystate", conts.para_serv_order_paystate_unpay);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Captured so page advances from the page actually requested, even if page changes before
        // the response arrives.
        final int req_page = page;
        helper.onPost(url, json, new HttpHelper.HttpUtilsCallback<JsonObject>() {
            @Override
            public void onSuc(JsonObject result) {
                // Only load-more requests are ended on the list view. First-page loads come from
                // pull-to-refresh, which ends itself in setMyListener.
                if (is_pull_up_update) {
                    lv_fragment_service_order.onLoadMoreComplete();
                }
                try {
                    ResultMyService entity = helper.onGetData(result, ResultMyService.class);
                    // Non-success codes whose message contains the not-logged-in marker open the
                    // login screen; other failures do nothing visible.
                    if (entity.getCode().equals(conts.return_para_suc)) {
                        if (entity.getData().getPage().getList() != null) {
                            // Only unpaid rows are kept, but the end-of-list check below uses the
                            // size of the unfiltered server list.
                            List<ResultMyService.DataBean.PageBean.ListBean> listBeen = getListUnpay(entity);
                            if (list_unpay != null) {
                                // Pull-up appends after the existing rows; pull-down swaps in a
                                // new list when the old one holds rows, so the adapter must be
                                // rebuilt in showData.
                                if (is_pull_up_update) {
                                    list_unpay.addAll(list_unpay.size(), listBeen);
                                }
                                if (is_pull_down_update) {
                                    if (list_unpay.size() > 0) {
                                        list_unpay = new ArrayList<ResultMyService.DataBean.PageBean.ListBean>();
                                    }
                                    list_unpay.addAll(listBeen);
                                }
                            } else {
                                // The first successful response adopts the filtered list directly.
                                list_unpay = listBeen;
                            }
                            // page names the page after the one this response answers, so the
                            // next pull-up asks for the following page.
                            page = req_page + 1;
                            limit = entity.getData().getPage().getPageSize();
                            count = entity.getData().getPage().getCount();
                            // A server page shorter than the page size is the last one.
                            if (entity.getData().getPage().getList().size() < limit) {
                                lv_fragment_service_order.setHasLoadMore(false);
                            } else {
                                lv_fragment_service_order.setHasLoadMore(true);
                            }
                            // Must run before the flags are cleared, since showData reads
                            // is_pull_down_update to decide whether to rebuild the adapter.
                            showData(list_unpay);
                        } else {
                            if (!is_pull_up_update) {
                                ToastUtil.show(conts.txt_no_more);
                            }
                        }
                    } else if (entity.getMsg().contains(conts.return_para_no_login)) {
                        startActivity(new Intent(getActivity(), LoginActivity_.class));
                    }
                } catch (Exception e) {
                    userDal.makeLog("数据出错" + e.getLocalizedMessage());
                }
                // Clearing both flags means the next request is treated as a plain load unless a
                // gesture sets one again.
                is_pull_up_update = false;
                is_pull_down_update = false;
            }

            @Override
            public void onError(Object e) {
                // On failure page is left unchanged, so the next load-more asks for the same page
                // again.
                if (is_pull_up_update) {
                    lv_fragment_service_order.onLoadMoreComplete();
                }
                is_pull_down_update = false;
                is_pull_up_update = false;
            }
        });
    }

    private void showData(List<ResultMyService.DataBean.PageBean.ListBean> list) {
        // The first call creates the adapter; a pull-down builds a new one around the new list;
        // any other call just notifies the existing adapter.
        if (adapter == null) {
            adapter = new AdapterServiceFragmentUnpay(getActivity(), list, lv_fragment_service_order);
            lv_fragment_service_order.setAdapter(adapter);
        } else {
            if (is_pull_down_update) {
                adapter = new AdapterServiceFragmentUnpay(getActivity(), list, lv_fragment_service_order);
                lv_fragment_service_order.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 筛选未支付的list
     *
     * @param entity
     * @return
     */
    private List<ResultMyService.DataBean.PageBean.ListBean> getListUnpay(ResultMyService entity) {
        // Keeps rows whose paystate equals the unpaid marker: server rows unpaid, paid, unpaid
        // give a two-row list.
        List<ResultMyService.DataBean.PageBean.ListBean> list = new ArrayList<ResultMyService.DataBean.PageBean.ListBean>();
        for (int i = 0; i < entity.getData().getPage().getList().size(); i++) {
            if (entity.getData().getPage().getList().get(i).getPaystate().equals(conts.para_unpay)) {
                list.add(entity.getData().getPage().getList().get(i));
            }
        }
        return list;
    }

    public class MyHandlerUnpay extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The position is the index in list_unpay sent with the cancel broadcast; an index
                // outside the list throws, and the catch only logs it.
                case handler_what_refresh:
                    int position = msg.arg1;
                    if (position != -1) {
                        if (list_unpay != null) {
                            try {
                                list_unpay.remove(position);
                                showData(list_unpay);
                                userDal.makeLog("remove里面的list_unpay" + String.valueOf(list_unpay));
                            } catch (Exception e) {
                                userDal.makeLog("取消成功后，删除对应表内容失败");
                            }
                        }
                    }
                    break;
                case handler_what_pay:
                    // Cast back from the serializable extra set in toPay, then handed to
                    // toPayOrder, which parses the trade result and launches the payment screen.
                    ResultApplyPayService entity = (ResultApplyPayService) msg.obj;
                    toPayOrder(entity);
                    break;
            }
        }
    }
}
