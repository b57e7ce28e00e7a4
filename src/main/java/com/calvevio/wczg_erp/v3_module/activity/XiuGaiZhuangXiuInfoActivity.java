/*
 * Lets the user pick up to nine photos into a grid and submit them as a decoration application.
 * The grid list datas ends with an add tile. Tapping that tile opens a multi-image picker, and
 * onActivityResult inserts the returned paths ahead of it. The submit button disables itself and
 * calls onValidationSucceeded directly, which gathers the picked files that exist on disk and
 * sends them in one multipart upload. When the upload answers with code 5000, the returned server
 * paths go into a JSON body that toYuYue posts; the error and response branches enable the button
 * again.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.v3_module.bean.ImageBean;
import com.calvevio.wczg_erp.v3_module.callback.ImageUpLoadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 修改装修的详情
 */
@EActivity(R.layout.activity_xiugai_zhuangxiu_info)
public class XiuGaiZhuangXiuInfoActivity extends BaseActivity implements Validator.ValidationListener {

    @ViewById
    TextView title;
    @ViewById
    TextView rightContent;
    @ViewById
    ImageView rightImage;
    @ViewById
    GridView imagegridView;//图片提交
    @ViewById
    TextView btn_pingjia;//提交

    /**
     * Grid contents. Picked images are inserted at index 0, so the add tile built in initViews
     * stays the last entry and is the only one with canSelect set.
     */
    private List<ImageBean> datas;
    private CommAdapter<ImageBean> adapter;
    /**
     * Request code that ties the picker launched in statChoickPicture to its result in
     * onActivityResult.
     */
    private final int REQUEST_IMAGE = 0x123;
    private Validator validator;
    private ArrayList<String> photos;

    private String[] serviceType = new String[]{
            "装修申请","设计产品","星级工长"
    };

    /**
     * Runs once the annotated views are bound, so title and the header views are non-null here; it
     * sets the header text and builds the grid.
     */
    @AfterViews
    void init() {
        title.setText("楼盘详情");
        rightImage.setVisibility(View.INVISIBLE);
        rightContent.setVisibility(View.INVISIBLE);
        initViews();
    }

    private void initViews() {
        datas = new ArrayList<>();
        ImageBean bean;
        bean = new ImageBean(false,R.drawable.icon_demo);
        datas.add(bean);
        for (int j = 0; j < datas.size(); j++) {
            Log.i("TAG", "--" + j + "->" + datas.get(j).isCanSelect());
        }
        // The last entry becomes the add tile, selectable and showing the upload icon; with one
        // entry this is the bean just created, and its demo drawable is replaced.
        datas.get(datas.size() - 1).setCanSelect(true);
        datas.get(datas.size() - 1).setImageResorce(R.mipmap.user_order_upload);
        adapter = new CommAdapter<ImageBean>(this, datas, R.layout.grid_img_layout) {
            @Override
            public void convert(ViewHolder helper, ImageBean item, int position) {
                // Selectable entries hold a drawable resource id and are drawn from it; picked
                // images hold a file path, which Uri.parse turns into a URI for setImageURI.
                if (item.isCanSelect()) {
                    //在想用本地的图片用这个
                    int id = item.imageResorceId();
                    Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(id)).getBitmap();
                    helper.setImageBitmap(R.id.image, bitmap);
                } else {
                    //在想用网络图片就用这个
                    String imgUrl = item.getImageUrl();
                    ImageView image = (ImageView) helper.getView(R.id.image);
                    image.setImageURI(Uri.parse(imgUrl));
                }
            }
        };
        imagegridView.setAdapter(adapter);
    }

    /**
     * Opens the multi-image picker with the camera enabled and at most 9 selections; the chosen
     * paths come back to onActivityResult under REQUEST_IMAGE.
     */
    private void statChoickPicture() {
        Intent intent = new Intent(XiuGaiZhuangXiuInfoActivity.this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 9);
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each returned path is inserted at index 0 while the list holds fewer than 10 entries,
        // which caps it at 9 images plus the add tile. Example: with 7 images (8 entries) and 4
        // picked, only the first 2 are added. Inserting at the front also reverses pick order, so
        // picking a then b shows b before a.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                List<String> path = data.getStringArrayListExtra("select_result");
                for (String imageUrl : path) {
                    if (datas.size() < 10) {
                        ImageBean bean = new ImageBean(false, imageUrl);
                        datas.add(0, bean);
                    }
                }
                adapter.setList(datas);
            }
        }
    }

    //服务类型的选择
    private void setviceTypeDialge(String[] datas){
        new AlertDialog.Builder(this)
                .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setSingleChoiceItems(datas, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setTitle("请选择服务类型")
                .create()
                .show();
    }

    @ItemClick(R.id.imagegridView)
    void onItemClick(ImageBean item) {
        // Only the add tile reacts. The limit 10 matches the cap in onActivityResult; at the cap
        // the toast says at most 9 images can be added.
        if (item.isCanSelect()) {
            if (adapter.getCount() < 10) {
                statChoickPicture();
            } else {
                ToastUtil.show("最多添加9张图片");
            }
        }
    }

    /**
     * left_action closes the screen. The submit button is disabled before submitting so that
     * repeat taps cannot start a second upload.
     */
    @Click({R.id.left_action, R.id.btn_pingjia})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            case R.id.btn_pingjia:
                view.setEnabled(false);
                // No field of this form has a rule, and the validator refuses to run without one.
                onValidationSucceeded();
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        ArrayList<File> filesList = new ArrayList<>();
        // Skips the add tile and keeps only picked paths that still exist as files, so an entry
        // whose file is gone is left out of the upload.
        for (ImageBean bean : datas) {
            if (!bean.isCanSelect()) {
                File file = new File(bean.getImageUrl());
                if (file.exists()) {
                    filesList.add(file);
                }
            }
        }
        Log.i("TAG", "filesList--->size--"+filesList.size());
        // With no usable file, the user is asked to add images and the button is enabled again,
        // since no request will run.
        if (filesList != null&&!filesList.isEmpty()){
            uploadFiles(filesList);
        } else {
            ToastUtil.show("请添加图片");
            btn_pingjia.setEnabled(true);
        }
    }

    /**
     * Sends all files in one multipart POST, each under the same part name housePhotos; the user
     * id and session id from App.user go in the query string.
     */
    private void uploadFiles(ArrayList<File> imagefiles) {
        String url = "http://app.example:8086//apps/decorationFlow/uploadHousePhotos?uid=" + App.user.getId() + "&__sid=" + App.user.getSessionid();
        RequestParams uploadParams = new RequestParams(url);
        uploadParams.setMultipart(true);
        for (File file : imagefiles) {
            uploadParams.addBodyParameter("housePhotos", file);//多张图片
        }
        x.http().post(uploadParams, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // Code 5000 counts as success. The body is mapped to ImageUpLoadCallback, and its
                // data list becomes photos.
                if (result.optString("code").equals("5000")) {
                    ImageUpLoadCallback loadCallback = (ImageUpLoadCallback) JsonTranslfer.translerJson(result, ImageUpLoadCallback.class);
                    photos = (ArrayList<String>) loadCallback.getData();//存储上传后图片的路径
                    if (photos != null && !photos.isEmpty()){
                        // Joins the paths with commas and no trailing separator: [a, b, c] gives
                        // a,b,c.
                        StringBuilder photoUrl = new StringBuilder();
                        for (int i = 0; i < photos.size(); i++) {//遍历
                            if (i < photos.size() - 1) {
                                photoUrl.append(photos.get(i)).append(",");
                            } else {
                                photoUrl.append(photos.get(i));
                            }
                        }
                        //提交申请
                        JsonObject jsonObject = new JsonObject();
                        // The property, house and service fields are sent as empty strings, and
                        // photo is sent as a JSON array that Gson builds from photos, for example
                        // ["a","b"].
                        jsonObject.addProperty("propId", "");
                        jsonObject.addProperty("houseName", "");
                        jsonObject.addProperty("houseArea", "");
                        jsonObject.addProperty("serviceType", "");
                        JsonArray jsonArray = new Gson().toJsonTree(photos, new TypeToken<List<String>>() {
                        }.getType()).getAsJsonArray();
                        jsonObject.add("photo", jsonArray);
                        toYuYue(jsonObject.toString());
                    }

                }else {
                    // Any other code shows the server's msg and enables the button again for
                    // another try.
                    ToastUtil.show(result.optString("msg"));
                    btn_pingjia.setEnabled(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Request failure: a toast is shown and the button is enabled again.
                ToastUtil.show("请求失败");
                btn_pingjia.setEnabled(true);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Parses the string back into an org.json JSONObject and posts it through HttpConnection with
     * the shared header map. A response code other than 5001, compared ignoring case, is shown as
     * a toast; the button is enabled again on a response and on an error.
     */
    private void toYuYue(String info) {
        try {
            HttpConnection.CommonRequest(true, "http://app.example:8086//apps/decorationFlow/apply?", HttpConnection.getHeaderParamsMap(), new JSONObject(info), new RequestListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject object) {
                    if (!object.optString("code").equalsIgnoreCase("5001")){
                        ToastUtil.show(object.optString("code"));
                    }
                    btn_pingjia.setEnabled(true);
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtil.show(errorMsg);
                    btn_pingjia.setEnabled(true);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts each collated rule message on its EditText as an error, then enables the button again;
     * errors on other view types are not displayed.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String errInfo = error.getCollatedErrorMessage(this);
            if (view instanceof EditText) {
                ((EditText) view).setError(errInfo);
            }
        }
        btn_pingjia.setEnabled(true);
    }
}
