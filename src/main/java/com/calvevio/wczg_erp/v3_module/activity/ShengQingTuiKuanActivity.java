/*
 * Collects a refund request for one order. Once the views are bound it fetches the refund reasons
 * (only when logged in), and the user picks one in a single-choice dialog. The user also adds up
 * to five images to a grid and fills in a description, contact name and phone. On submit, the
 * saripaar annotations are checked first, then a chosen reason and at least one image. Existing
 * image files are uploaded as a multipart post, and only a "5000" reply triggers the second post
 * with the refund JSON and the returned photo URLs. The two posts share state through datas,
 * reasonInfo and photos.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.v3_module.callback.ImageUpLoadCallback;
import com.calvevio.wczg_erp.v3_module.callback.TuiKuanReasonCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@EActivity(R.layout.activity_shengqingtuikuan)
public class ShengQingTuiKuanActivity extends BaseActivity {

    @ViewById RelativeLayout left_action;
    @ViewById TextView rightContent;
    @ViewById ImageView rightImage;
    @ViewById TextView title;
    @ViewById TextView tuiKuanBtn;
    @ViewById TextView tuiKuanReason;
    @ViewById GridView imagegridView;
    /**
     * The length and pattern rules on these three fields are checked only when the submit button
     * runs the Validator.
     */
    @ViewById @Length(min = 1,max = 500, message = "请填写退款原因描述") EditText miaoShuContent;
    @ViewById @Length(min = 1,max = 20, message = "请填写退款联系人") TextView name;
    /**
     * The phone number must be 11 digits starting with 1. For example "13812345678" matches as 1,
     * then "38" from the first alternative, then eight digits.
     */
    @ViewById @Pattern(regex = "^[1]([3,5,7,8][0-9]{1}|59|58|88|89)[0-9]{8}$", message = "请填写正确手机号码") TextView phoneNumber;

    /**
     * datas keeps the selectable placeholder as its last item, because picked images are always
     * inserted at index 0.
     */
    private CommAdapter<ImageBean> adapter;
    /**
     * This request code ties the picker launch to the branch that reads its result in
     * onActivityResult.
     */
    private final int REQUEST_IMAGE = 0x123;
    @Extra String orderId;
    private List<ImageBean> datas;
    /**
     * Set from the upload reply and read by TuiKuanCommit, so it only holds server URLs after a
     * successful upload.
     */
    private ArrayList<String> photos;//图片的URL

    /**
     * The reason fetch is asynchronous, so reasonDatas stays null until it answers; the grid is
     * built without waiting for it.
     */
    @AfterViews void init() {
        rightImage.setVisibility(View.INVISIBLE);
        rightContent.setVisibility(View.INVISIBLE);
        title.setText("退款申请");

        if (App.isLogin){
            getTuiKuanInfo();
        }
        // The grid starts with a single placeholder entry, which the user taps to add images.
        datas = new ArrayList<>();
        ImageBean bean = new ImageBean(false, R.drawable.icon_demo);
        datas.add(bean);
        for (int j = 0; j < datas.size(); j++) {
            Log.i("TAG", "--" + j + "->" + datas.get(j).isCanSelect);
        }
        // Marks the last (placeholder) item selectable and replaces its icon_demo resource with
        // image_back.
        datas.get(datas.size() - 1).setCanSelect(true);
        datas.get(datas.size() - 1).setImageResorce(R.drawable.image_back);
        adapter = new CommAdapter<ImageBean>(this, datas, R.layout.grid_img_layout) {
            @Override
            public void convert(ViewHolder helper, final ImageBean item, final int position) {
                // The placeholder is drawn from its drawable resource. A picked image is drawn
                // from its file path parsed as a URI.
                if (item.isCanSelect) {
                    int id = item.imageResorceId();//图片的资源ID
                    // The cast assumes the resource decodes to a BitmapDrawable.
                    Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(id)).getBitmap();
                    helper.setImageBitmap(R.id.image, bitmap);
                } else {
                    String imgUrl = item.getImageUrl();
                    ImageView image = (ImageView) helper.getView(R.id.image);
                    image.setImageURI(Uri.parse(imgUrl));
                }
                helper.getView(R.id.deleteIcon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete icon acts only on picked images; the placeholder cannot be
                        // removed, so the grid always keeps a way to add more.
                        if (!item.isCanSelect) {
                            adapter.getList().remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        imagegridView.setAdapter(adapter);
    }

    //调图片选择器
    private void statChoickPicture() {
        // These extras configure MultiImageSelectorActivity: camera entry shown, at most 5 picks
        // per launch, count mode value 1.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 5);
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and cancelled pickers, leave the grid unchanged.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            List<String> path = data.getStringArrayListExtra("select_result");
            //图片集合
            for (String imageUrl : path) {
                //经过判断小于6
                if (datas.size() < 6) {
                    ImageBean bean = new ImageBean(false, imageUrl);
                    datas.add(0, bean);
                }
            }
            // datas is passed back to the adapter so the grid redraws with the new entries.
            adapter.setList(datas);
        }
    }

    @ItemClick(R.id.imagegridView) void onItemClick(ImageBean item) {
        if (item.isCanSelect) {
            // getCount() includes the placeholder, so fewer than 6 means fewer than five images
            // are present.
            if (adapter.getCount() < 6) {
                statChoickPicture();
            } else {
                ToastUtil.show("最多添加5张图片");
            }
        }
    }

    @Click({R.id.left_action, R.id.tuiKuanReason, R.id.tuiKuanBtn}) void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            case R.id.tuiKuanReason:
                // Until the reasons load, or if the server returns none, tapping the reason field
                // does nothing.
                if (reasonDatas == null || reasonDatas.length == 0) {
                    break;
                }
                Log.i("TAG","reasonDatas--->"+reasonDatas.length);
                showTuiKuanDialog(reasonDatas);
                break;
            case R.id.tuiKuanBtn:
                // A new Validator is built on every tap. validate() reports to exactly one of the
                // two listener methods below.
                Validator validator = new Validator(this);
                validator.setValidationListener(new Validator.ValidationListener() {
                    @Override
                    public void onValidationSucceeded() {
                        // reasonInfo becomes non-empty only once a reason is confirmed in the
                        // reason dialog.
                        if (reasonInfo.equals("")) {
                            ToastUtil.show("请选择退款原因");
                        } else if (datas.size() <= 1) {
                            ToastUtil.show("请选择上传图片");
                        } else {
                            ArrayList<File> fileList = new ArrayList<>();//文件图片
                            for (ImageBean imageBean : datas) {
                                // 如果是false，则不是默认的图片
                                if (!imageBean.isCanSelect()) {
                                    File file = new File(imageBean.getImageUrl());
                                    if (file.exists()) {
                                        fileList.add(file);
                                    }
                                }
                            }
                            uploadFiles(fileList);
                        }
                    }
                    @Override
                    public void onValidationFailed(List<ValidationError> errors) {
                        for (ValidationError error : errors) {
                            View view = error.getView();
                            String errorMessage = error.getCollatedErrorMessage(getContext());
                            if (view instanceof EditText) {
                                ((EditText) view).setError(errorMessage);
                            }
                        }
                    }
                });
                validator.validate();
                break;
        }
    }

    //上传文件
    private void uploadFiles(ArrayList<File> imagefiles) {
        // The user id and session id go in the query string, while the images go in the multipart
        // body.
        String reqUrl = URLConst.getInstance().updateRefundPhotos_URL + "?" + "uid=" + App.user.getId() + "&__sid=" + App.user.getSessionid();
        RequestParams params = new RequestParams(reqUrl);
        params.setMultipart(true);
        //添加图片
        for (File file : imagefiles) {
            // Every file is sent under the same "photos" part name.
            params.addBodyParameter("photos", file);
        }
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // "5000" is the success code here. Any other code shows the server's msg and stops
                // before the refund is posted.
                if (result.optString("code").equals("5000")) {
                    ImageUpLoadCallback callback = (ImageUpLoadCallback) JsonTranslfer.translerJson(result, ImageUpLoadCallback.class);
                    photos = (ArrayList<String>) callback.getData();
                    // A null or empty URL list ends the flow quietly, without posting the refund.
                    if (photos == null || photos.isEmpty()) return;
                    StringBuilder photoUrl = new StringBuilder();
                    for (int i = 0; i < photos.size(); i++) {
                        if (i < photos.size() - 1) {
                            photoUrl.append(photos.get(i)).append(",");
                        } else {
                            photoUrl.append(photos.get(i));
                        }
                    }
                    // The refund is posted only after the upload reply, because the body needs the
                    // photos URLs.
                    TuiKuanCommit();
                } else {
                    ToastUtil.show(result.optString("msg"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.show("请求失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //提交退款
    private void TuiKuanCommit() {
        // The body reads the field values at the moment the upload returns, not at the moment of
        // the tap.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("description", miaoShuContent.getText().toString());
        jsonObject.addProperty("refundContact", name.getText().toString());
        jsonObject.addProperty("refundContactPhone", phoneNumber.getText().toString());
        jsonObject.addProperty("orderId", orderId);
        jsonObject.addProperty("refundReason", reasonInfo);
        // The photos list is serialized as a JSON array of strings under "photos".
        JsonArray jsonArray = new Gson().toJsonTree(photos, new TypeToken<List<String>>() {}.getType()).getAsJsonArray();
        jsonObject.add("photos", jsonArray);
        try {
            // The Gson tree is converted to an org.json JSONObject through its string form for
            // CommonRequest2. A conversion failure is only printed, and nothing is posted.
            HttpConnection.CommonRequest2(true, URLConst.getInstance().saveGoodsOrderRefund + "?", HttpConnection.getHeaderParamsMap(), new JSONObject(jsonObject.toString()), new RequestListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject object) throws JSONException {
                    ToastUtil.show(object.optString("msg"));
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtil.show(errorMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取退款原因
    String[] reasonDatas =null;
    private void getTuiKuanInfo(){
        HttpConnection.CommonRequest(true, URLConst.getInstance().getRefundReason_URL + "?", HttpConnection.getHeaderParamsMap(), null, new RequestListener<JSONObject>() {
            @Override public void onSuccess(JSONObject object) {
                if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                    TuiKuanReasonCallback callback = (TuiKuanReasonCallback) JsonTranslfer.translerJson(object, TuiKuanReasonCallback.class);
                    List<TuiKuanReasonCallback.DataBean> reasonList = callback.getData();
                    // Each successful reply replaces the array with one description per returned
                    // item.
                    reasonDatas =new String[reasonList.size()];
                    for (int i =0 ;i<reasonList.size();i++){
                        reasonDatas[i]= reasonList.get(i).getDescription();
                    }
                }
            }
            @Override public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        });
    }

    /**
     * An empty string means no reason has been confirmed yet, and submit checks for exactly this.
     */
    String reasonInfo ="";
    //退款原因
    public  void showTuiKuanDialog(final String[] datas ) {
        // Preselects the first reason to match checked index 0. Confirming without tapping
        // an item therefore uses datas[0].
        final String[] selected = {datas[0]};
        Dialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("请选择退款原因")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This branch fails only when the chosen description is itself an empty
                        // string.
                        if (!selected[0].equals("")){
                            reasonInfo = selected[0];
                            tuiKuanReason.setText(reasonInfo);
                            dialog.dismiss();
                        }else {
                            ToastUtil.show("请选择");
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setSingleChoiceItems(datas, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected[0] = datas[which];
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Holds one grid cell in one of two shapes: a placeholder with isCanSelect true and a drawable
     * resource id, or a picked image with isCanSelect false and a file path.
     */
    public static class ImageBean {
        boolean isCanSelect;
        int imageResorceId;
        private String imageUrl;

        public ImageBean(boolean isCanSelect, int imageResorceId) {
            this.isCanSelect = isCanSelect;
            this.imageResorceId = imageResorceId;
        }

        public ImageBean(boolean isCanSelect, String imageUrl) {
            this.isCanSelect = isCanSelect;
            this.imageUrl = imageUrl;
        }

        public ImageBean() {
        }

        public int getImageResorceId() {
            return imageResorceId;
        }

        public void setImageResorceId(int imageResorceId) {
            this.imageResorceId = imageResorceId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override public String toString() {
            return "ImageBean{" +
                    "isCanSelect=" + isCanSelect +
                    ", imageResorceId=" + imageResorceId +
                    ", imageUrl='" + imageUrl + '\'' +
                    '}';
        }

        public boolean isCanSelect() {
            return isCanSelect;
        }

        public void setCanSelect(boolean canSelect) {
            isCanSelect = canSelect;
        }

        /**
         * Returns the same field as getImageResorceId; setImageResorce and setImageResorceId
         * likewise write the same field.
         */
        public int imageResorceId() {
            return imageResorceId;
        }

        public void setImageResorce(int imageResorceId) {
            this.imageResorceId = imageResorceId;
        }
    }

}
