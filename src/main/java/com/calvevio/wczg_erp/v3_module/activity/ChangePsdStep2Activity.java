/*
 * Runs the second step of changing or resetting the account password, in one of two modes chosen
 * by whether the launching intent carries a "phoneNumber" extra. With the extra it resets the
 * password: both fields take the new password and must match, and the request is sent with that
 * number as the username. Without it, the first field is the current password and the second the
 * new one, and the two must differ. Each confirm tap validates the field lengths first and only
 * then builds and sends the request. On success it stores the new password locally and closes this
 * screen.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.datas.MySharePreference;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 修改密码 / 重置密码
 *
 */
@EActivity(R.layout.activity_forget_password)
public class ChangePsdStep2Activity extends BaseActivity {
    /**
     * Action of the broadcast sent after a successful change-mode update; the intent carries only
     * this action and no extras.
     */
    public static final String CHEAR_PRE_ACTIVITY = "com.clear.activity";
    @ViewById
    TextView title;
    /**
     * Saripaar rule: an empty field fails validation and shows this message. In reset mode this
     * field holds the repeated new password.
     */
    @Length(min = 1, max = 20, message = "新密码不能为空")
    @ViewById
    EditText newPsd;
    /**
     * In reset mode this field holds the first entry of the new password, not an old one, as the
     * hints set in init show.
     */
    @ViewById
    @Length(min = 1, max = 20, message = "旧密码不能为空")
    EditText oldPsd;

    @AfterViews
    void init() {
        // Only the presence of the extra is checked, not its value; the same check in the click
        // handler keeps the labels and the request in step.
        if (getIntent().hasExtra("phoneNumber")) {
            title.setText("重置密码");
            oldPsd.setHint(new SpannableString("请设置新密码"));       //密码输入提示
            newPsd.setHint(new SpannableString("请再次输入密码"));
        } else {
            title.setText("修改密码");
        }
    }


    @Click({R.id.btn_comfirm, R.id.left_action})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.btn_comfirm:
                // A new Validator is built on every tap and reads the @Length annotations on this
                // activity's fields. The request is sent only from onValidationSucceeded, so both
                // fields are non-empty and at most 20 characters when it runs.
                Validator validator = new Validator(this);
                validator.setValidationListener(new Validator.ValidationListener() {
                    @Override
                    public void onValidationSucceeded() {
                        final String oldPsdContent = oldPsd.getText().toString();
                        final String newPsdContent = newPsd.getText().toString();
                        if (getIntent().hasExtra("phoneNumber")) {
                            // Reset mode requires both entries to be identical. For example, "abc"
                            // and "abd" only show a toast and send nothing.
                            if (!oldPsdContent.equals(newPsdContent)) {
                                ToastUtil.show("两次密码不同,请检查后重新输入!");
                            } else {
                                Map<String, String> postMap = new HashMap<>();
                                // The first field is sent as newPwd. It equals newPsdContent here,
                                // so the value saved locally in onSuccess matches what the server
                                // received.
                                postMap.put("newPwd", oldPsdContent);
                                postMap.put("username", getIntent().getStringExtra("phoneNumber"));
                                HttpConnection.CommonRequest(true, "http://api.shop.example:8086//nologinapps/BackPassword/BackPsw?",
                                        HttpConnection.getHeaderParamsMap(), new JSONObject(postMap), new RequestListener<JSONObject>() {
                                    @Override
                                    public void onSuccess(JSONObject object) {
                                        // Only a response judged successful updates the stored
                                        // password and closes screens. Otherwise this listener
                                        // shows nothing.
                                        if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                                            ToastUtil.show(object.optString("msg"));
                                            new MySharePreference(ChangePsdStep2Activity.this).setUserPassword(newPsdContent);      //设置本地新密码
                                            // The static reference to the first-step screen may be
                                            // null, so it is checked before closing that screen
                                            // together with this one.
                                            if (ForgetPassworldActivity.instance != null) {
                                                ForgetPassworldActivity.instance.finish();
                                            }
                                            ChangePsdStep2Activity.this.finish();
                                        }
                                    }

                                    @Override
                                    public void onError(String errorMsg) {
                                        ToastUtil.show(errorMsg);
                                    }
                                });
                            }
                        } else {
                            // Change mode rejects a new password equal to the current one before
                            // any request is made.
                            if (oldPsdContent.equals(newPsdContent)) {
                                ToastUtil.show("新旧密码不能相同");
                            } else {
                                Map<String, String> postMap = new HashMap<>();
                                // "password" carries the current password from the first field,
                                // and "newPwd" carries the replacement.
                                postMap.put("password", oldPsdContent);
                                postMap.put("newPwd", newPsdContent);
                                HttpConnection.CommonRequest(true, "http://api.shop.example:8086//apps/UpdatePws/UpdatePsw?",
                                        HttpConnection.getHeaderParamsMap(), new JSONObject(postMap), new RequestListener<JSONObject>() {
                                    @Override
                                    public void onSuccess(JSONObject object) {
                                        if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                                            ToastUtil.show(object.optString("msg"));
                                            new MySharePreference(ChangePsdStep2Activity.this).setUserPassword(newPsdContent);      //设置本地新密码
                                            // Change mode closes the other screens through this
                                            // broadcast. Reset mode instead finishes the
                                            // first-step screen directly.
                                            sendBroadcast(new Intent(CHEAR_PRE_ACTIVITY));          //回调后关闭其它activity
                                            ChangePsdStep2Activity.this.finish();
                                        }
                                    }

                                    @Override
                                    public void onError(String errorMsg) {
                                        ToastUtil.show(errorMsg);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onValidationFailed(List<ValidationError> errors) {
                        // Each failing field gets its collated message set as its error. Views
                        // other than EditText or CheckBox are skipped.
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
            case R.id.left_action:
                finish();
                break;
        }
    }


}
