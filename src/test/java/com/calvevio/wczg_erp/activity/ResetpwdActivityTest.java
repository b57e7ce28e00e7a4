/*
 * Resets a password with an SMS code and logs in with the new one. It also checks that a ten-digit
 * phone is refused before any code is sent. The code is read from the backend stub, which records
 * the last code sent to each phone.
 */
package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvevio.stub.BackendStub;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ResetpwdActivityTest extends StubTest {

    @Test
    public void resetAForgottenPassword() {
        ResetpwdActivity_ screen = start(ResetpwdActivity_.class);
        type(screen, R.id.rdp_user_number_et, PHONE);
        click(screen, R.id.rpd_verification_code_bt);
        // Waits for both the stored code and the toast, so the code is typed only once it exists.
        Wait.until(() -> BackendStub.lastSmsCode(PHONE) != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.rpd_verification_code_et, BackendStub.lastSmsCode(PHONE));
        click(screen, R.id.rpd_next_btn);

        ResetpwdfinishActivity_ newPassword = next(screen);
        type(newPassword, R.id.rtp_user_number_et, "newpass1");
        type(newPassword, R.id.rtp_user_password_et, "newpass1");
        click(newPassword, R.id.rtp_next_btn);
        Wait.until(newPassword::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        // Logging in with the new password proves the reset took effect.
        Wait.until(logIn(PHONE, "newpass1")::isFinishing);
        assertTrue(App.isLogin);
    }

    @Test
    public void aWrongPhoneNumberGetsNoCode() {
        ResetpwdActivity_ screen = start(ResetpwdActivity_.class);
        type(screen, R.id.rdp_user_number_et, "1380013800");
        click(screen, R.id.rpd_verification_code_bt);

        // Checked at once, with no wait, so the refusal must happen synchronously on the click.
        assertEquals("手机号码有误", ShadowToast.getTextOfLatestToast());
        Wait.idleFor(300);
        assertNull(BackendStub.lastSmsCode("1380013800"));
    }
}
