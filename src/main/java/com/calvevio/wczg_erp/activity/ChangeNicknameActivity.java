/*
 * Edits one user profile field chosen by the launching intent: nickname, QQ number, email, or
 * house status. judgeRequestFrom picks the mode from the first matching extra, fills in the input
 * or status label, and stores a result code. The save button then validates the input for that
 * code and returns it in the same intent through setResult before finishing. House status comes
 * from a four-option popup whose listener records the chosen index in setHouseCode, and saving in
 * that mode needs that value. The popup dims the window while it is shown and restores it when
 * dismissed.
 */
package com.calvevio.wczg_erp.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.annotation.Length;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.util.RegexUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Description： 修改昵称界面
 */

@EActivity(R.layout.activity_cange_nickname)
public class ChangeNicknameActivity extends BaseActivity {


    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title;
    @ViewById
    TextView rightTitle;
    @ViewById
    LinearLayout normalLayout;
    @ViewById
    LinearLayout myHouseStateLayout;
    @ViewById
    TextView remarkContent;
    /**
     * Initial nickname from the intent; it is only used to fill in the input.
     */
    private String nickName;//昵称
    private Intent dataIntent;
    /**
     * Set once by judgeRequestFrom to one of four codes (291, 1110, 1929, 873). It picks the mode
     * in onClick and is also the result code passed to setResult. It stays 0 if no known extra is
     * present, and then save does nothing.
     */
    private int ResultCode;//结果码
    @ViewById
    @Length(min = 1, max = 10)
    EditText nick_name;

    private String mailContetnt;
    private String qqNumber;
    /**
     * Option labels shown in the popup. Index i matches setHouseCode "i", so the two must stay in
     * the same order.
     */
    public static  String[] houstInfo = {"未买房", "已买房", "已买房(已拿钥匙)", "已买房(未拿钥匙)"};
    private PopupWindow window;
    private View popView;
    /**
     * Index of the chosen house status as a string, set only by houseListener. Being static, the
     * value is shared by all instances of this activity.
     */
    private static String setHouseCode;
    @ViewById
    TextView stateContent;
    private String houseStatusContent;

    @AfterViews
    void init() {
        // The toolbar stands in for the action bar with its built-in title hidden, so the custom
        // title view carries the screen name.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        rightTitle.setText("保存");
        // Runs after view injection because it writes to the injected views.
        judgeRequestFrom();

    }

    /**
     * Description：判断跳转来源
     */

    public void judgeRequestFrom() {
        // Kept in a field so onClick can add the edited value to this same intent and return it.
        dataIntent = getIntent();
        // The layout choice is separate from the mode chain below: house_State shows the status
        // row, and every other request shows the text input.
        if (dataIntent.hasExtra("house_State")) {
            myHouseStateLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
        } else {
            myHouseStateLayout.setVisibility(View.GONE);
            normalLayout.setVisibility(View.VISIBLE);
        }
        // The chain checks keys in the order nickName, qqNumber, mail, house_State and takes the
        // first one present, so an intent with several of these keys is handled as the earliest.
        if (dataIntent.hasExtra("nickName")) {
            nickName = dataIntent.getStringExtra("nickName");
            // An empty or missing value leaves the field blank with a hint instead of setting
            // empty text.
            if (TextUtils.isEmpty(nickName)) {
                nick_name.setHint("请输入用昵称");
            } else {
                nick_name.setText(nickName);
            }
            ResultCode = 291;
            title.setText("修改昵称");
            remarkContent.setText("(可使用中英文.数字和下划线, 字数在1-10个字)");

        } else if (dataIntent.hasExtra("qqNumber")) {
            qqNumber = dataIntent.getStringExtra("qqNumber");
            if (TextUtils.isEmpty(qqNumber)) {
                nick_name.setHint("请输入QQ号码");
            } else {
                nick_name.setText(qqNumber);
            }
            ResultCode = 1110;
            title.setText("修改QQ号");
            remarkContent.setText("请输入正确QQ号码");
        } else if (dataIntent.hasExtra("mail")) {
            mailContetnt = dataIntent.getStringExtra("mail");

            if (TextUtils.isEmpty(mailContetnt)) {
                nick_name.setHint("请输入邮箱");
            } else {
                nick_name.setText(mailContetnt);
            }
            ResultCode = 1929;
            title.setText("修改邮箱");
            remarkContent.setText("(请输入有效邮箱地址)");

        } else if(dataIntent.hasExtra("house_State")) {

            houseStatusContent=dataIntent.getStringExtra("house_State");

            // With no earlier status the label prompts for a choice. setHouseCode is not derived
            // from this value; it only changes when an option is tapped in the popup.
            if (!TextUtils.isEmpty(houseStatusContent)){
                stateContent.setText(houseStatusContent);
            }else{
                stateContent.setText("请选择");
            }
            ResultCode = 873;
            title.setText("修改住房状态");
        }
    }


    @Click({R.id.clearLayout, R.id.rightTitle, R.id.myHouseStateLayout})
    void onClick(View v) {
        // Read on every click, even for the popup row, where the input is hidden.
        String message = nick_name.getText().toString();//edit输入的内容
        switch (v.getId()) {
            case R.id.clearLayout:
                if (!TextUtils.isEmpty(message)) {
                    nick_name.setText("");
                }
                break;
            case R.id.rightTitle:
                //判断请求的来源
                switch (ResultCode) {
                    case 291://修改昵称
                        // Unlike the other modes, a nickname that is empty or fails
                        // RegexUtils.isUser shows no message; the screen just stays open.
                        if (!TextUtils.isEmpty(message) && RegexUtils.isUser(message)) {
                            dataIntent.putExtra("nickName", message);
                            // The returned intent still holds the extras it arrived with, plus the
                            // new value under the same key.
                            setResult(ResultCode, dataIntent);
                            finish();
                        }
                        break;
                    case 1110://修改QQ号码
                        if (!TextUtils.isEmpty(message)) {
                            if (RegexUtils.isNumeric1(message)) {
                                dataIntent.putExtra("qqNumber", message);
                                setResult(ResultCode, dataIntent);
                                finish();
                            } else {
                                ToastUtil.show("qq号格式错误");
                            }

                        } else {
                            ToastUtil.show("qq不能为空");
                        }
                        break;
                    case 1929://修改邮箱

                        if (!TextUtils.isEmpty(message)) {
                            if (RegexUtils.isMail(message)) {
                                dataIntent.putExtra("mail", message);
                                setResult(ResultCode, dataIntent);
                                finish();
                            } else {
                                ToastUtil.show("邮箱格式错误");
                            }
                        } else {
                            ToastUtil.show("邮箱不能为空");
                        }
                        break;
                    case 873://修改住房状态

                        // Checks the popup choice, not the text input, since house mode hides the
                        // input.
                        if (!TextUtils.isEmpty(setHouseCode)){
                            dataIntent.putExtra("setHouseCode", setHouseCode);
                            setResult(ResultCode, dataIntent);
                            finish();
                        }else {
                            ToastUtil.show("请选择住房状态");
                        }




                        break;
                    default:
                        break;
                }
                break;
            case R.id.myHouseStateLayout:
                showPopWindow();
                break;
            default:
                break;

        }
    }

    public void showPopWindow() {
        // 创建弹出窗口，参数为：视图，宽，高
        /**
         * 设置背景变暗
         */
        showBackGrounde(0.6f);
        // A new popup and content view are built on every tap, so each call starts with fresh
        // option views.
        window = new PopupWindow(getView(),
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);

        // 设置可以获取焦点
        window.setFocusable(true);

        // 设置动画的样式
        window.setAnimationStyle(R.style.PopupWindowStyle);

        ColorDrawable dw = new ColorDrawable(0xffff0000);
        window.setBackgroundDrawable(dw);

        // 设置popupwindow外部不可点击
        window.setOutsideTouchable(false);

        // Anchored to houseLayout with Gravity.BOTTOM and zero offsets, so the popup sits at the
        // bottom of the window.
        window.showAtLocation((View) findViewById(R.id.houseLayout),
                Gravity.BOTTOM, 0, 0);
        //添加pop窗口关闭事件
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showBackGrounde(1f);
            }
        });
    }

    public View getView() {

        popView = LayoutInflater.from(this).inflate(
                R.layout.header_and_sex_popwindow, null);

        TextView secrecy = (TextView) popView.findViewById(R.id.secrecy);
        TextView common_use1 = (TextView) popView.findViewById(R.id.common_use1);
        TextView common_use2 = (TextView) popView.findViewById(R.id.common_use2);
        TextView common_use3 = (TextView) popView.findViewById(R.id.common_use3);
        // secrecy and common_use3 are forced visible so all four houstInfo options show, one per
        // view in index order.
        secrecy.setVisibility(View.VISIBLE);
        common_use3.setVisibility(View.VISIBLE);

        secrecy.setText(houstInfo[0]);
        common_use1.setText(houstInfo[1]);
        common_use2.setText(houstInfo[2]);
        common_use3.setText(houstInfo[3]);
        secrecy.setOnClickListener(houseListener);
        common_use1.setOnClickListener(houseListener);
        common_use2.setOnClickListener(houseListener);
        common_use3.setOnClickListener(houseListener);

        return popView;

    }
    /**
     * 选择住房状态
     */
    View.OnClickListener houseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.secrecy:
                    // Each branch first closes the popup, which fires the dismiss listener and
                    // undoes the dimming, then shows the label and records its index. For example,
                    // tapping common_use2 shows houstInfo[2] and sets setHouseCode to "2".
                    if (window.isShowing()) {
                        window.dismiss();
                    }
                    stateContent.setText(houstInfo[0]);
                    setHouseCode="0";
                    break;
                case R.id.common_use1:
                    if (window.isShowing()) {
                        window.dismiss();
                    }
                    stateContent.setText(houstInfo[1]);
                    setHouseCode="1";
                    break;
                case R.id.common_use2:
                    if (window.isShowing()) {
                        window.dismiss();
                    }
                    stateContent.setText(houstInfo[2]);
                    setHouseCode="2";
                    break;
                case R.id.common_use3:
                    if (window.isShowing()) {
                        window.dismiss();
                    }
                    stateContent.setText(houstInfo[3]);
                    setHouseCode="3";
                    break;
            }
        }
    };

    /**
     * Sets the alpha of the whole activity window: 0.6 while the popup is up, 1 to restore it.
     */
    public void showBackGrounde(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

}
