/*
 * Covers the settings screen as the seed user: changing the password through the SMS check, a
 * wrong old password, logging out, clearing the cache and the about screen. Where it can, each
 * test checks an effect outside the screen, such as a new login, BackendStub's sessions or the
 * cache directory.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvevio.stub.BackendStub;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends StubTest {

    @Test
    public void changePassword() {
        logInSeedUser();
        SettingActivity_ settings = start(SettingActivity_.class);
        click(settings, R.id.setting_changePassword);
        ChangePsdActivity_ check = next(settings);
        // The check step uses the same phone, image-code and SMS-code sequence as the
        // forgotten-password flow. Each tap is awaited so the code can be read back from
        // BackendStub.
        type(check, R.id.login_user_number, PHONE);
        click(check, R.id.imgCheckNumber);
        awaitReplies();
        type(check, R.id.imgeCheckContent, BackendStub.lastImageCode());
        click(check, R.id.tv_register_get);
        awaitReplies();
        type(check, R.id.smsCheckNubmer, BackendStub.lastSmsCode(PHONE));
        click(check, R.id.psd_commit);
        awaitReplies();

        ChangePsdStep2Activity_ passwords = next(check);
        // Here the first field takes the current password and the second field the new one.
        type(passwords, R.id.oldPsd, PASSWORD);
        type(passwords, R.id.newPsd, "newpass1");
        click(passwords, R.id.btn_comfirm);
        Wait.until(passwords::isFinishing);
        Wait.until(check::isFinishing);

        // The flag is cleared by hand, so the assertion below can pass only if the new login sets
        // it again.
        App.isLogin = false;
        Wait.until(logIn(PHONE, "newpass1")::isFinishing);
        assertTrue(App.isLogin);
    }

    @Test
    public void theOldPasswordMustBeRight() {
        logInSeedUser();
        // Opened directly, without the SMS step, so the old-password check is tested on its own.
        ChangePsdStep2Activity_ passwords = start(ChangePsdStep2Activity_.class);
        type(passwords, R.id.oldPsd, "999999");
        type(passwords, R.id.newPsd, "newpass1");
        click(passwords, R.id.btn_comfirm);
        Wait.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(passwords.isFinishing());
    }

    @Test
    public void logOut() {
        logInSeedUser();
        SettingActivity_ settings = start(SettingActivity_.class);
        click(settings, R.id.setting_btn_logout);
        Wait.until(settings::isFinishing);

        assertFalse(App.isLogin);
        // Logging out must empty the local session id and drop BackendStub's session stored under
        // "1".
        assertEquals("", App.user.getSessionid());
        assertNull(BackendStub.sessionFor("1"));
    }

    @Test
    public void clearTheCache() throws Exception {
        logInSeedUser();
        SettingActivity_ settings = start(SettingActivity_.class);
        java.io.File cached = new java.io.File(settings.getCacheDir(), "page.bin");
        // A 4096-byte file is written into the cache directory first, so the clear has something
        // to remove. Only whether the file still exists is checked afterwards.
        java.nio.file.Files.write(cached.toPath(), new byte[4096]);
        click(settings, R.id.setting_clearFanCcun);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Clearing takes effect only through the confirmation dialog's yes button.
        dialog.findViewById(R.id.yes).performClick();

        assertFalse(cached.exists());
    }

    @Test
    public void about() {
        logInSeedUser();
        SettingActivity_ settings = start(SettingActivity_.class);
        click(settings, R.id.setting_aboutAs);
        AboutUsActivity_ about = next(settings);
        assertEquals("版本号: 1", text(about, R.id.version_number));
    }
}
