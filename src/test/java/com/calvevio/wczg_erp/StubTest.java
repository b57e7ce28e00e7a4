package com.calvevio.wczg_erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvevio.stub.BackendStub;
import com.calvevio.wczg_erp.activity.LoginActivity_;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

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
        com.calvevio.wczg_erp.activity.MainActivity.switchTag = ""; // as a new start of the app has it
    }

    /** Waits until each request the app sent through HttpConnection has had its reply handled. */
    protected static void awaitReplies() {
        long started;
        do { // until no new request starts while the last ones are answered
            started = count("com.loadding");
            Wait.advance(1000); // a pull-to-refresh header scrolls out before its refresh asks the server
            Wait.idleFor(20);
            Wait.until(() -> count("com.loadding") == count("com.loadding.complete"));
        } while (count("com.loadding") != started);
        Wait.advance(50); // what the replies posted to the screen (@UiThread updates)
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

    /** The system's part for a singleTask screen: the intent started for it goes to the live one (onNewIntent). */
    protected static <T extends Activity> T reuse(ActivityController<T> live, Intent intent) throws Exception {
        assertEquals(live.get().getClass().getName(), intent.getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, live.get().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode);
        T screen = live.pause().newIntent(intent).resume().get();
        awaitReplies();
        Wait.idleFor(300);
        return screen;
    }

    /** The user taps Allow on the permission request the screen made last. */
    protected static void allowPermissions(Activity screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertNotNull("no permission was requested", request);
        shadowOf(screen.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, android.content.pm.PackageManager.PERMISSION_GRANTED);
        shadowOf(screen).getNextStartedActivity(); // the system's permission dialog
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /** Hands the result {@code child} finished with back to the screen that started it. */
    protected static void returnResult(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The CommAdapter of a list (under its load-more footer, where it has one). */
    @SuppressWarnings("unchecked")
    protected static <T> CommAdapter<T> rows(Activity screen, int listId) {
        return (CommAdapter<T>) adapter(screen, listId);
    }

    /** The app's own adapter of a list (under its load-more footer, where it has one). */
    protected static Adapter adapter(Activity screen, int listId) {
        Adapter adapter = ((AdapterView<?>) screen.findViewById(listId)).getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The view of a list's row, as the list would draw it. */
    protected static View row(Activity screen, int listId, int position) {
        return rows(screen, listId).getView(position, null, (ViewGroup) screen.findViewById(listId));
    }

    /** Puts a small real PNG picture into the device's Pictures folder, for the image selector. */
    protected static File pictureInGallery(String name) throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File file = new File(pictures, name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Checks every picture the image selector lists and taps 完成, handing them back to {@code parent}. */
    protected static void pickAllPictures(MultiImageSelectorActivity selector, Activity parent) {
        LinearLayout root = (LinearLayout) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        ListView pictures = (ListView) root.getChildAt(1);
        for (int i = 0; i < pictures.getCount(); i++) pictures.performItemClick(null, i, i);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        returnResult(selector, parent);
    }

    /** There are {@code count} uploaded paths, and the backend stand-in keeps each as a picture of its own. */
    protected static void assertStoredPictures(int count, JsonArray paths) throws IOException {
        assertEquals(paths.toString(), count, paths.size());
        for (JsonElement path : paths) assertNotNull(path.getAsString(), ImageIO.read(new ByteArrayInputStream(BackendStub.upload(path.getAsString()))));
    }

    /** A call to the backend stand-in as the logged-in user, as the app's screens make it (JSON body). */
    protected static String callBackend(String path, String json) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:8086" + path + "?uid=" + App.user.getId()
                + "&__sid=" + App.user.getSessionid()).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The texts the screen shows, in layout order. */
    protected static java.util.List<String> texts(Activity screen) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, java.util.List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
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
