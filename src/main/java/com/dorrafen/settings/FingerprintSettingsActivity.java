/*
 * Drives a fingerprint-payment switch whose state changes count only once confirmed with the
 * provider. Turning the switch on reverts it and asks for the payment password in a TipDialog. The
 * encrypted password is verified through PaymentPasswordApi, fingerprint authentication follows,
 * and the resulting sign goes out with flag "1" through FingerprintApi. Turning it off reverts it,
 * asks for confirmation and sends an empty sign with flag "0". The fingerprintEnabled field
 * carries the chosen state from setFingerprintEnabled to submitFingerprintSign, so it must be set
 * before the sign is sent.
 */
package com.dorrafen.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorrafen.api.ApiCallback;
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

@TargetApi(Build.VERSION_CODES.M)
public class FingerprintSettingsActivity extends BaseFragment {
    private TitleBar titleBar;
    private TextView protocolView;
    ToggleButton fingerprintSwitch;
    private FingerprintManager fingerprintManager;
    UserInfo userInfo;
    boolean fingerprintEnabled;

    private void verifyPaymentPassword(String pwd) {
        // Preconditions are a non-empty password, which TipDialogActionListener already enforces,
        // and userInfo loaded by initViews.
        if (pwd == null || pwd.length() == 0) throw new IllegalArgumentException();
        if (userInfo == null) throw new IllegalStateException();

        // The plain password is encrypted before it reaches PaymentPasswordApi;
        // VerifyPasswordCallback's answer resumes the flow.
        String encryptPwd = EncryptUtils.encrypt(pwd);
        PaymentPasswordApi.verifyPassword(encryptPwd, userInfo.getUserId(), "INNER", new VerifyPasswordCallback(this, getContext(), encryptPwd));
    }
    private void showVerifyErrorDialog(String code, String desc) {
        String leftLabel = getStringRes(R.string.sp_pmt_dialog_fgtpwd);
        // The code THREE_TIMES_ERROR labels the right button close and every other code labels it
        // retry; both labels share VerifyErrorRetryListener, which receives the code.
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

        // Stored before either branch so the later submitFingerprintSign reports this choice; with
        // no enrolled fingerprint it is still true while the switch stays off and nothing is sent.
        fingerprintEnabled = enabled;
        if (enabled) {
            if (fingerprintManager.hasEnrolledFingerprints()) {
                showFingerprintVerifyDialog();
            } else {
                ToastUtils.show(getContext(), "您尚未设置指纹, 请在手机系统中添加指纹");
            }
        } else {
            showCloseConfirmDialog();
        }
    }

    private void submitFingerprintSign(String sign) {
        // Device id, platform, model, sign and the 1/0 flag from fingerprintEnabled go to the
        // provider, and FingerprintSignCallback handles the answer. The sign comes from
        // authentication when enabling and is empty when disabling.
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
        dialog.setCanceledOnTouchOutside(false);
    }



    private void showFingerprintVerifyDialog() {
        FingerprintDialog idlg = new FingerprintDialog(getContext());
        // Color 0 is fully transparent, so only the dialog's own layout is drawn.
        idlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Authentication starts at once, before the dialog appears; FingerprintAuthCallback holds
        // the dialog to dismiss it on success or to show errors in it.
        FingerprintHelper.getInstance(getContext())
                .setCallback(new FingerprintAuthCallback(this, idlg))
                .authenticate();

        // The dialog is handed to a task posted 200 ms later on this thread's looper; since that
        // runs after this method returns, the outside-touch and dismiss settings below are already
        // in place.
        new Handler().postDelayed(new ShowFingerprintDialogTask(this, idlg), 200L);
        idlg.setCanceledOnTouchOutside(false);
        idlg.setOnDismissListener(new FingerprintDialogDismissListener(this));
    }
    final void showFingerprintTipDialog() {
        TipDialog tipDlg = new TipDialog(getContext());
        tipDlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Both listeners share one path: the button listener extends the action listener and
        // passes the typed text to onAction.
        tipDlg.setOnActionListener(new TipDialogActionListener(this, tipDlg));
        tipDlg.setOnButtonClickListener(new TipDialogButtonListener(this, tipDlg));
        tipDlg.show();
        tipDlg.setButtonText(getStringRes(R.string.sp_ok));
    }

    @Override
    public void initViews() {
        setContentLayout(R.layout.sp_settings_fingerprint);
        // getSystemService(Class) exists from API 23, matching the class's TargetApi of M.
        fingerprintManager = getContext().getSystemService(FingerprintManager.class);
        // The cached user must be present, since the preference lookup below and both the password
        // and sign submissions read its id.
        userInfo = (UserInfo) DataCache.getInstance().get("user_info");
        titleBar = (TitleBar) findView(R.id.sp_settings_fingerprint_titlebar);
        protocolView = (TextView) findView(R.id.sp_settings_fingerprint_protocal);
        fingerprintSwitch = (ToggleButton) findView(R.id.sp_settings_fingerprint_switch_tb);

        titleBar.setTitleText("指纹密码");
        protocolView.setOnClickListener(new ProtocolClickListener(this));
        fingerprintSwitch.setOnToggleChanged(new FingerprintToggleListener(this));

        // The switch starts on only when the FINGER_PRINT preferences hold a non-empty value under
        // this user's id; a missing or empty value means off.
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
        // Stops any running fingerprint authentication when the screen leaves the foreground.
        FingerprintHelper.cancel();
        super.onPause();
    }

    /** The provider's answer on the payment password: fingerprint setup goes on, or the error dialog shows. */
    static class VerifyPasswordCallback implements ApiCallback {

        final FingerprintSettingsActivity owner;

        // The context and the encrypted password that was sent are not needed for the answer.
        VerifyPasswordCallback(FingerprintSettingsActivity owner, Context context, String encryptPwd) {

            this.owner = owner;
        }

        @Override
        public void onSuccess() {

            // Only a verified password leads to the enrolment check and the fingerprint dialog.
            owner.setFingerprintEnabled(true);
        }

        @Override
        public void onFailure(String code, String desc) {

            owner.showVerifyErrorDialog(code, desc);
        }
    }

    /** A recognised fingerprint is signed up with the provider; an error shows in the dialog. */
    static class FingerprintAuthCallback implements FingerprintHelper.Callback {

        final FingerprintSettingsActivity owner;
        final FingerprintDialog dialog;

        FingerprintAuthCallback(FingerprintSettingsActivity owner, FingerprintDialog dialog) {

            this.owner = owner;
            this.dialog = dialog;
        }

        @Override
        public void onAuthenticated(String sign) {

            // The dialog is dismissed before the sign is sent, whatever the provider answers.
            dialog.dismiss();
            owner.submitFingerprintSign(sign);
        }

        @Override
        public void onError(String message) {

            // The dialog stays open with the message, and nothing is sent to the provider.
            dialog.setMessage(message);
        }
    }

    /** Confirms turning fingerprint payment off with the provider (no fingerprint is signed). */
    static class CloseConfirmClickListener implements DialogInterface.OnClickListener {

        final FingerprintSettingsActivity owner;

        CloseConfirmClickListener(FingerprintSettingsActivity owner) {

            this.owner = owner;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            // fingerprintEnabled is already false here, set by setFingerprintEnabled before this
            // confirm dialog opened, so the submission carries "0".
            owner.submitFingerprintSign("");
        }
    }

    /** Turning the switch on first asks for the payment password; turning it off asks to confirm. */
    static class FingerprintToggleListener implements ToggleButton.OnToggleChanged {

        final FingerprintSettingsActivity owner;

        FingerprintToggleListener(FingerprintSettingsActivity owner) {

            this.owner = owner;
        }

        @Override
        public void onToggle(boolean on) {

            if (on) {
                // The switch shows the previous state until the change is confirmed
                owner.fingerprintSwitch.setToggleOff();
                // The tip dialog's password check decides whether fingerprint setup goes ahead.
                owner.showFingerprintTipDialog();
            } else {
                // setFingerprintEnabled(false) puts the switch back on and opens the close
                // confirmation.
                owner.setFingerprintEnabled(false);
            }
        }
    }

    /** The password typed into the tip dialog (keyboard's Done) goes to the provider to be verified. */
    static class TipDialogActionListener implements TipDialog.OnActionListener {

        final FingerprintSettingsActivity owner;
        final TipDialog dialog;

        TipDialogActionListener(FingerprintSettingsActivity owner, TipDialog dialog) {

            this.owner = owner;
            this.dialog = dialog;
        }

        @Override
        public void onAction(String input) {

            // Empty input keeps the dialog open with a toast, so verifyPaymentPassword never sees
            // an empty password.
            if (TextUtils.isEmpty(input)) {
                ToastUtils.show(owner.getContext(), "请输入支付密码");
                return;
            }
            dialog.dismiss();
            owner.verifyPaymentPassword(input);
        }
    }

    /** The tip dialog's button sends the typed password, as the keyboard's Done does. */
    static class TipDialogButtonListener extends TipDialogActionListener implements TipDialog.OnButtonClickListener {

        TipDialogButtonListener(FingerprintSettingsActivity owner, TipDialog dialog) {

            super(owner, dialog);
        }

        @Override
        public void onButtonClick(View button) {

            // Reads the dialog's current text and applies the same empty check and verification as
            // the Done action.
            onAction(dialog.getInput());
        }
    }
}
