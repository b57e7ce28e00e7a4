/*
 * Drives the forgotten-password screens end to end and checks the result against BackendStub's
 * codes and a fresh login. The first test passes the phone, image-code and SMS-code checks, saves
 * a new password on ChangePsdStep2Activity_, then shows that the old password is refused and the
 * new one accepted. The second test opens the second step on its own and checks that two different
 * entries are refused.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calvevio.stub.BackendStub;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ForgetPassworldActivityTest extends StubTest {

    @Test
    public void resetAForgottenPassword() {
        ForgetPassworldActivity_ screen = start(ForgetPassworldActivity_.class);
        type(screen, R.id.login_user_number, PHONE);
        click(screen, R.id.imgCheckNumber);
        awaitReplies();
        // The image code is read back from BackendStub after the imgCheckNumber tap, so
        // awaitReplies must come first or lastImageCode may not hold it yet.
        type(screen, R.id.imgeCheckContent, BackendStub.lastImageCode());
        click(screen, R.id.tv_register_get);
        awaitReplies();
        type(screen, R.id.smsCheckNubmer, BackendStub.lastSmsCode(PHONE));
        click(screen, R.id.psd_commit);
        awaitReplies();

        ChangePsdStep2Activity_ newPassword = next(screen);
        // On this path both fields take the new password, once and then again, unlike the settings
        // flow where the first field takes the current one.
        type(newPassword, R.id.oldPsd, "newpass1");
        type(newPassword, R.id.newPsd, "newpass1");
        click(newPassword, R.id.btn_comfirm);
        Wait.until(newPassword::isFinishing);
        // Saving the new password is expected to close the first screen of the flow as well as
        // this one.
        assertTrue(screen.isFinishing());

        logIn(PHONE, PASSWORD);
        // The wait ends only on the wrong user-or-password toast, so the old password must be
        // refused before the new one is tried.
        Wait.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(App.isLogin);
        Wait.until(logIn(PHONE, "newpass1")::isFinishing);
        assertTrue(App.isLogin);
    }

    @Test
    public void theNewPasswordMustBeTypedTwiceAlike() {
        // The phoneNumber extra carries the number that the first step would otherwise hand over.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePsdStep2Activity_.class).putExtra("phoneNumber", PHONE);
        ChangePsdStep2Activity_ newPassword = Robolectric.buildActivity(ChangePsdStep2Activity_.class, intent).setup().get();
        type(newPassword, R.id.oldPsd, "newpass1");
        type(newPassword, R.id.newPsd, "newpass2");
        click(newPassword, R.id.btn_comfirm);

        assertEquals("两次密码不同,请检查后重新输入!", ShadowToast.getTextOfLatestToast());
        assertFalse(newPassword.isFinishing());
    }
}
