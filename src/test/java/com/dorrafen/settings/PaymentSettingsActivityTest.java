/*
 * Runs the payment settings screen under Robolectric, with the user's certify status placed in
 * DataCache first, and reads the result as the visible texts of the activity and its latest
 * dialog. One test turns on the fingerprint switch, enters a password the payment service refuses,
 * checks the error dialog and its retry, then opens settings for a user with no bound card. The
 * other checks that a press on the version label that is cancelled leaves its text unchanged. Both
 * tests start the host through openSettings, which puts the user in the cache before the activity
 * is set up.
 */
package com.dorrafen.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrafen.cache.DataCache;
import com.dorrafen.dialog.ConfirmDialog;
import com.dorrafen.dialog.TipDialog;
import com.dorrafen.superpayment.R;
import com.dorrafen.superpayment.model.UserInfo;
import com.dorrafen.superpayment.ui.activities.SuperPaymentActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The payment SDK's settings, hosted by the SDK stand-in's host activity as README's example does. */
@RunWith(RobolectricTestRunner.class)
public class PaymentSettingsActivityTest {

    @Test
    public void paymentSettingsShowTheMenuOrTheBindCardDialog_fingerprintAsksThePasswordTheProviderRefuses() {
        SuperPaymentActivity host = openSettings("AUTHORIZED");
        List<String> menu = texts(host.getWindow().getDecorView());
        assertTrue(menu.toString(), menu.containsAll(List.of("支付设置", "重置支付密码", "找回支付密码", "免密支付", "指纹支付")));
        // No dialog is shown yet: an AUTHORIZED user gets the menu without the bind-card prompt
        // that the UNBOUND case below brings up.
        assertEquals(null, ShadowDialog.getLatestDialog());

        host.findViewById(R.id.sp_settings_resetpmtpwd_choosetype_factivity_fingerprint_rl).performClick();
        // Idling runs whatever the row click posted to the main thread, so the switch is in place
        // before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.sp_settings_fingerprint_switch_tb).performClick();
        // The cast fails the test if the switch opened a dialog of any other type.
        TipDialog password = (TipDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(password.getWindow().getDecorView()).contains("请输入支付密码"));
        first(password, EditText.class).setText("123456");
        tap(password, "确定");
        // Idling lets the work posted by the confirm tap finish, so its outcome is on screen
        // before the dialogs are read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error instanceof ConfirmDialog);
        // texts walks the tree depth-first in child order, so this checks the message and then
        // both buttons in order. Any other visible non-empty text in the dialog would break the
        // equality.
        assertEquals(List.of("支付服务不可用, 密码未能验证", "忘记密码", "重试"), texts(error.getWindow().getDecorView()));
        // After the refusal the switch still reads 关, so a failed check leaves fingerprint payment
        // off.
        assertEquals("关", ((TextView) host.findViewById(R.id.sp_settings_fingerprint_switch_tb)).getText().toString());
        tap(error, "重试");
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipDialog);
        // Retry must show a new password dialog rather than show the first one again; the identity
        // check tells the two apart.
        assertTrue(ShadowDialog.getLatestDialog() != password);

        // A second host is built with the user put again as UNBOUND, and the dialog it shows
        // becomes the latest one.
        openSettings("UNBOUND");
        assertEquals(List.of("未绑定银行卡,无法进行支付设置, 请绑卡!", "关闭", "去绑卡"),
                texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void aTouchOnTheVersionThatIsTakenAwayShowsNoId() {
        SuperPaymentActivity host = openSettings("AUTHORIZED");
        TextView version = host.findViewById(R.id.sp_settings_resetpmtpwd_chosetype_version_tv);
        String label = version.getText().toString();
        // Down at time 0 and cancel at 10 ms, both at the same point, make a press that is taken
        // away rather than a click.
        version.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        version.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        // Moving the main looper on 6 s lets any delayed callback from the press run before the
        // label is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(label, version.getText().toString());
    }

    private static SuperPaymentActivity openSettings(String certifyStatus) {
        // The user is put in the cache before setup(), so the certify status is there when the
        // screen starts. The status decides between the menu and the bind-card dialog.
        DataCache.getInstance().put("user_info", new UserInfo("u1", certifyStatus));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuperPaymentActivity.class)
                .putExtra(SuperPaymentActivity.EXTRA_SETTINGS, true);
        // setup() takes the activity through create, start, resume and visible, so its views and
        // any dialog exist when this returns.
        return Robolectric.buildActivity(SuperPaymentActivity.class, intent).setup().get();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE is skipped together with its whole subtree, so INVISIBLE or
        // GONE text never counts.
        if (view.getVisibility() != View.VISIBLE) return texts;
        // Empty TextViews are left out, so blank labels do not shift the positions the tests
        // compare against.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static <T extends View> T first(Dialog dialog, Class<T> type) {
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        // views holds the decor view followed by its descendants in pre-order, so this returns the
        // first match in layout order. orElseThrow fails the test when the dialog has no view of
        // that type.
        return type.cast(views.stream().filter(type::isInstance).findFirst().orElseThrow());
    }

    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), views);
        }
    }

    private static void tap(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches any view whose text contains the given text, ignoring case.
        // The first match is clicked, and get(0) throws when nothing matches.
        found.get(0).performClick();
    }
}
