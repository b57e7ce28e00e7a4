/*
 * Lists the user's published decoration demands and links each one to its detail screen. init sets
 * up the header, with an add icon in rightImage and the "+" text hidden, and then fetches the
 * demand list. A "SUC" response is parsed with Gson into MyNeed. The nested zxDemandConList is
 * handed to update, which runs on the UI thread and builds a CommAdapter whose convert fills one
 * row per demand. Each row layout carries its item as a tag, and the shared itemClickListener
 * reads it back to open RequitementDetialActivity. The header image opens
 * PublieshingRequirementsActivity.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.v3_module.bean.MyNeed;
import com.calvevio.wczg_erp.v3_module.util.TimeUtil;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_v3_myneed)
public class MyNeedsActivity extends BaseActivity {
    @ViewById
    TextView title;

    @ViewById
    ImageView rightImage;

    @ViewById
    TextView rightContent;

    @ViewById
    ListView myNeedListView;

    @ViewById
    RelativeLayout left_action;

    private CommAdapter<MyNeed.DataBean.ZxDemandConListBean> needsAdapter;

    @AfterViews
    void init() {
        // rightContent gets a "+" and a text size of 25 but stays hidden; the add action is wired
        // to rightImage instead.
        rightContent.setText("+");
        rightContent.setVisibility(View.GONE);
        // The cast to BitmapDrawable requires icon_add_needs to be a bitmap resource; any other
        // drawable type would throw a ClassCastException here.
        rightImage.setImageBitmap(((BitmapDrawable) getResources().getDrawable(R.mipmap.icon_add_needs)).getBitmap());
        title.setText("我的需求");
        rightContent.setTextSize(25);
        getData();
    }

    private void getData(){
        HttpConnection.CommonRequest(true, "http://api.example:8086//apps/app/user/demandCon/demandConList?", HttpConnection.getHeaderParamsMap(), null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.i("TAG","jsonObject------->"+jsonObject);
                if(jsonObject.opt("code").equals("SUC")){
                    Gson gson=new Gson();
                    MyNeed callBack=gson.fromJson(jsonObject.toString(),MyNeed.class);
                    // The demand rows are nested two levels down, under data.zxDemandConList, not
                    // directly under data.
                    List<MyNeed.DataBean.ZxDemandConListBean> list=callBack.getData().getZxDemandConList();
                    update(list);
                }else{
                    ToastUtil.show(jsonObject.optString("msg"));
                }
            }

            @Override
            public void onError(String s) {
                ToastUtil.show(s);
            }
        });
    }

    /**
     * Each call replaces the list's adapter with a fresh one built over the given list. A null or
     * empty list creates no adapter, so the ListView keeps whatever it showed before.
     */
    @UiThread
    void update(List<MyNeed.DataBean.ZxDemandConListBean> list){
        if (list != null && !list.isEmpty()) {
            needsAdapter = new CommAdapter<MyNeed.DataBean.ZxDemandConListBean>(this, list, R.layout.v3_needs_item) {
                @Override
                public void convert(ViewHolder helper, MyNeed.DataBean.ZxDemandConListBean item, int position) {
                    // createDate is turned into a string by appending "" and is then formatted by
                    // TimeUtil.stampToDate for the time label.
                    helper.setText(R.id.tv_time, TimeUtil.stampToDate(item.getCreateDate() + ""));
                    String louPanAddress = item.getAddress();
                    // TextUtils.isEmpty treats null and "" alike, so a missing address shows the
                    // placeholder "暂无".
                    if (!TextUtils.isEmpty(louPanAddress))
                        helper.setText(R.id.louPanMin, louPanAddress);
                    else
                        helper.setText(R.id.louPanMin, "暂无");
                    LinearLayout needsitem_layout = (LinearLayout) helper.getView(R.id.needsitem_layout);
                    // A budget of "5000" displays as "¥ 5000"; an empty or null budget shows "暂无".
                    if (TextUtils.isEmpty(item.getBudget())) {
                        helper.setText(R.id.yusuan_price, "暂无");
                    } else
                        helper.setText(R.id.yusuan_price, "¥ " + item.getBudget());
                    // An area of "90" displays as "90㎡"; an empty or null area shows "暂无".
                    if (TextUtils.isEmpty(item.getArea()))
                        helper.setText(R.id.areaContent, "暂无");
                    else
                        helper.setText(R.id.areaContent, item.getArea() + "㎡");
                    helper.setText(R.id.area, "面积");
                    // Decoration type codes "0" to "4" map to five Chinese labels. Any other code
                    // sets no text on zhuangxiu_style_min.
                    if (item.getDecorationType().equals("0")) {
                        helper.setText(R.id.zhuangxiu_style_min, "整装");
                    } else if (item.getDecorationType().equals("1")) {
                        helper.setText(R.id.zhuangxiu_style_min, "基装");
                    } else if (item.getDecorationType().equals("2")) {
                        helper.setText(R.id.zhuangxiu_style_min, "二次装修");
                    } else if (item.getDecorationType().equals("3")) {
                        helper.setText(R.id.zhuangxiu_style_min, "工装");
                    } else if (item.getDecorationType().equals("4")) {
                        helper.setText(R.id.zhuangxiu_style_min, "局部装修");
                    }
                    // The tag links this row's layout to its item, so the one shared listener can
                    // tell which demand was tapped.
                    needsitem_layout.setTag(item);
                    needsitem_layout.setOnClickListener(itemClickListener);
                }
            };
            myNeedListView.setAdapter(needsAdapter);
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag set in convert is cast back and passed as the item extra to the detail
            // screen.
            MyNeed.DataBean.ZxDemandConListBean data = (MyNeed.DataBean.ZxDemandConListBean) v.getTag();
            RequitementDetialActivity_.intent(MyNeedsActivity.this).item(data).start();
        }
    };

    @Click({R.id.left_action, R.id.rightImage})
    void onClikc(View v) {
        switch (v.getId()) {
            case R.id.left_action:
                finish();
                break;
            case R.id.rightImage:
                PublieshingRequirementsActivity_.intent(MyNeedsActivity.this).start();
                break;
        }
    }
}
