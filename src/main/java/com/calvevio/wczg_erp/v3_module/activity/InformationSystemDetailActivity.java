/*
 * Shows the detail of one system message. After the views are bound, init sets the header title
 * and requests the message by the id extra. A "SUC" response is parsed with Gson into
 * MessageSystem, and the first data entry's image and text fill the screen; any other code, or a
 * transport error, is shown as a toast. The back button closes the screen.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.bean.MessageSystem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_information_system_detail)
public class InformationSystemDetailActivity extends BaseActivity{
    @ViewById
    TextView title;

    @ViewById
    RelativeLayout left_action;

    @ViewById
    TextView tv_count;

    @ViewById
    ImageView img_sys_detail;

    @Extra
    String id;

    private CommAdapter<MessageSystem.DataBean> adapter;

    @AfterViews
    void init() {
        title.setText("消息详情");
        getData();
    }

    private void getData(){
        Map<String, String> map=new HashMap<>();
        // The id extra, supplied by the launching intent, is the only field of the JSON request
        // body.
        map.put("id",id);
        HttpConnection.CommonRequest(true, "http://api.example:8086//apps/sysMsg/getSysMsgById?", HttpConnection.getHeaderParamsMap(), new JSONObject(map), new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.i("TAG","jsonObject------->"+jsonObject);
                // Only the code "SUC" counts as success; any other code shows the server's msg
                // text instead of filling the views.
                if(jsonObject.opt("code").equals("SUC")){
                    Gson gson=new Gson();
                    MessageSystem callBack=gson.fromJson(jsonObject.toString(),MessageSystem.class);
                    List<MessageSystem.DataBean> list=callBack.getData();
                    // Only the first entry of the data list is shown. Its image field goes through
                    // Constant.getV3ImgPath before Glide loads it, and Glide.with(this activity)
                    // ties the load to this screen's lifecycle.
                    Glide.with(InformationSystemDetailActivity.this).load(Constant.getV3ImgPath(list.get(0).getImage())).into(img_sys_detail);
                    tv_count.setText(list.get(0).getMessage());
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

    @Click(R.id.left_action)
    void Click(View v){
        switch (v.getId()){
            case R.id.left_action:
                finish();
                break;
        }
    }
}
