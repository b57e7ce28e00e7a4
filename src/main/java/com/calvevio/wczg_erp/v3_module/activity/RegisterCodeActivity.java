/*
 * Second step of sign-up: requests an SMS code for the phone number from the previous screen,
 * counts down before another can be requested, and passes the typed six-character code on to
 * RegisterPassActivity. isCanClick guards the request: it is cleared when a request starts and set
 * back on network error, server rejection, countdown end or a validation result. updateTime
 * reschedules itself once a second on the UI thread via @UiThread(delay), decrementing time and
 * updating the label. Like RegisterActivity, it finishes when REGISTER_ACTION is broadcast.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;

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

@EActivity(R.layout.activity_register_code)
public class RegisterCodeActivity extends BaseActivity implements Validator.ValidationListener {
    @ViewById
    TextView tv_register_get, title, psd_commit;
    @ViewById
    RelativeLayout left_action;
    /**
     * Exactly six characters; only the length is checked, not whether they are digits.
     */
    @Length(min = 6, max = 6, message = "请输入完整的验证码")
    @ViewById
    EditText login_user_number_et;
    /**
     * Filled from the extra set by RegisterActivity.
     */
    @Extra
    String phone_number;

    private Validator validator;
    /**
     * True while a new code request may be sent.
     */
    private boolean isCanClick = true;
    private String checkNumber = "";
    /**
     * Seconds left in the countdown; reset to 60 whenever the countdown stops.
     */
    private int time = 60;

    @AfterViews
    void init() {
        title.setText("验证码");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RegisterActivity.REGISTER_ACTION);
        registerReceiver(registerReceiver, intentFilter);
        login_user_number_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String lengthInfo = s.toString();
                // Colour cue only; psd_commit stays clickable at any length.
                if (lengthInfo.length() == 6) {
                    psd_commit.setBackgroundResource(R.drawable.fillet_shape_shi_bule);
                } else {
                    psd_commit.setBackgroundResource(R.drawable.fillet_shape_shi_gray);
                }
            }
        });
    }

    @Click({R.id.left_action, R.id.psd_commit, R.id.tv_register_get})
    void Click(View v) {

        switch (v.getId()) {
            case R.id.psd_commit:
                validator = new Validator(this);
                validator.setValidationListener(this);
                validator.validate();
                break;
            case R.id.tv_register_get:
                // Taps are ignored while a request or countdown is in progress.
                if (isCanClick) {
                    isCanClick = !isCanClick;
                    Map<String, String> postMap = new HashMap<>();
                    postMap.put("loginName", phone_number);
                    HttpConnection.CommonRequest(true, URLConst.getInstance().VERIFICATION_CODE, HttpConnection.getHeaderParamsMap(), new JSONObject(postMap), new RequestListener<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            // The countdown starts only when the server accepts the request; a
                            // rejection restores the button with the retry label so the user can
                            // ask again right away.
                            if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                                ToastUtil.show(object.optString("msg"));
                                updateTime();
                            } else {
                                ToastUtil.show(object.optString("msg"));
                                isCanClick = true;
                                tv_register_get.setText("重获验证码");
                                time = 60;
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            ToastUtil.show(errorMsg);
                            // Network error re-enables requests; label and time stay as they were,
                            // since no countdown began.
                            isCanClick = true;
                        }
                    });
                }
                break;
            case R.id.left_action:
                finish();
                break;
        }
    }

    /**
     * Each call runs on the UI thread one second after it is made, and the inner call schedules
     * the next tick. From 60 the first tick shows 59, the sixtieth shows 0, and the sixty-first
     * resets, so about 61 seconds pass before a retry.
     */
    @UiThread(delay = 1000)
    void updateTime() {
        if (time > 0) {
            time--;
            tv_register_get.setText("等待" + time + "秒");
            updateTime();
        } else {
            isCanClick = true;
            tv_register_get.setText("重获验证码");
            time = 60;
        }

    }

    private BroadcastReceiver registerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(registerReceiver);
    }

    @Override
    public void onValidationSucceeded() {
        // Sets the request guard back to true before moving on.
        isCanClick = true;
        checkNumber = login_user_number_et.getText().toString();
        // Phone number and code are both passed forward; the code itself is not checked on this
        // screen.
        RegisterPassActivity_.intent(this).extra("phone_number", phone_number).extra("checkNumber", checkNumber).start();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getContext());

            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            }
        }
        // A failed validation also sets the request guard back to true.
        isCanClick = true;
    }
}
