/*
 * Collects a renovation request (budget, address, area and two spinner choices), posts it to the
 * server, and opens the user's needs list when the server accepts it. Spinner listeners keep
 * `type` and `decorationType` current as the user picks items. A commit tap runs annotation
 * validation on the three text fields, then checks the login flag, and only then calls setData to
 * send the request. The commit button is made unclickable while a submission is under way and is
 * made clickable again on every outcome: validation failure, logged out, server reply or network
 * error.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.v3_module.util.SelfLoginDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_publishing_requirements)
public class PublieshingRequirementsActivity extends BaseActivity {
    /**
     * Server code for the first spinner's choice, set in initData; it stays null until a selection
     * is reported.
     */
    private String type;
    /**
     * Index of the second spinner's selection as a string, sent unchanged as decorationType.
     */
    private String decorationType;
    @ViewById
    RelativeLayout left_action,rel_complaint_jl;
    @ViewById
    TextView title,tv_commit;
    @ViewById
    Spinner sp_yz,sp_xy;
    /**
     * Saripaar checks these length annotations when validate() runs; min = 1 rejects an empty
     * field.
     */
    @Length(min = 1,message = "预算不能为空")
    @ViewById
    EditText ed_yusuan;
    @Length(min = 1,message = "地址不能为空")
    @ViewById
    EditText ed_address;
    @Length(min = 1,message = "面积不能为空")
    @ViewById
    EditText ed_mianji;


    @AfterViews
    void init(){
        title.setText("发布需求");
        initData();

    }

    private void initData() {
        // Maps the first spinner's positions to codes: 0 gives "1", 1 gives "5", 2 gives "6"; any
        // other position leaves the previous value in place.
        sp_yz.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        type="1";
                        break;
                    case 1:
                        type="5";
                        break;
                    case 2:
                        type="6";
                        break;


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_xy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index is sent as text, e.g. position 2 becomes "2".
                decorationType=position+"";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    private void setData() {
        // Text fields are read at send time, while type and decorationType hold whatever the
        // spinners last reported.
        Map<String,String > map = new HashMap<>();
        map.put("budget",ed_yusuan.getText().toString());
        map.put("address",ed_address.getText().toString());
        map.put("decorationType",decorationType);
        map.put("area",ed_mianji.getText().toString());
        map.put("type",type);

        HttpConnection.CommonRequest(true, URLConst.getInstance().FABU_XUQIU_V3, HttpConnection.getHeaderParamsMap(), new JSONObject(map), new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // Re-enables the commit button disabled in Click, whatever the reply says.
                tv_commit.setClickable(true);
                // A "SUC" code counts as success; both branches show the server's msg, but only
                // success moves on to the needs list.
                if(object.opt("code").equals("SUC")){
                    ToastUtil.show(object.optString("msg"));
                    MyNeedsActivity_.intent(PublieshingRequirementsActivity.this).start();
                }else{
                    ToastUtil.show(object.optString("msg"));
                }

            }

            @Override
            public void onError(String info) {
                // Network failure also restores the button so the user can retry.
                tv_commit.setClickable(true);
                ToastUtil.show(info);

            }
        });
    }



    @Click({R.id.rel_complaint_jl,R.id.left_action,R.id.tv_commit})
    void Click(View view){
        switch (view.getId()){
            case R.id.rel_complaint_jl:
                // Placeholder action that only shows a toast.
                ToastUtil.show("敬请期待");
                break;
            case R.id.left_action:
                finish();
                break;
            case R.id.tv_commit:
                // Disabled before validation so a second tap cannot start a second submission;
                // each path below makes it clickable again.
                tv_commit.setClickable(false);
                Validator validator = new Validator(this);
                validator.setValidationListener(new Validator.ValidationListener() {
                    @Override
                    public void onValidationSucceeded() {
                        // Only logged-in users reach setData; others get the login dialog and a
                        // clickable button.
                        if (App.isLogin){
                            setData();

                        }else {
                            tv_commit.setClickable(true);
                            SelfLoginDialog loginDialog = new SelfLoginDialog(PublieshingRequirementsActivity.this);
                            loginDialog.show();
                        }
                    }
                    @Override
                    public void onValidationFailed(List<ValidationError> errors) {
                        // Here `view` is the tapped commit view, because the loop variable below
                        // is declared only inside the loop.
                        view.setClickable(true);
                        for (ValidationError error : errors) {
                            View view = error.getView();
                            String message = error.getCollatedErrorMessage(getContext());

                            // Errors are shown inline only on EditText fields; errors for other
                            // views are dropped.
                            if (view instanceof EditText) {
                                ((EditText) view).setError(message);
                            }
                        }
                    }
                });
                validator.validate();
                break;
        }
    }
}
