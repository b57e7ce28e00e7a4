package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.calvevio.stub.BackendStub;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class AuthenticationActivityTest extends StubTest {

    private static AuthenticationActivity_ fillIn() {
        logInSeedUser();
        AuthenticationActivity_ form = start(AuthenticationActivity_.class);
        type(form, R.id.name, "张三");
        type(form, R.id.phoneNumber, "13800138000");
        type(form, R.id.houseNumber, "3栋2单元1201");
        return form;
    }

    /** Taps an ID-card slot, picks the picture from the album (allowing storage once), crops it and waits for its upload. */
    private static void choosePhoto(AuthenticationActivity_ form, int slot, File picture, String uploaded) {
        // The permission state is read before the click because only the first choosePhoto in a
        // test meets a request; once allowPermissions has granted storage, the second call finds
        // it granted and skips that step.
        boolean asks = form.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        click(form, slot);
        // common_use1 is the popup entry that leads to the album, as the ACTION_GET_CONTENT check
        // below confirms.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.common_use1).performClick();
        if (asks) allowPermissions(form);
        // After a permission request, other started-for-result intents can come ahead of the
        // album's, so they are skipped until GET_CONTENT; with no request, the first one must be
        // the album.
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        while (asks && !Intent.ACTION_GET_CONTENT.equals(album.intent.getAction())) album = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        // The crop result carries a 150 by 150 bitmap in the data extra, and its upload is what
        // sets the field awaited below.
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        // uploaded names the screen's field (imageUri1 or imageUri2), read by reflection; it turns
        // non-null once the upload reply is handled.
        Wait.until(() -> ReflectionHelpers.getField(form, uploaded) != null);
    }

    @Test
    public void certifyAsHouseOwner() throws Exception {
        AuthenticationActivity_ form = fillIn();
        choosePhoto(form, R.id.headerImage1, pictureInGallery("id-front.png"), "imageUri1");
        choosePhoto(form, R.id.headerImage2, pictureInGallery("id-back.png"), "imageUri2");
        click(form, R.id.commitBtn);
        Wait.until(form::isFinishing);
        assertEquals("认证成功,请继续购买!", ShadowToast.getTextOfLatestToast());
        JsonObject cert = BackendStub.houseCert("1");
        assertEquals("3栋2单元1201", cert.get("housenum").getAsString());
        // The front picture is stored under upload/card/, and its path differs from the back one,
        // so each photo was kept on its own.
        assertTrue(cert.get("cardup").getAsString().startsWith("upload/card/"));
        assertTrue(!cert.get("cardup").equals(cert.get("carddown")));
    }

    @Test
    public void certificationNeedsBothIdPhotos() throws Exception {
        AuthenticationActivity_ form = fillIn();
        choosePhoto(form, R.id.headerImage1, pictureInGallery("id-front.png"), "imageUri1");
        click(form, R.id.commitBtn);
        Wait.idleFor(300);
        assertTrue(!form.isFinishing());
        assertNull(BackendStub.houseCert("1"));
    }
}
