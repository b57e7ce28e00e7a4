/*
 * Registration screen. After views are bound, the toolbar becomes the action bar and the layout's
 * own title view shows the heading. Clicking the register button runs a Saripaar validation, and
 * its failures are shown on the offending fields. Clicking the agreement text opens
 * AgreementActivity. getCode posts an empty JSON body to fetch a captcha; a SUC reply starts a
 * one-second countdown kept in the shared time field, and an ERR reply resets that field to 60.
 */
package com.calvevio.wczg_erp.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.CommaoResponseCallback;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.result.GetCodeResult;
import com.calvevio.wczg_erp.util.UserShare_;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * AndroidAnnotations generates RegisterActivity_ from this class, which inflates activity_register
 * and injects the annotated views, colour and preferences. The underscored subclass is the one to
 * launch.
 */
@EActivity(R.layout.activity_register)
public class RegisterActivity  extends BaseActivity implements Validator.ValidationListener{

    @ColorRes(R.color.white)
    int color;

    @ViewById
    Button   register_btn;
    @ViewById
    TextView title;
    @ViewById
    Toolbar  toolbar;
    @ViewById
    TextView txt_user_xieyi;
    @ViewById
    EditText login_user_number_et;

    @Pref
    UserShare_ userShare;

    /**
     * 检验注册输入内容的正确性
     */
    private Validator validator;
    /**
     * 验证码倒计时器
     */
    private int               time = 60;

    @AfterViews
    protected void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);// 不显示原来的title
        title.setText("注册");
    }

    /**
     * Both ids route to this one handler, and the generated subclass attaches the listeners, so
     * both ids must exist in activity_register.
     */
    @Click({R.id.register_btn, R.id.txt_user_xieyi })
    void click(View v){

        int id = v.getId();

        validator = new Validator(this);
        switch (id) {
            case R.id.register_btn://注册
                // The listener is set before validate() so that the result reaches
                // onValidationSucceeded or onValidationFailed on this activity.
                validator = new Validator(this);
                validator.setValidationListener(this);
                validator.validate();
                break;
            case R.id.txt_user_xieyi://用户注册协议
                AgreementActivity_.intent(RegisterActivity.this).start();
                break;
        }

    }

    private void getCode() {
        // 请求参数
        JsonObject json = new JsonObject();
        // The reply is parsed into GetCodeResult and passed, together with its response, to
        // CommaoResponseCallback, which splits the outcome into onSuccess and onError.
        Ion.with(RegisterActivity.this)
                .load("http://captcha-host.example:8086//nologinapps/appuser/captcha?uid=0")
                .setJsonObjectBody(json)
                .as(GetCodeResult.class)
                .withResponse()
                .setCallback(new CommaoResponseCallback<GetCodeResult>() {
                    @Override
                    protected void onSuccess(GetCodeResult reuslt) {
                        // Only the SUC and ERR codes are handled, and any other code is ignored
                        // silently. ERR puts time back to 60 so that the next countdown starts
                        // full.
                        if (reuslt.getCode().equals("SUC")) {
                            ToastUtil.show(reuslt.getMsg());
                            updateTime();
                        } else if (reuslt.getCode().equals("ERR")) {
                            ToastUtil.show(reuslt.getMsg());
                            time = 60;
                        }

                    }

                    @Override
                    protected void onError(Response e) {

                    }
                });

    }


    /**
     * The generated override posts each call to the UI thread one second later, so the self-call
     * below schedules the next tick rather than recursing at once. Starting from 60, it takes 60
     * ticks to reach 0, and the tick after that resets time to 60.
     */
    @UiThread(delay = 1000)
    void updateTime() {
        if (time > 0) {
            time--;
            updateTime();
        } else {
            time = 60;
        }
    }


    @Override
    public void onValidationSucceeded() {
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error carries the failing view and its messages joined into one string. EditText
        // and CheckBox views show it inline, and errors on any other view type are dropped.
        for (ValidationError error : errors) {
            View           view    = error.getView();
            String         message = error.getCollatedErrorMessage(getContext());
            // Display error messages
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else if (view instanceof CheckBox) {
                ((CheckBox) view).setError(message);
            }
        }
    }
}
