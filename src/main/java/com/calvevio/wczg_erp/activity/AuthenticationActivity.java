/*
 * Collects a user's phone number, name and house number plus two cropped ID photos, and submits
 * them for identity verification. Tapping either image opens a bottom popup offering the gallery
 * or the camera. The chosen picture is saved as a local PNG, sent to the system crop screen, shown
 * in the tapped slot and uploaded. The returned image URL is stored in imageUri1 or imageUri2. The
 * submit button validates the annotated fields and sends the form only when both URLs are present.
 * isLoadImageHeader1 is the shared state that tells each later step which slot the current picture
 * belongs to.
 */
package com.calvevio.wczg_erp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Checked;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_user_authentication)
public class AuthenticationActivity extends BaseActivity implements Validator.ValidationListener {

    /**
     * Eleven digits starting with 1 and then one of 3, 4, 5, 7 or 8: 18000000000 passes, while
     * 12000000000 or a ten-digit number fails.
     */
    @Pattern(regex = "^1[34578]\\d{9}$", message = "请输入正确的手机号码")
    @ViewById
    EditText phoneNumber;
    @ViewById
    EditText name;
    @ViewById
    EditText houseNumber;

    @ViewById
    ImageView headerImage1;
    @ViewById
    ImageView headerImage2;

    @ViewById
    RelativeLayout commitBtn;
    @ViewById
    TextView title;
    @ViewById
    Toolbar toolbar;

    /**
     * Saripaar fails this rule while the agreement box is unchecked.
     */
    @Checked(message = "请同意用户协议")
    @ViewById
    CheckBox cbox_reg;

    /**
     * Runs once the views are injected; the default action-bar title is hidden because the
     * layout's own title TextView shows the text.
     */
    @AfterViews
    void init() {
        title.setText("个人认证");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Recreated on every submit tap, with a listener that writes into that tap's local flag.
     */
    Validator validator;

    /**
     * One handler serves all three views, so the view id decides between picking an image and
     * submitting the form.
     */
    @Click({R.id.headerImage1, R.id.headerImage2, R.id.commitBtn})
    void onImageClick(View view) {
        switch (view.getId()) {
            case R.id.headerImage1:
                showPopWindow();
                // Records the target slot; every later result callback reads this flag to decide
                // where the picture goes.
                isLoadImageHeader1 = true;
                break;
            case R.id.headerImage2:
                showPopWindow();
                isLoadImageHeader1 = false;
                break;
            case R.id.commitBtn:
                // A one-element array lets the anonymous listener set a flag that this method
                // reads after validate() returns.
                final boolean[] isValid = {false};
                validator = new Validator(this);
                validator.setValidationListener(new Validator.ValidationListener() {
                    @Override
                    public void onValidationSucceeded() {
                        isValid[0] = true;
                    }

                    @Override
                    public void onValidationFailed(List<ValidationError> errors) {
                        AuthenticationActivity.this.onValidationFailed(errors);
                    }
                });
                validator.validate();
                String phome = phoneNumber.getText().toString().trim();
                String myName = name.getText().toString().trim();
                String hoseNumberContent = houseNumber.getText().toString().trim();

                Log.i("TAG", "-----imageUri1" + imageUri1);
                Log.i("TAG", "-----imageUri2" + imageUri2);

                // The form is sent only if the listener has already marked it valid and both
                // uploads have stored a server URL; otherwise nothing is sent, and field errors
                // appear through onValidationFailed.
                if (isValid[0] && !TextUtils.isEmpty(imageUri1) && !TextUtils.isEmpty(imageUri2)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("userid", App.user.getId());
                    map.put("cardup", imageUri1);
                    map.put("carddown", imageUri2);
                    map.put("housenum", hoseNumberContent);
                    map.put("username", myName);
                    map.put("mobile", phome);
                    Log.i("TAG", "-----suc");
                    // The map becomes the JSON body; the callback closes the screen after a
                    // success message, or shows the error text.
                    HttpConnection.commitValidation(this, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new
                            MyResultInterface<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject object) {
                                    ToastUtil.show("认证成功,请继续购买!");
                                    finish();
                                }

                                @Override
                                public void onError(String info) {
                                    ToastUtil.show(info);
                                }
                            });
                }
                break;
        }
    }

    /**
     * Same payload as the submit path, but it returns quietly while either image URL is missing
     * and finishes without a message on success.
     */
    @Override
    public void onValidationSucceeded() {
        String phome = phoneNumber.getText().toString().trim();
        String myName = name.getText().toString().trim();
        String hoseNumberContent = houseNumber.getText().toString().trim();
        if (TextUtils.isEmpty(imageUri1) || TextUtils.isEmpty(imageUri2)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userid", App.user.getId());
        map.put("cardup", imageUri1);
        map.put("carddown", imageUri2);
        map.put("housenum", hoseNumberContent);
        map.put("username", myName);
        map.put("mobile", phome);
        Log.i("TAG", "-----suc");
        HttpConnection.commitValidation(this, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new
                MyResultInterface<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        finish();
                    }

                    @Override
                    public void onError(String info) {
                        ToastUtil.show(info);
                    }
                });
    }

    /**
     * Attaches each rule's collated message to its view; failures on any other view type are
     * ignored.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String errorMessage = error.getCollatedErrorMessage(getContext());
            if (view instanceof EditText) {
                ((EditText) view).setError(errorMessage);
            } else if (view instanceof CheckBox) {
                ((CheckBox) view).setError(errorMessage);
            }
        }
    }

    /**
     * Request codes shared by the permission requests and startActivityForResult, so both result
     * callbacks can tell the flows apart.
     */
    private static final int CHOOSE_BIG_PICTURE = 1;
    private static final int TACK_PICTURE = 2;
    private static final int CORP_REQUEST = 3;

    private boolean isLoadImageHeader1 = false;

    private boolean isShowImage = true;
    private boolean isShowSex = false;


    /**
     * Either option only dismisses the current popup.
     */
    private View.OnClickListener sexListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_use1:
                case R.id.common_use2:
                    if (window.isShowing())
                        window.dismiss();
                    break;
            }
        }
    };

    /**
     * 打开头像的dialog
     */
    private View.OnClickListener imageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup stays open here; onActivityResult dismisses it once a picked or captured
            // image returns.
            switch (v.getId()) {
                case R.id.common_use1:
                    //从相册导入
                    getFromPictureHome();
                    break;
                case R.id.common_use2:
                    //拍照
                    startCamera();
                    break;

            }
        }
    };
    private PopupWindow window;
    private View popView;

    /**
     * Each call builds a new PopupWindow around a freshly inflated view and dims the activity to
     * 60% opacity; the dismiss listener restores full opacity.
     */
    public void showPopWindow() {
        showBackGrounde(0.6f);
        window = new PopupWindow(getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key events such as Back; outside touches do not close it.
        window.setFocusable(true);
        window.setAnimationStyle(R.style.PopupWindowStyle);
        ColorDrawable dw = new ColorDrawable(0xFFFF0000);
        window.setBackgroundDrawable(dw);
        window.setOutsideTouchable(false);
        //设置pop到底部对其
        window.showAtLocation((View) findViewById(R.id.commitBtn), Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showBackGrounde(1f);
            }
        });
    }

    /**
     * Reuses the shared popup layout, hides its third entry and relabels the first two as gallery
     * and camera, both wired to imageListener.
     */
    public View getView() {
        popView = LayoutInflater.from(this).inflate(R.layout.header_and_sex_popwindow, null);
        TextView secrecy = (TextView) popView.findViewById(R.id.secrecy);
        TextView common_use1 = (TextView) popView.findViewById(R.id.common_use1);
        TextView common_use2 = (TextView) popView.findViewById(R.id.common_use2);
        secrecy.setVisibility(View.GONE);
        common_use1.setText("从相册选取");
        common_use2.setText("拍照");


        common_use1.setOnClickListener(imageListener);
        common_use2.setOnClickListener(imageListener);
        return popView;
    }


    /**
     * Alpha runs from 0 (invisible) to 1 (opaque) and applies to the whole activity window.
     */
    public void showBackGrounde(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 相机调取
     */
    private void startCamera() {
        try {
            // Only CAMERA is checked, but all three permissions are requested; CAMERA is first, so
            // grantResults[0] in onRequestPermissionsResult refers to it.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, TACK_PICTURE);
            } else {
                // With no output file given, the camera app returns a small thumbnail in the
                // result's "data" extra.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, TACK_PICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从相册中获取图片
     */
    private void getFromPictureHome() {
        // Only the write permission gates the gallery picker; the picker launches directly once it
        // is held.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, CHOOSE_BIG_PICTURE);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, CHOOSE_BIG_PICTURE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-launches the flow the user started once permission is granted; if it is denied,
        // nothing happens.
        switch (requestCode) {
            case CHOOSE_BIG_PICTURE:
                // Permission is re-read from the system here instead of from grantResults.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, CHOOSE_BIG_PICTURE);
                }
                break;
            case TACK_PICTURE:
                // Index 0 is CAMERA because of the order in the request array.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent tackIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(tackIntent, TACK_PICTURE);
                }
                break;
        }
    }

    /**
     * 将相册中获取到的图片保存到本地并返回其Uri
     */
    private Uri convertUri(Uri uri) {
        // Returns null when the content cannot be opened or read; a null bitmap also yields null,
        // because saveBitmap catches the failure.
        Uri uri1 = null;
        try {
            InputStream is = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            // The gallery image is rewritten as a local file, so the crop screen receives a file
            // Uri.
            uri1 = saveBitmap(bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri1;
    }

    /**
     * All temporary images live in one folder under external storage.
     */
    private String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wczg/";
    /**
     * A single crop file serves both slots, so each crop overwrites the previous one.
     */
    private String avaterPath = dirPath + "cropAvater.png";

    /**
     * Returns null for a null bitmap or a failed write; otherwise returns a file Uri for the
     * upload to read.
     */
    public Uri saveCropBitmap(Bitmap bitmap) {
        Uri uri = null;
        if (bitmap == null) {
            return uri;
        }
        File temDir = new File(dirPath);
        if (!temDir.exists()) {
            // mkdir creates only the last directory level, which is enough because the external
            // storage root already exists.
            temDir.mkdir();
        }
        File img = new File(avaterPath);
        try {
            FileOutputStream fos = new FileOutputStream(img);
            // PNG is lossless, so the quality value 85 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 85, fos);
            fos.flush();
            fos.close();
            uri = Uri.fromFile(img);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Server URLs from successful uploads; each stays null until its upload returns code "SUC",
     * and submission needs both.
     */
    private String imageUri1;
    private String imageUri2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cases branch on requestCode alone; a null data intent skips all work, leaving the popup
        // dismissed and the slot unchanged.
        switch (requestCode) {
            case CHOOSE_BIG_PICTURE:
                if (window.isShowing())
                    window.dismiss();
                if (data != null) {
                    Uri uri = data.getData();
                    Uri newUri = convertUri(uri);
                    startPhotoZoom(newUri);
                }
                break;
            case TACK_PICTURE://相机拍照
                if (window.isShowing())
                    window.dismiss();
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The "data" extra carries the thumbnail bitmap.
                        Bitmap bm = (Bitmap) bundle.getParcelable("data");
                        Uri uri = saveBitmap(bm);
                        startPhotoZoom(uri);
                    }
                }
                break;
            // return-data was requested in startPhotoZoom, so the cropped bitmap arrives in the
            // extras instead of a file.
            case CORP_REQUEST:
                if (data != null) {
                    Log.i("TAG", "data----->" + data.toString());
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        //裁剪后的图片
                        Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
                        // The preview updates at once, before and regardless of the upload result.
                        if (isLoadImageHeader1) {
                            headerImage1.setImageBitmap(bitmap);
                        } else {
                            headerImage2.setImageBitmap(bitmap);
                        }
                        Uri uri = saveCropBitmap(bitmap);
                        if (uri == null) {
                            // If the crop could not be written, the switch ends here with no
                            // upload, so the slot keeps its earlier URL.
                            break;
                        }
                        // Captured now because the user may tap the other image before the upload
                        // finishes, which flips isLoadImageHeader1.
                        final boolean isHeader1 = isLoadImageHeader1;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        final File file = new File(uri.getPath());
                        Map<String, File> fileMap = new HashMap<>();
                        fileMap.put("head", file);
                        Log.i("TAG", "file----->PATH--->" + file.getAbsolutePath());
                        HttpConnection.saveImage(App.user.getId(), App.user.getSessionid(), file, new MyResultInterface<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject object) {
                                Log.i("TAG", "object----->" + object.toString());
                                // optString returns an empty string for a missing key, so this
                                // comparison cannot throw; any other code leaves both URLs
                                // unchanged.
                                if (object.optString("code").equals("SUC")) {
                                    String imageUri = object.optString("imgUrl");
                                    // The slot is the one selected when the upload started.
                                    if (isHeader1) {
                                        imageUri1 = imageUri;
                                    } else {
                                        imageUri2 = imageUri;
                                    }
                                }
                            }

                            @Override
                            public void onError(String info) {
                                ToastUtil.show(info);

                            }
                        });
                        if (window.isShowing()) {
                            window.dismiss();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 裁剪图片
     */
    public void startPhotoZoom(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 150);
            intent.putExtra("outputY", 150);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, CORP_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Source images go to a separate file per slot, avater.png or avater2.png, chosen by
     * isLoadImageHeader1.
     */
    public Uri saveBitmap(Bitmap bitmap) {
        File temDir = new File(dirPath);
        if (!temDir.exists()) {
            temDir.mkdir();
        }
        File img;
        if (isLoadImageHeader1) {
            img = new File(temDir, "avater.png");
        } else {
            img = new File(temDir, "avater2.png");
        }
        Uri uri = null;
        try {
            FileOutputStream fos = new FileOutputStream(img);
            bitmap.compress(Bitmap.CompressFormat.PNG, 85, fos);
            fos.flush();
            fos.close();
            uri = Uri.fromFile(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

}
