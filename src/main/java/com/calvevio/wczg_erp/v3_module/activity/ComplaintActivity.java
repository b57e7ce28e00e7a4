/*
 * Drives a two-tab complaint screen. One tab lists earlier complaints fetched from the server. The
 * other is a form with a category picker, a description field and a grid of photos that ends with
 * an add tile. init puts the add tile in the grid and requests the list. Photos picked in the
 * selector come back through onActivityResult, are compressed and are inserted ahead of the add
 * tile. Submitting validates the text, checks the category and photos, writes each photo bitmap to
 * a PNG file and uploads the files, then posts the category, the text and the comma-joined paths
 * the server returns. The shared datas list and typeid carry form state between these steps.
 * btn_tousu_commit is made unclickable on tap and re-enabled by the failure branches and by the
 * final post's reply.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.BitmapCompressUitls;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.bean.ImageBean;
import com.calvevio.wczg_erp.v3_module.callback.ImageUpLoadCallback;
import com.calvevio.wczg_erp.v3_module.callback.TouSuJianYiCacllBack;
import com.calvevio.wczg_erp.v3_module.util.BitmapFormUri;
import com.calvevio.wczg_erp.v3_module.util.TimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * Describe: 用户投诉界面
 *
 */
@EActivity(R.layout.activity_complaint_record)
public class ComplaintActivity extends BaseActivity {
    @ViewById
    RelativeLayout left_action;
    @ViewById
    GridView imagegridView;
    @ViewById
    TextView title, tv_jl_line, tv_ts_line, tv_ts, tv_jl, tousuChoice;
    @ViewById
    RelativeLayout rel_complaint_jl, rel_complaint_ts;
    @ViewById
    ListView lv_complaint;
    @ViewById
    LinearLayout tousuLayout;
    /**
     * Request code shared by startActivityForResult in statChoickPicture and the check in
     * onActivityResult, so only the image selector's result is handled there.
     */
    private static final int REQUEST_IMAGE = 0x123;
    /**
     * Grid model: picked photos first, then the add tile (canSelect true) kept at the end, because
     * new photos are inserted at index 0.
     */
    private List<ImageBean> datas;
    private CommAdapter<ImageBean> adapter;
    String reasonInfo = "";
    /**
     * Index of the chosen category in choiceInfoList; -1 means none chosen yet and blocks
     * submission.
     */
    int typeid = -1;
    @ViewById
    TextView btn_tousu_commit;
    @Length(max = 200, message = "请输入内容", min = 1)
    @ViewById
    EditText touSuDescription;
    /**
     * Rebuilt on every submission with the PNG files written from the current photo bitmaps.
     */
    ArrayList<File> fielsToByteList;
    private ArrayList<String> photos;//上传图片后返回图片路径
    private CommAdapter<TouSuJianYiCacllBack.DataBean> touSuListAdapter;

    @AfterViews
    void init() {
        title.setText("投诉建议");
        initImageBean();
        getTouSuInfoList();
    }

    /**
     * 获取投诉建议列表
     */
    void getTouSuInfoList() {
        // No request body is sent here. The reply is handled in the listener callbacks, and a list
        // is shown only when the parsed data is non-empty.
        HttpConnection.CommonRequest(true, "http://service.example:8086//apps/complaintSuggest/getAllComplaintSuggest?", HttpConnection.getHeaderParamsMap(), null,
                new RequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                            TouSuJianYiCacllBack cacllBack = (TouSuJianYiCacllBack) JsonTranslfer.translerJson(object, TouSuJianYiCacllBack.class);
                            List<TouSuJianYiCacllBack.DataBean> dataBeanList = cacllBack.getData();
                            if (dataBeanList != null && !dataBeanList.isEmpty()) {
                                updateUI(dataBeanList);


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
     * Runs on the UI thread because it is called from the network callback. The adapter is built
     * once; later replies only swap its list through setList.
     */
    @UiThread
    void updateUI(List<TouSuJianYiCacllBack.DataBean> dataBeanList) {
        if (touSuListAdapter == null) {
            touSuListAdapter = new CommAdapter<TouSuJianYiCacllBack.DataBean>(this,
                    dataBeanList, R.layout.item_complaint_record) {
                @Override
                public void convert(ViewHolder helper, TouSuJianYiCacllBack.DataBean item, int position) {
                    try {
                        helper.setImageByUrl(R.id.myCircleImage, Constant.img_path + item.getPhoto());
                        helper.setText(R.id.tv_count, item.getContent());
                        if (!TextUtils.isEmpty(item.getDate())) {
                            helper.setText(R.id.date_time, TimeUtil.stampToDate(item.getDate()));
                        }
                        // typeid arrives as a string "0" to "3", in the same order as
                        // choiceInfoList, so a category picked at index 2 is shown here under the
                        // label for "2". Any other value leaves the title as the row view already
                        // has it.
                        switch (item.getTypeid()) {
                            case "0":
                                helper.setText(R.id.tv_title, "工程质量类");
                                break;
                            case "1":
                                helper.setText(R.id.tv_title, "主材类");
                                break;
                            case "2":
                                helper.setText(R.id.tv_title, "设计类");
                                break;
                            case "3":
                                helper.setText(R.id.tv_title, "服务类");
                                break;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            lv_complaint.setAdapter(touSuListAdapter);
        } else {
            touSuListAdapter.setList(dataBeanList);
        }

    }

    @ItemClick(R.id.lv_complaint)
    void onItemClick(TouSuJianYiCacllBack.DataBean bean) {
        // Opens the detail screen and passes the clicked complaint's id as the "id" extra, which
        // ComplaintDetailActivity reads on start.
        ComplaintDetailActivity_.intent(this).extra("id", bean.getId()).start();
    }

    private void initImageBean() {
        // Starts the grid with only the add tile, shown from a mipmap resource instead of a file.
        datas = new ArrayList();
        ImageBean imageBean = new ImageBean(false, R.mipmap.user_order_upload);
        datas.add(imageBean);
        datas.get(datas.size() - 1).setCanSelect(true);
        adapter = new CommAdapter<ImageBean>(this, datas, R.layout.grid_img_layout) {
            @Override
            public void convert(ViewHolder helper, ImageBean item, final int position) {
                ImageView deleteIcon = (ImageView) helper.getView(R.id.deleteIcon);
                // The add tile shows its resource image with no delete icon. Photo tiles are
                // decoded again from their file path on each bind, instead of using the bean's
                // stored bitmap.
                if (item.isCanSelect()) {
                    deleteIcon.setVisibility(View.GONE);
                    int id = item.imageResorceId();
                    Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(id)).getBitmap();
                    helper.setImageBitmap(R.id.image, bitmap);
                } else {
                    String imgUrl = item.getImageUrl();
                    ImageView image = (ImageView) helper.getView(R.id.image);
                    Bitmap bmp;
                    try {
                        bmp = BitmapFormUri.getBitmapFormUri(ComplaintActivity.this, Uri.fromFile(new File(imgUrl)));
                        // Reads the rotation recorded for the file and rotates the decoded bitmap
                        // by it, so photos display upright. An IOException leaves the tile's
                        // previous image in place.
                        int degree = BitmapFormUri.getBitmapDegree(BitmapFormUri.getFileFromMediaUri(ComplaintActivity.this, Uri.fromFile(new File(imgUrl))).getAbsolutePath());
                        Bitmap newbitmap = BitmapFormUri.rotateBitmapByDegree(bmp, degree);
                        image.setImageBitmap(newbitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    deleteIcon.setVisibility(View.VISIBLE);
                }
                // position is the one captured when this view was bound; removing at it and
                // calling setList redraws the grid from datas.
                deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        datas.remove(position);
                        adapter.setList(datas);
                    }
                });
            }
        };
        imagegridView.setAdapter(adapter);
    }

    /**
     * Labels for the category dialog; an item's index becomes typeid, and the list adapter maps
     * the same indexes back to these labels.
     */
    private String[] choiceInfoList = {"工程质量类", "主材类", "设计类","服务类"};

    @ItemClick(R.id.imagegridView)
    void onItemClick(ImageBean item) {
        if (item.isCanSelect()) {
            // A count below 6 means at most five photos are in the grid besides the add tile, the
            // same bound onActivityResult applies to datas.
            if (adapter.getCount() < 6) {
                statChoickPicture();
            } else {
                ToastUtil.show("最多添加5张图片");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The selector can return up to five paths per pick, but each is added only while
            // datas is below 6. With three photos (size 4) and five picked, two are added and
            // three are dropped.
            List<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            for (String str : path) {
                if (datas.size() < 6) {
                    File file = new File(str);
                    Log.i("TAG", "原始文件大小为---->" + file.length());
                    // Keeps a bitmap scaled to 480 by 800 in the bean; this bitmap, not the
                    // original file, is what gets written out and uploaded on submit.
                    Bitmap newbitmap = BitmapCompressUitls.compressAndScaleBitmap(file.getAbsolutePath(), 480, 800);
                    ImageBean bean = new ImageBean(false, str, newbitmap);
                    datas.add(0, bean);
                }
            }
            adapter.setList(datas);
        }
    }


    public void showTuiKuanDialog(final String[] datas) {
        // Single-element array so the anonymous listeners can change the selection. It starts at
        // 0, so pressing OK without tapping an item picks the first category.
        final int[] checked = {0};
        new AlertDialog.Builder(this).setTitle("请选择退款原因").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reasonInfo = datas[checked[0]];
                        // typeid is the list index, which becomes the "typeid" string in the
                        // upload map.
                        typeid = checked[0];
                        if (!reasonInfo.equals("")) {
                            tousuChoice.setText(reasonInfo);
                            dialog.dismiss();
                        } else {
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
                        // Only records the tapped item; reasonInfo and typeid change when OK is
                        // pressed.
                        checked[0] = which;
                    }
                })
                .create().show();
    }

    private void statChoickPicture() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        // Each pick allows up to five images; the grid's own limit is applied afterwards in
        // onActivityResult.
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 5);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Click({R.id.left_action, R.id.tousuChoice, R.id.btn_tousu_commit, R.id.rel_complaint_jl, R.id.rel_complaint_ts})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            case R.id.rel_complaint_ts:
                // Complaint tab: shows the form and hides the list, and moves the blue highlight
                // and underline to this tab.
                tousuLayout.setVisibility(View.VISIBLE);
                lv_complaint.setVisibility(View.GONE);
                tv_ts.setTextColor(getResources().getColor(R.color.bg_blue));
                tv_ts_line.setTextColor(getResources().getColor(R.color.bg_blue));
                tv_ts_line.setVisibility(View.VISIBLE);
                tv_jl_line.setVisibility(View.GONE);
                tv_jl.setTextColor(getResources().getColor(R.color.txt));
                break;
            case R.id.rel_complaint_jl:
                // Record tab: shows the list and hides the form, and moves the highlight to this
                // tab.
                tousuLayout.setVisibility(View.GONE);
                lv_complaint.setVisibility(View.VISIBLE);
                tv_ts.setTextColor(getResources().getColor(R.color.txt));
                tv_ts_line.setVisibility(View.GONE);
                tv_jl_line.setVisibility(View.VISIBLE);
                tv_jl_line.setBackgroundColor(getResources().getColor(R.color.bg_blue));
                tv_jl.setTextColor(getResources().getColor(R.color.bg_blue));
                break;
            case R.id.tousuChoice:
                showTuiKuanDialog(choiceInfoList);
                break;
            case R.id.btn_tousu_commit:
                // Disabled before validation so repeated taps cannot start a second submission
                // while one is in progress.
                btn_tousu_commit.setClickable(false);
                // The Validator checks the @Length rule on touSuDescription (1 to 200 characters)
                // and reports to the listener below.
                Validator validator = new Validator(this);
                validator.setValidationListener(new Validator.ValidationListener() {
                    @Override
                    public void onValidationSucceeded() {
                        // A category must be chosen first. Upload then goes ahead when datas is
                        // empty or holds more than the add tile; a list holding only the add tile
                        // leads to the prompt to pick images.
                        if (typeid == -1) {
                            ToastUtil.show("请选择投诉类型");
                            btn_tousu_commit.setClickable(true);
                        } else if (datas != null && (datas.isEmpty() || datas.size() > 1)) {
                            //先把要上传的图片转换成文件
                            File dir = new File(Environment.getExternalStorageDirectory() +
                                    "/template");
                            if (!dir.exists()) {
                                dir.mkdir();
                            }
                            // Only photo beans (canSelect false) with a bitmap are written. Each
                            // becomes a PNG named by the current millisecond inside the template
                            // folder on external storage.
                            fielsToByteList = new ArrayList<>();
                            for (ImageBean imageBean : datas) {
                                if (!imageBean.isCanSelect()) {
                                    Bitmap itemBitmap = imageBean.getBitmap();
                                    if (itemBitmap != null) {
                                        try {
                                            File file = new File(dir, System.currentTimeMillis() + ".png");
                                            FileOutputStream bos = new FileOutputStream(file);
                                            try {
                                                // PNG at quality 100; the stream is closed in
                                                // finally even if compress or flush throws. Any
                                                // failure skips that photo, so it is never added to
                                                // the upload list.
                                                imageBean.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, bos);
                                                bos.flush();
                                            } finally {
                                                bos.close();
                                            }
                                            fielsToByteList.add(file);
                                            Log.i("TAG", "file--name-->" + file.getName() + "文件大小-->" + file.length());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            //开始上传图片
                            uploadFiles(fielsToByteList);
                        } else {
                            ToastUtil.show("请选择上传图片");
                            btn_tousu_commit.setClickable(true);
                        }
                    }

                    @Override
                    public void onValidationFailed(List<ValidationError> errors) {
                        // Puts each validation message on its EditText, then re-enables the button
                        // so the user can fix the input and try again.
                        for (ValidationError error : errors) {
                            View view = error.getView();
                            String errorMessage = error.getCollatedErrorMessage(getContext());
                            if (view instanceof EditText) {
                                ((EditText) view).setError(errorMessage);
                            }
                        }
                        btn_tousu_commit.setClickable(true);
                    }
                });
                validator.validate();
                break;
        }
    }

    /**
     * 把文件集合上传到服务器
     *
     * @param imagefiles 集合
     */
    private void uploadFiles(ArrayList<File> imagefiles) {
        // Sends the written files with the logged-in user's id and session id. The reply's data
        // holds the stored image paths used in the complaint post.
        HttpConnection.uploadHeaderImage(App.user.getId(), App.user.getSessionid(), imagefiles, new MyResultInterface<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                //通知取消loading
                App.getInstance().sendBroadcast(new Intent("com.loadding.complete"));
                // Only a reply whose code field equals this value is parsed. Any other reply shows
                // the server's msg and re-enables the button.
                if (result.optString("code").equals("5000")) {
                    ImageUpLoadCallback loadCallback = (ImageUpLoadCallback) JsonTranslfer.translerJson(result, ImageUpLoadCallback.class);
                    photos = (ArrayList<String>) loadCallback.getData();
                    if (photos != null && !photos.isEmpty()) {
                        StringBuilder photoUrl = new StringBuilder();
                        // Joins the paths with commas and no trailing comma, so ["a.png","b.png"]
                        // becomes "a.png,b.png". The detail screen splits this field on the same
                        // comma.
                        for (int i = 0; i < photos.size(); i++) {
                            if (i < (photos.size() - 1)) {
                                photoUrl.append(photos.get(i)).append(",");
                            } else {
                                photoUrl.append(photos.get(i));
                            }
                        }
                        Map<String, String> map = new HashMap<>();
                        // typeid is sent as its decimal string, with the description text and the
                        // joined photo paths.
                        map.put("typeid", "" + typeid);
                        map.put("content", touSuDescription.getText().toString());
                        map.put("photo", photoUrl.toString());
                        sergistertionCommit(map);
                    }
                } else {
                    App.getInstance().sendBroadcast(new Intent("com.loadding.complete"));
                    ToastUtil.show(result.optString("msg"));
                    btn_tousu_commit.setClickable(true);
                }

            }

            @Override
            public void onError(String info) {
                ToastUtil.show("请求失败");
                btn_tousu_commit.setClickable(true);
                App.getInstance().sendBroadcast(new Intent("com.loadding.complete"));
            }
        });
    }

    /**
     * 提交投诉
     */
    private void sergistertionCommit(Map<String, String> postMap) {
        HttpConnection.CommonRequest(true, "http://service.example:8086//apps/complaintSuggest/addComplaintSuggest?", HttpConnection.getHeaderParamsMap(), new JSONObject(postMap),
                new RequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // Re-enabled on any reply; the form is reset only when the reply is judged
                        // successful.
                        btn_tousu_commit.setClickable(true);
                        if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                            ToastUtil.show("添加成功");
                            // Removes every photo bean and keeps the add tile. i-- steps back
                            // after a removal so the element shifted into slot i is not skipped.
                            for (int i = 0; i < datas.size(); i++) {
                                if (!datas.get(i).isCanSelect()) {
                                    datas.remove(i);
                                    i--;
                                }
                            }
                            adapter.setList(datas);
                            touSuDescription.setText("");
                            tousuChoice.setText("请选择");
                            reasonInfo = "";
                            // Resets the category, so a new submission needs a fresh choice from
                            // the dialog.
                            typeid = -1;
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        btn_tousu_commit.setClickable(true);
                        ToastUtil.show(errorMsg);
                    }
                });
    }


}
