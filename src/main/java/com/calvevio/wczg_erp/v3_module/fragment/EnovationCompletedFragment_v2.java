/*
 * Shows the same stage list as the completed-stage fragment: the stage's children appear as step
 * rows with a status dot, a connector line, a title, a date and three buttons. The stage comes in
 * as a fragment argument, and init passes its children to updateUi once the views are injected.
 * updateUi builds the adapter on its first call and swaps the adapter's list afterwards. Here
 * updateData only touches an adapter that already exists and does not hop to the UI thread. Rows
 * with node code COMPLETE_DO are styled by isReached, and reached rows wire their buttons to a
 * listener that opens a guarantee page or, when the user is logged in, a chat screen.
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

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.AgreementActivity_;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.utils.LayoutUtils;
import com.calvevio.wczg_erp.v3_module.callback.MyZhuangXiuLiuChengCallBack;
import com.calvevio.wczg_erp.v3_module.util.TimeUtil;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.activity_my_enovation_completed)
public class EnovationCompletedFragment_v2 extends BaseFragment {
    /**
     * Bound from the layout before init runs; updateUi needs it when it first attaches the
     * adapter.
     */
    @ViewById
    ListView yuYueList;

    /**
     * Holds bean's children as taken in init; updateData does not update it.
     */
    List<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean> childList;
    /**
     * Null until the first updateUi call; whether it is set decides whether updateUi creates or
     * refills, and whether updateData does anything at all.
     */
    CommAdapter<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean> adapter;

    /**
     * Must be supplied in the fragment's arguments, because init dereferences it directly.
     */
    @FragmentArg
    MyZhuangXiuLiuChengCallBack.DataBean.FlowBean bean;

    /**
     * Called after view injection, so the initial list is the stage's own children.
     */
    @AfterViews
    void init() {
        childList = bean.getChild();
        updateUi(childList);
    }

    /**
     * 绑定监听器
     */
    View.OnClickListener myListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean item = (MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean) view.getTag();
            switch (view.getId()) {
                // Guarantee button: opens AgreementActivity with the guarantee style and a fixed
                // page.
                case R.id.baozhang:
                    AgreementActivity_.intent(EnovationCompletedFragment_v2.this.getContext())
                            .style("baozhang_tag")
                            .urlPath("http://www.decor.example/baozhang/m_wuyin.html")
                            .start();
                    break;
                case R.id.tv_ok_sj:
                    // After-sales button: opens the chat screen built by MQIntentBuilder, but only
                    // when App.isLogin is true.
                    if (App.isLogin) {
                        Intent intent = new MQIntentBuilder(getActivity()).build();
                        startActivity(intent);
                    }
                    break;
            }
        }
    };

    /**
     * 更新数据
     */
    public void updateData(List<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean> mList) {
        // Before updateUi has built the adapter, the list passed here is dropped. This method is
        // not marked @UiThread, so the adapter's list is replaced on the caller's thread.
        if (adapter != null)
            adapter.setList(mList);
    }

    /**
     * 绑定UI
     */
    @UiThread
    void updateUi(final List<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean> mList) {
        if (adapter == null) {
            adapter = new CommAdapter<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean>(getActivity(), mList, R.layout.zhaungxiu_yuyue_item) {
                @Override
                public void convert(final ViewHolder helper, final MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean item, int position) {
                    ImageView itemImage = helper.getView(R.id.img_top);
                    TextView line = helper.getView(R.id.line);

                    TextView baozhang = helper.getView(R.id.baozhang);
                    TextView chaKan = helper.getView(R.id.chaKan);
                    TextView tv_ok_sj = helper.getView(R.id.tv_ok_sj);

                    TextView title = helper.getView(R.id.title);
                    TextView content = helper.getView(R.id.content);

                    if (!TextUtils.isEmpty(item.getNodeName())) {
                        helper.setText(R.id.liuChenName, item.getNodeName());
                    }

                    // Null and empty timestamps both clear the date; any other value goes through
                    // TimeUtil.stampToDate.
                    if (!TextUtils.isEmpty(item.getCreateDate())) {
                        helper.setText(R.id.createDate, TimeUtil.stampToDate(item.getCreateDate()));
                    } else {
                        helper.setText(R.id.createDate, "");
                    }

                    // Every row first gets the same defaults, which the COMPLETE_DO branch then
                    // overrides: the bar is shown, the line is hidden, and the middle button is
                    // emptied and hidden.
                    RelativeLayout analyseRelat = helper.getView(R.id.operationLayout);
                    analyseRelat.setVisibility(View.VISIBLE);

                    line.setVisibility(View.INVISIBLE);

                    baozhang.setText("查看保障");
                    chaKan.setText("");
                    chaKan.setVisibility(View.INVISIBLE);
                    tv_ok_sj.setText("申请售后");

                    // Codes other than COMPLETE_DO keep the defaults; a null code would make the
                    // string switch throw.
                    switch (item.getNodeCode()) {
                        case "COMPLETE_DO":
                            // Example: isReached "0" gives the grey pending look with all three
                            // buttons disabled, while "1" gives the blue reached look with them
                            // enabled; any other value changes neither.
                            switch (item.getIsReached()) {
                                case "0":
                                    title.setText("未完成");
                                    content.setText(Html.fromHtml("<font color=\"#d9d9d9\">" + "等待中..." + "</font>"));
                                    itemImage.setBackgroundResource(R.drawable.on_reach_shap);
                                    line.setBackgroundColor(Color.parseColor("#efefef"));

                                    baozhang.setBackgroundResource(R.drawable.btn_enable_shap);
                                    chaKan.setBackgroundResource(R.drawable.btn_enable_shap);
                                    tv_ok_sj.setBackgroundResource(R.drawable.btn_enable_shap);

                                    tv_ok_sj.setEnabled(false);
                                    baozhang.setEnabled(false);
                                    chaKan.setEnabled(false);
                                    break;
                                case "1":
                                    title.setVisibility(View.VISIBLE);
                                    content.setVisibility(View.VISIBLE);

                                    title.setText("恭喜您完成了装修");
                                    content.setText(Html.fromHtml("<font color=\"#d9d9d9\">" + "您对服务商的合同还满意吗?快快点击查看吧!" + "</font>"));
                                    title.setTextColor(Color.parseColor("#3b8df3"));

                                    itemImage.setBackgroundResource(R.drawable.fillet_shape_circle_blue);
                                    line.setBackgroundColor(Color.parseColor("#3d8ef5"));

                                    baozhang.setBackgroundResource(R.drawable.fillet_shape_shi_yellow_big);
                                    chaKan.setBackgroundResource(R.drawable.fillet_shape_shi_bule_big);
                                    tv_ok_sj.setBackgroundResource(R.drawable.fillet_shape_shi_red_big);

                                    tv_ok_sj.setEnabled(true);
                                    baozhang.setEnabled(true);
                                    chaKan.setEnabled(true);

                                    // The tags let the shared listener recover this row's
                                    // ChildBean through getTag().
                                    baozhang.setTag(item);
                                    tv_ok_sj.setTag(item);

                                    baozhang.setOnClickListener(myListener);
                                    chaKan.setOnClickListener(myListener);
                                    tv_ok_sj.setOnClickListener(myListener);
                                    break;

                            }
                            break;
                    }
                }
            };
            yuYueList.setAdapter(adapter);
            // The height is computed from the children only when the adapter is created; the else
            // branch refills the list without recomputing it.
            LayoutUtils.setGridViewHeightBasedOnChildren(yuYueList);
        } else {
            adapter.setList(mList);
        }
    }
}
