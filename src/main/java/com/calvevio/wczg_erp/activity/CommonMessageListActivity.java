/*
 * Shows one category of messages, chosen by the "data" extra ("0" to "3"). init sets the matching
 * title and passes the same value to getMessage. For a logged-in user, getMessage requests
 * messages of that type and parses the reply into MyCommonMsgCallback. The callback reads the
 * count for the current category: when it is zero the list is hidden and an empty-state text is
 * shown, otherwise the views are left as they are. With no "data" extra nothing is requested.
 */
package com.calvevio.wczg_erp.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.callback_data.MyCommonMsgCallback;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * Description： 通用消息列表界面（系统消息，公告，交易取消，通知）
 */

@EActivity(R.layout.activity_commomsg)
public class CommonMessageListActivity extends BaseActivity {

    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title;
    @ViewById
    ListView messListView;
    @ViewById
    TextView emptyContent;
    @ViewById
    LinearLayout noMsgLayout;
    /**
     * Category code from the intent. The response handler switches on this field rather than
     * getMessage's parameter, so the two must agree.
     */
    String data;


    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Unknown values keep the layout's default title but are still sent to the server as the
        // type.
        if (getIntent().hasExtra("data")) {
            data = getIntent().getStringExtra("data");
            switch (data) {
                case "0":
                    title.setText("系统消息");
                    break;
                case "1":
                    title.setText("通知");
                    break;
                case "2":
                    title.setText("公告");
                    break;
                case "3":
                    title.setText("交易取消");
                    break;
                default:
                    break;
            }

            getMessage(data);
        }
    }


    /**
     * Description:获取信息列表
     */


    public void getMessage(String type) {
        // Logged-out users get no request and no change to the views.
        if (App.isLogin) {

            if (!TextUtils.isEmpty(type)) {
                Map<String, String> map = new HashMap<>();
                // The category code is sent as the "type" field of the request body.
                map.put("type", type);

                HttpConnection.getMyMessage(this, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                        Log.i("TAG", "-------jsonObject----->" + jsonObject.toString());
                        Log.i("TAG", "-------jsonObject----->" + jsonObject.toString());

                        // The reply is turned back into a string and mapped onto
                        // MyCommonMsgCallback, whose data holds a separate count per category.
                        MyCommonMsgCallback callback = (MyCommonMsgCallback) JsonTranslfer.translerJson(jsonObject.toString(), MyCommonMsgCallback.class);

                        // Each case tests only its own count; for example, with data "2" only
                        // getAnnouncementNum() decides whether the empty state appears.
                        switch (data) {
                            case "0":
                                if(callback.getData().getSystemNum()==0){
                                    // Hiding the list and showing noMsgLayout together switch the
                                    // screen to its empty state.
                                    messListView.setVisibility(View.GONE);
                                    noMsgLayout.setVisibility(View.VISIBLE);
                                    emptyContent.setText("您没有系统消息");
                                }
                                break;
                            case "1":
                                if(callback.getData().getNoticeNum()==0){
                                    messListView.setVisibility(View.GONE);
                                    noMsgLayout.setVisibility(View.VISIBLE);
                                    emptyContent.setText("您没有通知消息");
                                }
                                break;
                            case "2":
                                if(callback.getData().getAnnouncementNum()==0){
                                    messListView.setVisibility(View.GONE);
                                    noMsgLayout.setVisibility(View.VISIBLE);
                                    emptyContent.setText("您没有公告消息");
                                }
                                break;
                            case "3":
                                if(callback.getData().getTransactionNum()==0){
                                    messListView.setVisibility(View.GONE);
                                    noMsgLayout.setVisibility(View.VISIBLE);
                                    emptyContent.setText("您没有交易取消信息");
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Request failures only show a toast; the views keep their initial state.
                        ToastUtil.show(msg);

                    }
                });

            } else {

                HttpConnection.getMyMessage(this, App.user.getId(), App.user.getSessionid(), null, new MyResultInterface<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                    }

                    @Override
                    public void onError(String msg) {

                    }
                });

            }
        }


    }
}
