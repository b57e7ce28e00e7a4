/*
 * Loads the activity center list from the server and shows each entry's title and image in a
 * ListView. init starts the request. onSuccess checks the response with JsonTranslfer, parses it
 * into HuoDongCallBack and passes a nonempty data list to updateUi, which AndroidAnnotations runs
 * on the UI thread. The adapter is built on the first nonempty result, and later results only
 * replace its list.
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
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.fragment.HuoDongCallBack;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 用户中心
 */
@EActivity(R.layout.activity_user_center)
public class UserCenterActivity extends BaseActivity{
    @ViewById
    ListView lv_user_center;
    @ViewById
    RelativeLayout left_action;
    @ViewById
    TextView right_action;
    /**
     * Null until the first nonempty response arrives; updateUi uses this to choose between
     * creating the adapter and refreshing it.
     */
    private CommAdapter<HuoDongCallBack.DataBean> adapter;
    @AfterViews
    void init(){
        initData();
        // INVISIBLE rather than GONE keeps the right action's space in the header layout.
        right_action.setVisibility(View.INVISIBLE);
    }
    @Click({R.id.left_action,R.id.right_action})
    void Click(View view){
        switch (view.getId()){
            case R.id.left_action:
                finish();
                break;
            case R.id.right_action:
                UserCenterCouponActivity_.intent(getContext()).start();
                break;
        }
    }
    @SuppressWarnings("unchecked")
    private void initData(){
        // Passed as false to JsonTranslfer.judgeIsRequetSuccess for this request.
        final boolean isDelayedToken = false;
        String url = URLConst.getInstance().Ip + "/apps/activityCenter/getActivityCenter?";
        final Map<String, Object> headers = HttpConnection.getHeaderParamsMap();
        // No JSON parameters are sent; the request carries only the headers from
        // HttpConnection.getHeaderParamsMap.
        JSONObject params = null;
        RequestListener listener = new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                boolean isSuccess = JsonTranslfer.judgeIsRequetSuccess(jsonObject, isDelayedToken);
                if (isSuccess) {
                    HuoDongCallBack callBack = (HuoDongCallBack) JsonTranslfer.translerJson(jsonObject, HuoDongCallBack.class);
                    if (callBack != null) {
                        List<HuoDongCallBack.DataBean> callBackList = callBack.getData();
                        // A null or empty data list causes no UI update, so the ListView keeps
                        // whatever rows it already had.
                        if (callBackList != null && !callBackList.isEmpty()) {
                            updateUi(callBackList);
                        }
                    }
                }
            }

            @Override
            public void onError(String message) {
                // A failed request only shows its message in a toast; the list is left unchanged.
                ToastUtil.show(message);
            }
        };
        HttpConnection.CommonRequest(true, url, headers, params, listener);
    }
    @UiThread
    void updateUi(List<HuoDongCallBack.DataBean> callBackList){
        if (adapter == null) {
            adapter = new CommAdapter<HuoDongCallBack.DataBean>(UserCenterActivity.this, callBackList, R.layout.item_user_center) {
                @Override
                public void convert(ViewHolder helper, HuoDongCallBack.DataBean item, int position) {
                    helper.setText(R.id.tv_title, item.getTitle());
                    // The item's image field is turned into a full path by Constant.getV3ImgPath
                    // before loading.
                    helper.setImageByUrl(R.id.img_huodong, Constant.getV3ImgPath(item.getImage()));
                }
            };
            lv_user_center.setAdapter(adapter);
        } else {
            // Later results replace the adapter's rows without setting a new adapter on the
            // ListView.
            adapter.setList(callBackList);
        }
    }
}
