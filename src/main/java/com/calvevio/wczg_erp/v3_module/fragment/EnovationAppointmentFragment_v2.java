/*
 * Shows the child nodes of one decoration flow step and lets the user confirm a merchant from the
 * merchant node. Once views are injected, init reads the child list from the bean fragment
 * argument and hands it to updateUi. updateUi creates a CommAdapter on its first call and only
 * swaps the adapter's list afterwards; updateData offers that swap to outside callers. For each
 * row, convert sets styling from the reached and confirmed flags and attaches one shared click
 * listener, which opens the guarantee or provider page, or posts a confirmation and broadcasts a
 * refresh when the server reports success.
 */
package com.calvevio.wczg_erp.v3_module.fragment;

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
import com.calvevio.wczg_erp.activity.AgreementActivity_;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.LayoutUtils;
import com.calvevio.wczg_erp.v3_module.activity.DecorationCompanyActivity_;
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
import org.json.JSONObject;

/**
 * 预约申请
 */
@EFragment(R.layout.activity_my_enovation_appointment)
public class EnovationAppointmentFragment_v2 extends BaseFragment {
    /**
     * Filled from bean in init; updateUi and updateData use their own list parameters rather than
     * this field.
     */
    List<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean> childList;
    @ViewById
    ListView yuYueList;
    CommAdapter<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean> adapter;
    /**
     * Fragment argument read in init without a check, so it must be supplied when the fragment is
     * created.
     */
    @FragmentArg
    MyZhuangXiuLiuChengCallBack.DataBean.FlowBean bean;

    /**
     * Runs once view injection is done, so yuYueList is bound before updateUi attaches the
     * adapter.
     */
    @AfterViews
    void init() {
        childList = bean.getChild();
        updateUi(childList);
    }

    /**
     * Ignored while the adapter is still null, so a list given before updateUi has run is not
     * shown; init then shows the bean's child list.
     */
    public void updateData(List<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean> childList){
        if(adapter!=null)
            adapter.setList(childList);
    }

    /**
     * Posted to the UI thread; the first call builds and attaches the adapter, and later calls
     * only replace its list, so convert and the height setup are created a single time per
     * fragment instance.
     */
    @UiThread
    void updateUi(final List<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean> childList) {
        if (adapter == null) {
            adapter = new CommAdapter<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean>(getActivity(), childList, R.layout.zhaungxiu_yuyue_item) {
                @Override
                public void convert(ViewHolder helper, MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean item, int position) {
                    ImageView itemImage = (ImageView) helper.getView(R.id.img_top);
                    TextView line = (TextView) helper.getView(R.id.line);
                    TextView baozhang = (TextView) helper.getView(R.id.baozhang);
                    TextView chaKan = (TextView) helper.getView(R.id.chaKan);
                    TextView tv_ok_sj = (TextView) helper.getView(R.id.tv_ok_sj);
                    TextView title = (TextView) helper.getView(R.id.title);
                    TextView content = (TextView) helper.getView(R.id.content);
                    if (!TextUtils.isEmpty(item.getNodeName()))
                        helper.setText(R.id.liuChenName, item.getNodeName());

                    if (!TextUtils.isEmpty(item.getCreateDate()))
                        helper.setText(R.id.createDate, TimeUtil.stampToDate(item.getCreateDate()));
                    else
                        helper.setText(R.id.createDate, "");

                    RelativeLayout operationLayout = (RelativeLayout) helper.getView(R.id.operationLayout);

                    //根据是否已到达该节点切换样式
                    if (item.getIsReached().equals("1")) {
                        // Reached nodes get a blue marker and line and colored buttons; every
                        // isReached value other than "1" goes to the grey branch.
                        itemImage.setBackgroundResource(R.drawable.fillet_shape_circle_blue);
                        line.setBackgroundColor(Color.parseColor("#3d8ef5"));
                        baozhang.setBackgroundResource(R.drawable.fillet_shape_shi_yellow_big);
                        chaKan.setBackgroundResource(R.drawable.fillet_shape_shi_bule_big);

                    } else {
                        itemImage.setBackgroundResource(R.drawable.on_reach_shap);
                        line.setBackgroundColor(Color.parseColor("#efefef"));
                        baozhang.setBackgroundResource(R.drawable.btn_enable_shap);
                        chaKan.setBackgroundResource(R.drawable.btn_enable_shap);
                    }

                    // Only these two node codes set visibility, texts and button states; other
                    // codes get no further changes in this switch.
                    switch (item.getNodeCode()) {
                        case "RESERVE_APPLY":
                            // The application node offers no actions, so the button strip is
                            // hidden and the text tells the user the merchant will call.
                            operationLayout.setVisibility(View.GONE);
                            line.setVisibility(View.VISIBLE);
                            title.setVisibility(View.VISIBLE);
                            content.setVisibility(View.VISIBLE);
                            title.setText("恭喜您,您的申请我们已经收到");
                            title.setTextColor(Color.parseColor("#3b8df3"));
                            content.setText(Html.fromHtml("<font color=\"#d9d9d9\">商家将在2小时内联系您,请保持电话畅通,谢谢!</font>"));
                            break;
                        case "RESERVE_MERCHANT":
                            // The merchant node shows the three buttons and hides the connecting
                            // line under the row.
                            operationLayout.setVisibility(View.VISIBLE);
                            line.setVisibility(View.INVISIBLE);

                            baozhang.setText("查看保障");
                            chaKan.setText("查看服务商");
                            tv_ok_sj.setText("确认商家");

                            // "0" shows the explanation and an enabled red confirm button; "1"
                            // hides the explanation and disables and greys the confirm button;
                            // other values change nothing here.
                            switch (item.getIsConfirmed()) {
                                case "0":
                                    title.setVisibility(View.VISIBLE);
                                    content.setVisibility(View.VISIBLE);
                                    title.setText("您还没有确认商家");
                                    content.setText(Html.fromHtml("<font color=\"#d9d9d9\">商家与您联系后,您确定商家为您服务了么?你确定的商家都享受平台的装修保障制度,保障您的利益!</font>"));
                                    tv_ok_sj.setBackgroundResource(R.drawable.fillet_shape_shi_red_big);
                                    baozhang.setEnabled(true);
                                    chaKan.setEnabled(true);
                                    tv_ok_sj.setEnabled(true);
                                    break;
                                case "1":
                                    title.setVisibility(View.VISIBLE);
                                    content.setVisibility(View.GONE);
                                    title.setText("已确认");
                                    baozhang.setEnabled(true);
                                    chaKan.setEnabled(true);
                                    tv_ok_sj.setEnabled(false);
                                    tv_ok_sj.setBackgroundResource(R.drawable.btn_enable_shap);
                                    break;
                                default:
                                    break;
                            }

                            //设置tag值
                            baozhang.setTag(item);
                            // Each button keeps its row item as tag so the one shared listener can
                            // find which row it belongs to.
                            chaKan.setTag(item);
                            tv_ok_sj.setTag(item);

                            //设置单击事件
                            baozhang.setOnClickListener(myListener);
                            // All rows and buttons share this listener, which separates them by
                            // view id.
                            chaKan.setOnClickListener(myListener);
                            tv_ok_sj.setOnClickListener(myListener);
                            break;
                    }
                }
            };
            yuYueList.setAdapter(adapter);

            // Reached only when the adapter is first created; later setList calls do not run it
            // again.
            LayoutUtils.setGridViewHeightBasedOnChildren(yuYueList);

        } else{
            adapter.setList(childList);
        }


    }


    /**
     * Assigned by a field initializer during construction, so it is non-null before any row is
     * bound.
     */
    View.OnClickListener myListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean tag = (MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean) v.getTag();
            // Chooses the action by the id of the tapped view; other ids fall through without
            // effect.
            switch (v.getId()) {
                case R.id.baozhang://查看保障
                    // Opens the agreement screen in the guarantee style with a fixed page address.
                    AgreementActivity_.intent(getContext()).style("baozhang_tag").urlPath("http://www.renovation.example/zxbaozhang/m_wuyin.html").start();
                    break;

                case R.id.chaKan://查看服务商
                    // Uses the static service type and id from MyEnovationFragment, which must
                    // already be set there because this code does not set them.
                    DecorationCompanyActivity_.intent(EnovationAppointmentFragment_v2.this.getContext()).searchType(MyEnovationFragment.zhuangxiu_serviceType).serviceType(MyEnovationFragment.zhuangxiu_serviceType).serviceid(MyEnovationFragment.zhuangxiu_serviceId).start();

                    break;

                case R.id.tv_ok_sj://确认商家
                    //网络请求   确认商家
                    Map<String,String> postMap = new HashMap<>();
                    // The body is built from static ids in MyEnovationFragment and a fixed node
                    // code, not from the tapped row's data.
                    postMap.put("appId", MyEnovationFragment.zhuangxiu_appId);
                    postMap.put("propId",MyEnovationFragment.zhuangxiu_propId);
                    postMap.put("nodeCode","RESERVE_MERCHANT");
                    // Sends postMap as a JSON body with the shared headers; the reply is handled
                    // by the listener below.
                    HttpConnection.CommonRequest(true, "http://app.renovation.example:8086//apps/decorationFlow/confirmMerchant?", HttpConnection.getHeaderParamsMap(),
                            new JSONObject(postMap), new RequestListener<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject object) {
                                    Log.i("TAG","object----->"+object.toString());
                                    // Only a code of SUC, compared ignoring case, counts as
                                    // success; the server msg is shown either way.
                                    if(object.optString("code").equalsIgnoreCase("SUC")){
                                        // Only on success is the com.update broadcast sent so
                                        // listening screens can reload.
                                        ToastUtil.show(object.optString("msg"));
                                        //发送广播  通知刷新
                                        getBaseActivity().sendBroadcast(new Intent("com.update"));
                                    }else{
                                        ToastUtil.show(object.optString("msg"));
                                    }
                                }

                                @Override
                                public void onError(String errorMsg) {
                                    // On a failed request the error text is shown and no refresh
                                    // broadcast is sent.
                                    ToastUtil.show(errorMsg);
                                }
                            });

                    break;
            }
        }
    };
}
