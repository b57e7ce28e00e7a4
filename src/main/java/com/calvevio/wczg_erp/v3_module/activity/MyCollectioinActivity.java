/*
 * Shows how many items the user has collected in each of four categories, and opens a detail list
 * for a category when its row is tapped. init hides the right-hand header widgets, sets the title
 * and calls getMyCollection. Its success callback parses the response through JsonTranslfer into
 * MyCollectionCallback and passes the list to updateUi. updateUi is annotated @UiThread, so the
 * views are set on the main thread even though the result arrives in a network callback. Row
 * clicks start CollectionDetialActivity with a numeric type code.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.v3_module.callback.MyCollectionCallback;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_v3_my_collection)
public class MyCollectioinActivity extends BaseActivity {
    @ViewById
    TextView title;

    @ViewById
    ImageView rightImage;

    @ViewById
    TextView rightContent;

    @ViewById
    TextView goodsContent;//商品内容

    @ViewById
    TextView goodsCount;

    @ViewById
    TextView gongSiContent;

    @ViewById
    TextView gongSiCount;

    @ViewById
    TextView meituContent;

    @ViewById
    TextView meituCount;

    @ViewById
    TextView gongLueContent;

    @ViewById
    TextView gongLueCount;

    @AfterViews
    void init() {
        rightImage.setVisibility(View.GONE);
        rightContent.setVisibility(View.GONE);
        title.setText("我的收藏");
        getMyCollection();
    }

    /**
     * Each entry's type label chooses which label/count pair it fills. For example, an entry of
     * type "装饰美图" with count 3 sets meituContent to that label and meituCount to "3". Labels
     * outside the four cases are skipped. If a label repeats, the later entry overwrites the
     * earlier one. A null or empty list leaves every row as laid out.
     */
    @UiThread
    void updateUi(List<MyCollectionCallback.DataBean> collectionList) {
        if (collectionList != null && !collectionList.isEmpty()) {
            for (MyCollectionCallback.DataBean data : collectionList) {
                switch (data.getType()) {
                    case "商城商品":
                        goodsContent.setText(data.getType());
                        // Appending "" turns the count into text, so setText always receives a
                        // CharSequence whatever getCount returns.
                        goodsCount.setText(data.getCount() + "");
                        break;
                    case "装饰公司":
                        gongSiContent.setText(data.getType());
                        gongSiCount.setText(data.getCount() + "");
                        break;
                    case "装饰美图":
                        meituContent.setText(data.getType());
                        meituCount.setText(data.getCount() + "");
                        break;
                    case "装饰攻略":
                        gongLueContent.setText(data.getType());
                        gongLueCount.setText(data.getCount() + "");
                        break;
                }
            }
        }
    }

    /**
     * 获取我的收藏
     */
    void getMyCollection() {
        // The request has no body; mobileLogin=true travels in the query string. If
        // JsonTranslfer.judgeIsRequetSuccess rejects the response, updateUi is never called and
        // the rows keep their layout defaults. Transport failures reach onError and are toasted.
        HttpConnection.CommonRequest(false, "http://api.example:8086//apps/sys/collect/getCollect?mobileLogin=true&", HttpConnection.getHeaderParamsMap(), null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (JsonTranslfer.judgeIsRequetSuccess(jsonObject, false)) {
                    MyCollectionCallback callBack = (MyCollectionCallback) JsonTranslfer.translerJson(jsonObject, MyCollectionCallback.class);
                    List<MyCollectionCallback.DataBean> collectionList = callBack.getData();
                    updateUi(collectionList);
                }
            }

            @Override
            public void onError(String s) {
                ToastUtil.show(s);
            }
        });
    }


    /**
     * The detail screen is keyed by a numeric type code, not by the Chinese labels that updateUi
     * matches: goods 1, companies 4, pictures 5, guides 6. Changing one mapping does not change
     * the other.
     */
    @Click({R.id.left_action, R.id.goodsLayout, R.id.gongsiLayout, R.id.meituLayout, R.id.gonglueLayout})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_action:
                finish();
                break;
            case R.id.goodsLayout:
                CollectionDetialActivity_.intent(this).type("1").start();
                break;
            case R.id.gongsiLayout:
                CollectionDetialActivity_.intent(this).type("4").start();
                break;
            case R.id.meituLayout:
                CollectionDetialActivity_.intent(this).type("5").start();
                break;
            case R.id.gonglueLayout:
                CollectionDetialActivity_.intent(this).type("6").start();
                break;
        }
    }
}
