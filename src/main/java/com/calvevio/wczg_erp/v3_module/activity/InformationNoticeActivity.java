/*
 * Shows notifications in a ListView. init sets the title and starts one request, then attaches a
 * CommAdapter backed by inforSystems. When the response succeeds, the parsed items are appended to
 * that same list and the adapter is told to redraw. Each row shows the item's title and its
 * createDate formatted by TimeUtil.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.v3_module.bean.InforSystem;
import com.calvevio.wczg_erp.v3_module.util.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_information_center_notice)
public class InformationNoticeActivity extends BaseActivity {

    @ViewById
    RelativeLayout left_action;
    @ViewById
    TextView title;
    @ViewById
    ListView lv_infor_notice;
    private String[] titleList;
    private String[] timeList;
    private CommAdapter<InforSystem>adapter;
    /**
     * The adapter holds this same list, so adding to it and then calling notifyDataSetChanged is
     * how the rows update.
     */
    private List<InforSystem>inforSystems = new ArrayList<>();
    private InforSystem inforSystem;
    @AfterViews
    void init(){
        initData();
        adapter = new CommAdapter<InforSystem>(this,inforSystems,R.layout.item_information_notice) {
            @Override
            public void convert(ViewHolder helper, InforSystem item, int position) {
                helper.setText(R.id.tv_title, item.getTitle());
                // createDate is turned into a string by joining it to "" because stampToDate takes
                // a string.
                helper.setText(R.id.tv_time, TimeUtil.stampToDate("" + item.getCreateDate()));
            }
        };
        lv_infor_notice.setAdapter(adapter);
    }

    private void initData() {
        title.setText("消息通知");
        getAllNotificationMessage();
    }

    /**
     * 获取消息通知
     */
    private void getAllNotificationMessage() {
        URLConst.getInstance();
        HttpConnection.CommonRequest(true, "http://api.example:8086//apps/sysinformation/getAllSysInformation?", HttpConnection.getHeaderParamsMap(), null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (JsonTranslfer.judgeIsRequetSuccess(data, true)) {
                    // Only the "data" string of the response is parsed, as an array of
                    // InforSystem.
                    InforSystem[] notices = JsonTranslfer.translerJson(data.optString("data"), InforSystem[].class);
                    // New items are appended, not swapped in; the request runs once in init, so
                    // the list holds that one load.
                    inforSystems.addAll(Arrays.asList(notices));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        });
    }

    @Click({R.id.left_action})
    void Click(View view){
        switch (view.getId()){
            case R.id.left_action:
                finish();
                break;
        }
    }
}
