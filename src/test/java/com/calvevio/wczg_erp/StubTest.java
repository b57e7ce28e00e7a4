package com.calvevio.wczg_erp;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calvevio.stub.BackendStub;
import com.calvevio.wczg_erp.activity.LoginActivity_;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A test against the backend stand-in, from its seed state, with nobody logged in; and the steps a user takes. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubTest {
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "123456";

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @Before
    public void resetBackend() {
        BackendStub.reset();
        App.isLogin = false;
    }

    /** Waits until each request the app sent through HttpConnection has had its reply handled. */
    protected static void awaitReplies() {
        Wait.idleFor(0);
        Wait.until(() -> count("com.loadding") == count("com.loadding.complete"));
    }

    private static long count(String action) {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> action.equals(intent.getAction())).count();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen that {@code from} started last, with the intent it was given. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result {@code child} finished with back to the screen that started it. */
    protected static void returnResult(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Logs in through the login screen, as the user does. */
    protected static LoginActivity_ logIn(String phone, String password) {
        LoginActivity_ login = start(LoginActivity_.class);
        type(login, R.id.login_user_number_et, phone);
        type(login, R.id.login_user_password_et, password);
        click(login, R.id.login_btn);
        return login;
    }

    protected static void logInSeedUser() {
        LoginActivity_ login = logIn(PHONE, PASSWORD);
        Wait.until(login::isFinishing);
    }
}
