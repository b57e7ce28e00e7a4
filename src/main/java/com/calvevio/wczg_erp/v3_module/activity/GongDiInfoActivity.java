/*
 * Loads the details of one project, identified by the appId extra, and routes taps to related
 * screens. init hides the header's right-side items and requests the details only when appId is
 * non-empty. A successful response is kept in dataBean, with its service type and product id
 * copied into fields, and updateUi writes the text views on the UI thread. The fuwuShang, sheJiTu
 * and hetong taps need dataBean, so they do nothing until the load succeeds; back and jianyi
 * always work.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.v3_module.callback.GongDiInfoCallback;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_gongdi_info)
public class GongDiInfoActivity extends BaseActivity {

    @ViewById
    TextView title, orderId, company,  totalAmount,pay_complete;
    @ViewById
    TextView rightContent, service_step;
    @ViewById
    ImageView rightImage;

    /**
     * Injected from the launching intent; if it is null or empty, no request is made and the views
     * keep their layout text.
     */
    @Extra
    String appId;
    GongDiInfoCallback.DataBean dataBean;
    /**
     * Never changed here; it is always passed as "1" to DecorationCompanyActivity_.
     */
    private String type = "1";
    private String id;
    private String serviceType;

    @AfterViews
    void init() {
        rightContent.setVisibility(View.INVISIBLE);
        rightImage.setVisibility(View.INVISIBLE);

        if (!TextUtils.isEmpty(appId)) {
            getGoDiInfo(appId);
        }
    }

    public void getGoDiInfo(String appId) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);

        URLConst.getInstance();
        HttpConnection.CommonRequest(true, "http://api.example:8086//apps/decorationFlow/getDecorationDetails?", HttpConnection.getHeaderParamsMap(),
                new JSONObject(map), new RequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (JsonTranslfer.judgeIsRequetSuccess(data, false)) {

                            // The whole response is converted into a GongDiInfoCallback, and its
                            // data part is taken as the bean.
                            GongDiInfoCallback callback = (GongDiInfoCallback) JsonTranslfer.translerJson(data,
                                    GongDiInfoCallback.class);
                            dataBean = callback.getData();
                            // A response without data leaves dataBean null, so the buttons that
                            // depend on it stay inert.
                            if(dataBean != null){
                                serviceType = dataBean.getServiceType();
                                id = dataBean.getProductId();
                                updateUi(dataBean);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }
                });
    }

    /**
     * Posted to the main thread, so it can be called from the network callback.
     */
    @UiThread
    void updateUi(GongDiInfoCallback.DataBean bean) {
        // The first getter or setText that throws stops the rest. For example, a failure on
        // company leaves the step, totals and title unchanged.
        try {
            orderId.setText(bean.getApplyCode());
            company.setText(bean.getRenovationName());
            service_step.setText(bean.getNodeName());
            totalAmount.setText(bean.getTotal());
            pay_complete.setText(bean.getPayMoney());
            title.setText(bean.getHouseName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click({R.id.left_action, R.id.jianyi, R.id.weixiu, R.id.sheJiTu, R.id.hetong, R.id.fuwuShang})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            case R.id.fuwuShang:
                if (dataBean != null) {
                    // Passes the fixed type "1", the product id as id, and the stored service
                    // type.
                    DecorationCompanyActivity_.intent(getContext()).type(type).id(id).serviceType(serviceType).start();
                }
                break;
            case R.id.sheJiTu:
                // details may not be loaded yet
                if (dataBean != null) {
                    // sheJiTu and hetong open the same screen with the same propId and differ only
                    // in type, "2" here and "1" for hetong.
                    QueryActivity_.intent(this).propId(dataBean.getPropId()).type("2").start();
                }
                break;
            case R.id.hetong:
                if (dataBean != null) {
                    QueryActivity_.intent(this).propId(dataBean.getPropId()).type("1").start();
                }
                break;

            case R.id.weixiu:
                // Without a login, the tap does nothing and gives no message.
                if (App.isLogin) {
                    Intent intent = new MQIntentBuilder(this).build();
                    startActivity(intent);
                }
                break;

            case R.id.jianyi:
                // No login or data check, so this opens even before details load.
                ComplaintActivity_.intent(getContext()).start();
                break;
        }
    }
}
