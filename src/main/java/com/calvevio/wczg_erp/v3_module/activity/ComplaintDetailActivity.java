/*
 * Shows one complaint as read-only detail. The id extra passed by the list screen drives a request
 * for that complaint, and the parsed reply is drawn on the UI thread. From the first entry of the
 * returned list it fills the content and service-name text views, and it splits the
 * comma-separated image field into grid tiles loaded by URL with their delete icons hidden. Only
 * the back action is handled.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.bean.ImageBean;
import com.calvevio.wczg_erp.v3_module.callback.TouSuDetialCallBack;

import java.util.ArrayList;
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

/**
 * Describe:  我的 -> 投诉建议 -> 详情
 *
 */
@EActivity(R.layout.activity_complaint_detail)
public class ComplaintDetailActivity extends BaseActivity {
    @ViewById
    RelativeLayout left_action;
    @ViewById
    GridView imagegridView;
    @ViewById
    TextView title, zhiliang, gongsi, content;
    private List<ImageBean> datas;
    private CommAdapter<ImageBean> adapter;
    private ArrayList<String> photos;
    private final int REQUEST_IMAGE = 0x123;
    @Extra
    String id;

    @AfterViews
    void init() {
        title.setText("投诉详情");
        // An empty or absent id sends no request and leaves the screen with only its title.
        if (!TextUtils.isEmpty(id)) {
            getTouSuDetial(id);
        }
    }

    /**
     * 我的 -> 投诉建议 -> 详情
     */
    private void getTouSuDetial(String id) {
        Map<String, String> postMap = new HashMap<>();
        // The id is sent as the single field of the JSON body.
        postMap.put("id", id);
        HttpConnection.CommonRequest(true, "http://service.example:8086//apps/complaintSuggest/getComplaintSuggestById?", HttpConnection.getHeaderParamsMap(), new JSONObject(postMap),
                new RequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                            TouSuDetialCallBack touSuDetialCallBack = (TouSuDetialCallBack) JsonTranslfer.translerJson(object, TouSuDetialCallBack.class);
                            // updateUi runs on the UI thread because this callback comes from the
                            // network layer.
                            if (touSuDetialCallBack != null) {
                                updateUi(touSuDetialCallBack);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }
                });
    }

    @UiThread
    void updateUi(TouSuDetialCallBack callBack) {
        // An exception anywhere below, such as from an empty complaint list or a null image field,
        // goes to the catch and leaves the views as they were.
        try {
            List<TouSuDetialCallBack.DataBean.ComplaintSuggestBean> complaintSuggestBeen = callBack.getData().getComplaintSuggest();
            if(complaintSuggestBeen!=null){
                content.setText(complaintSuggestBeen.get(0).getContent());
                gongsi.setText(complaintSuggestBeen.get(0).getServicename());
                // The image field holds paths joined by commas, as the complaint screen builds
                // them, so "a.png,b.png" gives two tiles.
                String[] images = complaintSuggestBeen.get(0).getImage().split(",");
                ArrayList<ImageBean> imageBeenList = new ArrayList<>();
                for (String imageUrl : images) {
                    ImageBean bean = new ImageBean();
                    bean.setImageUrl(imageUrl);
                    imageBeenList.add(bean);
                }
                adapter = new CommAdapter<ImageBean>(this, imageBeenList, R.layout.grid_img_layout) {
                    @Override
                    public void convert(ViewHolder helper, ImageBean item, final int position) {
                        // Paths are relative and get the Constant.img_path prefix. The delete icon
                        // from the shared grid layout is hidden, since this screen cannot edit.
                        helper.setImageByUrl(R.id.image, Constant.img_path+item.getImageUrl());
                        ImageView imageView = (ImageView) helper.getView(R.id.deleteIcon);
                        imageView.setVisibility(View.GONE);
                    }
                };
                imagegridView.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Click(R.id.left_action)
    void Click(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
        }
    }

}
