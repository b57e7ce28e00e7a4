/*
 * Shows the tracking history of one order: init posts the orderId extra to the logistics endpoint,
 * and a response the server marks successful opens the tracking panel while a rejected one shows
 * the empty panel with the server's msg. When the response has track points, the returned order
 * number fills yundanNumber and initData builds an adapter that draws each point as a node on a
 * vertical timeline. wuliuInfoList keeps the same list that the adapter shows, so convert can tell
 * which row is the last.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.v3_module.callback.WuLiuInfoCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_wuliu)
public class WuLiuInfoActivity extends BaseActivity{


    /**
     * Read by convert to find the last row; set in initData before the adapter is attached.
     */
    private List<WuLiuInfoCallBack.DataBean.LogisticsTrackBean> wuliuInfoList;


    @ViewById
    LinearLayout wuLiuInfoLayout;

    @ViewById
    LinearLayout noAddressInfoLayout;

    @ViewById
    ListView wuLiuInfoListView;

    @ViewById
    TextView rightContent;

    @ViewById
    ImageView rightImage;

    @ViewById
    ImageView emptyIcon;

    @ViewById
    TextView emptyText;

    @ViewById
    TextView kuadiCompany;

    @ViewById
    TextView kuaidiPhone;

    @ViewById
    TextView cuidan;
    @ViewById
    TextView yundanNumber;

    @Extra
    String orderId;

    private CommAdapter<WuLiuInfoCallBack.DataBean.LogisticsTrackBean> wuliuAdapter;
    @AfterViews
    void init() {
        // The request is started before the right-side header views are hidden, and both steps run
        // during view setup.
        queryWuLiuInfo();
        rightContent.setVisibility(View.INVISIBLE);
        rightImage.setVisibility(View.INVISIBLE);

    }

    //查询物流信息的接口实现
    public void queryWuLiuInfo() {
        Map<String, String> postMap = new HashMap<>();
        postMap.put("cmOrderNo",orderId);



        HttpConnection.CommonRequest(true, "http://app-server.example:8086//apps/logisticalInfo/getLogistical?mobileLogin=true", HttpConnection.getHeaderParamsMap(),
                new JSONObject(postMap), new RequestListener<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject jsonObject) throws JSONException {
                        if (JsonTranslfer.judgeIsRequetSuccess(jsonObject,false)) {
                            WuLiuInfoCallBack callBack = JsonTranslfer.translerJson(jsonObject,WuLiuInfoCallBack.class);

                            WuLiuInfoCallBack.DataBean dataBean = callBack.getData();

                            String cmOrderNo = dataBean.getCmOrderNo();

                            List<WuLiuInfoCallBack.DataBean.LogisticsTrackBean> pointList = dataBean.getLogisticsTrack();


                            // With no track points the panel is still shown, but no adapter is set
                            // and yundanNumber keeps its earlier text.
                            if (pointList != null && !pointList.isEmpty()) {
                                yundanNumber.setText(cmOrderNo);
                                initData(pointList);
                            }

                            wuLiuInfoLayout.setVisibility(View.VISIBLE);
                            wuLiuInfoListView.setVisibility(View.VISIBLE);
                            noAddressInfoLayout.setVisibility(View.GONE);
                        } else {
                            wuLiuInfoLayout.setVisibility(View.GONE);
                            wuLiuInfoListView.setVisibility(View.INVISIBLE);
                            noAddressInfoLayout.setVisibility(View.VISIBLE);
                            // optString returns an empty string when msg is absent, so the empty
                            // panel then shows no text.
                            emptyText.setText(jsonObject.optString("msg"));

                        }
                    }


                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(errorMsg);
                        wuLiuInfoLayout.setVisibility(View.GONE);
                        noAddressInfoLayout.setVisibility(View.VISIBLE);
                        emptyText.setText(errorMsg);
                        // This overwrites the error text set above, so the panel always shows the
                        // fixed message and errorMsg appears only in the toast.
                        emptyText.setText("没有物流信息");
                    }
                });
    }
    @Click(R.id.left_action)
    void onClick(View v) {
        finish();

    }
    @UiThread
    void initData(List<WuLiuInfoCallBack.DataBean.LogisticsTrackBean> pointList) {
        wuliuInfoList = pointList;

        wuliuAdapter =
                new CommAdapter<WuLiuInfoCallBack.DataBean.LogisticsTrackBean>(WuLiuInfoActivity.this, pointList, R.layout.wuliu_item) {
                    @Override
                    public void convert(ViewHolder helper, WuLiuInfoCallBack.DataBean.LogisticsTrackBean item, int position) {
                        // Row 0 is the top of the timeline: no line above its dot, a line below it
                        // and the first dot style. The last row has no line below it, and middle
                        // rows have both lines. With 3 points, rows 0, 2 and 1 take the three
                        // branches in order; with a single point only the row-0 branch runs, so
                        // its line below stays visible.
                        if(position==0){
                            View view = helper.getView(R.id.lineDian1);
                            view.setVisibility(View.INVISIBLE);
                            helper.getView(R.id.lineDian2).setVisibility(View.VISIBLE);
                            helper.setImageResOurce(R.id.dianImage,
                                    R.drawable.wuliudian_shap1);
                            helper.setText(R.id.wuLiuDate, item.getTime());
                            TextView textView = (TextView) helper.getView(R.id.wuLiuInfoContent);
                            helper.setText(R.id.wuLiuDate, item.getTime());
                            String textContent = item.getContent();
                            textView.setText(textContent);
                        }else  if(position==wuliuInfoList.size()-1){
                            View view = helper.getView(R.id.lineDian2);
                            view.setVisibility(View.INVISIBLE);
                            helper.getView(R.id.lineDian1).setVisibility(View.VISIBLE);
                            helper.setImageResOurce(R.id.dianImage,
                                    R.drawable.wuliudian_shap2);
                            helper.setText(R.id.wuLiuDate, item.getTime());
                            TextView textView = (TextView) helper.getView(R.id.wuLiuInfoContent);
                            helper.setText(R.id.wuLiuDate, item.getTime());
                            String textContent = item.getContent();
                            textView.setText(textContent);
                        } else {
                            View view1 = helper.getView(R.id.lineDian1);
                            view1.setVisibility(View.VISIBLE);
                            View view2 = helper.getView(R.id.lineDian2);
                            view2.setVisibility(View.VISIBLE);

                            helper.setImageResOurce(R.id.dianImage,
                                    R.drawable.wuliudian_shap2);
                            helper.setText(R.id.wuLiuDate, item.getTime());
                            TextView textView = (TextView) helper.getView(R.id.wuLiuInfoContent);
                            helper.setText(R.id.wuLiuDate, item.getTime());
                            String textContent = item.getContent();
                            textView.setText(textContent);
                        }

                    }


                };
        wuLiuInfoListView.setAdapter(wuliuAdapter);

    }

}
