/*
 * Shows the user's saved collection entries of one category, given by the "type" extra. The extra
 * sets the title and is posted as the "type" parameter of the collection request. A successful
 * response is parsed into CollectionDetialCallback, and its data list is handed to updateUI, which
 * runs on the UI thread and binds each entry's name into a row.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.v3_module.callback.CollectionDetialCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/*收藏详情*/

@EActivity(R.layout.activity_collection_detial)
public class CollectionDetialActivity extends BaseActivity {

    @ViewById
    ListView dataList;

    @ViewById
    TextView rightContent;

    @ViewById
    ImageView rightImage;

    @ViewById
    TextView title;

    /**
     * This extra must be supplied, because switching on a null String throws NullPointerException.
     * Values other than "1", "4", "5" and "6" leave the title unchanged but are still requested.
     */
    @Extra
    String type;           //请求类型


    CommAdapter<CollectionDetialCallback.DataBean> adapter;


    @AfterViews
    void init() {
        rightImage.setVisibility(View.GONE);
        rightContent.setVisibility(View.GONE);
        switch (type) {
            case "1":
                title.setText("商城商品");
                break;
            case "4":
                title.setText("装饰公司");
                break;
            case "5":
                title.setText("装饰美图");
                break;
            case "6":
                title.setText("装饰攻略");
                break;
        }
        getData(type);

    }

    private void getData(String type) {
        Map<String, String> postMap = new HashMap<>();
        postMap.put("type", type);
        HttpConnection.CommonRequest(true, "http://api.shop.example:8086//apps/sys/collect/getCollectInfo?mobileLogin=true&", HttpConnection.getHeaderParamsMap(), new JSONObject(postMap), new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                    // Parsing runs only after judgeIsRequetSuccess accepts the response. A failed
                    // response shows nothing, and a transport error shows a toast.
                    CollectionDetialCallback callback = (CollectionDetialCallback) JsonTranslfer.translerJson(object, CollectionDetialCallback.class);
                    List<CollectionDetialCallback.DataBean> dataBeanList = callback.getData();
                    updateUI(dataBeanList);
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        });
    }

    /**
     * AndroidAnnotations runs this method on the UI thread, so the network callback can call it
     * directly to touch the list.
     */
    @UiThread
    void updateUI(List<CollectionDetialCallback.DataBean> dataBeanList) {
        // A null or empty result changes nothing. Any rows already shown from an earlier load stay
        // on screen.
        if (dataBeanList != null && !dataBeanList.isEmpty()) {
            // The adapter is created on the first non-empty result. Later results replace its list
            // through setList instead of rebuilding it.
            if (adapter == null) {
                adapter = new CommAdapter<CollectionDetialCallback.DataBean>(this, dataBeanList, R.layout.collection_item_layout) {
                    @Override
                    public void convert(ViewHolder helper, CollectionDetialCallback.DataBean item, int position) {
                        helper.setText(R.id.name, item.getName());
                    }
                };
                dataList.setAdapter(adapter);
            } else {
                adapter.setList(dataBeanList);
            }
        }
    }


    /**
     * Only the back action is handled, and it just closes the screen.
     */
    @Click({R.id.left_action})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_action:
                finish();
                break;
        }
    }
}
