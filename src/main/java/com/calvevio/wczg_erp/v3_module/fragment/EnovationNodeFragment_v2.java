/*
 * Shows the child nodes of one renovation flow stage as a list, colouring each row by whether the
 * node is reached and setting its accept and pay buttons from the node's state code. init reads
 * the children from the fragment argument and builds the adapter once; later calls to updateUi or
 * updateData only hand a new list to that adapter. Both buttons in every row share one click
 * listener, which reads the node back from the view's tag and posts an acceptance,
 * payment-creation or payment-confirmation request using ids read from static fields of
 * MyEnovationFragment. A created payment opens PayActivity_, a successful acceptance asks
 * MyEnovationFragment.instance to reload the flow, and a confirmed payment broadcasts
 * "com.update". onActivityResult reacts to three request codes: payment result, trade creation and
 * withdrawal.
 */
package com.calvevio.wczg_erp.v3_module.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.my_module.utils.LayoutUtils;
import com.calvevio.wczg_erp.v3_module.activity.PayActivity_;
import com.calvevio.wczg_erp.v3_module.bean.PayOrderBean;
import com.calvevio.wczg_erp.v3_module.callback.MyZhuangXiuLiuChengCallBack;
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

@EFragment(R.layout.activity_my_enovation_node)
public class EnovationNodeFragment_v2 extends BaseFragment {
    /**
     * Request codes that onActivityResult compares against to tell a payment result, a
     * trade-creation result and a withdrawal result apart.
     */
    private static final int REQ_PAY = 11;
    private static final int REQ_CREATE_TRADE = 12;
    private static final int REQ_WITHDRAW = 21;


    /**
     * Injected fragment argument for the stage; init calls getChild on it, so the argument has to
     * be supplied or init throws a NullPointerException.
     */
    @FragmentArg
    MyZhuangXiuLiuChengCallBack.DataBean.FlowBean bean;
    String merchOrderNo = "";
    String yjfUserId = "";
    /**
     * Overwritten with the "tradeNo" extra when a REQ_CREATE_TRADE result comes back with
     * RESULT_OK; any other result keeps the previous value.
     */
    String tradeNo = "";
    @ViewById
    ListView yuYueList;
    /**
     * Assigned only in init; updateData and updateUi pass their lists straight to the adapter and
     * do not replace this field.
     */
    List<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean> childList;
    /**
     * Null until the first updateUi call, and updateUi uses that null check to choose between
     * building the list and just refreshing its data.
     */
    CommAdapter<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean> adapter;

    private String orderNo = "";

    /**
     * AndroidAnnotations calls this after views are injected, so yuYueList is bound by the time
     * updateUi attaches the adapter to it.
     */
    @AfterViews
    void init() {
        childList = bean.getChild();
        updateUi(childList);
    }

    /**
     * Has no effect until updateUi has created the adapter, so a call made before init runs is
     * dropped rather than stored.
     */
    public void updateData(List<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean> childList) {
        if (adapter != null) {
            adapter.setList(childList);
        }
    }

    @UiThread
    void updateUi(final List<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean> childList) {
        // First call creates the adapter, attaches it and runs the LayoutUtils height call; later
        // calls only hand the new list to the adapter and do not repeat the height call.
        if (adapter == null) {
            adapter = new CommAdapter<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean>(getActivity(), childList, R.layout.zhaungxiu_yuyue_item_v2) {
                @Override
                public void convert(ViewHolder helper, final MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean item, int position) {
                    ImageView itemImage = (ImageView) helper.getView(R.id.img_top);
                    TextView line = (TextView) helper.getView(R.id.line);
                    TextView baozhang = (TextView) helper.getView(R.id.baozhang);
                    TextView chaKan = (TextView) helper.getView(R.id.chaKan);
                    final TextView tv_ok_sj = (TextView) helper.getView(R.id.tv_ok_sj);
                    TextView title = (TextView) helper.getView(R.id.title);
                    TextView content = (TextView) helper.getView(R.id.content);
                    // Each time row 0 is bound, its node money is copied into the static
                    // MyEnovationFragment.contactAmount, so that field follows the first child of
                    // whatever list is shown.
                    if (position == 0) {
                        MyEnovationFragment.contactAmount = item.getConstructionNodeMoney();
                    }
                    if (!TextUtils.isEmpty(item.getStageName())) {
                        helper.setText(R.id.liuChenName, item.getStageName());
                    }
                    // An empty or null timestamp writes an explicit empty string to the date view
                    // instead of leaving it as it was.
                    if (!TextUtils.isEmpty(item.getCreateDate())) {
                        helper.setText(R.id.createDate, TimeUtil.stampToDate(item.getCreateDate()));
                    } else {
                        helper.setText(R.id.createDate, "");
                    }

                    RelativeLayout view = (RelativeLayout) helper.getView(R.id.operationLayout);
                    // equals is called on getIsReached(), so a null value throws here. A reached
                    // node ("1") gets a blue line and a blue circle; anything else gets the
                    // not-reached shape and a dark gray line.
                    if (item.getIsReached().equals("1")) {
                        line.setBackgroundColor(Color.parseColor("#3d8ef5"));
                        itemImage.setBackgroundResource(R.drawable.fillet_shape_circle_blue);
                    } else {
                        itemImage.setBackgroundResource(R.drawable.on_reach_shap);
                        line.setBackgroundColor(Color.DKGRAY);
                    }


                    // With no amount the content reads "等待中..." in grey. With an amount, for
                    // example "500", it becomes a grey prompt to pay the merchant, then 500 in
                    // red, then 元 in grey, and Html.fromHtml renders those font tags.
                    String constructionNodeMoney = item.getConstructionNodeMoney();
                    String info;
                    if (TextUtils.isEmpty(constructionNodeMoney)) {
                        info = String.format("<font color=\"#d9d9d9\">%s</font>", "等待中...");
                    } else {
                        info = String.format("<font color=\"#d9d9d9\">%s</font><font  color=\"#f14c4b\">%s</font><font color=\"#d9d9d9\">%s</font>", "此阶段需点击下面向商家支付", constructionNodeMoney, "元");

                    }
                    content.setText(Html.fromHtml(info));
                    // A null or empty state goes to the else branch, which blanks the title and
                    // disables both buttons. A value outside "0" to "4" matches no case, so the
                    // title and buttons keep whatever the layout or an earlier binding set.
                    if (!TextUtils.isEmpty(item.getState())) {
                        switch (item.getState()) {


                            // State "0" (unpaid): the pay button is enabled, tagged and given the
                            // listener only when the node is reached; an unreached unpaid node
                            // shows the same labels with pay disabled.
                            case "0":
                                if (item.getIsReached().equals("1")) {

                                    title.setText("未付款");
                                    baozhang.setText("验收");
                                    baozhang.setEnabled(false);
                                    baozhang.setBackgroundResource(R.drawable.btn_enable_shap);
                                    baozhang.setTextColor(Color.WHITE);

                                    chaKan.setText("");
                                    chaKan.setVisibility(View.INVISIBLE);


                                    tv_ok_sj.setText("支付");
                                    tv_ok_sj.setBackgroundResource(R.drawable.btn_pay_shap);
                                    tv_ok_sj.setTextColor(Color.parseColor("#ffff4444"));
                                    tv_ok_sj.setEnabled(true);
                                    // The tag carries the node to myListener, which casts it back
                                    // from getTag; without it the click handler would have no node
                                    // to read.
                                    tv_ok_sj.setTag(item);
                                    tv_ok_sj.setOnClickListener(myListener);
                                } else {

                                    title.setText("未付款");
                                    baozhang.setText("验收");
                                    baozhang.setEnabled(false);
                                    baozhang.setBackgroundResource(R.drawable.btn_enable_shap);
                                    baozhang.setTextColor(Color.WHITE);

                                    chaKan.setText("");
                                    chaKan.setVisibility(View.INVISIBLE);


                                    tv_ok_sj.setText("支付");
                                    tv_ok_sj.setBackgroundResource(R.drawable.btn_enable_shap);
                                    tv_ok_sj.setTextColor(Color.WHITE);
                                    tv_ok_sj.setEnabled(false);

                                }
                                break;
                            // State "1": both buttons are disabled. baozhang still gets the tag
                            // and listener, but a disabled view does not deliver clicks, so
                            // nothing fires in this state.
                            case "1":
                                title.setText("未进场");
                                baozhang.setText("验收");
                                baozhang.setEnabled(false);
                                baozhang.setBackgroundResource(R.drawable.btn_enable_shap);
                                baozhang.setTextColor(Color.WHITE);

                                chaKan.setText("");
                                chaKan.setVisibility(View.INVISIBLE);


                                tv_ok_sj.setText("支付");
                                tv_ok_sj.setBackgroundResource(R.drawable.btn_enable_shap);
                                tv_ok_sj.setTextColor(Color.WHITE);
                                tv_ok_sj.setEnabled(false);
                                baozhang.setTag(item);
                                baozhang.setOnClickListener(myListener);
                                break;


                            // State "2": the pay button is tagged and wired but stays disabled,
                            // and acceptance is not yet offered.
                            case "2":
                                title.setText("已进场");
                                baozhang.setText("验收");
                                baozhang.setEnabled(false);
                                baozhang.setBackgroundResource(R.drawable.btn_enable_shap);
                                baozhang.setTextColor(Color.WHITE);

                                chaKan.setText("");
                                chaKan.setVisibility(View.INVISIBLE);


                                tv_ok_sj.setText("支付");
                                tv_ok_sj.setBackgroundResource(R.drawable.btn_enable_shap);
                                tv_ok_sj.setTextColor(Color.WHITE);
                                tv_ok_sj.setEnabled(false);
                                tv_ok_sj.setTag(item);
                                tv_ok_sj.setOnClickListener(myListener);
                                break;
                            // State "3" is the only state that enables baozhang, so it is the only
                            // way the acceptance request in myListener can be reached from the
                            // list.
                            case "3":

                                title.setText("待验收");
                                baozhang.setText("验收");
                                baozhang.setEnabled(true);
                                baozhang.setBackgroundResource(R.drawable.btn_yanshou_shap);
                                baozhang.setTextColor(Color.parseColor("#feaf07"));

                                chaKan.setText("");
                                chaKan.setVisibility(View.INVISIBLE);


                                tv_ok_sj.setText("支付");
                                tv_ok_sj.setBackgroundResource(R.drawable.btn_enable_shap);
                                tv_ok_sj.setTextColor(Color.WHITE);
                                tv_ok_sj.setEnabled(false);
                                tv_ok_sj.setTag(item);
                                baozhang.setTag(item);
                                baozhang.setOnClickListener(myListener);
                                break;
                            // State "4": both buttons are disabled, and this branch sets no tag or
                            // listener.
                            case "4":
                                title.setText("已经验收");
                                baozhang.setText("验收");
                                tv_ok_sj.setText("支付");
                                baozhang.setBackgroundResource(R.drawable.btn_enable_shap);
                                baozhang.setTextColor(Color.WHITE);

                                chaKan.setText("");
                                chaKan.setVisibility(View.INVISIBLE);


                                tv_ok_sj.setBackgroundResource(R.drawable.btn_enable_shap);
                                tv_ok_sj.setTextColor(Color.WHITE);
                                tv_ok_sj.setEnabled(false);
                                baozhang.setEnabled(false);

                                break;
                        }
                    } else {

                        title.setText("");
                        baozhang.setText("验收");
                        baozhang.setEnabled(false);
                        baozhang.setBackgroundResource(R.drawable.btn_enable_shap);
                        baozhang.setTextColor(Color.WHITE);

                        chaKan.setText("");
                        chaKan.setVisibility(View.INVISIBLE);


                        tv_ok_sj.setText("支付");
                        tv_ok_sj.setBackgroundResource(R.drawable.btn_enable_shap);
                        tv_ok_sj.setTextColor(Color.WHITE);
                        tv_ok_sj.setEnabled(false);
                    }

                }
            };
            yuYueList.setAdapter(adapter);
            LayoutUtils.setGridViewHeightBasedOnChildren(yuYueList);
        } else {
            adapter.setList(childList);
        }
    }

    /**
     * Shared by every row's accept and pay buttons. It branches first on the clicked view's id,
     * then on the node's state string; a null state would throw a NullPointerException in the
     * string switch, and states without a case do nothing.
     */
    private View.OnClickListener myListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean item = (MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean) v.getTag();
            switch (v.getId()) {
                case R.id.baozhang:
                    switch (item.getState()) {
                        case "3":
                            // Confirm acceptance of the construction node
                            Map<String, String> checkMap = new HashMap<>();
                            // The node id is sent together with service type, app id and property
                            // id, which are read from MyEnovationFragment's static fields at click
                            // time, so they reflect whatever that fragment holds at that moment.
                            checkMap.put("userConstructionNodeId", item.getUserConstructionNodeId());
                            checkMap.put("serviceType", MyEnovationFragment.zhuangxiu_serviceType);
                            checkMap.put("appId", MyEnovationFragment.zhuangxiu_appId);
                            checkMap.put("propId", MyEnovationFragment.zhuangxiu_propId);
                            HttpConnection.CommonRequest(
                                    true,
                                    "http://app.example:8086//apps/decorationFlow/checkConstructionNodeV2?",
                                    HttpConnection.getHeaderParamsMap(), new JSONObject(checkMap),
                                    new RequestListener<JSONObject>() {
                                        @Override
                                        public void onSuccess(JSONObject object) throws JSONException {
                                            // On a successful response the server's msg is shown
                                            // and the whole flow is reloaded through the static
                                            // MyEnovationFragment.instance, which must be set when
                                            // this callback runs.
                                            if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                                                ToastUtil.show(object.optString("msg"));
                                                MyEnovationFragment.instance.updateLiuCheng();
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

                case R.id.tv_ok_sj:
                    switch (item.getState()) {
                        case "0":
                            // Builds the payment-creation body from the node and renovation ids,
                            // with nodeCode always set to "CONSTRUCTION_NODE".
                            Map<String, String> postMap = new HashMap<>();
                            postMap.put("userConstructionNodeId", item.getUserConstructionNodeId());
                            postMap.put("constructionNodeId", item.getConstructionNodeId());
                            postMap.put("propId", MyEnovationFragment.zhuangxiu_propId);
                            postMap.put("appId", MyEnovationFragment.zhuangxiu_appId);
                            postMap.put("serviceType", MyEnovationFragment.zhuangxiu_serviceType);
                            postMap.put("nodeCode", "CONSTRUCTION_NODE");

                            HttpConnection.CommonRequest(true,
                                    "http://app.example:8086//apps/decorationFlow/payConstructionV2?",
                                    HttpConnection.getHeaderParamsMap(), new JSONObject(postMap),
                                    new RequestListener<JSONObject>() {
                                        @Override
                                        public void onSuccess(JSONObject object) throws JSONException {
                                            Log.i("TAG", "object----->" + object.toString());
                                            // Success here is only a "code" equal to "SUC",
                                            // ignoring case. The PayOrderBean is filled from the
                                            // response, then given orderIds, order type "zx" and
                                            // the price taken from the node rather than from the
                                            // response. PayActivity_ is started only if the
                                            // fragment is still attached.
                                            if (object.optString("code").equalsIgnoreCase("SUC")) {
                                                PayOrderBean payOrderBean = (PayOrderBean) JsonTranslfer.translerJson(object, PayOrderBean.class);
                                                payOrderBean.setOrderIds(object.optString("orderIds"));
                                                payOrderBean.setOrderType("zx");
                                                payOrderBean.setPrice(item.getConstructionNodeMoney());
                                                if (getActivity() != null) {
                                                    PayActivity_.intent(getActivity()).extra("payOrderBean", payOrderBean).start();
                                                }
                                            } else {
                                                ToastUtil.show(object.optString("msg"));
                                            }

                                        }

                                        @Override
                                        public void onError(String errorMsg) {
                                            ToastUtil.show(errorMsg);
                                        }
                                    });
                            break;
                        case "3":
                            Map<String, String> toPayMap = new HashMap<>();
                            toPayMap.put("userConstructionNodeId", item.getUserConstructionNodeId());
                            toPayMap.put("serviceType", MyEnovationFragment.zhuangxiu_serviceType);
                            toPayMap.put("appId", MyEnovationFragment.zhuangxiu_appId);
                            toPayMap.put("propId", MyEnovationFragment.zhuangxiu_propId);
                            HttpConnection.CommonRequest(
                                    true,
                                    "http://app.example:8086//apps/decorationFlow/confirmConstructionNodePay?",
                                    HttpConnection.getHeaderParamsMap(), new JSONObject(toPayMap),
                                    new RequestListener<JSONObject>() {
                                        @Override

                                        public void onSuccess(JSONObject object) throws JSONException {
                                            // A successful confirmation sends the "com.update"
                                            // broadcast so that its receivers can refresh; no
                                            // toast is shown on success.
                                            if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                                                getActivity().sendBroadcast(new Intent("com.update"));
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

    private int getPaymentType() {
        return Integer.MAX_VALUE;
    }

    private int getMemberType() {
        return 2;
    }

    /**
     * For REQ_PAY with RESULT_OK, resultMessage is always shown, an extra success toast appears
     * only when the resultCode extra is 10 (missing gives -1), and "com.update" is broadcast
     * either way. A withdrawal result with code 10 and message "ok" would toast "code : 10
     * message : ok".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_PAY && resultCode == Activity.RESULT_OK) {
            int code = data.getIntExtra("resultCode", -1);
            String message = data.getStringExtra("resultMessage");
            ToastUtil.show(message);
            if (code == 10) {
                ToastUtil.show("支付成功");
            }
            getContext().sendBroadcast(new Intent("com.update"));
        } else if (REQ_CREATE_TRADE == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                tradeNo = data.getStringExtra("tradeNo");
            }
        } else if (requestCode == REQ_WITHDRAW && resultCode == Activity.RESULT_OK) {
            int code = data.getIntExtra("resultCode", -1);
            String message = data.getStringExtra("resultMessage");
            ToastUtil.show("code : " + code + "  message : " + message);
        }

    }

}
