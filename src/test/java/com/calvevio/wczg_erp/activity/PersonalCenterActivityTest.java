/*
 * Edits each profile field and saves. Text fields go through ChangeNicknameActivity, whose saved
 * value is handed back as an activity result. Pop-up choices are tapped through the screen's
 * popView field, and the city is picked with the address window's two pickers. After saving, the
 * account screen must show the new nickname and the backend stub's account record must hold the
 * new values.
 */
package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.calvevio.stub.BackendStub;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The old profile screens, reached from the login screen's avatar through the account screen. */
public class PersonalCenterActivityTest extends StubTest {

    /** One field through ChangeNicknameActivity: type it, save, hand the result back. */
    private static void change(PersonalCenterActivity_ center, int row, String value) {
        click(center, row);
        ChangeNicknameActivity_ field = next(center);
        type(field, R.id.nick_name, value);
        click(field, R.id.rightTitle);
        // Hands the field screen's result to the center screen, which is how the edit reaches it.
        returnResult(field, center);
    }

    /**
     * popView is a private field read by reflection, so renaming it in the activity breaks this
     * helper at run time, not at compile time.
     */
    private static void tapInPopup(Activity screen, int id) {
        ((View) ReflectionHelpers.getField(screen, "popView")).findViewById(id).performClick();
    }

    @Test
    public void editTheProfileOnTheOldScreens() {
        logInSeedUser();
        UserAccountActivity_ account = start(UserAccountActivity_.class);
        click(account, R.id.myCircleImage);
        PersonalCenterActivity_ center = next(account);

        change(center, R.id.nick_nameLayout, "老王");
        change(center, R.id.qqLayout, "12345678");
        change(center, R.id.mailLayout, "wang@example.com");
        click(center, R.id.house_State);
        ChangeNicknameActivity_ house = next(center);
        click(house, R.id.myHouseStateLayout);
        tapInPopup(house, R.id.common_use1);
        click(house, R.id.rightTitle);
        returnResult(house, center);
        click(center, R.id.sexLayout);
        tapInPopup(center, R.id.common_use1);

        click(center, R.id.currentCityLayout);
        Wait.until(() -> center.addressWindow != null && center.addressWindow.isShowing());
        center.statePicker1.performClick();
        center.tv_address_true1.performClick();
        Wait.until(() -> center.statePicker2.getVisibility() == View.VISIBLE);
        center.statePicker2.performClick();
        center.tv_address_true2.performClick();

        // the avatar: the photo the system's crop screen hands back is uploaded
        click(center, R.id.myCircleImage);
        // Calls onActivityResult directly with request code 3 and an 8x8 bitmap under "data", as
        // the crop screen would return it, so no real picker runs.
        center.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        Wait.until(() -> "头像上传成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        click(center, R.id.rightTitle);
        Wait.until(center::isFinishing);
        Wait.until(() -> "老王".equals(text(account, R.id.userName)));
        JsonObject saved = BackendStub.account(PHONE);
        assertEquals("12345678", saved.get("qq").getAsString());
        assertEquals("wang@example.com", saved.get("email").getAsString());
        // Only the first space-separated part of the stored area name, the province picked first,
        // is checked.
        assertEquals("重庆市", saved.get("areaname").getAsString().split(" ")[0]);
    }
}
