/*
 * Shows the steps of one decoration flow as a list and turns taps on each step's buttons into page
 * launches or server requests. The flow bean arrives as a fragment argument, and init passes its
 * child nodes to updateUi, which builds the adapter once and later only swaps its list. Each row
 * is styled by whether its node is reached and by its node code, and its three buttons carry the
 * row item as their tag so the one shared myListener can tell which node was tapped. A paid
 * deposit fills the shared payOrderBean and opens the payment screen, while confirmations
 * broadcast "com.update". onActivityResult then handles payment, trade and withdraw results by
 * request code.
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

@EFragment(R.layout.activity_my_enovation_pay)
public class EnovationPayFragment extends BaseFragment {
    /**
     * Injected by AndroidAnnotations from the view whose id matches the field name, so it is
     * usable from init onward.
     */
    @ViewById
    ListView yuYueList;

    /**
     * Fragment argument holding one flow; its child list supplies every row shown.
     */
    @FragmentArg
    MyZhuangXiuLiuChengCallBack.DataBean.FlowBean bean;
    /**
     * Runs after view injection, so yuYueList is set; bean must be non-null here because getChild
     * is called on it directly.
     */
    @AfterViews()
    void init() {
        childList = bean.getChild();
        updateUi(childList);

    }


    /**
     * Created lazily on the first updateUi call; it stays null before then, which is why
     * updateData checks it.
     */
    CommAdapter<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean> adapter;

    HeTongAndDesignImageCallBack callBack;
    List<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean> childList;
    /**
     * Deposit amount, written while binding an unpaid DEPOSIT_DO row and read later as the payment
     * price. It holds whatever the most recently bound such row had.
     */
    String dingJin;
    /**
     * Swaps the rows in the existing adapter. Before the adapter exists the call does nothing, and
     * unlike updateUi it runs on the caller's thread.
     */
    public void updateData(List<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean> list) {
        if (adapter != null) {
            adapter.setList(list);
        }
    }
    /**
     * 更新UI
     * @param list
     */
    @UiThread
    void updateUi(final List<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean> list) {
        // First call builds the adapter and attaches it to the list; any later call only replaces
        // the data through setList.
        if (adapter == null) {
            // convert runs for each row as it is bound, with the view holder for that row's item
            // layout.
            adapter = new CommAdapter<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean>(getActivity(),list,R.layout.zhaungxiu_yuyue_item) {
                @Override
                public void convert(ViewHolder helper, MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean item, int position) {
                    ImageView itemImage = (ImageView) helper.getView(R.id.img_top);
                    TextView line = (TextView) helper.getView(R.id.line);
                    TextView baozhang = (TextView) helper.getView(R.id.baozhang);
                    TextView chaKan = (TextView) helper.getView(R.id.chaKan);
                    TextView tv_ok_sj = (TextView) helper.getView(R.id.tv_ok_sj);
                    TextView title = (TextView) helper.getView(R.id.title);
                    TextView content = (TextView) helper.getView(R.id.content);
                    // An empty node name leaves the name text view as it was.
                    if (!TextUtils.isEmpty(item.getNodeName())) {
                        helper.setText(R.id.liuChenName, item.getNodeName());
                    }
                    if (!TextUtils.isEmpty(item.getCreateDate())) {
                        // The timestamp string is formatted by TimeUtil.stampToDate; an empty date
                        // clears the field so no earlier text is left showing.
                        helper.setText(R.id.createDate, TimeUtil.stampToDate(item.getCreateDate()));
                    } else {
                        helper.setText(R.id.createDate, "");
                    }

                    /**
                     * 是否已达到当前状态。1:是，0:否。蓝色：已达到的阶段；灰色：未达到
                     */
                    if (item.getIsReached().equals("1")) {
                        // Only the value "1" counts as reached and gets the blue line and coloured
                        // buttons; "0" or any other value falls to the gray branch.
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

                    /**
                     * 流程节点编码
                     */
                    switch (item.getNodeCode()) {
                        /*支付定金*/
                        case "DEPOSIT_DO": {
                            // Deposit node: the second button is labelled but hidden, and the
                            // listener does nothing for it on this node anyway.
                            baozhang.setText("查看保障");
                            chaKan.setText("查看服务商");
                            chaKan.setVisibility(View.INVISIBLE);
                            tv_ok_sj.setText("支付定金");
                            // Only "0" and "1" are handled; any other value skips both branches
                            // and leaves title and content visibility unchanged.
                            switch (item.getIsConfirmed()) {
                                /**
                                 * 是否已确认或者已支付。1:是，0:否
                                 */
                                case "0":
                                    title.setVisibility(View.VISIBLE);
                                    content.setVisibility(View.VISIBLE);
                                    title.setText("定金未支付");
                                    // Saved so the payment request's success handler can use it as
                                    // the price.
                                    dingJin = item.getDeposit();
                                    String info;
                                    // Empty or "0" means the merchant has not set the deposit yet,
                                    // so a waiting message is shown. Otherwise, for a deposit of
                                    // "500", the text is gray with "500" in red and a gray unit
                                    // after it.
                                    if (TextUtils.isEmpty(dingJin) || dingJin.equals("0")) {
                                          info = String.format("<font color=\"#d9d9d9\">请等待商家确认定金中...</font>");
                                    }else {
                                          info = String.format("<font color=\"#d9d9d9\">点击下面按年支付定金,您预约的服务需缴纳定金</font><font  color=\"#f14c4b\">%s</font><font color=\"#d9d9d9\">元</font>",item.getDeposit());
                                    }
                                    content.setText(Html.fromHtml(info));
                                    // The second button and the pay button follow the reached
                                    // state first; the allow flag below can then override the pay
                                    // button.
                                    if (item.getIsReached().equals("1")) {
                                        chaKan.setEnabled(true);
                                        tv_ok_sj.setEnabled(true);
                                    }else {
                                        chaKan.setEnabled(false);
                                        tv_ok_sj.setEnabled(false);
                                    }
                                    /**
                                     * 是否可继续提交或者同意之类的。1:是，0:否
                                     */
                                    String tag = item.getAllow();
                                    // allow "0" forces the pay button off with a gray background,
                                    // even on a reached row, and "1" turns it on in red. An empty
                                    // or other value keeps the enabled state from above and does
                                    // not change the background.
                                    if (!TextUtils.isEmpty(tag) && tag.equals("0")) {
                                        tv_ok_sj.setBackgroundResource(R.drawable.btn_enable_shap);
                                        tv_ok_sj.setEnabled(false);
                                    } else if (!TextUtils.isEmpty(tag) && tag.equals("1")){
                                        tv_ok_sj.setBackgroundResource(R.drawable.fillet_shape_shi_red_big);
                                        tv_ok_sj.setEnabled(true);

                                    }
                                    break;
                                // Once paid, the explanation is hidden and the pay button is
                                // disabled and grayed.
                                case "1":
                                    title.setVisibility(View.VISIBLE);
                                    content.setVisibility(View.GONE);
                                    title.setText("已确认");
                                    baozhang.setEnabled(true);
                                    chaKan.setEnabled(true);
                                    tv_ok_sj.setEnabled(false);
                                    tv_ok_sj.setBackgroundResource(R.drawable.btn_enable_shap);
                                    break;
                            }
                            // Each button carries the row item so the shared listener can read the
                            // node code and react for this row.
                            baozhang.setTag(item);
                            chaKan.setTag(item);
                            tv_ok_sj.setTag(item);
                            baozhang.setOnClickListener(myListener);
                            chaKan.setOnClickListener(myListener);
                            tv_ok_sj.setOnClickListener(myListener);
                        }
                        break;
                        /*确认图纸*/
                        case "DEPOSIT_ARCHITECTURAL": {
                            // Drawing confirmation node: the second button is visible and opens
                            // the drawings.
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
                                    // Only a reached, unconfirmed row gets an active red confirm
                                    // button; an unreached row disables all three buttons.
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
                        }
                        break;
                        // 报价流程
                        case  "DEPOSIT_PRICELIST":
                        {
                            // Quotation node, laid out like the drawing node but with quotation
                            // texts.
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
                        }
                        break;

                        // Other node codes get only the name, date and reached styling; their
                        // button texts, tags and listeners are not set here.
                        default:
                            break;
                    }
                }
            };
            yuYueList.setAdapter(adapter);
            // Sets the list's height from its children through LayoutUtils; this runs only when
            // the adapter is first built, not on later list swaps.
            LayoutUtils.setGridViewHeightBasedOnChildren(yuYueList);

        }else {
            adapter.setList(list);
        }

    }
    /**
     * Shared by every row's buttons: it reads the row item from the view's tag, then branches on
     * the button id and then on the node code.
     */
    private View.OnClickListener myListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean item = (MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean) v.getTag();
            switch (v.getId()) {
                // The guarantee button opens the same agreement page with style "baozhang_tag" for
                // all three known nodes.
                case R.id.baozhang:
                    switch (item.getNodeCode()) {
                        case "DEPOSIT_PRICELIST":
                        case  "DEPOSIT_DO":
                        case  "DEPOSIT_ARCHITECTURAL":
                            AgreementActivity_.intent(getContext())
                                    .style("baozhang_tag")
                                    .urlPath("http://www.decor.example/zxbaozhang/m_wuyin.html").start();
                            break;
                    }
                    break;
                // The second button opens QueryActivity with the static propId, using type "2" for
                // drawings and "3" for quotations.
                case R.id.chaKan:
                    switch (item.getNodeCode()) {
                        case  "DEPOSIT_DO":
                            break;
                        case  "DEPOSIT_ARCHITECTURAL":
                            QueryActivity_.intent(getActivity()).propId(MyEnovationFragment.zhuangxiu_propId).type("2").start();
                            break;
                        case  "DEPOSIT_PRICELIST":
                            QueryActivity_.intent(getActivity()).propId(MyEnovationFragment.zhuangxiu_propId).type("3").start();
                            break;
                    }
                    break;
                // The main button sends the node's pay or confirm request to the server.
                case R.id.tv_ok_sj:
                    switch (item.getNodeCode()) {
                    case  "DEPOSIT_DO":
                        /**
                         * 支付定金
                         */

                        Map<String, String> postMap = new HashMap<>();
                        // Ids come from static fields on MyEnovationFragment, so they must be
                        // filled before any button is tapped.
                        postMap.put("appId", MyEnovationFragment.zhuangxiu_appId);
                        postMap.put("propId", MyEnovationFragment.zhuangxiu_propId);
                        postMap.put("serviceType", MyEnovationFragment.zhuangxiu_serviceType);
                        postMap.put("nodeCode", "DEPOSIT_DO");
                        // Success is a "code" of "SUC", in any case. Then payOrderBean gets the
                        // returned orderIds, type "zx" and dingJin as price, and the payment
                        // screen starts; any other code shows the server's "msg".
                        HttpConnection.CommonRequest(true,"http://app.decor.example:8086//apps/decorationFlow/payDeposit?",
                                HttpConnection.getHeaderParamsMap(), new JSONObject(postMap),
                                new RequestListener<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject object) {
                                if (object.optString("code").equalsIgnoreCase("SUC")) {
                                    payOrderBean.setOrderIds(object.optString("orderIds"));
                                    payOrderBean.setOrderType("zx");
                                    // dingJin comes from the row binding rather than this
                                    // response.
                                    payOrderBean.setPrice(dingJin);
                                    PayActivity_.intent(getActivity()).extra("payOrderBean", payOrderBean).start();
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
                    case  "DEPOSIT_ARCHITECTURAL":
                        /**
                         * 确认施工图
                         */
                        Map<String, String> postMap2 = new HashMap<>();
                        // Unlike the deposit request, no serviceType is sent for the confirm
                        // actions.
                        postMap2.put("appId", MyEnovationFragment.zhuangxiu_appId);
                        postMap2.put("propId", MyEnovationFragment.zhuangxiu_propId);
                        postMap2.put("nodeCode", "DEPOSIT_ARCHITECTURAL");
                        HttpConnection.CommonRequest(true,"http://app.decor.example:8086//apps/decorationFlow/confirmArchitectural?",
                                HttpConnection.getHeaderParamsMap(), new JSONObject(postMap2),
                                new RequestListener<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject object) throws JSONException {
                                // Success is judged by JsonTranslfer; on success a "com.update"
                                // broadcast lets its receivers reload the flow.
                                if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                                    getBaseActivity().sendBroadcast(new Intent("com.update"));
                                }
                            }
                            @Override
                            public void onError(String errorMsg) {
                                ToastUtil.show(errorMsg);
                            }
                        });
                        break;
                    case  "DEPOSIT_PRICELIST":
                        /**
                         * 确定报价
                         */
                        Map<String, String> postMap3 = new HashMap<>();
                        // Same request shape as the drawing confirmation, with the quotation node
                        // code and its own endpoint.
                        postMap3.put("appId", MyEnovationFragment.zhuangxiu_appId);
                        postMap3.put("propId", MyEnovationFragment.zhuangxiu_propId);
                        postMap3.put("nodeCode", "DEPOSIT_PRICELIST");
                        HttpConnection.CommonRequest(true,"http://app.decor.example:8086//apps/decorationFlow/confirmPriceList?",
                                HttpConnection.getHeaderParamsMap(), new JSONObject(postMap3),
                                new RequestListener<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject object) throws JSONException {
                                // Handled like the drawing confirmation: a "com.update" broadcast
                                // on success and a toast on a request error.
                                if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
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
    /**
     * Trade identifiers; tradeNo is filled from a REQ_CREATE_TRADE result.
     */
    String merchOrderNo = "", tradeNo = "", yjfUserId = "";
    private String orderNo = "";
    /**
     * Request codes that onActivityResult uses to tell results apart.
     */
    private static final int REQ_PAY = 11, REQ_CREATE_TRADE = 12, REQ_WITHDRAW = 21;
    /**
     * A single bean reused across payments; each successful deposit request overwrites its order
     * ids, type and price.
     */
    PayOrderBean payOrderBean = new PayOrderBean();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result handling goes to the superclass first, then by request code.
        super.onActivityResult(requestCode, resultCode, data);
        // A payment that returns RESULT_OK reads "resultCode", which defaults to -1 if absent, and
        // shows the message. Code 10 adds a success toast, and "com.update" is broadcast whatever
        // the code is.
        if (requestCode == REQ_PAY && resultCode == Activity.RESULT_OK) {
            int code = data.getIntExtra("resultCode", -1);
            String message = data.getStringExtra("resultMessage");
            ToastUtil.show(message);
            if (code == 10){
                ToastUtil.show("支付成功");
            }
            getBaseActivity().sendBroadcast(new Intent("com.update"));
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

    /**
     * Always returns 2.
     */
    private int getMemberType() {
        return 2;
    }

    /**
     * Always returns Integer.MAX_VALUE.
     */
    private int getPaymentType() {
        return Integer.MAX_VALUE;
    }
}
