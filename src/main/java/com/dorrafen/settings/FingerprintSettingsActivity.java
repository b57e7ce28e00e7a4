package com.dorrafen.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorrafen.api.FingerprintApi;
import com.dorrafen.api.PaymentPasswordApi;
import com.dorrafen.cache.DataCache;
import com.dorrafen.dialog.ConfirmDialog;
import com.dorrafen.dialog.ConfirmDialogBuilder;
import com.dorrafen.dialog.FingerprintDialog;
import com.dorrafen.dialog.TipDialog;
import com.dorrafen.fingerprint.FingerprintHelper;
import com.dorrafen.superpayment.R;
import com.dorrafen.superpayment.common.togglebutton.ToggleButton;
import com.dorrafen.superpayment.model.UserInfo;
import com.dorrafen.superpayment.ui.activities.BaseFragment;
import com.dorrafen.superpayment.ui.activities.WebFragment;
import com.dorrafen.superpayment.ui.customviews.TitleBar;
import com.dorrafen.superpayment.utils.DeviceUtils;
import com.dorrafen.superpayment.utils.EncryptUtils;
import com.dorrafen.superpayment.utils.ToastUtils;

/**
 * FingerprintManager exists only from API 23. The entry point in PaymentSettingsActivity is wired
 * only on those versions.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintSettingsActivity extends BaseFragment {
    private TitleBar titleBar;
    private TextView protocolView;
    ToggleButton fingerprintSwitch;
    private FingerprintManager fingerprintManager;
    UserInfo userInfo;
    boolean fingerprintEnabled;

    /**
     * Needs a non-empty password and the userInfo loaded in initViews. The callback gets the same
     * encrypted value that was sent.
     */
    private void verifyPaymentPassword(String pwd) {
        if (pwd == null || pwd.length() == 0) throw new IllegalArgumentException();
        if (userInfo == null) throw new IllegalStateException();

        String encryptPwd = EncryptUtils.encrypt(pwd);
        PaymentPasswordApi.verifyPassword(encryptPwd, userInfo.getUserId(), "INNER", new VerifyPasswordCallback(this, getContext(), encryptPwd));
    }
    private void showVerifyErrorDialog(String code, String desc) {
        String leftLabel = getStringRes(R.string.sp_pmt_dialog_fgtpwd);
        // After THREE_TIMES_ERROR the right button reads "close" instead of "retry". Its listener
        // receives the code as well.
        String rightLabel = "THREE_TIMES_ERROR".equals(code) ? getStringRes(R.string.sp_pmt_dialog_close) : getStringRes(R.string.sp_pmt_dialog_retry);
        new ConfirmDialogBuilder(getContext()).setMessage(desc).setLeftButton(leftLabel, new ForgotPasswordClickListener(this)).setRightButton(rightLabel, new VerifyErrorRetryListener(this, code)).create().show();
    }

    private void setFingerprintEnabled(boolean enabled) {

        // The switch shows the previous state until the change is confirmed
        if (enabled) {
            fingerprintSwitch.setToggleOff();
        } else {
            fingerprintSwitch.setToggleOn();
        }

        // Stored for submitFingerprintSign, which sends it as "1" or "0" once the change is
        // confirmed.
        fingerprintEnabled = enabled;
        if (enabled) {
            // Without an enrolled fingerprint only a toast appears, and the switch keeps its
            // previous state.
            if (fingerprintManager.hasEnrolledFingerprints()) {
                showFingerprintVerifyDialog();
            } else {
                ToastUtils.show(getContext(), "您尚未设置指纹, 请在手机系统中添加指纹");
            }
        } else {
            showCloseConfirmDialog();
        }
    }

    /**
     * Relies on fingerprintEnabled having been set by setFingerprintEnabled and on userInfo being
     * loaded.
     */
    private void submitFingerprintSign(String sign) {
        FingerprintApi.updateFingerprint(DeviceUtils.getDeviceId(getContext()),
                "android",
                DeviceUtils.getDeviceModel(),
                sign,
                fingerprintEnabled ? "1" : "0",
                userInfo.getUserId(),
                new FingerprintSignCallback(this, getContext()));
    }

    public static FingerprintSettingsActivity newInstance() {
        return new FingerprintSettingsActivity();
    }

    final void showProtocol() {
        pushFragment(WebFragment.newInstance("指纹相关协议",
                "https://m.dorrafen.com/unity/fingerprint_agreement.html"));
    }

    private void showCloseConfirmDialog() {
        ConfirmDialog dialog = new ConfirmDialogBuilder(getContext())
                .setMessage("确定关闭指纹支付?")
                .setLeftButton(getStringRes(R.string.sp_close), new CloseConfirmClickListener(this))
                .setRightButton(getStringRes(R.string.sp_cancel), new CloseCancelClickListener(this))
                .create();
        dialog.show();
        // Outside taps cannot dismiss the dialog, so one of the two buttons always decides.
        dialog.setCanceledOnTouchOutside(false);
    }



    private void showFingerprintVerifyDialog() {
        FingerprintDialog idlg = new FingerprintDialog(getContext());
        idlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Authentication starts before the dialog appears, so the sensor is already listening when
        // it shows.
        FingerprintHelper.getInstance(getContext())
                .setCallback(new FingerprintAuthCallback(this, idlg))
                .authenticate();

        // The dialog appears 200 ms later on this thread's looper. The settings below are applied
        // before that happens.
        new Handler().postDelayed(new ShowFingerprintDialogTask(this, idlg), 200L);
        idlg.setCanceledOnTouchOutside(false);
        idlg.setOnDismissListener(new FingerprintDialogDismissListener(this));
    }
    final void showFingerprintTipDialog() {
        TipDialog tipDlg = new TipDialog(getContext());
        tipDlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        tipDlg.setOnActionListener(new TipDialogActionListener(this, tipDlg));
        tipDlg.setOnButtonClickListener(new TipDialogButtonListener(this, tipDlg));
        tipDlg.show();
        tipDlg.setButtonText(getStringRes(R.string.sp_ok));
    }

    @Override
    public void initViews() {
        setContentLayout(R.layout.sp_settings_fingerprint);
        // getSystemService(Class) is itself API 23, which the @TargetApi covers.
        fingerprintManager = getContext().getSystemService(FingerprintManager.class);
        // Must be present, because the preference lookup below dereferences userInfo.
        userInfo = (UserInfo) DataCache.getInstance().get("user_info");
        titleBar = (TitleBar) findView(R.id.sp_settings_fingerprint_titlebar);
        protocolView = (TextView) findView(R.id.sp_settings_fingerprint_protocal);
        fingerprintSwitch = (ToggleButton) findView(R.id.sp_settings_fingerprint_switch_tb);

        titleBar.setTitleText("指纹密码");
        protocolView.setOnClickListener(new ProtocolClickListener(this));
        fingerprintSwitch.setOnToggleChanged(new FingerprintToggleListener(this));

        // The initial switch state comes from the "FINGER_PRINT" preferences keyed by user id. A
        // missing or empty entry means off.
        if (TextUtils.isEmpty(getContext()
                .getSharedPreferences("FINGER_PRINT", Context.MODE_PRIVATE)
                .getString(userInfo.getUserId(), ""))) {
            fingerprintSwitch.setToggleOff();
        } else {
            fingerprintSwitch.setToggleOn();
        }
    }

    @Override
    public void onPause() {
        // Stops the pending authentication so the helper does not keep listening after the screen
        // is left.
        FingerprintHelper.cancel();
        super.onPause();
    }
}
