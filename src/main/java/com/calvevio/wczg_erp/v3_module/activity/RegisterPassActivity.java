/*
 * Collects the password for a new account and submits it along with the phone number and captcha
 * that arrive as intent extras. The password length rule is declared as a Saripaar annotation on
 * the field, but it is only checked when the login button builds a Validator and calls validate().
 * A successful result goes to onValidationSucceeded, which posts the registration. A failed result
 * goes to onValidationFailed, which marks the field with the error. The isCanClick flag spans
 * these callbacks so that only one submission is in flight at a time.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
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
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_register_pass)
public class RegisterPassActivity extends BaseActivity implements Validator.ValidationListener{
    @ViewById
    RelativeLayout left_action;
    @ViewById
    TextView title;
    /**
     * The watcher in init stops the text from growing past 20 characters, so in practice this
     * check fails on short input; a 5-character password, for example, puts this message on the
     * field.
     */
    @Length(min = 6, max = 20, message = "请输6-20位密码长度")
    @ViewById
    EditText login_user_number_et;
    /**
     * Both extras are set by whoever starts this activity and are sent unchanged as loginName and
     * captcha.
     */
    @Extra
    String phone_number;
    @Extra
    String checkNumber;
    private Validator validator;
    /**
     * Cleared when a submission starts and set back to true in onValidationFailed, onSuccess and
     * onError, so taps made while a request is pending are ignored.
     */
    private boolean isCanClick = true;//登陆按钮是否可以点击
    private boolean isPasswordShown = false;//密码是否明文显示

    @AfterViews
    void init(){
        title.setText("填写密码");
        login_user_number_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String infoString = s.toString();
                // Pasting 25 characters keeps only the first 20. The setText call fires
                // afterTextChanged again, but with 20 characters the condition is false, so it
                // does not loop. setSelection puts the cursor back at the end after setText.
                if (infoString.length() > 20) {
                    infoString = infoString.substring(0, 20);
                    login_user_number_et.setText(infoString);
                    login_user_number_et.setSelection(infoString.length());
                    ToastUtil.show("密码长度只能在6-20之间");
                }
            }
        });
    }
    @Click({R.id.tv_register_get,R.id.login_btn,R.id.left_action})
    void Click(View view){
        switch (view.getId()){
            case R.id.login_btn:
                if(isCanClick){
                    isCanClick = !isCanClick;
                    // A fresh Validator is built on every accepted tap with this activity as its
                    // listener; validate() then calls exactly one of the two validation callbacks.
                    validator = new Validator(this);
                    validator.setValidationListener(RegisterPassActivity.this);
                    validator.validate();
                }
                break;
            case R.id.tv_register_get:
                final String info = login_user_number_et.getText().toString();
                if(!TextUtils.isEmpty(info)) {
                    // Switches the field between visible and masked text. setSelection keeps the
                    // cursor at the end after the input type changes. When the field is empty,
                    // only a toast is shown and isPasswordShown stays the same.
                    if (!isPasswordShown) {
                        login_user_number_et.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    } else {
                        login_user_number_et.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    }
                    login_user_number_et.setSelection(info.length());
                    isPasswordShown = !isPasswordShown;
                }else {
                    ToastUtil.show("内容不能为空");
                }
                break;
            case R.id.left_action:
                finish();
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        String psd = login_user_number_et.getText().toString();
        // The map becomes the JSON request body, so all three values are sent as strings under
        // these keys.
        Map<String, String> postMap = new HashMap<>();
        postMap.put("loginName", phone_number);
        postMap.put("captcha", checkNumber);
        postMap.put("password", psd);
        HttpConnection.CommonRequest(true, URLConst.getInstance().V3_REGISTER, HttpConnection.getHeaderParamsMap(), new JSONObject(postMap), new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // The flag is restored before the response is checked, so the button works again
                // even when judgeIsRequetSuccess rejects the response.
                isCanClick = true;
                if(JsonTranslfer.judgeIsRequetSuccess(response,false)){
                    ToastUtil.show(response.optString("msg"));
                    Intent i = new Intent();
                    // Other components can register for this action to learn that registration
                    // finished; the screen then closes.
                    i.setAction("register.successed");
                    sendBroadcast(i);
                    finish();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
                isCanClick = true;
            }
        });
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error is shown on its own view through setError; errors on views that are not
        // EditText are skipped.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getContext());
            // Display error messages ;)
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            }
        }
        isCanClick = true;
    }
}
