/*
 * Logs a user in with a phone number and password. The login button runs Saripaar validation over
 * the annotated EditText fields, and only success sends the credentials as JSON to the LOGIN
 * endpoint. The response is parsed into UserInfo, and the id, login name and session id are stored
 * in MySharePreference, in the static App.user and in the userShare preferences with auto-login
 * switched on. The activity then broadcasts refresh intents, closes, and sends one more broadcast
 * chosen by the tag extra. Validation errors are shown on the failing fields.
 */
package com.calvevio.wczg_erp.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.callback_data.UserInfo;
import com.calvevio.wczg_erp.my_module.datas.MySharePreference;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.util.UserShare_;
import com.calvevio.wczg_erp.v3_module.activity.ForgetPassworldActivity_;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONObject;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements Validator.ValidationListener{



    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title;

    /**登陆，注册按钮*/
    @ViewById
    Button login_btn;
    @ViewById
    TextView register_tv;
    @ViewById
    TextView forgetPsw_tv;

    /**
     * Set by the caller to pick which extra refresh broadcast follows a successful login.
     */
    @Extra
    String tag;

    @AfterViews
    protected void init(){
        title.setText("用户登录");

        // Created after view injection because it reads the annotated fields; it must exist before
        // the login button is clicked.
        validator = new Validator(this);
        validator.setValidationListener(this);

    }

    @Click({R.id.login_btn,R.id.register_tv,R.id.forgetPsw_tv,R.id.left_action,R.id.default_user_icon_iv})
    void click(View view){
        switch (view.getId()){
            case R.id.login_btn:

                // Ends in either onValidationSucceeded or onValidationFailed, which carry on the
                // login flow.
                validator.validate();

                break;

            case R.id.register_tv://跳转到注册页面
                /**注册
                 * */
               com.calvevio.wczg_erp.v3_module.activity.RegisterActivity_.intent(this).start();
                break;

            case R.id.forgetPsw_tv:
                /**忘记密码,*/
                ForgetPassworldActivity_.intent(LoginActivity.this).start();

                break;

            case R.id.left_action:
                finish();
                break;

            case R.id.default_user_icon_iv:
                UserAccountActivity_.intent(LoginActivity.this).start();
                break;
        }
    }

    @Pref
    UserShare_ userShare;
    /**
     * Accepts 11 digits starting with 1 whose second digit is 3, 4, 5, 7 or 8; e.g. 13812345678
     * passes and 12812345678 fails.
     */
    @Pattern(regex = "^1[34578]\\d{9}$" ,message = "请输入正确的手机号码")
    @ViewById
    EditText login_user_number_et;

    /**
     * The message states a minimum of six characters.
     */
    @Password(message = "请输入至少6位密码")
    @ViewById
    EditText login_user_password_et;

    private Validator validator;

    @Override
    public void onValidationSucceeded() {
        // Read only after validation has passed, so both values match the checked patterns.
        final String username = login_user_number_et.getText().toString();
        final String password = login_user_password_et.getText().toString();
        HashMap<String,String> map = new HashMap<>();
        map.put("username",username);
        map.put("password",password);

        HttpConnection.CommonRequest(true, URLConst.getInstance().LOGIN, null, new JSONObject(map), new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject serializable) {

                UserInfo user = (UserInfo) JsonTranslfer.translerJson( serializable.toString(), UserInfo.class);
                MySharePreference preference = new MySharePreference(LoginActivity.this);
                // The password saved is the one typed, since the response is not used for it.
                preference.saveUerInfo(user.getData().getId(), user.getData().getLoginName(), password,
                        user.getData().isMobileLogin(),
                        user.getData().getSessionid());

                App.user.setId(user.getData().getId());
                App.user.setLoginName(user.getData().getLoginName());
                App.user.setSessionid(user.getData().getSessionid());
                App.user.setMobileLogin(user.getData().isMobileLogin());

                userShare.userid().put(user.getData().getId());
                userShare.sesionid().put(user.getData().getSessionid());
                // Marks the saved session so later launches can log in automatically.
                userShare.autoLogin().put(true);
                App.isLogin = true;
                // Tells other screens listening for these actions that the login state has
                // changed.
                sendBroadcast(new Intent("update.success"));

                sendBroadcast(new Intent("com.update.all"));

                // finish does not end this method, so the tag broadcasts below are still sent.
                finish();
                // A null or empty tag, or any value other than the three listed, sends no extra
                // broadcast.
                if(!TextUtils.isEmpty(tag)){
                    if(tag.equals("shopDetial")){
                        sendBroadcast(new Intent("com.update.shopdetial.info"));
                    }else if(tag.equals("zhuangxiu")){
                        sendBroadcast(new Intent("com.update.shopdetial.info2"));
                    }else if(tag.equals("anzhuang_service")){
                        sendBroadcast(new Intent("com.update.anzhaung_service.info"));
                    }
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
        // An error on an EditText is shown inline on that field; errors on any other view type
        // appear as a long toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            // Display error messages
            if (view instanceof EditText) {
                ((EditText) view).setError(message);

            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
