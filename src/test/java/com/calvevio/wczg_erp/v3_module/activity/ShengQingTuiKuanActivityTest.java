/*
 * Fills in the refund form of order 3002 as the seed user and checks what BackendStub stores when
 * it is sent. fillIn supplies the description, the contact and three gallery photos. One test then
 * picks a reason and expects a stored refund with that reason, the contact and three stored
 * pictures. Two others send without a reason, either directly or after cancelling the reason
 * dialog, and expect nothing to be stored.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;

import com.calvevio.stub.BackendStub;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ShengQingTuiKuanActivityTest extends StubTest {

    /** The refund form of the seed's paid order 3002, filled in with three photos from the gallery. */
    private static ShengQingTuiKuanActivity_ fillIn() throws Exception {
        // The pictures go into the gallery before the form opens, so the picker has three to
        // offer.
        for (String name : new String[] {"broken.png", "scratch.png", "dent.png"}) pictureInGallery(name);
        logInSeedUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShengQingTuiKuanActivity_.class).putExtra("orderId", "3002");
        ShengQingTuiKuanActivity_ form = Robolectric.buildActivity(ShengQingTuiKuanActivity_.class, intent).setup().get();
        awaitReplies();
        type(form, R.id.miaoShuContent, "桌面有裂纹");
        type(form, R.id.name, "张先生");
        type(form, R.id.phoneNumber, "13800138000");
        GridView photos = form.findViewById(R.id.imagegridView);
        // The last cell of the photo grid is tapped, and the screen it starts is handed to
        // pickAllPictures together with the form.
        photos.performItemClick(null, photos.getCount() - 1, 0);
        pickAllPictures(next(form), form);
        return form;
    }

    @Test
    public void applyForARefundWithPhotos() throws Exception {
        ShengQingTuiKuanActivity_ form = fillIn();
        click(form, R.id.tuiKuanReason);
        AlertDialog reasons = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 2 of the reasons list is expected to read 商品质量问题. The positive button confirms it,
        // and the short idle lets the form show the choice.
        reasons.getListView().performItemClick(null, 2, 2);
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.idleFor(50);
        assertEquals("商品质量问题", text(form, R.id.tuiKuanReason));
        click(form, R.id.tuiKuanBtn);
        Wait.until(() -> "退款申请已提交".equals(ShadowToast.getTextOfLatestToast()));

        // The refund is looked up by "1" and the order id, the same key the other tests use to
        // expect none.
        JsonObject refund = BackendStub.refundOf("1", "3002");
        assertEquals("商品质量问题", refund.get("refundReason").getAsString());
        assertEquals("张先生", refund.get("refundContact").getAsString());
        assertStoredPictures(3, refund.getAsJsonArray("photos"));
    }

    @Test
    public void aRefundNeedsAReason() throws Exception {
        ShengQingTuiKuanActivity_ form = fillIn();
        click(form, R.id.tuiKuanBtn);
        Wait.idleFor(300);
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        assertNull(BackendStub.refundOf("1", "3002"));
    }

    @Test
    public void aCancelledReasonIsNoReason() throws Exception {
        ShengQingTuiKuanActivity_ form = fillIn();
        click(form, R.id.tuiKuanReason);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        click(form, R.id.tuiKuanBtn);
        Wait.idleFor(300);
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        assertNull(BackendStub.refundOf("1", "3002"));
    }
}
