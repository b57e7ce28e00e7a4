/*
 * Lets the user enter or edit a delivery address and save it to the server. When the launching
 * intent carries an address item, init fills the form from it and keeps its id, so the save
 * request carries that id; otherwise the request goes out without one. Tapping the street field
 * fetches first-level regions, and the result passes through citysHandler, which opens a popup
 * with two wheel pickers and one tab per level. Confirming the first level fetches its children,
 * and confirming the second writes the joined tab names into the street field. Saving runs
 * Saripaar validation, then posts all fields and broadcasts a refresh on success.
 */
package com.calvevio.wczg_erp.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.callback_data.AddressListCallBack;
import com.calvevio.wczg_erp.my_module.callback_data.CitysInfoCallBack;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_service.util.UserDal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_address_add)
public class AddAddressActivity extends BaseActivity {

    @ViewById
    TextView rightTitle;
    @ViewById
    TextView title;
    /**
     * Saripaar check: a letter or CJK character, then 1 to 11 letters, digits, underscores or CJK
     * characters, so 2 to 12 characters in all; "a1" passes, while "1a" and a lone "a" fail.
     */
    @Pattern(regex = "^[a-zA-Z\\u4E00-\\u9FA5][a-zA-Z0-9_\\u4E00-\\u9FA5]{1,11}$", message = "请输入正确用户名")
    @ViewById
    EditText receive_name;

    /**
     * Saripaar check: exactly 11 digits, a 1 followed by 3, 4, 5, 7 or 8; a ten-digit number or
     * one whose second digit is 6 fails.
     */
    @Pattern(regex = "^1[34578]\\d{9}$", message = "请输入正确的手机号码")
    @ViewById
    EditText phone_number;
    @ViewById
    CheckBox isSetPromotAddress;
    @ViewById
    TextView street;
    @ViewById
    EditText address_detial;
    @ViewById
    EditText postCode;
    @ViewById
    Toolbar toolbar;
    /**
     * statePicker1 and statePicker2 are looked up again from the popup layout each time
     * showAddressPopWindow rebuilds it.
     */
    WheelPicker statePicker1, statePicker2, statePicker3, statePicker4;
    TabLayout tabTitle;
    /**
     * Space-joined text of all tab titles, rebuilt whenever a second-level list arrives or its
     * selection changes.
     */
    StringBuilder builder2;
    /**
     * Name of the item last selected on the first wheel; stays null until that wheel reports a
     * selection.
     */
    String name1;
    /**
     * Id of the chosen second-level region, set to the first entry of each new list and then to
     * the selected one.
     */
    String area;
    @ViewById
    TextView addressArera;
    TextView tv_address_true1, tv_address_true2;
    PopupWindow addressWindow;
    /**
     * Last first- and second-level responses, kept so the wheel listeners can map a selected
     * position back to its id and name.
     */
    CitysInfoCallBack citys1, citys2;
    @Extra
    String addAddress;
    @Bean
    UserDal userDal;
    /**
     * Recomputed from the checkbox on every save, so it is always "0" or "1" when sent.
     */
    String isSetDefault = "";
    /**
     * Empty for a new address; init sets it from the edited item, and only a non-empty value is
     * put into the request as "id".
     */
    String addressId = "";
    Validator validator;
    AddressListCallBack.DataBean bean;
    /**
     * Stop a repeated response from adding a second tab for the same level; both are cleared when
     * the popup is dismissed.
     */
    boolean isShowTable1 = false;
    boolean isShowTable2 = false;
    /**
     * Parent id for the second-level request; replaced by the id of whichever item is selected on
     * the first wheel.
     */
    String id2 = "d31c110ea8d0423fa3ad4f1e1c2a15ec";
    /**
     * Progress popup shown while a region request runs; each branch of getCitysInfo dismisses it.
     */
    private PopupWindow pop;

    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        rightTitle.setText("保存");
        // The extra decides edit or add mode; in edit mode the form is pre-filled and the address
        // id kept for the request.
        if (getIntent().hasExtra("addressItem")) {
            title.setText("编辑收货地址");
            bean = (AddressListCallBack.DataBean) getIntent().getSerializableExtra("addressItem");
            receive_name.setText(bean.getUsername());
            phone_number.setText(bean.getMobile());
            street.setText(bean.getStreetaddress());
            address_detial.setText(bean.getDetailaddress());
            postCode.setText(bean.getZipcode());
            addressId = bean.getId();
            // Only "0" and "1" change the checkbox; any other value leaves its layout default, and
            // a null value makes the String switch throw NullPointerException.
            switch (bean.getIsdefault()) {
                case "0":
                    isSetPromotAddress.setChecked(false);
                    break;
                case "1":
                    isSetPromotAddress.setChecked(true);
                    break;
            }
        } else {
            title.setText("添加收货地址");
        }

    }

    @Click({R.id.street, R.id.rightTitle})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.street:
                // The progress popup goes up before the request so getCitysInfo can take it down
                // on success, on error, or when not logged in.
                pop = userDal.initProgressBar(toolbar);
                // Message code 291 selects the first-level branch of citysHandler; the empty
                // parent id asks for top-level regions.
                getCitysInfo(291, "");
                break;

            case R.id.rightTitle:
                // A fresh validator on each tap reads the @Pattern annotations on this activity's
                // fields.
                validator = new Validator(this);
                validator.setValidationListener(new Validator.ValidationListener() {
                    @Override
                    public void onValidationSucceeded() {
                        String name = receive_name.getText().toString();
                        String streetInfo = street.getText().toString();
                        String phone = phone_number.getText().toString();
                        String postCodeInfo = postCode.getText().toString();
                        String address_detialInfo = address_detial.getText().toString();

                        if (isSetPromotAddress.isChecked()) {
                            isSetDefault = "1";
                        } else {
                            isSetDefault = "0";
                        }
                        // Beyond the pattern checks, saving only goes ahead when logged in and
                        // every field is non-empty; otherwise the tap does nothing and shows no
                        // message.
                        if (App.isLogin && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(streetInfo) && !TextUtils.isEmpty(phone)
                                && !TextUtils.isEmpty(postCodeInfo) && !TextUtils.isEmpty(address_detialInfo) && !TextUtils.isEmpty(isSetDefault)) {
                            Map<String, String> map = new HashMap<>();
                            // The id is only included in edit mode, so a new address goes out
                            // without one.
                            if (!TextUtils.isEmpty(addressId)) {
                                map.put("id", addressId);
                            }
                            map.put("streetaddress", streetInfo);
                            map.put("detailaddress", address_detialInfo);
                            map.put("zipcode", postCodeInfo);
                            map.put("username", name);
                            map.put("mobile", phone);
                            map.put("isdefault", isSetDefault);
                            HttpConnection.addOrChangeAddress(AddAddressActivity.this, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                    Log.i("TAG", "jsonObject---->" + jsonObject.toString());
                                    // Success needs both code "SUC" and msg "true"; the broadcast
                                    // lets registered receivers reload their address list before
                                    // this screen closes.
                                    if (jsonObject.opt("code").equals("SUC") && jsonObject.opt("msg").equals("true")) {
                                        Intent intent = new Intent();
                                        intent.setAction("update_address_action");
                                        sendBroadcast(intent);
                                        finish();
                                    } else {
                                        // Any other reply shows the server's msg text as a toast.
                                        ToastUtil.show(jsonObject.optString("msg"));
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
                    public void onValidationFailed(List<ValidationError> errors) {
                        // Puts each collated message on its view; only EditText and CheckBox views
                        // receive one.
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
                });
                // Results arrive through the listener set just above.
                validator.validate();

                break;
        }
    }

    /**
     * Builds a new popup from the layout on every call, so tabs and wheel listeners start fresh;
     * citysHandler calls it before filling the first wheel.
     */
    public void showAddressPopWindow() {
        final View popView = LayoutInflater.from(this).inflate(R.layout.address_popuwindow_layout, null);
        statePicker1 = (WheelPicker) popView.findViewById(R.id.addressPicker1);
        statePicker2 = (WheelPicker) popView.findViewById(R.id.addressPicker2);
        tv_address_true1 = (TextView) popView.findViewById(R.id.tv_address_true1);
        tv_address_true2 = (TextView) popView.findViewById(R.id.tv_address_true2);
        tabTitle = (TabLayout) popView.findViewById(R.id.tabTitle);
        TextView cancleText = (TextView) popView.findViewById(R.id.cancleText);
        cancleText.setOnClickListener(clickListener);
        tabTitle.setTabMode(TabLayout.MODE_SCROLLABLE);
        tv_address_true1.setVisibility(View.VISIBLE);
        // Selecting a tab shows the wheel for its level: position 0 shows the first wheel,
        // position 1 the second.
        tabTitle.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i("TAG", "TAB----->position-->" + tab.getPosition());
                switch (tab.getPosition()) {
                    case 0:
                        statePicker1.setVisibility(View.VISIBLE);
                        statePicker2.setVisibility(View.GONE);
                        break;
                    case 1:
                        statePicker1.setVisibility(View.GONE);
                        statePicker2.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        statePicker1.setVisibleItemCount(10);
        statePicker2.setVisibleItemCount(10);
        statePicker1.setIndicator(true);
        statePicker1.setIndicatorColor(0xFF00FF00);
        statePicker1.setCyclic(false);
        statePicker2.setCyclic(false);
        statePicker2.setIndicator(true);
        statePicker2.setIndicatorColor(0xFF00FF00);


        statePicker1.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
            }

            // A scroll on the first wheel means the first level may change, so the second level is
            // dropped: its wheel hides, tabs after the current one are removed, and the flag is
            // cleared so the next second-level response adds a fresh tab.
            @Override
            public void onWheelScrollStateChanged(int state) {
                statePicker2.setVisibility(View.GONE);
                checkSelf();
                isShowTable2 = false;
                tv_address_true1.setVisibility(View.VISIBLE);
                tv_address_true2.setVisibility(View.GONE);
            }
        });
        statePicker2.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
            }

            // Scrolling the second wheel hides the first and trims any tabs after the selected
            // one.
            @Override
            public void onWheelScrollStateChanged(int state) {
                statePicker1.setVisibility(View.GONE);
                checkSelf();
            }
        });

        // Full width and content height; the transparent drawable gives the popup no visible frame
        // of its own.
        addressWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addressWindow.setFocusable(true);
        addressWindow.setAnimationStyle(R.style.PopupWindowStyle);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        addressWindow.setBackgroundDrawable(dw);
        addressWindow.setOutsideTouchable(false);
        // Dims the activity window to half opacity while the popup is open; onDismiss restores it.
        showBackGrounde(0.5f);
        addressWindow.showAsDropDown(findViewById(R.id.street));
        // Clearing both flags here means the next popup, whose TabLayout starts empty, gets its
        // tabs added again.
        addressWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showBackGrounde(1.0f);
                isShowTable1 = false;
                isShowTable2 = false;
            }
        });

        tv_address_true1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If no first-level item was ever selected, a fixed default name labels the tab
                // and id2 keeps its initial value.
                if (name1 == null) {
                    name1 = "重庆市";
                }
                tabTitle.getTabAt(tabTitle.getSelectedTabPosition()).setText(name1);
                // Code 1110 routes the response to the second-level branch of citysHandler.
                getCitysInfo(1110, id2);
                tv_address_true1.setVisibility(View.GONE);
                tv_address_true2.setVisibility(View.VISIBLE);
            }
        });
        // The second confirm writes the picked region into street, as PersonalCenterActivity's does.
        tv_address_true2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // builder2 is null until the first second-level response arrives, so confirming
                // before then only closes the popup.
                if (builder2 != null) {
                    street.setText(builder2.toString().trim());
                }
                addressWindow.dismiss();
            }
        });
    }

    /**
     * Removes tabs after the selected one. With two tabs and tab 0 selected, i=0 removes index 1,
     * the count drops to 1, and the loop ends.
     */
    public void checkSelf() {
        for (int i = tabTitle.getSelectedTabPosition(); i < tabTitle.getTabCount() - 1; i++) {
            tabTitle.removeTabAt(i + 1);
        }
    }

    /**
     * Cancel only closes the popup when it is showing; onDismiss then restores the window alpha
     * and flags.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancleText:
                    if (addressWindow != null && addressWindow.isShowing()) {
                        addressWindow.dismiss();
                    }
                    break;
            }

        }
    };
    /**
     * A Handler built without a Looper binds to the thread that creates the activity, so
     * handleMessage runs on the UI thread and can update views with results posted from the
     * network callbacks.
     */
    private Handler citysHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // First level: the popup is built first because the wheels and tabs only exist
                // after showAddressPopWindow runs.
                case 291:
                    showAddressPopWindow();
                    citys1 = (CitysInfoCallBack) msg.obj;
                    // translateAddressInfo keeps the order, so wheel position i matches
                    // citys1.getData().get(i).
                    statePicker1.setData(translateAddressInfo(citys1.getData()));
                    statePicker1.setSelectedItemPosition(0);
                    if (!isShowTable1) {
                        tabTitle.addTab(tabTitle.newTab().setText("请选择"));
                        tabTitle.getTabAt(tabTitle.getTabCount() - 1).select();
                    }
                    isShowTable1 = true;
                    // Records the chosen id and name for the first confirm button to use.
                    statePicker1.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(WheelPicker picker, Object data, int position) {
                            id2 = citys1.getData().get(position).getId();
                            name1 = citys1.getData().get(position).getName();
                        }
                    });
                    break;

                // Second level: shows its wheel and adds a tab for it only once per popup.
                case 1110:
                    citys2 = (CitysInfoCallBack) msg.obj;
                    statePicker1.setVisibility(View.GONE);
                    statePicker2.setVisibility(View.VISIBLE);
                    statePicker2.setData(translateAddressInfo(citys2.getData()));
                    statePicker2.setSelectedItemPosition(0);
                    if (!isShowTable2) {
                        tabTitle.addTab(tabTitle.newTab().setText("请选择"));
                        tabTitle.getTabAt(tabTitle.getTabCount() - 1).select();
                    }
                    isShowTable2 = true;
                    // An empty list leaves the tab title as the placeholder and area unchanged.
                    if (!citys2.getData().isEmpty()) {
                        tabTitle.getTabAt(tabTitle.getSelectedTabPosition()).setText(citys2.getData().get(0).getName());
                        area = citys2.getData().get(0).getId();
                    }
                    // Example: tabs "A" and "B" give "A B ", which the second confirm trims to "A
                    // B".
                    builder2 = new StringBuilder();
                    for (int i = 0; i < tabTitle.getTabCount(); i++) {
                        builder2.append(tabTitle.getTabAt(i).getText()).append(" ");
                    }
                    statePicker2.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(WheelPicker picker, Object data, int position) {
                            // While the second tab exists, its title and area follow the
                            // selection; the joined text is rebuilt either way.
                            if (isShowTable2) {
                                tabTitle.getTabAt(tabTitle.getSelectedTabPosition()).setText(citys2.getData().get(position).getName());
                                area = citys2.getData().get(position).getId();
                            }

                            builder2 = new StringBuilder();
                            for (int i = 0; i < tabTitle.getTabCount(); i++) {
                                builder2.append(tabTitle.getTabAt(i).getText()).append(" ");
                            }
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Fetches the children of parentId and hands the parsed result to citysHandler under msgWhat,
     * so the caller chooses which wheel it fills.
     */
    public void getCitysInfo(final int msgWhat, String parentId) {
        // Without a mobile login no request is sent and only the progress popup is dismissed.
        if (App.user.isMobileLogin()) {
            Map<String, String> map = new HashMap<>();
            map.put("parentId", parentId);
            HttpConnection.getCitys(this, App.user.getId(), App.user.getSessionid(), new JSONObject(map),
                    new MyResultInterface<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            userDal.ondesPopupWindow(pop);
                            Log.i("TAG", "------addressInfo------->" + jsonObject.toString());
                            Log.i("TAG", "------addressInfo------->" + jsonObject.toString());
                            // Non-SUC replies post nothing, so the popup does not open or move to
                            // the next level.
                            if (jsonObject.opt("code").equals("SUC")) {
                                Gson gson = new Gson();
                                // This local shadows the field citys1; the field is only assigned
                                // when the handler runs.
                                CitysInfoCallBack citys1 = gson.fromJson(jsonObject.toString(), CitysInfoCallBack.class);
                                Message msg = citysHandler.obtainMessage();
                                msg.what = msgWhat;
                                msg.obj = citys1;
                                citysHandler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void onError(String info) {
                            userDal.ondesPopupWindow(pop);
                        }
                    });
        } else {
            userDal.ondesPopupWindow(pop);
        }
    }

    /**
     * 设置窗口透明度来改变背景色
     */

    public void showBackGrounde(float alpha) {
        // Alpha on the window attributes fades the whole activity window; 1.0 is fully opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Maps each entry to its name in the same order, which the wheel listeners rely on to index
     * back into the data list.
     */
    public List<String> translateAddressInfo(List<CitysInfoCallBack.DataBean> provenceList) {
        List<String> list = new ArrayList<>();
        for (
                CitysInfoCallBack.DataBean bean : provenceList)

        {
            String addressName = bean.getName();
            list.add(addressName);
        }

        return list;
    }
}
