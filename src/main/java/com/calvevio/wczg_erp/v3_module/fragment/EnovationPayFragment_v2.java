/*
 * Shows the deposit, drawing and quotation steps of a renovation flow as a list of nodes, taken
 * from the FlowBean fragment argument. init hands the node list to updateUi, which builds a
 * CommAdapter on the first call and only swaps its list after that. Each row is styled by the
 * node's reached, confirmed and allow flags. The row's three buttons carry the row's ChildBean as
 * their tag and share one click listener. That listener dispatches on view id and node code: it
 * opens a guarantee page or a query screen, posts a confirm request that broadcasts "com.update"
 * on success, or posts a pay-deposit request that opens PayActivity with a PayOrderBean.
 * onActivityResult reacts to results by request code.
 */
package com.calvevio.wczg_erp.v3_module.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.AgreementActivity_;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.my_module.utils.LayoutUtils;
import com.calvevio.wczg_erp.v3_module.activity.PayActivity_;
import com.calvevio.wczg_erp.v3_module.activity.QueryActivity_;
import com.calvevio.wczg_erp.v3_module.bean.PayOrderBean;
import com.calvevio.wczg_erp.v3_module.callback.HeTongAndDesignImageCallBack;
import com.calvevio.wczg_erp.v3_module.callback.MyZhuangXiuLiuChengCallBack.DataBean.FlowBean;
import com.calvevio.wczg_erp.v3_module.callback.MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean;
import com.calvevio.wczg_erp.v3_module.util.TimeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc:     我的装修-支付环节
 *
 */@EFragment(R.layout.activity_my_enovation_pay)
public class EnovationPayFragment_v2 extends BaseFragment{
    /**
     * Injected by AndroidAnnotations from the view with the same id. updateUi sets its height from
     * its children right after the adapter is attached.
     */
    @ViewById
    ListView yuYueList;
    /**
     * Injected fragment argument. init calls getChild on it, so it has to be non-null by the time
     * the views are bound.
     */
    @FragmentArg
    FlowBean bean;

    /**
     * Request codes that onActivityResult compares against. REQ_PAY and REQ_WITHDRAW act only on
     * RESULT_OK, while REQ_CREATE_TRADE is matched on any result code.
     */
    private static final int REQ_PAY = 11;
    private static final int REQ_CREATE_TRADE = 12;
    private static final int REQ_WITHDRAW = 21;

    String merchOrderNo = "";
    /**
     * Replaced by the "tradeNo" extra when a REQ_CREATE_TRADE result comes back with RESULT_OK.
     */
    String tradeNo = "";

    String yjfUserId = "";

    CommAdapter<ChildBean> adapter;

    List<ChildBean> childList;
    /**
     * Deposit amount, written while a DEPOSIT_DO row with isConfirmed "0" is bound. It is read
     * later as the pay order's price, so it holds the value from the last such row bound and stays
     * null if no such row has been bound yet.
     */
    String dingJin;


    HeTongAndDesignImageCallBack callBack;
    private String orderNo = "";

    /**
     * One instance is reused for every deposit payment, and its fields are overwritten on each
     * successful payDeposit response.
     */
    PayOrderBean payOrderBean = new PayOrderBean();

    /**
     * Runs after view injection, so yuYueList is available here.
     */
    @AfterViews
    void init() {
      childList = bean.getChild();
        updateUi(childList);

    }

    /**
     * Does nothing until updateUi has created the adapter, so a list passed in before then is
     * dropped rather than queued.
     */
    public void updateData(List<ChildBean> childList){
        if(adapter != null){
            adapter.setList(childList);
        }
    }
    /**
     * AndroidAnnotations runs this on the main thread. The first call creates the adapter and
     * attaches it; later calls only replace the data.
     */
    @UiThread
    void updateUi(List<ChildBean> childList) {
        if (adapter == null) {
            // convert fills one row from its ChildBean. The styling depends on isReached, the
            // buttons and texts depend on nodeCode and isConfirmed, and for DEPOSIT_DO the allow
            // flag can override the pay button.
            adapter = new CommAdapter<ChildBean>(getActivity(), childList, R.layout.zhaungxiu_yuyue_item) {
                @Override
                public void convert(ViewHolder helper, ChildBean item, int position) {
                    ImageView itemImage = helper.getView(R.id.img_top);
                    TextView line = helper.getView(R.id.line);
                    TextView baozhang = helper.getView(R.id.baozhang);
                    TextView chaKan = helper.getView(R.id.chaKan);
                    TextView tv_ok_sj = helper.getView(R.id.tv_ok_sj);
                    TextView title = helper.getView(R.id.title);
                    TextView content = helper.getView(R.id.content);
                    // The node name is written only when it is non-empty; otherwise liuChenName
                    // keeps whatever text the view already had.
                    if (!TextUtils.isEmpty(item.getNodeName())) {
                        helper.setText(R.id.liuChenName, item.getNodeName());
                    }
                    // A non-empty createDate is formatted by TimeUtil.stampToDate, and an empty
                    // one clears the field.
                    if (!TextUtils.isEmpty(item.getCreateDate())) {
                        helper.setText(R.id.createDate, TimeUtil.stampToDate(item.getCreateDate()));
                    } else {
                        helper.setText(R.id.createDate, "");
                    }

                    // An isReached of "1" gives the blue line, icon and buttons; any other value
                    // gives grey shapes and a dark grey line.
                    if (item.getIsReached().equals("1")) {
                        line.setBackgroundColor(Color.parseColor("#3d8ef5"));
                        itemImage.setBackgroundResource(R.drawable.fillet_shape_circle_blue);
                        baozhang.setBackgroundResource(R.drawable.fillet_shape_shi_yellow_big);
                        chaKan.setBackgroundResource(R.drawable.fillet_shape_shi_bule_big);
                    } else {
                        itemImage.setBackgroundResource(R.drawable.btn_enable_shap);
                        baozhang.setBackgroundResource(R.drawable.btn_enable_shap);
                        chaKan.setBackgroundResource(R.drawable.btn_enable_shap);
                        line.setBackgroundColor(Color.DKGRAY);
                    }



                    // Only these three node codes set texts, tags and listeners. A row with any
                    // other code gets no click handling from this pass.
                    switch (item.getNodeCode()) {
                        case "DEPOSIT_DO":
                            baozhang.setText("查看保障");
                            chaKan.setText("查看服务商");
                            chaKan.setVisibility(View.INVISIBLE);
                            tv_ok_sj.setText("支付定金");
                            // An isConfirmed value other than "0" or "1" skips both branches,
                            // leaving title and content as they were before this row was bound.
                            switch (item.getIsConfirmed()) {
                                case "0":
                                    title.setVisibility(View.VISIBLE);
                                    content.setVisibility(View.VISIBLE);
                                    title.setText("定金未支付");
                                    dingJin = item.getDeposit();
                                    String info = "";
                                    // An empty or "0" deposit shows a waiting-for-merchant
                                    // message. Otherwise the amount is shown in red inside grey
                                    // text; for example, a deposit of "500" reads as a prompt to
                                    // pay a deposit of 500 yuan.
                                    if (TextUtils.isEmpty(dingJin) || dingJin.equals("0")) {
                                        info = String.format("<font color=\"#d9d9d9\">请等待商家确认定金中...</font>");
                                    } else {
                                        info = String.format("<font color=\"#d9d9d9\">点击下面按年支付定金,您预约的服务需缴纳定金</font><font  color=\"#f14c4b\">%s</font><font color=\"#d9d9d9\">元</font>", item.getDeposit());
                                    }
                                    content.setText(Html.fromHtml(info));
                                    // The pay and view buttons are first enabled from isReached
                                    // alone.
                                    if (item.getIsReached().equals("1")) {
                                        chaKan.setEnabled(true);
                                        tv_ok_sj.setEnabled(true);
                                    } else {
                                        chaKan.setEnabled(false);
                                        tv_ok_sj.setEnabled(false);
                                    }
                                    // Because allow is applied after isReached, it wins when set.
                                    // "0" greys out and disables the pay button, and "1" turns it
                                    // red and enables it even for an unreached node. An empty or
                                    // other value keeps the isReached result.
                                    String tag = item.getAllow();
                                    if (!TextUtils.isEmpty(tag)) {
                                        if (tag.equals("0")) {
                                            tv_ok_sj.setBackgroundResource(R.drawable.btn_enable_shap);
                                            tv_ok_sj.setEnabled(false);
                                        } else if (tag.equals("1")) {
                                            tv_ok_sj.setBackgroundResource(R.drawable.fillet_shape_shi_red_big);
                                            tv_ok_sj.setEnabled(true);
                                        }
                                    }

                                    break;
                                case "1":
                                    title.setVisibility(View.VISIBLE);
                                    content.setVisibility(View.GONE);
                                    // Once the deposit is confirmed, the pay button is always
                                    // disabled and grey, while guarantee and view stay enabled.
                                    title.setText("已确认");
                                    baozhang.setEnabled(true);
                                    chaKan.setEnabled(true);
                                    tv_ok_sj.setEnabled(false);
                                    tv_ok_sj.setBackgroundResource(R.drawable.btn_enable_shap);
                                    break;
                            }
                            // The tags let the shared myListener recover which row's bean was
                            // clicked.
                            baozhang.setTag(item);
                            chaKan.setTag(item);
                            tv_ok_sj.setTag(item);
                            baozhang.setOnClickListener(myListener);
                            chaKan.setOnClickListener(myListener);
                            tv_ok_sj.setOnClickListener(myListener);
                            break;
                        // Confirm-drawing node. Its view button is shown and opens the drawings,
                        // and its confirm button is active only while the node is reached and not
                        // yet confirmed.
                        case "DEPOSIT_ARCHITECTURAL":
                            baozhang.setText("查看保障");
                            chaKan.setText("查看图纸");
                            chaKan.setVisibility(View.VISIBLE);
                            tv_ok_sj.setText("确认图纸");
                            switch (item.getIsConfirmed()) {
                                case "0":
                                    title.setVisibility(View.VISIBLE);
                                    content.setVisibility(View.VISIBLE);
                                    title.setText("您还未确定施工图");
                                    content.setText("");
                                    // When the node is not reached, all three buttons are
                                    // disabled, including the guarantee button.
                                    if (item.getIsReached().equals("1") && item.getIsConfirmed().equals("0")) {
                                        tv_ok_sj.setBackgroundResource(R.drawable.fillet_shape_shi_red_big);
                                        tv_ok_sj.setEnabled(true);
                                        chaKan.setEnabled(true);
                                        baozhang.setEnabled(true);
                                    } else {
                                        tv_ok_sj.setBackgroundResource(R.drawable.btn_enable_shap);
                                        tv_ok_sj.setEnabled(false);
                                        chaKan.setEnabled(false);
                                        baozhang.setEnabled(false);
                                    }
                                    break;
                                case "1":
                                    content.setText(Html.fromHtml("<font color=\"#d9d9d9\">您对服务商的方案还满意吗?快快点击查看吧!</font>"));
                                    title.setVisibility(View.VISIBLE);
                                    content.setVisibility(View.GONE);
                                    title.setText("已确认");
                                    baozhang.setEnabled(true);
                                    chaKan.setEnabled(true);
                                    tv_ok_sj.setEnabled(false);
                                    tv_ok_sj.setBackgroundResource(R.drawable.btn_enable_shap);
                                    break;
                            }
                            baozhang.setTag(item);
                            chaKan.setTag(item);
                            tv_ok_sj.setTag(item);
                            baozhang.setOnClickListener(myListener);
                            chaKan.setOnClickListener(myListener);
                            tv_ok_sj.setOnClickListener(myListener);
                            break;
                        // Confirm-quotation node. It follows the same rules as the drawing node,
                        // but its texts and view target refer to the quotation.
                        case "DEPOSIT_PRICELIST":
                            baozhang.setText("查看保障");
                            chaKan.setText("查看报价");
                            chaKan.setVisibility(View.VISIBLE);
                            tv_ok_sj.setText("确认报价");
                            switch (item.getIsConfirmed()) {
                                case "0":
                                    title.setVisibility(View.VISIBLE);
                                    content.setVisibility(View.VISIBLE);
                                    title.setText("您还未确定报价");
                                    content.setText("");
                                    if (item.getIsReached().equals("1") && item.getIsConfirmed().equals("0")) {
                                        tv_ok_sj.setBackgroundResource(R.drawable.fillet_shape_shi_red_big);
                                        tv_ok_sj.setEnabled(true);
                                        chaKan.setEnabled(true);
                                        baozhang.setEnabled(true);
                                    } else {
                                        tv_ok_sj.setBackgroundResource(R.drawable.btn_enable_shap);
                                        tv_ok_sj.setEnabled(false);
                                        chaKan.setEnabled(false);
                                        baozhang.setEnabled(false);
                                    }
                                    break;
                                case "1":
                                    content.setText(Html.fromHtml("<font color=\"#d9d9d9\">您对服务商的报价还满意吗?快快点击查看吧!</font>"));
                                    title.setVisibility(View.VISIBLE);
                                    content.setVisibility(View.GONE);
                                    title.setText("已确认");
                                    baozhang.setEnabled(true);
                                    chaKan.setEnabled(true);
                                    tv_ok_sj.setEnabled(false);
                                    tv_ok_sj.setBackgroundResource(R.drawable.btn_enable_shap);
                                    break;
                            }
                            baozhang.setTag(item);
                            chaKan.setTag(item);
                            tv_ok_sj.setTag(item);
                            baozhang.setOnClickListener(myListener);
                            chaKan.setOnClickListener(myListener);
                            tv_ok_sj.setOnClickListener(myListener);
                            break;
                    }
                }
            };
            // The height is computed from the children only here, at creation. Later setList calls
            // do not recompute it.
            yuYueList.setAdapter(adapter);
            LayoutUtils.setGridViewHeightBasedOnChildren(yuYueList);
        } else {
            // Later calls, including the one from updateData, only replace the data of the
            // existing adapter.
            adapter.setList(childList);
        }
    }

    /**
     * One listener is shared by the guarantee, view and confirm buttons of every row. Each handler
     * reads the row's ChildBean from the clicked view's tag.
     */
    private View.OnClickListener myListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is set in convert for the three known node codes, which are the only rows
            // that get this listener.
            ChildBean item = (ChildBean) v.getTag();
            switch (v.getId()){
                case R.id.baozhang://查看保障
                    switch (item.getNodeCode()){
                        case "DEPOSIT_DO": //预约服务商
                        case "DEPOSIT_ARCHITECTURAL": //确认施工图
                        case "DEPOSIT_PRICELIST"://报价
                            // All three node codes open the same guarantee page in
                            // AgreementActivity with the "baozhang_tag" style.
                            AgreementActivity_.intent(getContext()).style("baozhang_tag").urlPath("http://www.decor.example/baozhang/m_wuyin.html").start();
                            break;
                    }
                    break;
                case R.id.chaKan://查看
                    switch (item.getNodeCode()){
                        case "DEPOSIT_ARCHITECTURAL": //确认到底图纸
                            // propId comes from a static field on MyEnovationFragment. Type "2" is
                            // used for drawings and "3" for the quotation; DEPOSIT_DO has no case
                            // here, and its view button is invisible anyway.
                            QueryActivity_.intent(getActivity()).propId(MyEnovationFragment.zhuangxiu_propId).type("2").start();
                            break;
                        case "DEPOSIT_PRICELIST"://报价
                            QueryActivity_.intent(getActivity()).propId(MyEnovationFragment.zhuangxiu_propId).type("3").start();
                            break;
                    }
                    break;
                case R.id.tv_ok_sj://确认按钮
                    // The confirm button's action depends on the node code: pay the deposit,
                    // confirm the drawings, or confirm the quotation.
                    String nodeCode = item.getNodeCode();
                    switch (nodeCode){
                        case "DEPOSIT_DO": //付定金
                            // The deposit request body carries appId, propId and serviceType from
                            // MyEnovationFragment's static fields, plus the fixed node code.
                            Map<String, String> postMap_ding = new HashMap<>();
                            postMap_ding.put("appId", MyEnovationFragment.zhuangxiu_appId);
                            postMap_ding.put("propId", MyEnovationFragment.zhuangxiu_propId);
                            postMap_ding.put("serviceType",MyEnovationFragment.zhuangxiu_serviceType);
                            postMap_ding.put("nodeCode", "DEPOSIT_DO");
                            HttpConnection.CommonRequest(true, "http://app.decor.example:8086//apps/decorationFlow/payDeposit?", HttpConnection.getHeaderParamsMap(), new JSONObject(postMap_ding), new RequestListener<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject object) {
                                    // A response whose code equals "SUC", ignoring case, opens
                                    // PayActivity with the returned orderIds, order type "zx" and
                                    // the stored dingJin as the price. Any other code toasts the
                                    // response's msg.
                                    if (object.optString("code").equalsIgnoreCase("SUC")) {
                                        payOrderBean.setOrderIds(object.optString("orderIds"));
                                        payOrderBean.setOrderType("zx");
                                        payOrderBean.setPrice(dingJin);
                                        PayActivity_.intent(getActivity()).extra("payOrderBean", payOrderBean).start();
                                    } else {
                                        ToastUtil.show(object.optString("msg"));
                                    }
                                }
                                @Override
                                public void onError(String errorMsg) {
                                    // Network or request errors are shown only as a toast, and no
                                    // state is changed.
                                    ToastUtil.show(errorMsg);
                                }
                            });
                            break;
                        case "DEPOSIT_ARCHITECTURAL":
                            // Unlike the deposit request, this body carries no serviceType.
                            Map<String, String> postMap_Arch = new HashMap<>();
                            postMap_Arch.put("appId", MyEnovationFragment.zhuangxiu_appId);
                            postMap_Arch.put("propId", MyEnovationFragment.zhuangxiu_propId);
                            postMap_Arch.put("nodeCode", "DEPOSIT_ARCHITECTURAL");
                            HttpConnection.CommonRequest(true, "http://app.decor.example:8086//apps/decorationFlow/confirmArchitectural?", HttpConnection.getHeaderParamsMap(), new JSONObject(postMap_Arch), new RequestListener<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject object) throws JSONException {
                                    // When JsonTranslfer reports success, a "com.update" broadcast
                                    // goes out to any receiver registered for that action. No
                                    // local list update is done here.
                                    if (JsonTranslfer.judgeIsRequetSuccess(object, false)){
                                        getBaseActivity().sendBroadcast(new Intent("com.update"));
                                    }
                                }
                                @Override
                                public void onError(String errorMsg) {
                                    // Errors are shown only as a toast, and the node stays
                                    // unconfirmed.
                                    ToastUtil.show(errorMsg);
                                }
                            });

                            break;
                        case "DEPOSIT_PRICELIST":
                            Map<String, String> postMap_Price = new HashMap<>();
                            postMap_Price.put("appId",MyEnovationFragment.zhuangxiu_appId);
                            postMap_Price.put("propId", MyEnovationFragment.zhuangxiu_propId);
                            postMap_Price.put("nodeCode", "DEPOSIT_PRICELIST");
                            HttpConnection.CommonRequest(true, "http://app.decor.example:8086//apps/decorationFlow/confirmPriceList?", HttpConnection.getHeaderParamsMap(), new JSONObject(postMap_Price), new RequestListener<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject object) throws JSONException {
                                    // Same handling as the drawing confirmation: on success,
                                    // broadcast "com.update" so registered receivers can react.
                                    if (JsonTranslfer.judgeIsRequetSuccess(object, false)){
                                        getBaseActivity().sendBroadcast(new Intent("com.update"));
                                    }
                                }

                                @Override
                                public void onError(String errorMsg) {
                                    ToastUtil.show(errorMsg);
                                }
                            });
                            break;
                    }
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_PAY && resultCode == Activity.RESULT_OK) {
            // The resultCode extra defaults to -1 when it is absent. The returned message is
            // always toasted, and a code of 10 adds a payment-success toast.
            int code = data.getIntExtra("resultCode", -1);
            String message = data.getStringExtra("resultMessage");

            ToastUtil.show(message);

            if (code == 10) {
                ToastUtil.show("支付成功");
            }

            // The broadcast is sent for every RESULT_OK payment result, whatever the returned code
            // is.
            getBaseActivity().sendBroadcast(new Intent("com.update"));
        } else if (REQ_CREATE_TRADE == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                tradeNo = data.getStringExtra("tradeNo");
            }
        } else if (requestCode == REQ_WITHDRAW && resultCode == Activity.RESULT_OK) {
            int code = data.getIntExtra("resultCode", -1);
            String message = data.getStringExtra("resultMessage");

            // Shows the raw code and message together in a single toast.
            ToastUtil.show("code : " + code + "  message : " + message);
        }
    }
    /**
     * Fixed value; it does not depend on any input.
     */
    private int getMemberType() {
        return 2;
    }

    /**
     * Fixed value of Integer.MAX_VALUE; it does not depend on any input.
     */
    private int getPaymentType() {
        return Integer.MAX_VALUE;
    }
}
