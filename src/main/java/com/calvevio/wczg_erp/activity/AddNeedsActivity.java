/*
 * Runs the form for publishing a renovation need and sends the filled-in values to the server.
 * inidata builds the style, room-layout and renovation-type pickers, and their listeners write
 * both the visible labels and the hidden housetype and zhunagxiuType codes. Choosing a region
 * takes two server lookups: getCitysInfo posts each parsed response to citysHandler, which opens a
 * popup with two wheels and a row of tabs, and picking a second-level entry sets area and closes
 * the popup. The building picker needs that area. Publishing first runs Saripaar on the name and
 * phone, then onValidationSucceeded checks the rest in a fixed order before posting, broadcasting
 * and finishing.
 */
package com.calvevio.wczg_erp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.callback_data.CitysInfoCallBack;
import com.calvevio.wczg_erp.my_module.callback_data.LouPanCallBack;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_addneeds)
public class AddNeedsActivity extends BaseActivity implements Validator.ValidationListener {
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title;

    /**
     * Saripaar checks this only when validate() runs on the publish click, so an empty name blocks
     * the request.
     */
    @Length(min = 1, message = "用户名不能为空")
    @ViewById
    EditText post_issus_edit_nick;

    /**
     * Accepts exactly 11 digits, starting with 1 and then one of 3, 4, 5, 7 or 8: "13812345678"
     * passes, while "12812345678" and the ten-digit "1381234567" both fail.
     */
    @Pattern(regex = "^1[34578]\\d{9}$", message = "请输入正确的手机号码")
    @ViewById
    EditText post_issus_edit_phone;//电话

    /**
     * Acts as a button: a click opens fengGeOptions, and the chosen style text is later sent as
     * "style".
     */
    @ViewById
    TextView post_issus_edit_style;//风格

    @ViewById
    EditText post_issue_edit_area;//面积

    @ViewById
    EditText post_issue_edit_budget;//预算

    @ViewById
    EditText zhuangxiu_address;//地址

    /**
     * Its checked state becomes "1" or "0" under "isdesigner" at submit time.
     */
    @ViewById
    ToggleButton post_issue_tb_designer;//是否需要设计

    @ViewById
    ToggleButton post_issue_tb_supervision;//是否需要监理

    /**
     * Starts validation, and is disabled while a publish request is in flight.
     */
    @ViewById
    Button login_btn;//发布按钮-------

    @ViewById
    TextView post_issue_txt_house;

    @ViewById
    TextView post_issue_txt_zhuagnxiu_style;

    @ViewById
    TextView post_issue_txt_quyu;

    @ViewById
    TextView post_issue_txt_loupan;


    /**
     * Created again on every top-level region response; both the cancel text and the second-level
     * selection dismiss it.
     */
    PopupWindow addressWindow;

    /**
     * statePicker1 shows the first level and statePicker2 the second; showAddressPopWindow binds
     * both from the popup view, so it must run before citysHandler fills them.
     */
    WheelPicker statePicker1, statePicker2, statePicker3, statePicker4;


    /**
     * Holds one tab per region level chosen so far; the tab texts joined together become the
     * region label on the form.
     */
    TabLayout tabTitle;

    private Validator validator;

    private OptionsPickerView pvOptions;//户型选择

    private OptionsPickerView style_pvOptions;//装修类型选择

    private OptionsPickerView fengGeOptions;//风格选择

    private OptionsPickerView louPanOptions;//楼盘选择

    /**
     * These three lists hold 0 to 5 rooms, halls and bathrooms, and a picked index equals the
     * count it shows.
     */
    ArrayList<String> options2Items = new ArrayList<>();
    ArrayList<String> options3Items = new ArrayList<>();
    ArrayList<String> options1Items = new ArrayList<>();

    /**
     * The position of each entry is the code stored in zhunagxiuType.
     */
    ArrayList<String> zhuagnxiuStyleItems = new ArrayList<>();
    ArrayList<String> fenggeItems = new ArrayList<>();

    /**
     * Stays null until the type picker fires; it is sent as "type".
     */
    private String zhunagxiuType;//0：装修,1:装修公司,2:设计公司,3:监理,4:安装工,5:设计师,6:装修工长
    /**
     * The latest first-level and second-level responses, kept so that a wheel position can be
     * turned back into an id or a name.
     */
    CitysInfoCallBack citys1, citys2;
    /**
     * Set only by the second-level wheel listener. While empty, the building click shows a toast
     * and sends nothing.
     */
    String area; //地区ID
    /**
     * Cleared to null whenever area changes, so a building from an old region is never submitted
     * with a new one.
     */
    private String louPanId;
    /**
     * Built as room_hall_bath indices, for example "3_2_1".
     */
    private String housetype;//户型

    /**
     * Runs after view injection, so toolbar and title are already bound here; inidata must run
     * before any picker click, because Click calls show() on the pickers it builds.
     */
    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("发布需求");
        inidata();
    }


    /**
     * Record whether the first and second placeholder tabs have already been added in the open
     * popup, so that repeated responses do not stack duplicate tabs; dismissing the popup resets
     * both.
     */
    boolean isShowTable1 = false;
    boolean isShowTable2 = false;

    /**
     * Dispatches every bound click by view id; ids not listed in the switch do nothing.
     */
    @Click({R.id.post_issue_txt_house, R.id.post_issue_txt_zhuagnxiu_style, R.id.post_issue_txt_quyu, R.id.post_issue_txt_loupan, R.id.login_btn, R.id.post_issus_edit_style})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.post_issue_txt_house://户型
                pvOptions.show();
                break;
            case R.id.post_issue_txt_zhuagnxiu_style:
                style_pvOptions.show();
                break;
            case R.id.post_issus_edit_style://风格
                fengGeOptions.show();
                break;
            case R.id.post_issue_txt_quyu://装修区域
                // 291 is only a message code that citysHandler matches; the empty parentId asks
                // for the top level.
                getCitysInfo(291, "");
                break;
            case R.id.post_issue_txt_loupan:
                // A building can be chosen only after a second-level region has set area.
                if (!TextUtils.isEmpty(area)) {
                    Map<String, String> map = new HashMap<>();
                    // The region id goes to the server under the key "type".
                    map.put("type", area);
                    HttpConnection.getLouPan(this, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            Log.i("TAG", "object------>" + object.toString());
                            if (JsonTranslfer.judgeIsRequetSuccess(object)) {
                                // The response is parsed only when JsonTranslfer reports success;
                                // an empty or missing building list shows nothing.
                                LouPanCallBack louPanCallBack = (LouPanCallBack) JsonTranslfer.translerJson(object.toString(), LouPanCallBack.class);
                                List<LouPanCallBack.DataBean.LubaBean> list = louPanCallBack.getData().getLuba();
                                if (list != null && !list.isEmpty()) {
                                    // A new picker is built for each response. The listener reads
                                    // the same list that fills louPanList, so options1 indexes
                                    // matching entries in both.
                                    louPanOptions = new OptionsPickerView.Builder(AddNeedsActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                                        @Override
                                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                            louPanId = list.get(options1).getId();
                                            post_issue_txt_loupan.setText(list.get(options1).getName());
                                        }
                                    })
                                            .setTitleText("请选择楼盘")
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
                                    // Names are added in list order, which keeps picker position
                                    // and list index aligned.
                                    ArrayList<String> louPanList = new ArrayList<>();
                                    for (LouPanCallBack.DataBean.LubaBean lubaBean : list) {
                                        louPanList.add(lubaBean.getName());
                                    }
                                    louPanOptions.setPicker(louPanList);
                                    louPanOptions.show();
                                }
                            }
                        }

                        @Override
                        public void onError(String info) {
                            ToastUtil.show(info);
                        }
                    });

                } else {
                    ToastUtil.show("请选择区域");
                }


                break;
            case R.id.login_btn://发布

                // A new Validator is made on each click; validate() reports through
                // onValidationSucceeded or onValidationFailed.
                validator = new Validator(this);
                validator.setValidationListener(this);
                validator.validate();

                break;
        }
    }

    /**
     * 初始化各选择器的数据
     */
    private void inidata() {
        // Fifteen fixed styles; the picker hands back an index into this list.
        fenggeItems.add("新中式");
        fenggeItems.add("简美");
        fenggeItems.add("新欧");
        fenggeItems.add("北欧");
        fenggeItems.add("宜家");
        fenggeItems.add("日式");
        fenggeItems.add("东南亚");
        fenggeItems.add("混搭");
        fenggeItems.add("新古典");
        fenggeItems.add("田园");
        fenggeItems.add("美式");
        fenggeItems.add("欧式");
        fenggeItems.add("中式");
        fenggeItems.add("现代");
        fenggeItems.add("简约");

        // The listener copies the chosen style name into post_issus_edit_style.
        fengGeOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = fenggeItems.get(options1);
                post_issus_edit_style.setText(tx);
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
        //填充数据
        fengGeOptions.setPicker(fenggeItems);

        // Six options per wheel, from 0 to 5.
        for (int i = 0; i < 6; i++) {
            options1Items.add(i + "室");
            options2Items.add(i + "厅");
            options3Items.add(i + "卫");

        }

        // Choosing 3, 2, 1 shows "3室2厅1卫" and stores housetype "3_2_1".
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = options1Items.get(options1)
                        + options2Items.get(options2)
                        + options3Items.get(options3);
                post_issue_txt_house.setText(tx);
                housetype = options1 + "_" + options2 + "_" + options3;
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

        //给options1 options2 options3 填充数据
        pvOptions.setNPicker(options1Items, options2Items, options3Items);

        // Explicit indices tie each label to its numeric type code.
        zhuagnxiuStyleItems.add(0, "装修");
        zhuagnxiuStyleItems.add(1, "装修公司");
        zhuagnxiuStyleItems.add(2, "设计公司");
        zhuagnxiuStyleItems.add(3, "监理");
        zhuagnxiuStyleItems.add(4, "安装工");
        zhuagnxiuStyleItems.add(5, "设计师");
        zhuagnxiuStyleItems.add(6, "装修工长");

        style_pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                post_issue_txt_zhuagnxiu_style.setText(zhuagnxiuStyleItems.get(options1));
                // For example, picking "安装工" at index 4 stores "4".
                zhunagxiuType = options1 + "";
            }
        })

                .setTitleText("请选装修类型")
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

        //填充数据
        style_pvOptions.setPicker(zhuagnxiuStyleItems);


    }


    /**
     * 表单校验成功,将数据提交至后台
     */
    @Override
    public void onValidationSucceeded() {

        // Name and phone have already passed Saripaar; the remaining fields are checked by hand
        // below.
        String nickName = post_issus_edit_nick.getText().toString();
        String phoneNumber = post_issus_edit_phone.getText().toString();
        String zhuangxiuStyle = post_issus_edit_style.getText().toString();
        String mianJi = post_issue_edit_area.getText().toString();
        String yuSuan = post_issue_edit_budget.getText().toString();
        String address = zhuangxiu_address.getText().toString();

        // Toggle states become the strings "1" and "0" for the server.
        String isdesigner;
        String issupervision;
        if (post_issue_tb_designer.isChecked()) {
            isdesigner = "1";
        } else {
            isdesigner = "0";
        }

        if (post_issue_tb_supervision.isChecked()) {
            issupervision = "1";
        } else {
            issupervision = "0";
        }

        // Checks run in a fixed order: area, budget, address, layout, type, then region. The first
        // empty one shows its toast and nothing is sent.
        if (!TextUtils.isEmpty(mianJi)) {

            if (!TextUtils.isEmpty(yuSuan)) {


                if (!TextUtils.isEmpty(address)) {


                    // The layout and type labels are written by their pickers, and those same
                    // listeners set housetype and zhunagxiuType.
                    if (!TextUtils.isEmpty(post_issue_txt_house.getText().toString())) {


                        if (!TextUtils.isEmpty(post_issue_txt_zhuagnxiu_style.getText().toString())) {

                            if (!TextUtils.isEmpty(post_issue_txt_quyu.getText().toString())) {
                                //如果全部校验通过，将数据提交至后台
                                Map<String, String> map = new HashMap<>();
                                // The keys are the field names the publish call sends; the
                                // building is not checked above, so louPanId can still be null
                                // here.
                                map.put("address", address);
                                map.put("housetype", housetype);
                                map.put("type", zhunagxiuType);
                                map.put("style", zhuangxiuStyle);
                                map.put("mobile", phoneNumber);
                                map.put("name", nickName);
                                map.put("areasid", area);
                                map.put("budget", yuSuan);
                                map.put("issupervision", issupervision);
                                map.put("isdesigner", isdesigner);
                                map.put("area", mianJi);
                                map.put("building", louPanId);
                                // 请求期间禁用发布按钮，回调中恢复
                                login_btn.setEnabled(false);
                                HttpConnection.publishNeed(this, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
                                    @Override
                                    public void onSuccess(JSONObject object) {
                                        // The button is re-enabled before the result is checked,
                                        // so a failed response also allows another try.
                                        login_btn.setEnabled(true);
                                        if (JsonTranslfer.judgeIsRequetSuccess(object)) {
                                            ToastUtil.show("发布需求成功");
                                            Intent intent = new Intent();
                                            // Any receiver registered for this action is told that
                                            // a need was published; the activity then closes
                                            // itself.
                                            intent.setAction("com.updateneeds");
                                            sendBroadcast(intent);
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError(String info) {
                                        ToastUtil.show(info);
                                        login_btn.setEnabled(true);
                                    }
                                });


                            } else {
                                ToastUtil.show("请选择区域");

                            }


                        } else {
                            ToastUtil.show("请选择装修风格");

                        }


                    } else {
                        ToastUtil.show("请选择户型");

                    }

                } else {
                    ToastUtil.show("地址内容不能为空");
                }


            } else {
                ToastUtil.show("装修预算金额不能为空");

            }

        } else {
            ToastUtil.show("面积不能为空");

        }


    }


    /**
     * 表单校验失败,给出提示
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only EditText and CheckBox views get an inline error; errors on other view types are
        // skipped.
        for (ValidationError error : errors) {
            View view = error.getView();
            String errorMessage = error.getCollatedErrorMessage(getContext());
            if (view instanceof EditText) {
                ((EditText) view).setError(errorMessage);
            } else if (view instanceof CheckBox) {
                ((CheckBox) view).setError(errorMessage);
            }
        }

        // Re-enables publishing after a failed validation.
        login_btn.setEnabled(true);
    }

    /**
     * 展示地址选择视图
     */
    public void showAddressPopWindow() {
        // Each call inflates a fresh popup and rebinds statePicker1, statePicker2 and tabTitle,
        // replacing the views from any earlier popup.
        View popView = LayoutInflater.from(this).inflate(R.layout.address_popuwindow_layout, null);
        statePicker1 = (WheelPicker) popView.findViewById(R.id.addressPicker1);
        statePicker2 = (WheelPicker) popView.findViewById(R.id.addressPicker2);
        tabTitle = (TabLayout) popView.findViewById(R.id.tabTitle);

        TextView title = (TextView) popView.findViewById(R.id.textView3);
        title.setText("请选择区域");

        TextView cancleText = (TextView) popView.findViewById(R.id.cancleText);
        cancleText.setOnClickListener(clickListener);
        tabTitle.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Selecting a tab shows the matching wheel: position 0 shows the first level and position
        // 1 the second; other positions change nothing.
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
        statePicker1.setIndicatorColor(Color.GREEN);
        statePicker1.setCyclic(false);
        statePicker2.setCyclic(false);
        statePicker2.setIndicator(true);
        statePicker2.setIndicatorColor(Color.GREEN);
        statePicker1.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {

            }

            // Scrolling the first wheel hides the second and drops the tabs after the selected
            // one. Clearing isShowTable2 lets the next second-level response add a fresh tab.
            @Override
            public void onWheelScrollStateChanged(int state) {
                statePicker2.setVisibility(View.GONE);
                checkSelf();
                isShowTable2 = false;
            }
        });

        statePicker2.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {

            }

            // Scrolling the second wheel hides the first, then trims the tabs after the selected
            // one.
            @Override
            public void onWheelScrollStateChanged(int state) {
                statePicker1.setVisibility(View.GONE);
                checkSelf();
            }
        });


        // Full width and only as tall as its content.
        addressWindow = new PopupWindow(popView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addressWindow.setFocusable(true);
        addressWindow.setAnimationStyle(R.style.PopupWindowStyle);
        // A fully transparent background is set on the window together with focus, so the popup
        // draws without its own frame.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        addressWindow.setBackgroundDrawable(dw);
        addressWindow.setOutsideTouchable(false);

        // Dims the activity to half opacity; the dismiss listener restores it to 1.0.
        showBackGrounde(0.5f);
        addressWindow.showAsDropDown(findViewById(R.id.showPopLayout));
        // Resetting both flags on dismiss matches the fresh, empty tab row that the next
        // showAddressPopWindow inflates.
        addressWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showBackGrounde(1.0f);
                isShowTable1 = false;
                isShowTable2 = false;
            }
        });
    }

    /**
     * 设置当前窗口透明度
     */
    public void showBackGrounde(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Handles only the popup's cancel text, and dismisses only when the window exists and is
     * showing.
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
     * 移除当前选中tab之后的tab
     */
    public void checkSelf() {
        // Removes each tab after the selected one. With two tabs and position 0 selected, i = 0
        // removes index 1, the count drops to 1, and the loop stops.
        for (int i = tabTitle.getSelectedTabPosition(); i < tabTitle.getTabCount() - 1; i++) {
            tabTitle.removeTabAt(i + 1);
        }
    }

    /**
     * 获取地址信息
     */
    public void getCitysInfo(final int msgWhat, String parentId) {
        // Does nothing unless the user is logged in by mobile. The response reaches the UI through
        // citysHandler using msgWhat as the message code.
        if (App.user.isMobileLogin()) {
            Map<String, String> map = new HashMap<>();
            map.put("parentId", parentId);
            HttpConnection.getCitys(this, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    Log.i("TAG", "------addressInfo------->" + jsonObject.toString());
                    Log.i("TAG", "------addressInfo------->" + jsonObject.toString());
                    // Only a "SUC" code is parsed and forwarded, and onError is empty, so a failed
                    // lookup leaves the popup and the form unchanged.
                    if (jsonObject.opt("code").equals("SUC")) {
                        Gson gson = new Gson();
                        CitysInfoCallBack citys = gson.fromJson(jsonObject.toString(), CitysInfoCallBack.class);
                        // Sending through the handler runs the UI work on the thread the handler
                        // was created on, here the activity's main thread.
                        Message msg = citysHandler.obtainMessage();
                        msg.what = msgWhat;
                        msg.obj = citys;
                        citysHandler.sendMessage(msg);

                    }
                }

                @Override
                public void onError(String info) {
                }
            });
        }
    }


    private Handler citysHandler = new Handler() {

        // Case 291 handles the top level and case 1110 the second; other codes are ignored.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 291:
                    // The popup is shown first so that statePicker1 and tabTitle exist before they
                    // are filled.
                    showAddressPopWindow();
                    citys1 = (CitysInfoCallBack) msg.obj;
                    statePicker1.setData(translateAddressInfo(citys1.getData()));
                    statePicker1.setSelectedItemPosition(0);

                    // Adds the "请选择" placeholder tab only once per open popup, then selects it.
                    if (!isShowTable1) {
                        tabTitle.addTab(tabTitle.newTab().setText("请选择"));
                        tabTitle.getTabAt(tabTitle.getTabCount() - 1).select();
                    }
                    isShowTable1 = true;

                    // Picking a first-level entry renames the current tab to that name and
                    // requests its children, whose response arrives as 1110.
                    statePicker1.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(WheelPicker picker, Object data, int position) {
                            String id = citys1.getData().get(position).getId();
                            if (isShowTable1) {
                                tabTitle.getTabAt(tabTitle.getSelectedTabPosition()).setText(citys1.getData().get(position).getName());
                            }
                            getCitysInfo(1110, id);

                        }
                    });
                    break;
                case 1110:
                    // The second-level response hides the first wheel and fills the second from
                    // citys2.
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
                    statePicker2.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(WheelPicker picker, Object data, int position) {
                            // Changing the region clears the building: moving area from id A to id
                            // B resets louPanId and empties the building label.
                            if (isShowTable2) {
                                tabTitle.getTabAt(tabTitle.getSelectedTabPosition()).setText(citys2.getData().get(position).getName());
                                String newArea = citys2.getData().get(position).getId();
                                if (!TextUtils.equals(newArea, area)) {
                                    louPanId = null;
                                    post_issue_txt_loupan.setText("");
                                }
                                area = newArea;
                            }
                            // Joins every tab text with a trailing space, so tabs "X" and "Y" give
                            // "X Y ".
                            StringBuilder areas = new StringBuilder();
                            for (int i = 0; i < tabTitle.getTabCount(); i++) {
                                areas.append(tabTitle.getTabAt(i).getText());
                                areas.append(" ");
                            }
                            post_issue_txt_quyu.setText(areas.toString());
                            if (addressWindow != null && addressWindow.isShowing()) {
                                addressWindow.dismiss();
                            }
                        }
                    });
                    break;
            }


        }
    };


    /**
     * 将地区json数据转化为pickerView所需的list
     */
    public List<String> translateAddressInfo(List<CitysInfoCallBack.DataBean> provenceList) {
        // Keeps the response order, so a wheel position equals the index into getData() that the
        // listeners use to find ids.
        List<String> list = new ArrayList<>();
        for (CitysInfoCallBack.DataBean dataBean : provenceList) {
            String addressName = dataBean.getName();
            list.add(addressName);
        }
        return list;

    }


}
