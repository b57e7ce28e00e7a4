/*
 * Edits either a nickname or a phone number in one text field and hands the result back to the
 * caller through setResult. The Boolean backPhoneNumber extra picks the mode: it sets the
 * prefilled text, input type, length limit and title in init, and decides which result code and
 * extra key the save button returns. A phone number is only accepted at exactly 11 characters,
 * while a nickname only needs to be non-empty.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.annotation.Length;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 修改昵称  修改手机号
 *
 */
@EActivity(R.layout.activity_change_user_info)
public class ChangeUserInfoActivity extends BaseActivity {


    @ViewById
    LinearLayout myHouseStateLayout;
    @ViewById
    TextView stateContent;
    @ViewById
    ImageView rightImage;

    @Length(max = 10, min = 1)
    @ViewById
    EditText nick_name;

    @ViewById
    TextView rightContent;

    @ViewById
    TextView remarkContent;

    @ViewById
    LinearLayout normalLayout;

    @ViewById
    TextView title;

    @Extra
    String nickName;

    @Extra
    Boolean backPhoneNumber;                 //当为True时为返回新手机号码

    @Extra
    String phoneNmber;                      //当输入为手机号码时为原手机号码


    @AfterViews
    void init() {
        rightContent.setVisibility(View.VISIBLE);

        rightImage.setVisibility(View.GONE);
        rightContent.setText("保存");
        judgeRequestFrom();

    }


    /**
     * In phone mode the field is prefilled with the original number, uses the phone keypad and is
     * capped at 11 characters. In nickname mode it is prefilled with the current nickname and
     * capped at 25.
     */
    public void judgeRequestFrom() {
        if (backPhoneNumber) {
            nick_name.setText(phoneNmber);
            nick_name.setInputType(InputType.TYPE_CLASS_PHONE);
            nick_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            title.setText("修改电话号码");
        } else {
            nick_name.setText(nickName);
            nick_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
            title.setText("修改昵称");
        }
    }

    @Click({2131689737, 2131690881, 2131689738, R.id.left_action})
    void onClick(View v) {
        // The field text is read once, before the switch, for the clear case. The save case reads
        // it again into context, which holds the same text.
        final String data = nick_name.getText().toString();
        switch (v.getId()) {
            case R.id.clearLayout:
                // Clearing an already empty field is skipped.
                if (!TextUtils.isEmpty(data)) {
                    nick_name.setText("");
                }
                break;
            case R.id.rightContent:
                final String context = nick_name.getText().toString();
                if (!TextUtils.isEmpty(context)) {
                    Intent mIntent = new Intent();
                    if (backPhoneNumber) {
                        // Exactly 11 characters are required. A 10-character entry gets an error
                        // on the field, and the screen stays open.
                        if (context.length() == 11) {
                            mIntent.putExtra("phoneNmber", context);
                            // Result code 1929 with extra "phoneNmber" returns the new number.
                            // Nickname mode uses 1110 and "nickName" instead.
                            setResult(1929, mIntent);
                            finish();
                        } else {
                            nick_name.setError("电话号码格式错误");
                        }
                    } else {
                        mIntent.putExtra("nickName", context);
                        setResult(1110, mIntent);
                        finish();
                    }
                } else {
                    // An empty save never returns a result. It only marks the field with the error
                    // text for the current mode.
                    if (backPhoneNumber) {
                        nick_name.setError("电话号码格式错误");
                    } else {
                        nick_name.setError("昵称内容错误");
                    }
                }
                break;
            case R.id.left_action:
                finish();
                break;
        }
    }
}
