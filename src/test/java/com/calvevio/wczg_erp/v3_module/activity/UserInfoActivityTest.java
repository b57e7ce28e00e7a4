/*
 * Opens the profile screen from settings and edits the nickname, birthday and header picture. It
 * then saves and reads the account back from BackendStub to check that each field reached the
 * backend. openProfile broadcasts the login change and waits for the replies before clicking, so
 * the profile screen opens on a fetched profile. A second test saves without choosing a picture
 * and expects a refusal toast.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.calvevio.stub.BackendStub;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.google.gson.JsonObject;



import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserInfoActivityTest extends StubTest {

    /** Settings (shown with the profile it fetches when told the login changed, as MeFragment would pass it) → profile. */
    private static UserInfoActivity_ openProfile() {
        SettingActivity_ settings = start(SettingActivity_.class);
        // The broadcast and its replies complete before the click, so settings holds the fetched
        // profile when it opens the profile screen.
        settings.sendBroadcast(new Intent(SettingActivity.UPDATE_ACTIION));
        awaitReplies();
        click(settings, R.id.userLayout);
        return next(settings);
    }

    @Test
    public void editTheProfile() throws Exception {
        // The picture is placed in the gallery before any screen starts, so the picker finds it
        // later.
        pictureInGallery("me.png");
        logInSeedUser();
        UserInfoActivity_ profile = openProfile();

        click(profile, R.id.nick);
        ChangeUserInfoActivity_ nickName = next(profile);
        type(nickName, R.id.nick_name, "小王");
        click(nickName, R.id.rightContent);
        // returnResult hands the nickname screen's result back to the profile screen, which shows
        // it in nick_name.
        returnResult(nickName, profile);
        assertEquals("小王", text(profile, R.id.nick_name));

        click(profile, R.id.bornDate);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's confirm button is found by its label in the dialog's view tree, and the
        // default date is kept. Its shown text is read back so it can be compared with the stored
        // birthday.
        findButton((ViewGroup) picker.getWindow().getDecorView(), "确定").performClick();
        String birthday = text(profile, R.id.bornDateContent);

        click(profile, R.id.userHeader);
        pickAllPictures(next(profile), profile);

        click(profile, R.id.userInfo_Save);
        Wait.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject account = BackendStub.account(PHONE);
        assertEquals("小王", account.get("nickName").getAsString());
        assertEquals(birthday, account.get("birthday").getAsString());
        // Only the upload/ prefix is checked, so the test does not depend on the rest of the
        // stored file name.
        assertTrue(account.get("photo").getAsString().startsWith("upload/"));
    }

    /**
     * Searches the view tree depth-first and returns the first Button whose text equals the label.
     * It descends into nested groups and returns null when no button matches, so a caller that
     * uses the result directly then throws NullPointerException.
     */
    private static Button findButton(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View child = group.getChildAt(i);
            if (child instanceof Button && text.equals(((Button) child).getText().toString())) return (Button) child;
            if (child instanceof ViewGroup) {
                Button found = findButton((ViewGroup) child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aProfileWithoutAPictureIsNotSaved() {
        logInSeedUser();
        UserInfoActivity_ profile = openProfile();
        click(profile, R.id.userInfo_Save);
        // The toast is read at once, with no wait for replies, so the refusal must already have
        // shown by the time the click returns.
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
    }
}
