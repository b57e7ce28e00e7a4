/*
 * First step of sign-up: takes a phone number, checks it against a pattern once the agreement box
 * is ticked, and opens RegisterCodeActivity with the number. The button turns blue at exactly 11
 * characters and gray otherwise, as a visual cue only; the real check is the Saripaar @Pattern run
 * on tap. A receiver registered in init for REGISTER_ACTION closes this screen when that action is
 * broadcast, and onDestroy unregisters it.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.AgreementActivity_;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_register)
public class RegisterActivity extends BaseActivity implements Validator.ValidationListener {
    /**
     * Action string that RegisterCodeActivity also listens for, so one broadcast closes both
     * screens.
     */
    public static final String REGISTER_ACTION = "register.successed";
    @ViewById
    Button register_btn;
    @ViewById
    RelativeLayout left_action;
    @ViewById
    TextView title;
    /**
     * Requires 11 digits starting with 1; e.g. "13812345678" passes: the leading 1, then 3 and 8
     * match the two-character group, then eight more digits.
     */
    @Pattern(regex = "^[1]([3,5,7,8][0-9]{1}|59|58|88|89)[0-9]{8}$", message = "请输入正确的手机号码")
    @ViewById
    EditText login_user_number_et;
    @ViewById
    CheckBox cbox_reg;

    private Validator validator;
    private boolean isCanClick = true;

    @AfterViews
    void init() {

        title.setText("手机号码");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(REGISTER_ACTION);
        // Paired with unregisterReceiver in onDestroy.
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
                // Changes only the colour; the button stays clickable, so shorter input still
                // reaches the validator.
                if (lengthInfo.length() == 11) {
                    register_btn.setBackgroundResource(R.drawable.fillet_shape_shi_bule);
                } else {
                    register_btn.setBackgroundResource(R.drawable.fillet_shape_shi_gray);
                }
            }
        });
    }

    @Click({R.id.left_action, R.id.txt_user_xieyi, R.id.user_xieyi, R.id.register_btn})
    void Click(View v) {
        switch (v.getId()) {
            case R.id.left_action:
                finish();
                break;
            case R.id.txt_user_xieyi:
                // Both agreement links open AgreementActivity with a style tag and a page path
                // under urlCommon.
                AgreementActivity_.intent(this).style("txt_user_xieyi").urlPath(URLConst.getInstance().urlCommon + "/h5/user-xieyi.html").start();
                break;
            case R.id.user_xieyi:
                AgreementActivity_.intent(this).style("user_xieyi").urlPath(URLConst.getInstance().urlCommon + "/h5/yinsizhengce.html").start();
                break;
            case R.id.register_btn:
                // Validation runs only after the agreement box is ticked; otherwise a toast asks
                // for it.
                if (cbox_reg.isChecked()) {
                    // A new Validator on each tap reads the annotations on this activity's fields.
                    validator = new Validator(this);
                    validator.setValidationListener(this);
                    validator.validate();
                } else {
                    ToastUtil.show("请选择同意用户协议");
                }
                break;
        }
    }


    @Override
    public void onValidationSucceeded() {
        String phone_num = login_user_number_et.getText().toString();
        // Sent as the phone_number extra, which RegisterCodeActivity reads into its @Extra field.
        RegisterCodeActivity_.intent(this).extra("phone_number", phone_num).start();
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
    }

    /**
     * Any broadcast matching the filter closes the screen; the intent's contents are ignored.
     */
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
}
