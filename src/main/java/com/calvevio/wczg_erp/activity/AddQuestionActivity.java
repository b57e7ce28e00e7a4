/*
 * Collects a question title and body and posts them to the server once they pass Saripaar length
 * checks. A tap on the submit view runs a Validator over the annotated fields. On success,
 * onValidationSucceeded sends both strings as one JSON object along with the logged-in user's id
 * and session id. On failure, onValidationFailed puts each message on its field. The server's
 * answer is only shown as a toast.
 */
package com.calvevio.wczg_erp.activity;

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

@EActivity(R.layout.activity_addquestion)
public class AddQuestionActivity extends BaseActivity implements Validator.ValidationListener {

    /**
     * Built anew on each submit tap, so no validation happens before the first tap.
     */
    private Validator validator;

    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        // Hides the toolbar's own title so the custom title TextView is the only one shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("我的提问");
    }

    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title;

    /**
     * Both bounds share one message, so an empty title and a 31-character title show the same
     * text.
     */
    @ViewById
    @Length(max = 30, message = "请输入要提问的标题", min = 1)
    EditText question_title;

    @ViewById
    @Length(max = 300, message = "请输入问题内容", min = 1)
    EditText question_content;

    @ViewById
    TextView questionCommit;

    @Click(R.id.questionCommit)
    void Click(View v) {
        // The Validator reads the @Length annotations on this activity's view fields, so it must
        // run after the views are bound.
        validator = new Validator(this);
        validator.setValidationListener(this);
        validator.validate();

    }

    @Override
    public void onValidationSucceeded() {
        String title;
        String content;
        // When no user is logged in, nothing is sent and no message appears.
        if (App.isLogin) {
            title = question_title.getText().toString();
            content = question_content.getText().toString();
            Map<String, String> map = new HashMap<String, String>();
            map.put("content", content);
            map.put("title", title);
            // The map becomes a JSON object of the form {"content": ..., "title": ...}.
            HttpConnection.commitMyQuestion(this, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
                @Override
                public void onSuccess(JSONObject object) {
                    // Success needs both code "SUC" and the string "true" in msg; any other reply
                    // shows its msg, which optString gives as "" when the key is absent.
                    if (object.optString("code").equals("SUC") && object.optString("msg").equals("true")) {
                        ToastUtil.show("提交成功");
                    } else {
                        ToastUtil.show(object.optString("msg"));
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtil.show(errorMsg);
                }
            });

        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getContext());
            // Only EditText and CheckBox views get the message; errors on other view types are
            // skipped.
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else if (view instanceof CheckBox) {
                ((CheckBox) view).setError(message);
            }
        }
    }

}
