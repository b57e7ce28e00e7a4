/*
 * Collects a renovation request and posts it to the server. Style and house type come from two
 * option pickers built once in init, and the other fields are typed in. A click on the submit
 * button runs Saripaar validation over the annotated inputs. On success, putdata checks login and
 * the two picker fields, then sends everything as a JSON body with Ion and closes the screen when
 * the server answers "SUC". The picker item lists are shared state: inidata fills them, and the
 * picker callbacks index into them with the selected positions.
 */
package com.calvevio.wczg_erp.activity;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.CommaoResponseCallback;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_service.util.UserDal;
import com.calvevio.wczg_erp.result.FaBuResult;
import com.calvevio.wczg_erp.util.UserShare_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * 发布装修需求
 */
@EActivity(R.layout.activity_fa_bu_xu_qiu)
public class FaBuXuQiuActivity extends BaseActivity implements Validator.ValidationListener {

    /**
     * post_issue_txt_house and post_issus_edit_style are filled only by the pickers and carry no
     * validation annotations, so putdata checks them itself.
     */
    @ViewById
    TextView post_issue_txt_house, title, post_issus_edit_style;

    @Length(min = 1, message = "装修面积不能为空")
    @ViewById
    EditText post_issue_edit_area;

    @Length(min = 1, message = "装修金额不能为空")
    @ViewById
    EditText post_issue_edit_budget;


    @Length(min = 1, message = "用户名不能为空")
    @ViewById
    EditText post_issus_edit_nick;


    /**
     * The text must be exactly 11 digits, with 1 first and 3, 4, 5, 7 or 8 second: 13812345678
     * passes, 12812345678 fails, and an empty field fails too.
     */
    @Pattern(regex = "^1[34578]\\d{9}$", message = "请输入正确的手机号码")
    @ViewById
    EditText post_issus_edit_phone;

    @ViewById
    ToggleButton post_issue_tb_designer, post_issue_tb_supervision, post_issue_tb_zhuangxiugs;

    @ViewById
    Button login_btn;

    @Bean
    UserDal userDal;

    @ViewById
    Toolbar toolbar;

    @Pref
    UserShare_ userShare;

    Validator validator;

    @AfterViews
    protected void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        title.setText("发布需求");
        // The pickers are built once here, so later clicks only show them.
        inidata();
    }


    @Click({R.id.post_issus_edit_style, R.id.post_issue_txt_house, R.id.login_btn})
    void click(View view) {
        switch (view.getId()) {
            case R.id.post_issus_edit_style:
                fengGeOptions.show();
                break;
            case R.id.post_issue_txt_house:
                pvOptions.show();
                break;
            case R.id.login_btn:
                // A new Validator is bound on each submit; it calls back onValidationSucceeded or
                // onValidationFailed on this activity.
                validator = new Validator(this);
                validator.setValidationListener(this);
                validator.validate();
                break;
        }
    }


    /**
     * Position i of each list is the item shown at row i of the matching picker column, so picker
     * indices map straight into these lists.
     */
    ArrayList<String> options1Items = new ArrayList<String>();
    ArrayList<String> options2Items = new ArrayList<String>();
    ArrayList<String> options3Items = new ArrayList<String>();
    private OptionsPickerView pvOptions, fengGeOptions;
    ArrayList<String> fenggeItems = new ArrayList<String>();

    private void inidata() {
        // The loop runs for 0 through 5, giving six entries per column, from "0室" to "5室".
        for (int intopt1 = 0; intopt1 < 6; intopt1++) {
            options1Items.add(intopt1 + "室");
            options2Items.add(intopt1 + "厅");
            options3Items.add(intopt1 + "卫");
        }
        fenggeItems.add("新中式");
        fenggeItems.add("简美");
        fenggeItems.add("新欧");
        fenggeItems.add("北欧");
        fenggeItems.add("宜家");
        fenggeItems.add("日式");
        fenggeItems.add("东南亚");
        fenggeItems.add("混塔");
        fenggeItems.add("新古典");
        fenggeItems.add("田园");
        fenggeItems.add("美式");
        fenggeItems.add("欧式");
        fenggeItems.add("中式");
        fenggeItems.add("现代");
        fenggeItems.add("简约");

        fengGeOptions = new OptionsPickerView.Builder(FaBuXuQiuActivity.this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The style picker has a single column, so only options1 is used, as an index into
                // fenggeItems.
                String tx = fenggeItems.get(options1);
                post_issus_edit_style.setText(tx);
            }
        })
                .setTitleText("请选择风格")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.DKGRAY)
                .setTitleColor(Color.LTGRAY)
                .setCancelColor(Color.RED)
                .setSubmitColor(Color.RED)
                .setTextColorCenter(Color.LTGRAY)
                .isCenterLabel(false)
                .build();

        fengGeOptions.setPicker(fenggeItems);

        pvOptions = new OptionsPickerView.Builder(FaBuXuQiuActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1)
                        + options2Items.get(option2)
                        + options3Items.get(options3);
                // Selecting indices 3, 1 and 2 yields "3室1厅2卫".
                post_issue_txt_house.setText(tx);
            }
        })
                .setTitleText("请选择户型")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.DKGRAY)
                .setTitleColor(Color.LTGRAY)
                .setCancelColor(Color.RED)
                .setSubmitColor(Color.RED)
                .setTextColorCenter(Color.LTGRAY)
                .isCenterLabel(false)
                .build();
        // Each column picks from its own list independently of the others.
        pvOptions.setNPicker(options1Items, options2Items, options3Items);//三级选择器

    }

    private void putdata() {
        // A user who is not logged in is sent to the login screen and this activity finishes, so
        // whatever was entered is dropped.
        if (App.isLogin) {
            // These two checks run first and stop at the first empty field, so the user sees one
            // message at a time.
            if (TextUtils.isEmpty(post_issus_edit_style.getText().toString())) {
                ToastUtil.show("请选择风格");
                return;
            }
            if (TextUtils.isEmpty(post_issue_txt_house.getText().toString())) {
                ToastUtil.show("请选择户型");
                return;
            }

            JsonObject paramsObject = new JsonObject();

            // The body carries style, house type, area, budget, nickname, phone and the fixed type value.
            paramsObject.addProperty("style", post_issus_edit_style.getText().toString());
            paramsObject.addProperty("housetype", post_issue_txt_house.getText().toString());
            paramsObject.addProperty("area", post_issue_edit_area.getText().toString());
            paramsObject.addProperty("budget", post_issue_edit_budget.getText().toString());
            paramsObject.addProperty("name", post_issus_edit_nick.getText().toString());
            paramsObject.addProperty("mobile", post_issus_edit_phone.getText().toString());
            paramsObject.addProperty("type", "niupi");

            // The endpoint is passed through userDal.getUrl before loading, and the reply is
            // parsed as FaBuResult together with the raw response.
            Ion.with(this)
                    .load(userDal.getUrl("http://app-host.example:8086//apps/front/requirements"))
                    .setJsonObjectBody(paramsObject)
                    .as(FaBuResult.class)
                    .withResponse()
                    .setCallback(new CommaoResponseCallback<FaBuResult>() {
                        @Override
                        protected void onSuccess(FaBuResult responsEntity) {
                            // "SUC" shows the server message and closes; "ERR" shows it and stays
                            // open; any other code shows nothing.
                            if (responsEntity.getCode().equals("SUC")) {
                                ToastUtil.show(responsEntity.getMsg());
                                finish();
                            } else if (responsEntity.getCode().equals("ERR")) {
                                ToastUtil.show(responsEntity.getMsg());
                            }
                        }

                        @Override
                        protected void onError(Response error) {
                            // A failed request keeps the form as entered so it can be resent.
                            ToastUtil.show("发布失败，请稍后重试");
                        }
                    });
        } else {
            LoginActivity_.intent(this).start();
            finish();
        }
    }

    @Override
    public void onValidationSucceeded() {
        // putdata runs only after area, budget and nickname are non-empty and the phone matches
        // its pattern.
        putdata();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getContext());

            // EditText is tested first; since EditText is a TextView, the second branch catches
            // the remaining TextViews, and both set the same inline error.
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else if (view instanceof TextView) {
                ((TextView) view).setError(message);
            }
        }
    }
}
