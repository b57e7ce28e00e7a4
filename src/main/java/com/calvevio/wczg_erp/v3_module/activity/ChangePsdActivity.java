/*
 * Handles the first step of changing a password: it shows the login number, fetches and draws a
 * graphic code, requests an SMS code, and submits that SMS code before opening
 * ChangePsdStep2Activity. The graphic code text that the server returns is kept in
 * checkImageNumber. Both the SMS request and the final submit compare the typed code with it
 * locally before posting anything. A broadcast on "com.clear.activity" closes the screen; its
 * receiver is registered in init and unregistered in onDestroy.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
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

@EActivity(R.layout.activity_modify_password)
public class ChangePsdActivity extends BaseActivity {

    /**
     * Saripaar checks this field when validate() runs: eleven digits starting with 1 and then one
     * of 3, 4, 5, 7 or 8, so "13812345678" passes and "12812345678" fails.
     */
    @Pattern(regex = "^1[34578]\\d{9}$", message = "请输入正确的手机号码")
    @ViewById
        TextView login_user_number;

        @ViewById
        TextView title,tv_register_get;
        @ViewById
        EditText imgeCheckContent, smsCheckNubmer;
        @ViewById
        ImageView imgCheckNumber;
        /**
         * Stays empty until imgCheckNumber succeeds; since an empty entry is rejected separately,
         * no typed code can match before then.
         */
        String checkImageNumber = "";
        /**
         * Seconds left before the SMS button comes back; updateTime counts it down and puts it
         * back to 60.
         */
        private int time = 60;

        CodeUtils codeUtils;

        @AfterViews
        void init() {
            title.setText("修改密码");

            if (App.isLogin) {
                // Filled only when logged in, from the user's login name; this is the value
                // validated above and sent as username.
                login_user_number.setText(App.user.getLoginName());
            }

            //传入内容生成图形验证码
            codeUtils = CodeUtils.getInstance();

            // The first image is drawn from an empty string; tapping the image fetches a real code
            // to draw.
            Bitmap bitmap = codeUtils.createBitmap("");
            imgCheckNumber.setImageBitmap(bitmap);
            // Paired with unregisterReceiver in onDestroy.
            registerReceiver(myReceiver, new IntentFilter("com.clear.activity"));
        }

        /**
         * Each call runs on the UI thread one second later and schedules the next while time > 0:
         * from 60 the label shows 59 down to 0, and one more tick then re-enables the button, so
         * it stays off about 61 seconds.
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
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
    }

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Click
        void imgCheckNumber() {
            //获取图形验证码
            Map<String, Object> getMap = HttpConnection.getHeaderParamsMap();
            // On success, the returned code replaces checkImageNumber and is redrawn; on failure,
            // the old code and image stay.
            HttpConnection.CommonRequest(false, "http://app.example:8086//apps/UpdatePws/validateCode?", getMap, null, new RequestListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (JsonTranslfer.judgeIsRequetSuccess(jsonObject, false)) {
                        checkImageNumber = jsonObject.optString("data");
                        Bitmap bitmap = codeUtils.createBitmap(checkImageNumber);
                        imgCheckNumber.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtil.show(errorMsg);
                }
            });
        }

        @Click
        void tv_register_get() {
            // Disabled at once so repeated taps cannot send duplicate requests; every failure path
            // below enables it again.
            tv_register_get.setEnabled(false);
            //点击自动获取验证码
            Validator validator = new Validator(this);
            validator.setValidationListener(new Validator.ValidationListener() {
                @Override
                public void onValidationSucceeded() {

                    if (TextUtils.isEmpty(imgeCheckContent.getText().toString())) {
                        imgeCheckContent.setError("请输入图形验证码");
                        tv_register_get.setEnabled(true);
                    } else {
                        // The typed code must equal the stored one exactly, case included, before
                        // the SMS request is sent.
                        if (imgeCheckContent.getText().toString().equals(checkImageNumber)) {

                            Map<String, String> postMap = new HashMap<>();
                            postMap.put("validateCode", checkImageNumber);
                            postMap.put("username", login_user_number.getText().toString());
                            HttpConnection.CommonRequest(true, "http://app.example:8086//apps/UpdatePws/UpdateCaptcha?", HttpConnection.getHeaderParamsMap(), new JSONObject(postMap), new RequestListener<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                    if (JsonTranslfer.judgeIsRequetSuccess(jsonObject, false)) {
                                        ToastUtil.show("短信发送成功!");
                                        // The countdown starts only after the server accepts, and
                                        // the button stays disabled until updateTime ends it.
                                        updateTime();
                                    } else {
                                        tv_register_get.setEnabled(true);
                                    }
                                }

                                @Override
                                public void onError(String errorMsg) {
                                    ToastUtil.show(errorMsg);
                                    tv_register_get.setEnabled(true);
                                    time = 60;
                                }
                            });
                        } else {
                            ToastUtil.show("验证码输入错误");
                            tv_register_get.setEnabled(true);
                        }
                    }

                }

                @Override
                public void onValidationFailed(List<ValidationError> errors) {
                    tv_register_get.setEnabled(true);
                    // Messages are set only on EditText or CheckBox views; errors on other views
                    // show nothing.
                    for (ValidationError error : errors) {
                        View view = error.getView();
                        String message = error.getCollatedErrorMessage(ChangePsdActivity.this.getContext());

                        if (view instanceof EditText) {
                            ((EditText) view).setError(message);
                        } else if (view instanceof CheckBox) {
                            ((CheckBox) view).setError(message);
                        }
                    }
                }
            });

            validator.validate();
        }

        @Click
        void psd_commit() {
            Validator validator = new Validator(this);
            validator.setValidationListener(new Validator.ValidationListener() {
                @Override
                public void onValidationSucceeded() {
                    // The checks run in order and stop at the first failure: empty graphic code,
                    // mismatched graphic code, empty SMS code.
                    if (imgeCheckContent.getText().toString().equals("")) {
                        imgeCheckContent.setError("图形验证码不能为空");
                        return;
                    }

                    if (!imgeCheckContent.getText().toString().equals(checkImageNumber)) {
                        ToastUtil.show("图像验证码错误");
                        return;
                    }

                    if (TextUtils.isEmpty(smsCheckNubmer.getText().toString())) {
                        ToastUtil.show("短信验证码不能为空");
                        return;
                    }

                    String captcha = smsCheckNubmer.getText().toString();

                    Map<String, String> postMap = new HashMap<>();
                    postMap.put("username", login_user_number.getText().toString());
                    postMap.put("captcha", captcha);
                    // Posts the username and the SMS code; on success the step-two screen opens
                    // without this screen calling finish.
                    HttpConnection.CommonRequest(true, "http://app.example:8086//apps/UpdatePws/SavePhoto?", HttpConnection.getHeaderParamsMap(), new JSONObject(postMap), new RequestListener<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            if (JsonTranslfer.judgeIsRequetSuccess(jsonObject, false)) {
                                ChangePsdStep2Activity_.intent(ChangePsdActivity.this).start();
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            ToastUtil.show(errorMsg);
                        }
                    });

                }

                @Override
                public void onValidationFailed(List<ValidationError> errors) {
                }
            });
            validator.validate();


        }

        @Click
        void left_action() {
            finish();
        }
    }
