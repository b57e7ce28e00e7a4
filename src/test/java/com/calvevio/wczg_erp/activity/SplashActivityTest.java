/*
 * Starts the app from the splash screen and follows it to the main screen. The shared path is
 * startTheApp: wait for a permission request, allow it, then take the next started activity. The
 * cases cover the seeded home texts and an update dialog raised when BackendStub reports a newer
 * version. A third case covers a silent log-in from saved credentials that sends the saved push
 * id.
 */
package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.calvevio.stub.BackendStub;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.calvevio.wczg_erp.my_module.datas.MySharePreference;
import com.calvevio.wczg_erp.util.SelfDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends StubTest {

    /** From the splash to the main screen: the version check, then the user allows the permissions. */
    static MainActivity_ startTheApp(SplashActivity splash) {
        // The splash asks for permissions only after any update dialog is dealt with, as the
        // second case relies on, so this wait holds the flow until that point.
        Wait.until(() -> shadowOf(splash).getLastRequestedPermission() != null);
        allowPermissions(splash);
        Wait.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity_ main = next(splash);
        awaitReplies();
        Wait.idleFor(300);
        return main;
    }

    @Test
    public void startTheApp() {
        MainActivity_ main = startTheApp(start(SplashActivity.class));

        assertTrue(texts(main).contains("装修保障计划上线 签约项目资金托管"));
        assertTrue(texts(main).contains("渝派装饰 现代简约全包套餐"));
    }

    @Test
    public void aNewerVersionAsksToUpdateAndCancelGoesOn() {
        // Set before the splash starts so its version check sees 1.1, the number the asserted
        // message then contains.
        BackendStub.setCurrentVersion("1.1", "0");
        SplashActivity splash = start(SplashActivity.class);
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof SelfDialog && ShadowDialog.getLatestDialog().isShowing());
        SelfDialog update = (SelfDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本1.1是否更新?", ((android.widget.TextView) update.findViewById(R.id.message)).getText().toString());

        update.findViewById(R.id.no).performClick();
        assertTrue(startTheApp(splash) != null);
    }

    @Test
    public void savedCredentialsLogInSilentlyAndSendThePushId() {
        logInSeedUser();
        new MySharePreference(App.getAppContext()).setJpushId("push-1");
        // isLogin is cleared after logInSeedUser, so the main screen has to log in again from the
        // saved credentials; the wait on it shows that it did.
        App.isLogin = false;
        start(MainActivity_.class);
        Wait.until(() -> App.isLogin);
        awaitReplies();
        // The registration is looked up under "1", the same key refundOf uses for the seed user;
        // the receiver test, with no one logged in, finds its id under "0".
        Wait.until(() -> "push-1".equals(BackendStub.pushRegistrations().get("1")));
    }
}
