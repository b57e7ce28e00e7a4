/*
 * Shows the user's service orders in a pull-to-refresh list that pages through the server's order
 * list, and starts payment for an order picked in the list. A pull-down or the load-more gesture
 * sets one of two flags and calls onGetOrder, which decides whether to fetch. getOrder then posts
 * the page request, merges the rows into list_unpay, advances page, reads limit and count from the
 * response, and hands the list to showData. Broadcasts for a cancelled row or a pay request become
 * messages for MyHandlerUnpay, which removes the row or passes the payment data to toPayOrder. The
 * payment screen's answer comes back through onResult.
 */
package com.calvevio.wczg_erp.my_service.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;

import com.google.gson.JsonObject;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_service.adapter.AdapterServiceFragmentAll;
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
public class ServiceFragmentAll extends BaseFragment {
    @ViewById
    ListViewFinal lv_fragment_service_order;
    @ViewById
    PtrClassicFrameLayout ptr_fragment_service_order;
    /**
     * All order rows loaded so far, in server order; null until the first successful response,
     * then replaced on pull-down and appended to on load-more.
     */
    private List<ResultMyService.DataBean.PageBean.ListBean> list_unpay;
    /**
     * page is the next page number to request, limit the server's page size (0 until a response
     * arrives) and count the server's total of orders; onGetOrder uses all three to decide whether
     * more pages exist.
     */
    private int page,limit,count;
    private MyBasePtrHandler ptrHandler;
    /**
     * Mark which gesture started the pending request; getOrder and showData read them to choose
     * between append and replace, and both are cleared once the response or error is handled.
     */
    private boolean is_pull_down_update,is_pull_up_update;
    private AdapterServiceFragmentAll adapter;
    private static final int handler_what_refresh = 1011;
    @Bean
    Conts conts;
    @Bean
    HttpHelper helper;
    @Bean
    UserDal userDal;

    private static final int handler_what_pay = 1012;
    @Bean
    ServiceHttpHelper serviceHttpHelper;
    /**
     * Created in init on the UI thread, so its messages are handled on the main looper that also
     * owns the list view.
     */
    private MyHandlerUnpay handler;
    @AfterViews
    void init(){
        handler = new MyHandlerUnpay();
        // page starts at 1 so the first request asks for the first page.
        page = 1;
        setMyListener();
        onGetOrder();
    }

    @UiThread
    void onGetOrder() {
        String url = userDal.getUrl(conts.url_my_service_order_all);
        // limit stays 0 until the first successful response, so the first request skips the page
        // check. After that, page is sent only while it starts within the server's count of orders.
        if (limit != 0) {
            // Example: with limit 10 and count 25, page 3 gives 20 < 25 and is fetched, while page
            // 4 gives 30, so the footer is hidden and the no-more toast shows; a pull-down always
            // fetches because getOrder resets page to 1.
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
    @Receiver(actions ="action_refund_service",
            registerAt = Receiver.RegisterAt.OnAttachOnDetach)
    void refundSuc(Intent intent){

    }
    //取消刷新
    @Receiver(actions = "action_refresh_service", registerAt = Receiver.RegisterAt.OnAttachOnDetach)
    void refreshReceiver(Intent intent){
        // Position of the row to drop, -1 when the broadcast carries none; the removal itself runs
        // in MyHandlerUnpay.
        int position = intent.getIntExtra(conts.intent_position_to_cancel, -1);
        Message msg = new Message();
        msg.what = handler_what_refresh;
        msg.arg1 = position;
        handler.sendMessage(msg);
    }
    private String trade_no;
    private String id;
    //去支付
    @Receiver(actions ="action_topay_adapterunpay",
            registerAt = Receiver.RegisterAt.OnAttachOnDetach)
    void toPay(Intent intent){
        // id is kept on the field, while the serialized pay result travels in the message to the
        // handler, which casts it back to ResultApplyPayService.
        id = intent.getStringExtra(conts.intent_id);
        Message msg = new Message();
        msg.what = handler_what_pay;
        msg.obj = intent.getSerializableExtra(conts.intent_result_applypay);
        handler.sendMessage(msg);
    }

    /**
     * Parsed in toPayOrder from the pay result's image URL field; its trade numbers build
     * trade_no.
     */
    public ResultApplyPayServiceImg entity_yijifu;
    public ResultApplyPayService entity_pay;
    /**
     * Request code 11 passed to the payment plugin, so onResult receives that screen's answer.
     */
    private static final int REQ_PAY = 0x0b;
    @OnActivityResult(REQ_PAY)
    void onResult(int resultCode, Intent data){
        Activity context = getActivity();
        switch(resultCode) {
            case Activity.RESULT_OK:
                // The plugin's outcome is read from the resultCode extra, -1 if absent; 0 is shown
                // as a cancelled payment and 10 as a success, and other codes are only logged.
                int code = data.getIntExtra("resultCode",-1);
                String result = data.getStringExtra("resultMessage");
                userDal.makeLog("支付code"+code);
                switch(code) {
                    case 0:
                        ToastUtil.show("取消支付");
                        break;
                    case 10:
                        ToastUtil.show("支付成功");
                        break;
                    default:
                        break;
                }
                break;
            case Activity.RESULT_CANCELED:
                break;
            default:
                break;
        }

    }
    private int getMemberType(){
        return 2;
    }
    private int getPaymentType() {
        return Integer.MAX_VALUE;
    }
    /**
     * Parses the payment data held in entity_pay's image URL field, joins every trade number with
     * commas, and starts the payment plugin with those numbers and the pay user id, asking for the
     * result under REQ_PAY.
     */
    private void toPayOrder(ResultApplyPayService entity_pay) {
        int memberType = getMemberType();
        int paymentType = getPaymentType();
        entity_yijifu = helper.onGetData(entity_pay.getImgUrl(),
                ResultApplyPayServiceImg.class);
        StringBuilder builder = new StringBuilder();
        // Example: trade numbers A, B and C become "A,B,C"; a single result gives just its number
        // with no comma.
        for (int i = 0; i < entity_yijifu.getCreatTradeResult().size(); i++){
            if(i==0){
            builder.append(entity_yijifu.getCreatTradeResult().get(i).getTradeNo());
            }else{
                builder.append(",").append(entity_yijifu.getCreatTradeResult().get(i).getTradeNo());
            }
        }
        trade_no = builder.toString();
        SuperPaymentPlugin.startPayment(getActivity(), paymentType, trade_no, memberType, entity_pay.getYjfUserId(), true, "YOUR_WECHAT_APP_ID", null, REQ_PAY);
    }

    /**
     * Wires both gestures to onGetOrder; the pull-down handler ends the refresh animation as soon
     * as the fetch is started, not when it returns.
     */
    private void setMyListener(){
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
        // autoRefresh starts a pull-down refresh on its own, as if the user had pulled.
        ptr_fragment_service_order.autoRefresh();
    }

    private void getOrder(String url){
        JSONObject json = null;
        try {
            json = new JSONObject();
            // A pull-down always starts over at page 1; the first page asks for 10 rows as a
            // string, later pages reuse the page size the server reported.
            if(is_pull_down_update){
                page = 1;
            }
            if(page == 1){
                json.put("pageSize", "10");
            }else{
                json.put("pageSize",limit);
            }
            json.put("pageNo",page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The requested page is captured so the response advances page from what was actually
        // asked for, whatever page holds when it returns.
        final int req_page = page;
         helper.onPost(url, json, new HttpHelper.HttpUtilsCallback<JsonObject>() {
             @Override
             public void onSuc(JsonObject result) {
                 Log.e("json----res", result.toString());
                 // page still holds the requested number here, so only responses for page 2 or
                 // later close the load-more footer.
                 if(page>1){
                     lv_fragment_service_order.onLoadMoreComplete();
                 }
                 try {
                     ResultMyService entity = helper.onGetData(result,ResultMyService.class);
                     if (entity.getCode().equals(conts.return_para_suc)) {
                         if(entity.getData().getPage().getList()!=null){
                             List<ResultMyService.DataBean.PageBean.ListBean> listBeen = getListUnpay(entity);
                             // With an existing list, a load-more appends the rows and a pull-down
                             // swaps in a new list before adding, so a reset keeps no old rows; a
                             // request with neither flag set leaves an existing list unchanged.
                             if(list_unpay!=null){
                                 if(is_pull_up_update){
                                     list_unpay.addAll(list_unpay.size(), listBeen);
                                 }
                                 if (is_pull_down_update) {
                                     if(list_unpay.size()>0){
                                         list_unpay = new ArrayList<>();
                                     }
                                     list_unpay.addAll(listBeen);
                                 }
                             }else{
                                 list_unpay = listBeen;
                             }
                             // page now names the next page to fetch.
                             page = req_page + 1;
                             // limit is read after the merge, so the check below compares the
                             // rows of this response with the server page size.
                             limit = entity.getData().getPage().getPageSize();
                             count = entity.getData().getPage().getCount();
                             // Example: with a page size of 10, a response of 7 rows hides the
                             // load-more footer and one of 10 keeps it.
                             if(listBeen.size()<limit){
                                 lv_fragment_service_order.setHasLoadMore(false);
                             }else{
                                 lv_fragment_service_order.setHasLoadMore(true);
                             }
                             // showData runs before the flags are cleared below, because it reads
                             // is_pull_down_update to decide whether to rebuild the adapter.
                             showData(list_unpay);
                         }else if(!is_pull_up_update){
                             ToastUtil.show(conts.txt_no_more);
                         }
                     } else if (entity.getMsg().contains(conts.return_para_no_login)) {
                     }
                 }catch (Exception e){
                     // Any parse or field failure is only logged; the flags are still cleared
                     // after it.
                     userDal.makeLog("数据出错"+e.getLocalizedMessage());
                 }
                 is_pull_up_update = false;
                 is_pull_down_update = false;
             }

             @Override
             public void onError(Object e) {
                 // Only a load-more request has a footer spinner to stop; the flags are cleared so
                 // the next gesture starts fresh.
                 if(is_pull_up_update){
                     lv_fragment_service_order.onLoadMoreComplete();
                 }
                 is_pull_down_update = false;
                 is_pull_up_update = false;
             }
         });
    }

    /**
     * Runs row removal and payment start on the handler's looper, one message at a time.
     */
    public class MyHandlerUnpay extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int result = msg.what;
            switch(result){
                case handler_what_refresh:
                    int position = msg.arg1;
                    // -1 means no position was sent; an index outside the list throws, and the
                    // exception is caught and logged, leaving the list as it was.
                    if (position != -1) {
                        if(list_unpay != null){
                            try {
                                list_unpay.remove(position);
                                showData(list_unpay);
                                userDal.makeLog("remove里面的list_unpay" + list_unpay);
                            }catch (Exception e){
                                userDal.makeLog("取消成功后，删除对应表内容失败");
                            }
                        }
                    }
                    break;
                case handler_what_pay:
                    ResultApplyPayService entity_pay = (ResultApplyPayService) msg.obj;
                    toPayOrder(entity_pay);
                    break;
            }
        }
    }
    /**
     * Builds the adapter on the first call. Later, a pull-down may have replaced the list object,
     * so a new adapter is made over it; a load-more appended to the same object, so the existing
     * adapter is kept and notifyDataSetChanged is called.
     */
    private void showData(List<ResultMyService.DataBean.PageBean.ListBean> list_unpay){
        if(adapter == null){
            adapter = new AdapterServiceFragmentAll(getActivity(),list_unpay,lv_fragment_service_order);
            lv_fragment_service_order.setAdapter(adapter);
        }else{
            if (is_pull_down_update) {
                adapter = new AdapterServiceFragmentAll(getActivity(),list_unpay,lv_fragment_service_order);
                lv_fragment_service_order.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Copies the response rows into a new list so that list_unpay never shares the parsed
     * response's list.
     */
    private List<ResultMyService.DataBean.PageBean.ListBean> getListUnpay(
            ResultMyService entity){
        List<ResultMyService.DataBean.PageBean.ListBean> list = new ArrayList<>();
        for(int i=0;i<entity.getData().getPage().getList().size();i++){
            list.add(entity.getData().getPage().getList().get(i));

        }
        return list;
    }

}
