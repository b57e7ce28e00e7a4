/*
 * Shows the contract-signing stage's children as step rows and lets the user view the guarantee,
 * view the contract, or confirm it. The stage arrives as a fragment argument, and init passes its
 * children to updateUi, which builds the adapter once and later only replaces its list. updateData
 * refills an existing adapter and does nothing before one exists. Every row is coloured by
 * isReached, while only CONTRACT_DO rows get button labels, a state that depends on isConfirmed,
 * tags and the shared listener. Confirming posts appId, propId and the node code, taking the ids
 * from MyEnovationFragment's static fields, and a successful reply sends a com.update broadcast.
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
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.my_module.utils.LayoutUtils;
import com.calvevio.wczg_erp.v3_module.activity.QueryActivity_;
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

/**
 * 签订合同
 */
@EFragment(R.layout.activity_my_enovation_contract)
public class EnovationContractFragment extends BaseFragment {
    @ViewById
    ListView yuYueList;

    /**
     * Created on the first updateUi call and null before that, which makes updateData a no-op
     * until then.
     */
    CommAdapter<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean> adapter;
    List<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean> childList;

    /**
     * Must be present in the fragment's arguments, since init reads its children directly.
     */
    @FragmentArg
    MyZhuangXiuLiuChengCallBack.DataBean.FlowBean bean;

    /**
     * Runs after view injection, so yuYueList is ready when the adapter is attached.
     */
    @AfterViews
    void init() {
        childList = bean.getChild();
        updateUi(childList);
    }

    /**
     * Not a UI-thread method, so the adapter's list is replaced on the caller's thread.
     */
    public void updateData(List<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean> mList) {
        if (adapter != null)
            adapter.setList(mList);
    }

    @UiThread
    void updateUi(final List<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean> mList) {
        if (adapter == null) {
            adapter = new CommAdapter<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean>(getActivity(), mList, R.layout.zhaungxiu_yuyue_item) {
                @Override
                public void convert(final ViewHolder helper, final MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean item, int position) {
                    final ImageView itemImage = helper.getView(R.id.img_top);
                    TextView line = helper.getView(R.id.line);

                    TextView baozhang = helper.getView(R.id.baozhang);
                    TextView chaKan = helper.getView(R.id.chaKan);
                    TextView tv_ok_sj = helper.getView(R.id.tv_ok_sj);

                    TextView title = helper.getView(R.id.title);
                    TextView content = helper.getView(R.id.content);

                    if (!TextUtils.isEmpty(item.getNodeName())) {
                        helper.setText(R.id.liuChenName, item.getNodeName());
                    }

                    // Null and empty timestamps clear the date; any other value is formatted by
                    // TimeUtil.stampToDate.
                    if (!TextUtils.isEmpty(item.getCreateDate())) {
                        helper.setText(R.id.createDate, TimeUtil.stampToDate(item.getCreateDate()));
                    } else {
                        helper.setText(R.id.createDate, "");
                    }

                    RelativeLayout analyseRelat = (RelativeLayout) helper.getView(R.id.operationLayout);

                    // Applies to every node code. Reached rows get the blue dot and line with
                    // coloured guarantee and contract buttons, while all other rows get a grey
                    // dot, a dark grey line and disabled-style buttons. getIsReached must not be
                    // null, or equals throws.
                    if (item.getIsReached().equals("1")) { //判断是否达成
                        line.setBackgroundColor(Color.parseColor("#3d8ef5"));
                        itemImage.setBackgroundResource(R.drawable.fillet_shape_circle_blue);
                        baozhang.setBackgroundResource(R.drawable.fillet_shape_shi_yellow_big);
                        chaKan.setBackgroundResource(R.drawable.fillet_shape_shi_bule_big);
                    } else {
                        itemImage.setBackgroundResource(R.drawable.on_reach_shap);
                        line.setBackgroundColor(Color.DKGRAY);
                        baozhang.setBackgroundResource(R.drawable.btn_enable_shap);
                        chaKan.setBackgroundResource(R.drawable.btn_enable_shap);
                    }

                    // Only CONTRACT_DO rows get labels, enabled states, tags and listeners; rows
                    // with other codes keep just the colouring above.
                    switch (item.getNodeCode()) {
                        case "CONTRACT_DO":
                            baozhang.setText("查看保障");
                            chaKan.setText("查看合同");
                            tv_ok_sj.setText("确认合同");

                            // Any value other than "0" or "1" skips both branches, so the enabled
                            // states and the confirm button's background are not set for that row.
                            switch (item.getIsConfirmed()) {  //0未确认 1已确认
                                case "0":
                                    title.setVisibility(View.VISIBLE);
                                    content.setVisibility(View.VISIBLE);

                                    title.setText("合同未签订");
                                    content.setText("");

                                    // 只有已达成、未确认且允许确认时才可操作
                                    if (!item.getIsReached().equals("1") || !item.getIsConfirmed().equals("0") || !item.getAllow().equals("1")) {
                                        // Example: isReached "1", isConfirmed "0" and allow "0"
                                        // fail the allow test, so all three buttons are disabled;
                                        // with allow "1" the confirm button turns red and all
                                        // three are enabled. Inside this case the isConfirmed test
                                        // always passes.
                                        tv_ok_sj.setBackgroundResource(R.drawable.btn_enable_shap);
                                        tv_ok_sj.setEnabled(false);
                                        baozhang.setEnabled(false);
                                        chaKan.setEnabled(false);
                                    } else {
                                        tv_ok_sj.setBackgroundResource(R.drawable.fillet_shape_shi_red_big);
                                        tv_ok_sj.setEnabled(true);
                                        baozhang.setEnabled(true);
                                        chaKan.setEnabled(true);
                                    }
                                    break;
                                case "1":
                                    // The content text is set and then hidden with GONE, so only
                                    // the 'confirmed' title shows; the guarantee and contract
                                    // buttons stay clickable while confirming is disabled.
                                    content.setText(Html.fromHtml("<font color=\"#d9d9d9\">" + "您对服务商的合同还满意吗?快快点击查看吧!" + "</font>"));
                                    title.setVisibility(View.VISIBLE);
                                    content.setVisibility(View.GONE);
                                    title.setText("已确认");
                                    baozhang.setEnabled(true);
                                    chaKan.setEnabled(true);
                                    tv_ok_sj.setEnabled(false);
                                    tv_ok_sj.setBackgroundResource(R.drawable.btn_enable_shap);
                                    break;
                            }
                            // Applied in both confirmation states, so the listener can read this
                            // row's ChildBean from any of the three buttons.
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
            LayoutUtils.setGridViewHeightBasedOnChildren(yuYueList);
        } else {
            adapter.setList(mList);
        }
    }

    /**
     * One listener serves all rows; the clicked view's id selects the action.
     */
    View.OnClickListener myListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean item = (MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean) v.getTag();

            switch (v.getId()) {
                case R.id.baozhang:
                    AgreementActivity_.intent(EnovationContractFragment.this.getContext())
                            .style("baozhang_tag")
                            .urlPath("http://www.decor.example/baozhang/m_wuyin.html")
                            .start();
                    break;
                // Contract view: opens QueryActivity for the property id held in
                // MyEnovationFragment.zhuangxiu_propId, with type "1".
                case R.id.chaKan:
                    QueryActivity_.intent(EnovationContractFragment.this.getActivity())
                            .propId(MyEnovationFragment.zhuangxiu_propId)
                            .type("1")
                            .start();
                    break;
                case R.id.tv_ok_sj:
                    // The request body takes appId and propId from MyEnovationFragment's static
                    // fields plus the fixed CONTRACT_DO code; nothing in it comes from the tagged
                    // item.
                    Map<String, String> postMap2 = new HashMap<>();
                    postMap2.put("appId", MyEnovationFragment.zhuangxiu_appId);
                    postMap2.put("propId", MyEnovationFragment.zhuangxiu_propId);
                    postMap2.put("nodeCode", "CONTRACT_DO");

                    String url = "http://app.decor.example:8086//apps/decorationFlow/confirmContract?";
                    // Sends the map as a JSONObject along with the shared header map; the reply
                    // arrives in the listener below.
                    HttpConnection.CommonRequest(true, url, HttpConnection.getHeaderParamsMap(), new JSONObject(postMap2), new RequestListener<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject result) throws JSONException {
                            // Only a reply that JsonTranslfer.judgeIsRequetSuccess accepts
                            // triggers the com.update broadcast; other replies are ignored here.
                            if (JsonTranslfer.judgeIsRequetSuccess(result, false)) {
                                getBaseActivity().sendBroadcast(new Intent("com.update"));
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // A failed request shows its message as a toast.
                            ToastUtil.show(msg);
                        }
                    });
                    break;
            }
        }
    };
}
