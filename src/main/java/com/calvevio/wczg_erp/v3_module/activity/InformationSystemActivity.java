/*
 * Lists the system messages of a logged-in user; without a login, it shows a toast and loads
 * nothing. getData posts msgtype "1", accepts the response only when its code is "SUC", parses the
 * whole JSON with Gson into MessageSystem, and passes the list to update on the UI thread. update
 * builds a new adapter for a non-empty list, and each row's rel_xq view opens the detail screen
 * for that message's id.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.v3_module.bean.MessageSystem;
import com.calvevio.wczg_erp.v3_module.util.TimeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_information_center_system)
public class InformationSystemActivity extends BaseActivity {

    @ViewById
    RelativeLayout left_action;
    @ViewById
    TextView title;
    @ViewById
    ListView lv_infor_sys;
    private CommAdapter<MessageSystem.DataBean> adapter;

    @AfterViews
    void init() {
        if (App.isLogin) {
            title.setText("系统消息列表");
            getData();
        } else {
            ToastUtil.show("请登录！");
        }
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // The only request parameter is msgtype, fixed at "1".
        map.put("msgtype", "1");
        URLConst.getInstance();
        HttpConnection.CommonRequest(true, "http://api.example:8086//apps/sysMsg/getAllUserSysMsg?",
                HttpConnection.getHeaderParamsMap(), new JSONObject(map),
                new RequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // equals on the raw opt value means a missing code, or one that isn't the
                        // String "SUC", falls to the else branch and shows the server's msg.
                        if ("SUC".equals(data.opt("code"))) {
                            Gson gson = new Gson();
                            // The full response text is parsed, so MessageSystem must mirror the
                            // top-level shape with data as a list.
                            MessageSystem callBack = gson.fromJson(data.toString(), MessageSystem.class);
                            List<MessageSystem.DataBean> beanList = callBack.getData();
                            update(beanList);
                        } else {
                            ToastUtil.show(data.optString("msg"));
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }
                });
    }

    /**
     * Posted to the main thread so the callback can call it safely.
     */
    @UiThread
    void update(List<MessageSystem.DataBean> list) {
        // A null or empty list leaves the ListView with no adapter, so the screen stays blank
        // without a message.
        if (list != null && !list.isEmpty()) {
            adapter = new CommAdapter<MessageSystem.DataBean>(this, list, R.layout.item_information_system) {
                @Override
                public void convert(ViewHolder helper, final MessageSystem.DataBean item, int position) {
                    helper.setText(R.id.tv_title, item.getFromusernickname());
                    helper.setText(R.id.tv_message, item.getMessage());
                    // updateDate is turned into a string by joining it to "" for stampToDate.
                    helper.setText(R.id.tv_time, TimeUtil.stampToDate("" + item.getUpdateDate()));
                    helper.setImageByUrl(R.id.img_info, item.getImage());
                    // The listener is set each time convert runs, so a reused row opens the item
                    // it currently shows and not an earlier one.
                    helper.getView(R.id.rel_xq).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only the message id is passed; the detail screen works from that
                            // extra.
                            InformationSystemDetailActivity_.intent(InformationSystemActivity.this)
                                    .extra("id", item.getId()).start();
                        }
                    });
                }
            };
            lv_infor_sys.setAdapter(adapter);
        }
    }

    @Click({R.id.left_action})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
        }
    }
}
