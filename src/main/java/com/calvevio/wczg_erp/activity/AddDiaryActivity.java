/*
 * Lets the user write a titled diary entry and save it. Tapping the save title validates both text
 * fields against their @Length limits, with the activity as the listener, so success calls
 * addDiary. That posts the title and content with fixed order and decoration ids, and on a
 * "SUC"/"true" reply shows a toast, broadcasts "add_diarys" and closes.
 */
package com.calvevio.wczg_erp.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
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

@EActivity(R.layout.activity_add_diary)
public class AddDiaryActivity extends BaseActivity implements Validator.ValidationListener {

    /**
     * Fails when empty or longer than 100 characters; a blank title shows this message on the
     * field.
     */
    @Length(min = 1, max = 100, message = "请输入标题")
    @ViewById
    EditText diary_title;
    @Length(min = 1, max = 100, message = "请输入日志信息")
    @ViewById
    EditText diary_content;
    @ViewById
    TextView title;
    @ViewById
    TextView rightTitle;
    @ViewById
    Toolbar toolbar;
    Validator validator;

    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("添加装修日志");
        rightTitle.setText("保存");
    }

    @Click({R.id.rightTitle})
    void onClick(View view) {
        // A new validator per tap reads the annotations on this activity's fields and reports back
        // to its listener methods below.
        validator = new Validator(this);
        validator.setValidationListener(this);
        validator.validate();
    }

    public void addDiary() {
        // When not logged in, nothing is sent and no message appears.
        if (App.isLogin) {
            Map<String, String> map = new HashMap<>();
            // The order and decoration ids are constants here; only the title and content come
            // from the form.
            map.put("orderid", "201703151405531536085");
            map.put("decorationid", "11dc33b5eecb47f1b31e7f20ccb18cb8");
            map.put("title", diary_title.getText().toString());
            map.put("content", diary_content.getText().toString());
            HttpConnection.addDiary(this, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    // Only code "SUC" with msg "true" counts as saved; the broadcast lets
                    // listeners reload diaries before the screen closes.
                    if (data.opt("code").equals("SUC") && data.opt("msg").equals("true")) {
                        ToastUtil.show("添加日志成功");
                        Intent intent = new Intent();
                        intent.setAction("add_diarys");
                        sendBroadcast(intent);
                        finish();
                    } else {
                        ToastUtil.show(data.optString("msg"));
                    }
                }

                @Override
                public void onError(String info) {
                    ToastUtil.show(info);
                }
            });
        }
    }

    @Override
    public void onValidationSucceeded() {
        addDiary();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing view gets its collated message; only EditText and CheckBox views are
        // handled.
        for (ValidationError error : errors) {
            View view = error.getView();
            String errorMessage = error.getCollatedErrorMessage(getContext());

            if (view instanceof EditText) {
                ((EditText) view).setError(errorMessage);
            } else if (view instanceof CheckBox) {
                ((CheckBox) view).setError(errorMessage);
            }
        }
    }
}
