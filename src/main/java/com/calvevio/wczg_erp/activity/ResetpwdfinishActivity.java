/*
 * Final step of password recovery: the screen receives the phone number and verification code from
 * the previous screen's extras, asks for the new password twice, and submits the reset. A button
 * click runs Saripaar validation of the two @Password fields, and failures are shown per field. On
 * success the two entries are compared, and only if they match are captcha, password and loginName
 * sent through HttpConnection.forgetPsd. A SUC reply whose msg is the string true opens the login
 * screen and finishes this one; other replies and errors appear as toasts.
 */
package com.calvevio.wczg_erp.activity;

import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Password;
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
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.resetpassword)
public class ResetpwdfinishActivity extends BaseActivity implements Validator.ValidationListener{

    @ViewById
    TextView                 title;
    @ViewById
    Toolbar                  toolbar;

    /**
     * Despite its name, this field holds the first entry of the new password, and its text is the
     * value sent to the server.
     */
    @Password(message = "请输入至少6位密码")
    @ViewById
    EditText                 rtp_user_number_et;
    @Password(message = "请输入至少6位密码")
    @ViewById
    EditText                 rtp_user_password_et;

    @ViewById
    Button rtp_next_btn;



    private Validator validator;

    /**
     * Both strings come from the launching intent in init and are sent back unchanged in the reset
     * request.
     */
    private String           checkNumber;
    private String           phoneNumber;

    @AfterViews
    protected void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);// 不显示原来的title
        title.setText("重置密码");
        // getExtras() must be non-null, so this screen has to be started with a bundle holding
        // both keys, as ResetpwdActivity does.
        checkNumber = (String) getIntent().getExtras().get("checkNumber");
        phoneNumber = (String) getIntent().getExtras().get("phoneNumber");
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @Click(R.id.rtp_next_btn)
    void btnClick() {
        // validate() reports back through the listener set in init, so init must have run before
        // the first click.
        validator.validate();
    }

    @Override
    public void onValidationSucceeded() {
        // Exact string comparison: if the two entries differ in any character, nothing is sent and
        // a toast asks the user to check.
        if(rtp_user_number_et.getText().toString().equals(rtp_user_password_et.getText().toString())){

            Map<String,String> map = new HashMap<>();
            map.put("captcha",checkNumber);
            map.put("password",rtp_user_number_et.getText().toString());
            map.put("loginName",phoneNumber);
            // A signed-out user is sent as id 0; a logged-in user's own id is sent instead.
            String userId = "0";
            if(App.isLogin){
                userId = App.user.getId();
            }
            HttpConnection.forgetPsd(this,userId, new JSONObject(map), new MyResultInterface<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {

                    Log.i("TAG", "jsonObject----->" + jsonObject.toString());

                    Log.i("TAG", "jsonObject----->" + jsonObject.toString());
                    // Both conditions must hold. A SUC code with any msg other than true still
                    // counts as failure, and that msg is shown.
                    if (jsonObject.optString("code").equals("SUC") && jsonObject.optString("msg").equals("true")) {
                        ToastUtil.show("密码重置成功");
                        LoginActivity_.intent(ResetpwdfinishActivity.this).start();
                        // Finishing removes this screen, so going back from login does not return
                        // to it.
                        ResetpwdfinishActivity.this.finish();
                    } else {
                        ToastUtil.show(jsonObject.optString("msg"));
                    }
                }

                @Override
                public void onError(String info) {

                    ToastUtil.show(info);

                }
            });

        }else{
            ToastUtil.show("兩次密码不同,请检查！");
        }

    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Errors on EditText views show inline, and anything else is shown as a long toast.
        for (ValidationError error : errors) {
            View           view    = error.getView();
            String         message = error.getCollatedErrorMessage(this);
            // Display error messages
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
