/*
 * Shows the user's profile (avatar, nickname, birthday, phone, sex) and lets each value be edited,
 * then saved to the server. The profile arrives as a serialized extra, and initData copies it into
 * the fields imageUrl, nickName, bornth, phoneNmber and sex, which every editor updates and the
 * save handler reads. Phone and nickname come back from ChangeUserInfoActivity through
 * onActivityResult, the avatar from an image picker, the birthday from a three-column picker and
 * the sex from a popup. On save, a newly picked avatar is first uploaded as multipart, and its
 * returned server path is then sent with the other fields in saveUserInfo; without a new avatar
 * the fields are sent directly.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.util.CircleImageView;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.callback.ImageUpLoadCallback;
import com.calvevio.wczg_erp.v3_module.callback.UserDataCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.x;

@EActivity(R.layout.activity_user_info)
public class UserInfoActivity extends BaseActivity {
    @ViewById
    TextView title;
    @ViewById
    Toolbar toolbar;
    @ViewById
    CircleImageView userImage;

    /**
     * Request code for the image picker started in startChoicePic; onActivityResult matches on it.
     */
    private final int REQUEST_IMAGE = 0x123;//相册
    /**
     * Passed to showPopWindow from the sex row: false builds the male/female options in getView,
     * true would label the rows for choosing an avatar source.
     */
    private boolean isShowSex = false;//是否显示类型  true 显示选取头像的方式 false 显示性别选项
    private String phoneNmber;//手机号
    /**
     * Request code for the phone editor; the result is read in the PHONE_NUMBER branch of
     * onActivityResult.
     */
    public final static int PHONE_NUMBER = 0x789;//对应的手机类型

    /**
     * Filled from the launching intent; initData casts it to ShowUserBean, and when it is null
     * every field keeps its default and the views stay as laid out.
     */
    @Extra
    Serializable userInfoSerializable;
    UserDataCallback.DataBean.ShowUserBean userInfo;

    /**
     * The three picker columns; a selected option index is also the index into its list.
     */
    ArrayList<String> year = new ArrayList<>();//存放年
    ArrayList<String> mounth = new ArrayList<>();//存放月
    ArrayList<String> date = new ArrayList<>();//存放日
    /**
     * Held as year-month-day joined with "-", zero-padded, e.g. "1990-03-07", as built in the
     * picker listener.
     */
    String bornth = "";//生日

    /**
     * "0" means female and "1" male, the same mapping used by initData and sexListener.
     */
    String sex;
    private OptionsPickerView bornOptions;

    @AfterViews
    void init() {
        // Runs after view injection, so the toolbar and text views are non-null here; initData
        // fills the views before the birthday picker is built.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("个人中心");
        initData();
        showBornDatDialog();
    }

    private void showBornDatDialog() {
        // Years 1956 through 2016; the upper bound is excluded.
        for (int i = 1956; i < 2017; i++) {
            year.add(i + "");
        }

        for (int i = 1; i < 13; i++) {
            // Single digits get a leading zero, so 3 becomes "03" and the saved birthday keeps
            // two-digit month and day.
            if (String.valueOf(i).length() == 1) {
                mounth.add("0" + i);
            } else {
                mounth.add(i + "");
            }
        }
        for (int i = 1; i < 32; i++) {
            if (String.valueOf(i).length() == 1) {
                date.add("0" + i);
            } else {
                date.add(i + "");
            }
        }

        // The columns are independent, so the day list always offers 31 entries; this listener
        // rejects days that the chosen month lacks.
        bornOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                Calendar cal = Calendar.getInstance();
                // Clearing drops the current time fields so only the year and month set below
                // decide the month length.
                cal.clear();
                // options2 is used directly as the month because Calendar months are zero-based,
                // while the list label is index plus one; e.g. index 1 is "02", February.
                cal.set(Integer.parseInt(year.get(options1)), options2, 1);
                // Example: 2015, February (options2 1), day index 30: 31 exceeds the 28 days
                // getActualMaximum reports, so a toast is shown and bornth stays unchanged.
                if (options3 + 1 > cal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    ToastUtil.show("日期不存在");
                    return;
                }
                // bornth and the view are set together here, which keeps bornDateContent equal to
                // bornth for the save handler.
                bornth = year.get(options1) + "-" + mounth.get(options2) + "-" + date.get(options3);
                bornDateContent.setText(bornth);
            }
        }).setTitleText("请选择出生年月日")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0, 0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.DKGRAY)
                .setTitleColor(Color.LTGRAY)
                .setCancelColor(Color.RED)
                .setCyclic(true, true, true)
                .setSubmitColor(Color.RED)
                .setTextColorCenter(Color.LTGRAY)
                .isCenterLabel(false)
                .build();


        // setNPicker gives three unlinked lists, so changing the month never rebuilds the day
        // list; cyclic scrolling and start index 0 in each column were set by the builder above.
        bornOptions.setNPicker(year, mounth, date);
    }

    private void initData() {
        //取出传入的用户信息进行显示
        if (userInfoSerializable != null) {
            // The extra must be this bean type; any other Serializable would throw a
            // ClassCastException here.
            userInfo = (UserDataCallback.DataBean.ShowUserBean) userInfoSerializable;
            imageUrl = userInfo.getPhoto();
            nickName = userInfo.getNickName();
            bornth = userInfo.getBirthday();
            phoneNmber = userInfo.getMobile();
            sex = userInfo.getSex();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.getInstance().displayImage(Constant.img_path + imageUrl, userImage, App.getInstance().options);
            }
            if (!TextUtils.isEmpty(nickName)) {
                nick_name.setText(nickName);
            }

            if (!TextUtils.isEmpty(bornth)) {
                bornDateContent.setText(bornth);
            }

            if (!TextUtils.isEmpty(phoneNmber)) {
                phoneContent.setText(phoneNmber);
            }

            if (!TextUtils.isEmpty(sex)) {
                // Values other than "0" and "1" leave sexContent as laid out.
                switch (sex) {
                    case "0":
                        sexContent.setText("女");
                        break;
                    case "1":
                        sexContent.setText("男");
                        break;
                }
            }
        }
    }

    @ViewById
    TextView phoneContent;

    @ViewById
    TextView nick_name;

    @ViewById
    TextView bornDateContent;

    @ViewById
    TextView sexContent;

    private String imageUrl = "";
    private String nickName;

    /**
     * One handler serves all six rows and the save button, switching on the clicked view id.
     */
    @Click({R.id.sex, R.id.bornDate,
            R.id.userInfo_Save, R.id.userHeader,
            R.id.nick, R.id.phone})
    void onClikc(View v) {
        switch (v.getId()) {
            case R.id.phone:
                // Opens the editor in phone mode with the current number; the new one comes back
                // under the extra "phoneNmber".
                ChangeUserInfoActivity_.intent(UserInfoActivity.this).phoneNmber(phoneNmber).backPhoneNumber(true).startForResult(PHONE_NUMBER);
                break;
            case R.id.userHeader:
                startChoicePic();
                break;
            case R.id.nick:
                // Same editor in nickname mode; the result comes back under the extra "nickName"
                // with request code NICK_NAME_REQUEST.
                ChangeUserInfoActivity_.intent(UserInfoActivity.this).nickName(nickName).backPhoneNumber(false).startForResult(NICK_NAME_REQUEST);
                break;
            case R.id.sex:
                showPopWindow(isShowSex);
                break;
            case R.id.bornDate:
                bornOptions.show();
                break;
            case R.id.userInfo_Save:
                // Checks run in this order and stop at the first empty value; the nickname and
                // birthday prompts are written into the views, while the fields themselves stay
                // empty.
                if (TextUtils.isEmpty(imageUrl)) {
                    ToastUtil.show("请选择头像");
                    return;
                }
                if (TextUtils.isEmpty(phoneNmber)) {
                    phoneContent.setError("请填写手机号码");
                    return;
                }
                if (TextUtils.isEmpty(nickName)) {
                    nick_name.setText("请填写昵称");
                    return;
                }

                if (TextUtils.isEmpty(bornth)) {
                    bornDateContent.setText("请填写日期信息");
                    return;
                }

                // isChoice turns true only after a picked file was found to exist; if that file is
                // gone when save is tapped, neither request is sent.
                if (isChoice) {//如果选择了文件则上传图片请求数据，否则不上传保存头像信息
                    if (uploadFile != null && uploadFile.exists()) {//如果文件存在 则上传
                        // The user id and session id from App.user are passed as query parameters
                        // of the upload request.
                        String httpUrl = "http://erp.example:8086//apps/appFileUploadController/appupdateRefundPhotos?uid=" +
                                App.user.getId() + "&__sid=" + App.user.getSessionid();
                        RequestParams params = new RequestParams(httpUrl);
                        List<KeyValue> fileList = new ArrayList<>();
                        fileList.add(new KeyValue("photos", uploadFile));
                        // The picked file is sent as a multipart part named "photos".
                        MultipartBody body = new MultipartBody(fileList, "UTF-8");
                        params.setRequestBody(body);//请求体
                        x.http().post(params, new org.xutils.common.Callback.CommonCallback<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                Log.i("TAG", "result------>" + result.toString());
                                ImageUpLoadCallback callback = (ImageUpLoadCallback) JsonTranslfer.translerJson(result, ImageUpLoadCallback.class);
                                // The server answers with a list of stored paths; the first
                                // replaces imageUrl, which until now held the local file path, so
                                // the profile saves the server path. When data is null nothing is
                                // saved and no message is shown.
                                if (callback.getData() != null) {
                                    imageUrl = callback.getData().get(0);
                                    Map<String, String> paramsMap = new HashMap<String, String>();
                                    paramsMap.put("mobile", phoneNmber);
                                    paramsMap.put("nickName", nickName);
                                    paramsMap.put("sex", sex);
                                    paramsMap.put("birthday", bornth);
                                    paramsMap.put("photo", imageUrl);
                                    saveUserInfo(paramsMap);
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                ToastUtil.show("请求失败");
                            }

                            @Override
                            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    }
                } else {
                    // No new avatar: the fields are sent as they stand, with imageUrl still
                    // holding the last assigned path.
                    Map<String, String> paramsMap = new HashMap<String, String>();
                    paramsMap.put("mobile", phoneNmber);
                    paramsMap.put("nickName", this.nickName);
                    paramsMap.put("sex", sex);
                    // Reads the view rather than bornth; both carry the same value, because each
                    // assignment of bornth that reaches this point also set the view.
                    paramsMap.put("birthday", bornDateContent.getText().toString());
                    paramsMap.put("photo", imageUrl);
                    saveUserInfo(paramsMap);
                }
                break;
        }
    }

    private void saveUserInfo(Map<String, String> paramsMap) {

        // Sends the fields as a JSON body with the common header map from HttpConnection; the
        // listener below reports the outcome.
        String saveUrl = "http://erp.example:8086//apps/sys/user/SetSysUser?";
        Map<String, Object> headerMap = HttpConnection.getHeaderParamsMap();
        JSONObject object = new JSONObject(paramsMap);
        HttpConnection.CommonRequest(true, saveUrl, headerMap, object, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                    // On a successful response a broadcast with action "update.success" is sent so
                    // other components can refresh the profile.
                    sendBroadcast(new Intent("update.success"));
                    ToastUtil.show("修改成功");
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Network or server failures are shown as a toast with the message HttpConnection
                // supplies.
                ToastUtil.show(errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes each result by request code; codes not listed are ignored.
        switch (requestCode) {
            case REQUEST_IMAGE://选取了相册图片
                if (resultCode == Activity.RESULT_OK) {
                    // The picker runs in single mode with a count of 1, so the first entry is the
                    // chosen file path.
                    ArrayList<String> photoList = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    imageUrl = photoList.get(0);
                    uploadFile = new File(imageUrl);
                    if (uploadFile.exists()) {
                        // The image loader shows the file, then the sampled bitmap decoded below
                        // is set on the same view.
                        ImageLoader.getInstance().displayImage("file:///" + imageUrl, userImage, App.getInstance().options);
                        Uri path = Uri.fromFile(new File(imageUrl));
                        Bitmap bm = null;
                        try {
                            bm = decodeSampledBitmap(path);
                            userImage.setImageBitmap(bm);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Marks that save must upload uploadFile before sending the profile.
                        isChoice = true;
                    } else {
                        ToastUtil.show("文件不存在");
                    }
                }
                break;
            case NICK_NAME_REQUEST://昵称设置
                // data is null when the editor closes without setting a result, so the current
                // value is kept.
                if (data != null) {
                    if (data.hasExtra("nickName")) {
                        nickName = data.getStringExtra("nickName");
                        nick_name.setText(nickName);
                    }
                }
                break;
            case PHONE_NUMBER://手机号
                if (data != null) {
                    if (data.hasExtra("phoneNmber")) {
                        phoneNmber = data.getStringExtra("phoneNmber");
                        phoneContent.setText(phoneNmber);
                    }
                }
                break;
        }
    }

    private Bitmap decodeSampledBitmap(Uri path) throws IOException {
        // First pass reads only the image size; the second decodes pixels at the chosen sample
        // size.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(path);
        BitmapFactory.decodeStream(in, null, opts);
        in.close();
        // Before layout the view has zero size, so the screen width serves as the target instead.
        int target = Math.max(userImage.getWidth(), userImage.getHeight());
        if (target <= 0) {
            target = getResources().getDisplayMetrics().widthPixels;
        }
        int sample = 1;
        // Doubles the sample while both halved dimensions still reach the target. Example:
        // 4000x3000, target 200: 2000/1500, 1000/750, 500/375 pass; at 250/187 the height falls
        // short, so sample is 8 and the bitmap is about 500x375.
        while (opts.outWidth / (sample * 2) >= target && opts.outHeight / (sample * 2) >= target) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        in = getContentResolver().openInputStream(path);
        try {
            return BitmapFactory.decodeStream(in, null, opts);
        } finally {
            in.close();
        }
    }

    /***
     * 打开图库
     */
    private void startChoicePic() {
        // Starts the multi-image selector with camera shown, a single selection and single mode;
        // the chosen path returns under REQUEST_IMAGE.
        Intent intent = new Intent(UserInfoActivity.this, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    private PopupWindow window;
    private View popView;
    /**
     * Request code for the nickname editor, matched in onActivityResult.
     */
    public final static int NICK_NAME_REQUEST = 1110;//点击了修改昵称

    /***
     * 弹窗方法
     */
    public void showPopWindow(boolean showHeaderPop) {
        // Dims the activity to 60% opacity while the popup shows; the dismiss listener restores
        // full opacity.
        showBackGrounde(0.6f);
        // A new window and view are built on each call; the window field points to the latest one,
        // which sexListener dismisses.
        window = new PopupWindow(getView(showHeaderPop), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setAnimationStyle(R.style.PopupWindowStyle);
        ColorDrawable dw = new ColorDrawable(Color.RED);
        window.setBackgroundDrawable(dw);
        window.setOutsideTouchable(false);
        // Anchored to the sex row's view and placed at the bottom of the screen.
        window.showAtLocation((View) findViewById(R.id.sex), Gravity.BOTTOM, 0, 0);

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showBackGrounde(1f);
            }
        });
    }

    public View getView(boolean showHeaderPop) {
        // The secrecy row is hidden in both branches; only the sex branch attaches sexListener to
        // the two rows.
        popView = LayoutInflater.from(this).inflate(R.layout.header_and_sex_popwindow, null);
        TextView secrecy = (TextView) popView.findViewById(R.id.secrecy);
        TextView common_use1 = (TextView) popView.findViewById(R.id.common_use1);
        TextView common_use2 = (TextView) popView.findViewById(R.id.common_use2);
        if (showHeaderPop) {
            secrecy.setVisibility(View.GONE);
            common_use1.setText("从相册选取");
            common_use2.setText("拍照");
        } else {
            secrecy.setVisibility(View.GONE);
            common_use1.setText("男");
            common_use2.setText("女");
            common_use1.setOnClickListener(sexListener);
            common_use2.setOnClickListener(sexListener);
        }
        return popView;
    }

    /**
     * common_use1 ("男") sets sex to "1" and common_use2 ("女") sets "0", matching the mapping in
     * initData.
     */
    private View.OnClickListener sexListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_use1:
                    sex = "1";
                    break;
                case R.id.common_use2:
                    sex = "0";
                    break;
            }
            // Shows the tapped row's label and closes the popup, which in turn restores the
            // background opacity.
            sexContent.setText(((TextView) v).getText().toString());
            if (window.isShowing()) {
                window.dismiss();
            }
        }
    };

    /**
     * isChoice and uploadFile are set together in onActivityResult and read together by the save
     * handler.
     */
    boolean isChoice = false;
    File uploadFile;//上传的文件

    /**
     * 设置添加屏幕的背景透明度
     */
    public void showBackGrounde(float bgAlpha) {
        // Changes the alpha of the activity window's own attributes; 0.6 dims it behind the popup
        // and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
