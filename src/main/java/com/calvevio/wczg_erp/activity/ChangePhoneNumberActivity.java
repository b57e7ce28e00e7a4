/*
 * Changes the bound phone number in two steps: fetch a verification code, then submit the number
 * and code. Tapping checkBtn disables it and runs Saripaar validation on the phone field only. If
 * that passes, a code request is sent, and if the server confirms, updateTime counts down once per
 * second before re-enabling the button. The commit tap sends the code and number without running
 * the validator; it only checks login and non-empty fields, and shows the server reply in a toast.
 */
package com.calvevio.wczg_erp.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * Description： 修改已绑定手机
 */
@EActivity(R.layout.activity_change_phone)
public class ChangePhoneNumberActivity extends BaseActivity implements Validator.ValidationListener {
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title;
    @ViewById
    @Pattern(regex = "^1[34578]\\d{9}$", message = "请输入正确的手机号码")
    EditText changePhoneNumber;//待修改手机号码

    @ViewById
    TextView checkBtn;//获取验证码
    @ViewById
    @Length(max = 6, min = 6, message = "请输入完整的验证码")
    EditText check_number;//验证码

    @ViewById
    TextView changePhoneNumberCommit;//提交修改

    private Validator validator;
    /**
     * Seconds left on the resend countdown. It is reset to 60 when the countdown ends or the code
     * request is rejected.
     */
    private int time = 60;

    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("修改已绑定手机");
    }

    @Click({R.id.checkBtn, R.id.changePhoneNumberCommit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkBtn:
                // Disabled before validation so taps are ignored while a request or countdown is
                // running. Every failure path below re-enables it.
                checkBtn.setEnabled(false);
                // A new Validator is created on each tap. Removing check_number's rules means only
                // the phone pattern is checked, since no code exists yet at this step.
                validator = new Validator(this);
                validator.setValidationListener(this);
                validator.removeRules(check_number);
                validator.validate();
                break;
            case R.id.changePhoneNumberCommit:
                String number = changePhoneNumber.getText().toString();//手机号码
                String code = check_number.getText().toString();//验证码

                // If the user is not logged in or a field is empty, the tap does nothing and shows
                // no message.
                if (App.isLogin && !TextUtils.isEmpty(number) && !TextUtils.isEmpty(code)) {


                    Map<String, String> map = new HashMap<>();
                    map.put("code", code);
                    map.put("mobile", number);
                    HttpConnection.changePhoneNumber(this, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            // Success needs code "SUC" and msg "true"; any other reply shows its
                            // msg text.
                            if (jsonObject.optString("code").equals("SUC") && jsonObject.optString("msg").equals("true")) {
                                ToastUtil.show("手机号码修改成功");
                            } else {
                                ToastUtil.show(jsonObject.optString("msg"));
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            ToastUtil.show(msg);

                        }
                    });
                }
                break;
        }

    }


    /**
     * Each call runs on the UI thread one second after it is made, so the self-call below
     * schedules the next tick instead of recursing at once. Starting from 60, the label reads 59
     * after the first second, and the button comes back after 61 calls, about a minute.
     */
    @UiThread(delay = 1000)
    void updateTime() {
        if (time > 0) {
            time--;
            checkBtn.setText("等待" + time + "秒");
            updateTime();
        } else {
            checkBtn.setEnabled(true);
            checkBtn.setText("重获验证码");
            time = 60;
        }

    }

    @Override
    public void onValidationSucceeded() {
        if (App.isLogin) {
            Map<String, String> map = new HashMap<>();
            map.put("mobile", changePhoneNumber.getText().toString());
            HttpConnection.getPhoneCheckNumber(this, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    Log.i("TAG","-------->"+jsonObject.toString());
                    // Only a confirmed send starts the countdown; otherwise the button is restored
                    // at once with the resend label.
                    if (jsonObject.optString("code").equals("SUC") && jsonObject.optString("msg").equals("true")) {
                        ToastUtil.show("验证码发送成功");
                        updateTime();
                    } else {
                        ToastUtil.show(jsonObject.optString("msg"));
                        checkBtn.setEnabled(true);
                        checkBtn.setText("重获验证码");

                        time = 60;
                    }

                }

                @Override
                public void onError(String msg) {
                    ToastUtil.show(msg);
                    checkBtn.setEnabled(true);
                }
            });
        } else {
            // No request is sent without a login, but the button must still be re-enabled.
            checkBtn.setEnabled(true);
        }
    }


    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // 校验失败时恢复获取验证码按钮
        checkBtn.setEnabled(true);
        // Puts each collated message on its EditText so the error shows beside the field.
        for (ValidationError item : errors) {
            View view = item.getView();
            if (view instanceof EditText) {
                ((EditText) view).setError(item.getCollatedErrorMessage(this));
            }
        }
    }
}
