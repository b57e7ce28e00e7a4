/*
 * Tests the complaint screen. fillIn places a picture in the gallery, logs in, opens the form,
 * picks type position 1 in the type dialog and confirms it, types the text and attaches the
 * picture through the picker. A filed complaint is read back from the record the screen loads when
 * it opens and from the detail screen a record row opens; the other tests show a cancelled type
 * dialog and empty text being refused.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.GridView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.calvevio.wczg_erp.v3_module.callback.TouSuJianYiCacllBack;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ComplaintActivityTest extends StubTest {

    private static ComplaintActivity_ fillIn(String text) throws Exception {
        pictureInGallery("crack.png");
        logInSeedUser();
        ComplaintActivity_ form = start(ComplaintActivity_.class);
        awaitReplies();
        click(form, R.id.tousuChoice);
        AlertDialog types = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Position 1 is the type whose title, 主材类, the filed row shows below.
        types.getListView().performItemClick(null, 1, 1);
        // The choice takes effect only when the positive button is pressed; the cancel test
        // presses the negative one and gets the type toast.
        types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(form, R.id.touSuDescription, text);
        GridView photos = form.findViewById(R.id.imagegridView);
        photos.performItemClick(null, photos.getCount() - 1, 0);
        pickAllPictures(next(form), form);
        return form;
    }

    @Test
    public void fileAComplaint() throws Exception {
        click(fillIn("地砖空鼓"), R.id.btn_tousu_commit);
        Wait.until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        ComplaintActivity_ form = start(ComplaintActivity_.class); // the record lists what was filed when the screen opens
        // rows() stays null until the record reply arrives, so the wait gates on it.
        Wait.until(() -> rows(form, R.id.lv_complaint) != null);

        TouSuJianYiCacllBack.DataBean filed = StubTest.<TouSuJianYiCacllBack.DataBean>rows(form, R.id.lv_complaint).getList().get(0);
        assertEquals("地砖空鼓", filed.getContent());
        assertEquals("主材类", ((android.widget.TextView) row(form, R.id.lv_complaint, 0).findViewById(R.id.tv_title)).getText().toString());
        // rel_complaint_jl switches the screen to the record before a row is tapped.
        click(form, R.id.rel_complaint_jl);
        ((android.widget.ListView) form.findViewById(R.id.lv_complaint)).performItemClick(null, 0, 0);
        ComplaintDetailActivity_ detail = next(form);
        Wait.until(() -> !text(detail, R.id.content).isEmpty());
        assertEquals("地砖空鼓", text(detail, R.id.content));
        // Checked with at least one cell rather than an exact count, so the attached picture is
        // shown.
        assertTrue(((GridView) detail.findViewById(R.id.imagegridView)).getCount() >= 1);
    }

    @Test
    public void aCancelledTypeDialogChoosesNoType() throws Exception {
        logInSeedUser();
        ComplaintActivity_ form = start(ComplaintActivity_.class);
        awaitReplies();
        click(form, R.id.tousuChoice);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        type(form, R.id.touSuDescription, "地砖空鼓");
        click(form, R.id.btn_tousu_commit);
        Wait.idleFor(200);
        assertEquals("请选择投诉类型", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aComplaintNeedsText() throws Exception {
        ComplaintActivity_ form = fillIn("");
        click(form, R.id.btn_tousu_commit);
        Wait.idleFor(200);
        // The text field carries an error and no record list was loaded, so the empty text was
        // refused on the form.
        assertTrue(((EditText) form.findViewById(R.id.touSuDescription)).getError() != null);
        assertTrue(rows(form, R.id.lv_complaint) == null);
    }
}
