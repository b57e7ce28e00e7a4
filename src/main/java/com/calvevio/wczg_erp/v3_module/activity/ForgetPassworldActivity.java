/*
 * Drives a password recovery screen. The user enters a phone number, taps the image to fetch a
 * code from the server, and CodeUtils draws that code. The user types it back, requests an SMS
 * code, then submits the phone number and SMS code to open ChangePsdStep2Activity_. The fetched
 * code is kept in checkImageNumber, and both the SMS step and the submit step compare the typed
 * text with it case-insensitively. A fresh Validator checks the phone field against its Pattern
 * annotation on each of those taps. A countdown on time blocks resending for 60 seconds.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.v3_module.util.CodeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_pickup_psd)
public class ForgetPassworldActivity extends BaseActivity {

    /**
     * tv_register_get is the button that requests the SMS code, and its own text shows the
     * countdown.
     */
    @ViewById
    TextView title, tv_register_get;
    @ViewById
    ImageView imgCheckNumber;
    @ViewById
    EditText imgeCheckContent,smsCheckNubmer;
    /**
     * The regex accepts exactly 11 digits that start with 1 followed by 3, 4, 5, 7 or 8, for
     * example 13800000000; it is checked only when a Validator runs.
     */
    @Pattern(regex = "^1[34578]\\d{9}$", message = "请输入正确的手机号码")
    @ViewById
    EditText login_user_number;

    CodeUtils codeUtils;
    /**
     * Starts empty, so any non-empty typed code fails the equalsIgnoreCase checks until a code has
     * been fetched.
     */
    String checkImageNumber = "";
    /**
     * Seconds left before another SMS code can be requested; it is reset to 60 when the countdown
     * ends or the SMS request errors.
     */
    private int time = 60;
    /**
     * 291 is the request code used to start step two, and step two must also return it as the
     * result code for this screen to close.
     */
    public final static int REQUEST_AND_CALLBACK = 291;
    /**
     * Set in init and cleared in onDestroy, so the static field refers to this activity only while
     * it exists.
     */
    static ForgetPassworldActivity instance;
    @AfterViews
    void init() {
        instance = this;
        title.setText("找回密码");
        codeUtils = CodeUtils.getInstance();
        // No code has been fetched yet, so an empty code is drawn as the first image.
        Bitmap bitmap = codeUtils.createBitmap("");
        imgCheckNumber.setImageBitmap(bitmap);
    }

    /**
     * Each call runs on the UI thread after one second and schedules the next call. From 60, the
     * ticks show 59 down to 0, and one more tick re-enables the button and restores 60, about 61
     * seconds in all.
     */
    @UiThread(delay = 1000)
    void updateTime() {
        if (time > 0) {
            time--;
            tv_register_get.setText("等待" + time + "秒");
            updateTime();
        } else {
            tv_register_get.setEnabled(true);
            tv_register_get.setText("重获验证码");
            time = 60;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results, such as backing out of step two with a different result code, leave this
        // screen open.
        if(requestCode == REQUEST_AND_CALLBACK && resultCode == requestCode){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Click({R.id.left_action, R.id.imgCheckNumber, R.id.psd_commit, R.id.tv_register_get})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            // A phone number is required before a code is fetched, although this request sends no
            // body.
            case R.id.imgCheckNumber:
                if (TextUtils.isEmpty(login_user_number.getText().toString())) {
                    ToastUtil.show("请填写手机号");
                    return;
                } else {
                    URLConst.getInstance();
                    HttpConnection.CommonRequest(false, "http://api.example:8086//nologinapps/BackPassword/validateCode?", HttpConnection.getHeaderParamsMap(), null, new RequestListener<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject data) {
                            if (JsonTranslfer.judgeIsRequetSuccess(data, false)) {
                                // The response's "data" string becomes the current code, and the
                                // typed entry is cleared so that old input isn't matched against
                                // the new image.
                                checkImageNumber = data.optString("data");
                                Bitmap bitmap = codeUtils.createBitmap(checkImageNumber);
                                imgCheckNumber.setImageBitmap(bitmap);
                                imgeCheckContent.setText("");
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            ToastUtil.show(errorMsg);
                        }
                    });
                }
                break;
            case R.id.tv_register_get:
                // Disabled at once to stop repeat taps. Each failing branch below enables it
                // again, while a successful send leaves it disabled until updateTime finishes the
                // countdown.
                tv_register_get.setEnabled(false);
                // The Validator reads the annotated fields of this activity; login_user_number is
                // the only annotated field here.
                Validator validator1 = new Validator(this);
                validator1.setValidationListener(new Validator.ValidationListener() {
                    @Override
                    public void onValidationSucceeded() {
                        if (!TextUtils.isEmpty(imgeCheckContent.getText().toString())) {
                            // The comparison ignores case, so "aB3k" typed against "AB3K" passes.
                            if (imgeCheckContent.getText().toString().equalsIgnoreCase(checkImageNumber)) {
                                Map<String, String> data = new HashMap<>();
                                // The code sent is the stored one from the server, not the typed
                                // text, along with the phone number as username.
                                data.put("validateCode", checkImageNumber);
                                data.put("username", login_user_number.getText().toString());
                                URLConst.getInstance();
                                HttpConnection.CommonRequest(true, "http://api.example:8086//nologinapps/BackPassword/BackCaptcha?", HttpConnection.getHeaderParamsMap(), new JSONObject(data), new RequestListener<JSONObject>() {
                                    @Override
                                    public void onSuccess(JSONObject data) {
                                        if (JsonTranslfer.judgeIsRequetSuccess(data, false)) {
                                            ToastUtil.show("短信发送成功");
                                            // Starts the countdown with time at its reset value of
                                            // 60.
                                            updateTime();
                                        } else {
                                            tv_register_get.setEnabled(true);
                                        }
                                    }

                                    @Override
                                    public void onError(String errorMsg) {
                                        ToastUtil.show(errorMsg);
                                        tv_register_get.setEnabled(true);
                                        // The countdown was never started on this path, so this
                                        // only keeps time at its starting value.
                                        time = 60;
                                    }
                                });
                            } else {
                                tv_register_get.setEnabled(true);
                                ToastUtil.show("验证码输入错误");
                            }
                        } else {
                            tv_register_get.setEnabled(true);
                            imgeCheckContent.setError("请输入图形验证码");
                        }
                    }

                    @Override
                    public void onValidationFailed(List<ValidationError> errors) {
                        // Validation failed before any request was sent, so the button is released
                        // here.
                        tv_register_get.setEnabled(true);
                        // Each error is shown on its own view; only EditText and CheckBox views
                        // can display it.
                        for (ValidationError error : errors) {
                            View view = error.getView();
                            String message = error.getCollatedErrorMessage(getContext());

                            // Display error messages ;)
                            if (view instanceof EditText) {
                                ((EditText) view).setError(message);
                            } else if (view instanceof CheckBox) {
                                ((CheckBox) view).setError(message);
                            }
                        }
                    }
                });
                validator1.validate();
                break;
            case R.id.psd_commit:
                // Submitting repeats the phone validation but does not disable any button.
                Validator validator = new Validator(this);
                validator.setValidationListener(new Validator.ValidationListener() {
                    @Override
                    public void onValidationSucceeded() {
                        // The image code is checked again, so an empty or mismatched entry stops
                        // submission before the SMS field is read.
                        if (imgeCheckContent.getText().toString().equals("")) {
                            imgeCheckContent.setError("图形验证码不能为空");
                        } else if (imgeCheckContent.getText().toString().equalsIgnoreCase(checkImageNumber)) {
                            if (!TextUtils.isEmpty(smsCheckNubmer.getText().toString())) {
                                String number = smsCheckNubmer.getText().toString();
                                //通过短信和手机找回密码第一步
                                Map<String, String> data = new HashMap<>();
                                // Only the phone number and the typed SMS code are sent; the image
                                // code is not part of this request.
                                data.put("username", login_user_number.getText().toString());
                                data.put("captcha", number);
                                URLConst.getInstance();
                                HttpConnection.CommonRequest(true, "http://api.example:8086//nologinapps/BackPassword/SavePhoto?", HttpConnection.getHeaderParamsMap(), new JSONObject(data), new RequestListener<JSONObject>() {
                                    @Override
                                    public void onSuccess(JSONObject data) {
                                        if (JsonTranslfer.judgeIsRequetSuccess(data, false)) {
                                            // Started for a result, so the matching result code
                                            // from step two closes this screen through
                                            // onActivityResult.
                                            ChangePsdStep2Activity_.intent(ForgetPassworldActivity.this)
                                                    .extra("phoneNumber",login_user_number.getText().toString())
                                                    .startForResult(REQUEST_AND_CALLBACK);
                                        }
                                    }

                                    @Override
                                    public void onError(String errorMsg) {
                                        ToastUtil.show(errorMsg);
                                    }
                                });
                            } else {
                                ToastUtil.show("短信验证码不能为空");
                            }

                        } else {
                            ToastUtil.show("图像验证码错误");
                        }
                    }

                    @Override
                    public void onValidationFailed(List<ValidationError> errors) {

                        // Unlike the SMS path, no button was disabled here, so there is nothing to
                        // restore.
                        for (ValidationError error : errors) {
                            View view = error.getView();
                            String message = error.getCollatedErrorMessage(getContext());

                            // Display error messages ;)
                            if (view instanceof EditText) {
                                ((EditText) view).setError(message);
                            } else if (view instanceof CheckBox) {
                                ((CheckBox) view).setError(message);
                            }
                        }
                    }
                });
                validator.validate();
                break;

        }
    }
}
