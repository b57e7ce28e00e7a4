/*
 * Registers a new phone number through the three registration screens and checks the account by
 * logging in with it. upToPassword fills in the phone, ticks the agreement, asks for an SMS code,
 * reads it back from BackendStub and types it, changed or not, so each test reaches the password
 * screen the same way. The tests then cover a successful registration, a missing tick and a wrong
 * code.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.calvevio.stub.BackendStub;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends StubTest {
    /**
     * Every test uses this number. aWrongSmsCodeIsRefused expects its final login to fail, so the
     * number must have no account in that test.
     */
    private static final String NEW_PHONE = "13900139000";

    /** Phone and tick, then the SMS code the stand-in sent: the password screen. */
    private RegisterPassActivity_ upToPassword(RegisterActivity_ phoneStep, boolean wrongCode) {
        type(phoneStep, R.id.login_user_number_et, NEW_PHONE);
        ((android.widget.CheckBox) phoneStep.findViewById(R.id.cbox_reg)).setChecked(true);
        click(phoneStep, R.id.register_btn);
        RegisterCodeActivity_ codeStep = next(phoneStep);
        click(codeStep, R.id.tv_register_get);
        // The code may not exist right after the tap, so the test waits until BackendStub holds
        // one for the number before reading it.
        Wait.until(() -> BackendStub.lastSmsCode(NEW_PHONE) != null);
        String code = BackendStub.lastSmsCode(NEW_PHONE);
        if (wrongCode) {
            // Keeps the first five characters and replaces the sixth with the next digit, wrapping
            // 9 to 0, so "123459" becomes "123450". This needs a code of at least six characters
            // whose sixth is a digit, and it drops anything after that digit.
            code = code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
        }
        type(codeStep, R.id.login_user_number_et, code);
        click(codeStep, R.id.psd_commit);
        return next(codeStep);
    }

    @Test
    public void register() {
        RegisterActivity_ phoneStep = start(RegisterActivity_.class);
        RegisterPassActivity_ passwordStep = upToPassword(phoneStep, false);
        type(passwordStep, R.id.login_user_number_et, "abc12345");
        click(passwordStep, R.id.login_btn);
        Wait.until(passwordStep::isFinishing);
        // A successful registration must send a broadcast with action register.successed, and the
        // phone screen must close after it.
        assertTrue(shadowOf(passwordStep.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "register.successed".equals(intent.getAction())));
        Wait.until(phoneStep::isFinishing);

        Wait.until(logIn(NEW_PHONE, "abc12345")::isFinishing);
        assertTrue(App.isLogin);
    }

    @Test
    public void theAgreementMustBeTicked() {
        RegisterActivity_ phoneStep = start(RegisterActivity_.class);
        type(phoneStep, R.id.login_user_number_et, NEW_PHONE);
        click(phoneStep, R.id.register_btn);

        assertEquals("请选择同意用户协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(phoneStep).getNextStartedActivity());
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        RegisterPassActivity_ passwordStep = upToPassword(start(RegisterActivity_.class), true);
        type(passwordStep, R.id.login_user_number_et, "abc12345");
        click(passwordStep, R.id.login_btn);
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The refused code leaves the password screen open, and the login below must fail, so the
        // wrong code created no account.
        assertFalse(passwordStep.isFinishing());
        logIn(NEW_PHONE, "abc12345");
        Wait.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
