/*
 * Shows the child steps of one decoration-flow bean as a list. Each row is styled by its reached
 * and confirmed flags. Only rows whose node code is CONTRACT_DO get labels and the three button
 * actions: open the guarantee page, open the contract query screen, or confirm the contract.
 * Confirming posts to the server and, on a SUC reply, opens the payment screen with the returned
 * order ids. Ids and the contract amount are read from static fields of MyEnovationFragment, and
 * payment results come back through onActivityResult into payUtils.
 */
package com.calvevio.wczg_erp.v3_module.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.AgreementActivity_;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.LayoutUtils;
import com.calvevio.wczg_erp.v3_module.activity.PayActivity_;
import com.calvevio.wczg_erp.v3_module.activity.QueryActivity_;
import com.calvevio.wczg_erp.v3_module.bean.PayOrderBean;
import com.calvevio.wczg_erp.v3_module.callback.MyZhuangXiuLiuChengCallBack.DataBean.FlowBean;
import com.calvevio.wczg_erp.v3_module.callback.MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean;
import com.calvevio.wczg_erp.v3_module.util.PayCallBack;
import com.calvevio.wczg_erp.v3_module.util.PayInterfaceCallBack;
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
 * AndroidAnnotations builds a generated subclass with this layout, which injects the views and
 * arguments before init runs.
 */
@EFragment(R.layout.activity_my_enovation_contract)
public class EnovationContractFragment_v2 extends BaseFragment {


    /**
     * Built only once, on the first updateUi call. Until then it is null, and updateData does
     * nothing.
     */
    CommAdapter<ChildBean> adapter;
    List<ChildBean> childList;
    @ViewById
    ListView yuYueList;
    /**
     * Receives the forwarded activity results so it can tell success from failure.
     */
    PayInterfaceCallBack payUtils = new PayInterfaceCallBack();
    /**
     * Supplied as a fragment argument; init reads its children straight away, so it must be set
     * before the fragment is shown.
     */
    @FragmentArg
    FlowBean bean;
    String payAmount;
    /**
     * A single instance is reused for every confirmation, and its fields are overwritten on each
     * successful reply before it is passed to PayActivity.
     */
    PayOrderBean payOrderBean = new PayOrderBean();

    @AfterViews
    void init() {
        // The list is taken from the injected bean and passed to updateUi, which creates the
        // adapter on first use.
        childList = bean.getChild();
        updateUi(childList);
    }

    /**
     * Swaps the rows only after the adapter exists; data passed in before the first updateUi call
     * is dropped.
     */
    public void updateData(List<ChildBean> childList) {
        if (adapter != null) {
            adapter.setList(childList);
        }
    }

    /**
     * Runs on the UI thread. The first call creates the adapter, attaches it and sizes the list;
     * later calls only replace the adapter's data.
     */
    @UiThread
    void updateUi(List<ChildBean> childList) {
        if (adapter == null) {
            adapter = new CommAdapter<ChildBean>(getActivity(), childList, R.layout.zhaungxiu_yuyue_item) {
                @Override
                public void convert(ViewHolder helper, final ChildBean item, int position) {
                    ImageView itemImage = helper.getView(R.id.img_top);
                    TextView line = helper.getView(R.id.line);
                    TextView baozhang = helper.getView(R.id.baozhang);
                    TextView chaKan = helper.getView(R.id.chaKan);
                    TextView tv_ok_sj = helper.getView(R.id.tv_ok_sj);

                    TextView title = helper.getView(R.id.title);
                    TextView content = helper.getView(R.id.content);

                    // 节点金额取合同金额
                    item.setConstructionNodeMoney(MyEnovationFragment.contactAmount);
                    if (!TextUtils.isEmpty(item.getNodeName())) {
                        helper.setText(R.id.liuChenName, item.getNodeName());
                    }

                    // An empty date still sets blank text, so a recycled row never shows another
                    // item's date.
                    if (!TextUtils.isEmpty(item.getCreateDate())) {
                        helper.setText(R.id.createDate, TimeUtil.stampToDate(item.getCreateDate()));
                    } else {
                        helper.setText(R.id.createDate, "");
                    }
                    RelativeLayout view = helper.getView(R.id.operationLayout);
                    // Compared to the string "1"; any other value, including "0", gets the default
                    // grey style and disabled-look buttons.
                    if (item.getIsReached().equals("1")) {
                        line.setBackgroundColor(Color.parseColor("#3d8ef5"));
                        itemImage.setBackgroundResource(R.drawable.fillet_shape_circle_blue);
                        baozhang.setBackgroundResource(R.drawable.fillet_shape_shi_yellow_big);
                        chaKan.setBackgroundResource(R.drawable.fillet_shape_shi_bule_big);
                    } else {
                        // 默认样式
                        itemImage.setBackgroundResource(R.drawable.on_reach_shap);
                        line.setBackgroundColor(Color.DKGRAY);
                        baozhang.setBackgroundResource(R.drawable.btn_enable_shap);
                        chaKan.setBackgroundResource(R.drawable.btn_enable_shap);
                    }
                    // Rows with any other node code keep only the styling above: no button labels
                    // or listeners are set for them here.
                    switch (item.getNodeCode()) {
                        default:
                            break;
                        case "CONTRACT_DO":
                            baozhang.setText("查看保障");
                            chaKan.setText("查看合同");
                            tv_ok_sj.setText("确认合同");
                            // For isConfirmed values other than "0" or "1", title and content keep
                            // whatever the recycled view last showed.
                            switch (item.getIsConfirmed()) {
                                default:
                                    break;
                                case "0":
                                    title.setVisibility(View.VISIBLE);
                                    content.setVisibility(View.VISIBLE);
                                    title.setText("合同未签订");
                                    content.setText("");

                                    // Confirm is enabled only when the node is reached, still
                                    // unconfirmed and allow is "1"; otherwise all three buttons
                                    // are disabled together.
                                    if (item.getIsReached().equals("1") && item.getIsConfirmed().equals("0") && item.getAllow().equals("1")) {
                                        tv_ok_sj.setBackgroundResource(R.drawable.fillet_shape_shi_red_big);
                                        tv_ok_sj.setEnabled(true);
                                        baozhang.setEnabled(true);
                                        chaKan.setEnabled(true);
                                    } else {
                                        tv_ok_sj.setBackgroundResource(R.drawable.btn_enable_shap);
                                        tv_ok_sj.setEnabled(false);
                                        baozhang.setEnabled(false);
                                        chaKan.setEnabled(false);
                                    }

                                    break;
                                // Once confirmed, the two view buttons stay usable while confirm
                                // is greyed out and disabled.
                                case "1":
                                    content.setText(Html.fromHtml("<font color=\"#d9d9d9\">您对服务商的合同还满意吗?快快点击查看吧!</font>"));
                                    title.setVisibility(View.VISIBLE);
                                    content.setVisibility(View.GONE);
                                    title.setText("已确认");
                                    baozhang.setEnabled(true);
                                    chaKan.setEnabled(true);
                                    tv_ok_sj.setEnabled(false);
                                    tv_ok_sj.setBackgroundResource(R.drawable.btn_enable_shap);
                                    break;
                            }
                            // The row's bean is stored as the tag so the shared listener can find
                            // which item was clicked.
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
            yuYueList.setAdapter(adapter);
            // Recomputes the list height from its children so it is fully expanded, which is
            // needed when the list sits inside another scrolling layout.
            LayoutUtils.setGridViewHeightBasedOnChildren(yuYueList);
        } else {
            adapter.setList(childList);
        }
    }


    /**
     * One listener serves all rows and tells the buttons apart by view id; the tag set during
     * binding supplies the item.
     */
    View.OnClickListener myListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final ChildBean item = (ChildBean) v.getTag();
            switch (v.getId()) {
                case R.id.chaKan:

                    // Opens the contract view using the static property id and type "1"; the
                    // clicked item itself is not used.
                    QueryActivity_
                            .intent(EnovationContractFragment_v2.this.getActivity())
                            .propId(MyEnovationFragment.zhuangxiu_propId)
                            .type("1")
                            .start();
                    break;
                case R.id.tv_ok_sj://确认合同
                    // The body is built from the static ids kept by MyEnovationFragment; the node
                    // code is always CONTRACT_DO.
                    Map<String, String> postMap2 = new HashMap<>();
                    postMap2.put("appId", MyEnovationFragment.zhuangxiu_appId);
                    postMap2.put("propId", MyEnovationFragment.zhuangxiu_propId);
                    postMap2.put("nodeCode", "CONTRACT_DO");
                    postMap2.put("serviceType", MyEnovationFragment.zhuangxiu_serviceType);
                    HttpConnection.CommonRequest(true,
                            "http://api.example:8086//apps/decorationFlow/confirmContractV2?",
                            HttpConnection.getHeaderParamsMap(), new JSONObject(postMap2), new RequestListener<JSONObject>() {

                                @Override
                                public void onSuccess(JSONObject object) throws JSONException {
                                    // Only a SUC code, ignoring case, leads on to payment; any
                                    // other code is ignored without a message.
                                    if (object.optString("code").equalsIgnoreCase("SUC")) {
                                        payOrderBean.setOrderIds(object.optString("orderIds"));
                                        payOrderBean.setOrderType("zx");
                                        // The price is the text form of the node money copied from
                                        // the contract amount in convert. For example, if
                                        // contactAmount is 5000 when the row is bound, that value
                                        // is sent as the price.
                                        payOrderBean.setPrice(String.valueOf(item.getConstructionNodeMoney()));
                                        PayActivity_
                                                .intent(EnovationContractFragment_v2.this.getActivity())
                                                .extra("payOrderBean", payOrderBean)
                                                .start();
                                    }
                                }

                                @Override
                                public void onError(String errorMsg) {
                                    // Server or network errors are shown as a toast; no state is
                                    // changed.
                                    ToastUtil.show(errorMsg);
                                }
                            });
                    break;
                case R.id.baozhang:
                    // Opens the fixed guarantee page with the baozhang_tag style; the item is not
                    // used.
                    AgreementActivity_.intent(EnovationContractFragment_v2.this.getContext())
                            .style("baozhang_tag")
                            .urlPath("http://www.web.example/zxbaozhang/m_wuyin.html").start();
                    break;
            }

        }
    };

    /**
     * The base class handles the result first, then it goes to payUtils, which decides whether the
     * payment succeeded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set when the field is declared, so this check passes unless the field has been
        // reassigned to null.
        if (payUtils != null) {
            payUtils.onActivityResult(requestCode, resultCode, data, new PayCallBack() {
                @Override
                public void paySuc() {
                    // Sends the com.update broadcast so any registered receivers can reload the
                    // flow after payment.
                    getBaseActivity().sendBroadcast(new Intent("com.update"));
                }

                @Override
                public void payTradeNo(String tradeNo) {

                }

                @Override
                public void payFail() {
                    // A failed payment only shows a toast; the flow is not refreshed.
                    ToastUtil.show("支付失败");
                }
            });
        }
    }
}
