/*
 * Builds the payment settings menu: each entry gets a listener, the fingerprint entry is shown
 * only from API 23, and a bind-card dialog opens unless the cached user's certify status is
 * AUTHORIZED or OVERDUE. Touches on the version label reach handleTouch through
 * SettingsTouchListener, which turns a long steady press into handler messages for
 * VersionTouchHandler. Back navigation returns to PaymentFragment or closes the activity,
 * depending on the cached FROM_PAYMENT flag.
 */
package com.dorrafen.settings;

import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.dorrafen.cache.DataCache;
import com.dorrafen.dialog.ConfirmDialog;
import com.dorrafen.dialog.ConfirmDialogBuilder;
import com.dorrafen.superpayment.R;
import com.dorrafen.superpayment.model.UserInfo;
import com.dorrafen.superpayment.ui.activities.BaseFragment;
import com.dorrafen.superpayment.ui.activities.pmt.PaymentFragment;
import com.dorrafen.superpayment.ui.customviews.TitleBar;

public class PaymentSettingsActivity extends BaseFragment {

    private TitleBar titleBar;
    private TextView resetPwdView;
    private TextView retrieveView;
    private TextView nonPwdView;
    private TextView fingerprintView;

    TextView versionView;
    UserInfo userInfo;
    /**
     * Static, so shared by every instance; each ACTION_DOWN overwrites them as the reference point
     * for the move checks.
     */
    public static int touchDownX = 0;
    public static int touchDownY = 0;
    private int touchSlop;
    /**
     * Created with the field, so it is bound to the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new VersionTouchHandler(this);

    // Holding the version label for five seconds without moving sends message 1
    void handleTouch(MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) motionEvent.getX();
                touchDownY = (int) motionEvent.getY();
                handler.sendEmptyMessageDelayed(1, 5000);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Releasing before the delay removes the pending message 1, so a short press never
                // delivers it.
                handler.removeMessages(1);
                // Every release or cancel sends message 2, whether or not message 1 already fired.
                handler.sendEmptyMessage(2);
                break;

            case MotionEvent.ACTION_MOVE:
                // Movement in any direction past touchSlop cancels the hold.
                if (Math.abs(motionEvent.getY() - touchDownY) > touchSlop ||
                        Math.abs(motionEvent.getX() - touchDownX) > touchSlop) {

                    // Only the pending message is removed; a later release still sends message 2.
                    handler.removeMessages(1);
                }
                break;
        }
    }

    public static PaymentSettingsActivity newInstance() {
        return new PaymentSettingsActivity();
    }

    private void showBindCardDialog() {
        ConfirmDialog dialog = new ConfirmDialogBuilder(getContext())
                .setMessage("未绑定银行卡,无法进行支付设置, 请绑卡!")
                .setLeftButton("关闭", new BindCardCloseClickListener(this))
                .setRightButton("去绑卡", new GoBindCardClickListener(this))
                .create();

        dialog.setOnCancelListener(new BindCardCancelListener(this));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public boolean handleBack() {
        // Only the exact cached string "true" returns to PaymentFragment, and any other value
        // finishes the host activity; returning true marks the back press as handled.
        if (((String) DataCache.getInstance().get("FROM_PAYMENT")).equals("true")) {
            switchToFragment(PaymentFragment.class);
        } else {
            getActivity().finish();
        }

        return true;
    }

    @Override
    public void initViews() {
        setContentLayout(R.layout.sp_settings_resetpmtpwd_choosetype_factivity);
        // The movement threshold in pixels for cancelling the hold is the device's scaled
        // double-tap slop.
        touchSlop = ViewConfiguration.get(getActivity()).getScaledDoubleTapSlop();

        titleBar = (TitleBar) findView(R.id.sp_settings_resetpmtpwd_choosetype_factivity_titlebar);
        resetPwdView = (TextView) findView(R.id.sp_settings_resetpmtpwd_choosetype_factivity_resetpwd_rl);
        retrieveView = (TextView) findView(R.id.sp_settings_resetpmtpwd_choosetype_factivity_retrieve_rl);
        nonPwdView = (TextView) findView(R.id.sp_settings_resetpmtpwd_choosetype_factivity_nonpmtpwd_rl);
        fingerprintView = (TextView) findView(R.id.sp_settings_resetpmtpwd_choosetype_factivity_fingerprint_rl);
        versionView = (TextView) findView(R.id.sp_settings_resetpmtpwd_chosetype_version_tv);


        titleBar.setTitleText("支付设置");
        titleBar.setLeftOnClickListener(new TitleBackClickListener(this));
        resetPwdView.setOnClickListener(new ResetPasswordClickListener(this));
        retrieveView.setOnClickListener(new RetrievePasswordClickListener(this));
        nonPwdView.setOnClickListener(new NonPasswordPaymentClickListener(this));
        versionView.setOnTouchListener(new SettingsTouchListener(this));

        // Below API 23 the fingerprint entry keeps its layout visibility and gets no click
        // listener.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintView.setVisibility(View.VISIBLE);
            fingerprintView.setOnClickListener(new FingerprintEntryClickListener(this));
        }

        userInfo = (UserInfo) DataCache.getInstance().get("user_info");
        // The status comparison is exact and case-sensitive; a missing user, a null status or any
        // other value opens the dialog.
        if (userInfo == null || userInfo.getCertifyStatus() == null
                || !(userInfo.getCertifyStatus().equals("AUTHORIZED") || userInfo.getCertifyStatus().equals("OVERDUE"))) {
            showBindCardDialog();
        }
    }
}
