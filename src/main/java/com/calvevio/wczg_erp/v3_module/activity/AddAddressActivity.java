/*
 * Edits one shipping address: either a new one, or one passed in as the addressItem extra, in
 * which case the form is prefilled and a delete action appears. Tapping the street field asks the
 * server for the area list and shows it in an AddressDialogUtils dialog bound to that field. Area
 * ids are read from the static AddressDialogUtils.ids, which init clears and which save prefers
 * over the edited item's areaids. The contact picker, which needs READ_CONTACTS, fills in name and
 * phone. Save runs Saripaar validation, posts the form and, on a successful reply, broadcasts the
 * address-update action and closes; delete does the same after its own request.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.callback_data.AddressListCallBack;
import com.calvevio.wczg_erp.my_module.callback_data.CitysInfoCallBack;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.my_service.util.UserDal;
import com.calvevio.wczg_erp.v3_module.callback.V3AddressCallBack;
import com.calvevio.wczg_erp.v3_module.util.AddressDialogUtils;
import com.calvevio.wczg_erp.v3_module.util.DialogUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_address_edit)
public class AddAddressActivity extends BaseActivity {
    @ViewById
    CheckBox isSetPromotAddress;
    @ViewById
    TextView title, rightContent;
    @ViewById
    ImageView rightImage;
    String isSetDefault = "";
    @ViewById
    TextView btn_save;
    /**
     * The name must start with a Latin letter or a CJK ideograph in U+4E00–U+9FA5, followed by 1
     * to 11 more letters, digits, underscores or ideographs, for 2 to 12 characters in all. So
     * "张三" passes, while a single character or "3abc" fails.
     */
    @Pattern(regex = "^[a-zA-Z\\u4E00-\\u9FA5][a-zA-Z0-9_\\u4E00-\\u9FA5]{1,11}$", message = "请输入收货人姓名")
    @ViewById
    EditText receive_name;
    /**
     * Requires eleven digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more. "13812345678"
     * passes; "12812345678" fails on its second digit.
     */
    @Pattern(regex = "^1[34578]\\d{9}$", message = "请输入正确的手机号码")
    @ViewById
    EditText phone_number;
    /**
     * Street is filled from the area dialog and carries no annotation, so its emptiness is checked
     * by hand just before sending.
     */
    @ViewById
    TextView street;
    /**
     * Any detail text of 1 to 100 characters passes.
     */
    @Length(min = 1, max = 100, message = "请输入详细地址信息")
    @ViewById
    EditText address_detial;
    @Bean
    UserDal userDal;
    Validator validator;
    AddressListCallBack.DataBean bean;
    private PopupWindow pop;
    /**
     * Stays "" when adding and is still posted as the id field; in edit mode it holds the edited
     * item's id.
     */
    public String addressId = "";
    /**
     * Holds the edited item's area ids; at save time a non-empty AddressDialogUtils.ids replaces
     * it.
     */
    public String areaids = "";
    /**
     * Set only in edit mode. The delete handler reads it, which works because the delete action is
     * visible only then.
     */
    V3AddressCallBack.DataBean item;
    /**
     * Must be a V3AddressCallBack.DataBean when present, since init casts it to that type.
     */
    @Extra
    Serializable addressItem;

    @AfterViews
    void init() {
        rightImage.setVisibility(View.GONE);
        // The static ids outlive this screen, so they are cleared here. Otherwise an area picked
        // in an earlier form would be posted with this one.
        AddressDialogUtils.ids = "";
        // Edit mode depends on whether the extra is present, not on its value.
        if (getIntent().hasExtra("addressItem")){
            rightContent.setVisibility(View.VISIBLE);
            rightContent.setText("删除");
            title.setText("编辑收货地址");
            item= (V3AddressCallBack.DataBean) addressItem;
            phone_number.setText(item.getMobile());
            receive_name.setText(item.getUsername());
            street.setText(item.getStreetaddress());
            address_detial.setText(item.getDetailaddress());
            addressId =item.getId();
            areaids =item.getAreaids();
        }else {
            title.setText("添加收货地址");
            rightContent.setVisibility(View.INVISIBLE);
        }
    }

    @Click({R.id.street, R.id.addLianXiRen, R.id.btn_save, R.id.left_action, R.id.rightContent})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.street:
                // Disabled so repeated taps don't fire several city requests. It is re-enabled
                // once getCitysInfo has finished, whatever the outcome.
                view.setEnabled(false);
                // The empty string is posted as parentId for this first area request.
                getCitysInfo(291, "");
                break;
            case R.id.addLianXiRen:
                // Without READ_CONTACTS the picker is not started here. It starts from
                // onRequestPermissionsResult once the request is granted, after a rationale dialog
                // first if the system says one should be shown.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {

                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            android.Manifest.permission.READ_CONTACTS)) {
                        // Show an expanation to the user *asynchronously* -- don't block
                        // this thread waiting for the user's response! After the user
                        // sees the explanation, try again to request the permission.
                        new AlertDialog.Builder(this)
                                .setMessage("获取读取通讯录权限")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(AddAddressActivity.this,
                                                new String[]{Manifest.permission.READ_CONTACTS},
                                                PERMISSION_CODE);
                                    }
                                }).create().show();

                    } else {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.READ_CONTACTS},
                                PERMISSION_CODE);

                        // PERMISSION_CODE is an
                        // app-defined int constant. The callback method gets the
                        // result of the request.
                    }
                } else {

                    // Permission is already granted, so the picker opens at once.
                    startReadContents();

                }
                break;
            case R.id.btn_save:
                // A new Validator is built on each save tap and given its listener before
                // validate(), so the result reaches that listener. It checks the annotated fields
                // above.
                validator = new Validator(this);
                validator.setValidationListener(new Validator.ValidationListener() {
                    @Override
                    public void onValidationSucceeded() {
                        // Runs only when name, phone and detail all pass their annotations.
                        String name = receive_name.getText().toString();
                        String streetInfo = street.getText().toString();
                        String phone = phone_number.getText().toString();
                        String address_detialInfo = address_detial.getText().toString();
                        Map<String, String> postMap = new HashMap<>();

                        postMap.put("id", addressId);
                        postMap.put("username", name);
                        postMap.put("mobile", phone);
                        postMap.put("streetaddress", streetInfo);
                        // An area chosen in this form's address dialog takes precedence over the
                        // areaids loaded from the edited item.
                        if (!TextUtils.isEmpty(AddressDialogUtils.ids)){
                            areaids =AddressDialogUtils.ids;
                        }
                        postMap.put("areaids", areaids);
                        postMap.put("detailaddress", address_detialInfo);
                        // When App.isLogin is false, the form is neither sent nor closed and no
                        // message is shown.
                        if (App.isLogin) {
                            // Street has no validation annotation, so an empty street is caught
                            // here instead.
                            if (!TextUtils.isEmpty(street.getText().toString())) {
                                HttpConnection.CommonRequest(true,
                                        URLConst.getInstance().ADD_REMARKE_ADDRESS, HttpConnection.getHeaderParamsMap(),
                                        new JSONObject(postMap), new RequestListener<JSONObject>() {
                                            @Override
                                            public void onSuccess(JSONObject object) {
                                                // If the reply is judged unsuccessful, nothing is
                                                // shown and the form stays open.
                                                if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                                                    ToastUtil.show(object.optString("msg"));
                                                    Intent intent = new Intent(AddressManageActivity.instance.UPDATE_ADDRESS_ACTION_V3);
                                                    sendBroadcast(intent);
                                                    finish();
                                                }
                                            }

                                            @Override
                                            public void onError(String errorMsg) {
                                                // Network or server errors only show their message;
                                                // the form keeps its contents for another try.
                                                ToastUtil.show(errorMsg);
                                            }
                                        });
                            } else {
                                ToastUtil.show("请选择地址");
                            }
                        }
                    }

                    @Override
                    public void onValidationFailed(List<ValidationError> errors) {
                        // Each failing field gets its own inline error, with all of its rule
                        // messages collated into one string. Only EditText and CheckBox views can
                        // display it.
                        for (ValidationError error : errors) {
                            View view = error.getView();
                            String message = error.getCollatedErrorMessage(getContext());

                            // Display error messages ;)
                            if (view instanceof EditText) {
                                ((EditText) view).setError(message);
                            } else if (view instanceof CheckBox) {
                                ((CheckBox) view).setError(message);
                            }
                        }


                    }
                });
                validator.validate();

                break;
            case R.id.left_action:
                finish();
                break;
            case R.id.rightContent:
                // The loading dialog is dismissed in both callbacks, so neither outcome leaves it
                // on screen.
                DialogUtils.showLoadingProgressDialog(this);
                Map<String,String>postMap=new HashMap<String, String>();
                // item is non-null here because rightContent is shown only in edit mode.
                postMap.put("id",item.getId());
                HttpConnection.CommonRequest(true,
                        URLConst.getInstance().V3_DELETE_ADDRESS,HttpConnection.getHeaderParamsMap(),
                        new JSONObject(postMap), new RequestListener<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject object) throws JSONException {
                                DialogUtils.dissMissLoadingProgressDialog();
                                if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                                    // finish() only requests that the activity close, so the
                                    // broadcast sent after it still goes out.
                                    finish();
                                    Intent intent = new Intent(AddressManageActivity.instance.UPDATE_ADDRESS_ACTION_V3);
                                    sendBroadcast(intent);
                                }

                            }

                            @Override
                            public void onError(String errorMsg) {
                                DialogUtils.dissMissLoadingProgressDialog();
                            }
                        });
                break;

            default:
                break;
        }

    }

    /**
     * This request code is used by both permission requests and matched in
     * onRequestPermissionsResult.
     */
    private final int PERMISSION_CODE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_CODE:
                // A grant opens the picker. A denial shows a toast only when no rationale would be
                // shown any more, which is the case after the user chose not to be asked again. An
                // empty result, as when the request is cancelled, does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startReadContents();
                } else if (grantResults.length > 0) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                        ToastUtil.show("读取联系人权限被禁止");
                    }
                }
                break;
        }
    }

    /**
     * Uses request code 0, which onActivityResult does not check; any RESULT_OK result is treated
     * as a picked contact.
     */
    public void startReadContents() {
        Intent mIntent = new Intent();
        // 为Intent设置Action属性
        mIntent.setAction(Intent.ACTION_PICK);
        mIntent.setData(ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(mIntent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns another result code and leaves the form untouched.
        if (resultCode == RESULT_OK) {
            Uri contractData;
            ContentResolver resolver = null;
            resolver = getContentResolver();
            // data is the picker's result, and its Uri points at the one chosen contact.
            contractData = data.getData();
            if (contractData != null) {
                Cursor cursor = getContentResolver().query(contractData, null, null, null, null);
                if (cursor != null) {
                    // Only the first row of the picked contact is read.
                    cursor.moveToFirst();
                    // 取得联系人ID
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    // 得到联系人存储在那张表的这个Id(Contacts._ID = CommonDataKinds.Phone.CONACT_ID) 从data表中的检索所有的电话给联系人
                    Cursor phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                    + " = ?", new String[]{contactId}, null);
                    if (phone.moveToFirst()) {
                        String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        receive_name.setText(username);
                        phone_number.setText(usernumber);
                    }
                    phone.close();
                    cursor.close();
                }
            }
        }
    }

    /**
     * Every path re-enables the street field, which the click handler disabled. Without a mobile
     * login no request is made and nothing else happens.
     */
    public void getCitysInfo(int msgWhat, String parentId) {
        if (App.user.isMobileLogin()) {
            Map<String, String> map = new HashMap<>();
            map.put("parentId", parentId);
            HttpConnection.CommonRequest(true,
                    URLConst.getInstance().QUERY_AREA, HttpConnection.getHeaderParamsMap(),
                    new JSONObject(map), new RequestListener<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                                // The parsed area list is handed to a new dialog together with the
                                // street view and its id.
                                CitysInfoCallBack citysInfoCallBack = (CitysInfoCallBack) JsonTranslfer.translerJson(object.toString(), CitysInfoCallBack.class);
                                AddressDialogUtils dialogUtils = new AddressDialogUtils();
                                dialogUtils.showAddressDialog(AddAddressActivity.this, citysInfoCallBack, street, R.id.street);
                            }
                            // The field is re-enabled after the dialog is shown, and also when the
                            // reply was judged unsuccessful.
                            street.setEnabled(true);
                        }

                        @Override
                        public void onError(String errorMsg) {
                            street.setEnabled(true);
                            ToastUtil.show(errorMsg);
                        }
                    });
        } else {
            street.setEnabled(true);
        }
    }
}
