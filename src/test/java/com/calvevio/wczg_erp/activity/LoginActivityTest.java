/*
 * Checks the login screen against the backend stub. A correct login must finish the screen and
 * leave App.user and App.isLogin matching the session the stub issued for user 1. A wrong password
 * or a malformed phone must leave the app logged out.
 */
package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.calvevio.stub.BackendStub;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends StubTest {

    @Test
    public void logIn() {
        LoginActivity_ activity = logIn(PHONE, PASSWORD);
        Wait.until(activity::isFinishing);

        // The stub keys sessions by user id, so a null here would mean the login never reached it.
        String session = BackendStub.sessionFor("1");
        assertNotNull(session);
        assertEquals("1", App.user.getId());
        assertEquals(session, App.user.getSessionid());
        assertTrue(App.isLogin);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity_ activity = logIn(PHONE, "654321");
        // The server's message is the only sign of the refusal, so the test polls the latest toast
        // for it.
        Wait.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        assertFalse(App.isLogin);
        assertNull(BackendStub.sessionFor("1"));
    }

    @Test
    public void malformedPhoneIsRefusedBeforeAnyRequest() {
        LoginActivity_ activity = logIn("12345", PASSWORD);
        Wait.idleFor(300);

        EditText phone = activity.findViewById(R.id.login_user_number_et);
        assertEquals("请输入正确的手机号码", String.valueOf(phone.getError()));
        // The test takes the absence of any com.loadding broadcast as the sign that no request was
        // started.
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .noneMatch(intent -> "com.loadding".equals(intent.getAction())));
        assertFalse(App.isLogin);
    }
}
