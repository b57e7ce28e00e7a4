/*
 * Fills the requirement form with fixed values, varying only the phone, and submits it as the
 * logged-in seed user. A valid phone must finish the screen and leave one requirement under that
 * user in the backend stub. A ten-digit phone must set the phone field's error and store nothing.
 */
package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.calvevio.stub.BackendStub;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FaBuXuQiuActivityTest extends StubTest {

    /**
     * Returns right after the submit tap, so each test chooses its own wait.
     */
    private static FaBuXuQiuActivity_ filledForm(String phone) {
        logInSeedUser();
        FaBuXuQiuActivity_ form = start(FaBuXuQiuActivity_.class);
        type(form, R.id.post_issus_edit_style, "北欧");
        type(form, R.id.post_issue_txt_house, "2室1厅1卫");
        type(form, R.id.post_issue_edit_area, "75");
        type(form, R.id.post_issue_edit_budget, "10");
        type(form, R.id.post_issus_edit_nick, "李女士");
        type(form, R.id.post_issus_edit_phone, phone);
        click(form, R.id.login_btn);
        return form;
    }

    /** The old quick form sends style, house type, area, budget, nickname and phone; the requirement joins the account's list. */
    @Test
    public void publishAQuickRequirement() {
        FaBuXuQiuActivity_ form = filledForm("13800138000");
        Wait.until(form::isFinishing);

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Index 0 is this submission because the account starts with no requirements, as the other
        // test's zero count shows.
        JsonObject need = BackendStub.requirements(App.user.getId()).get(0).getAsJsonObject();
        assertEquals("2室1厅1卫", need.get("houseType").getAsString());
        assertEquals("75", need.get("area").getAsString());
        assertEquals("10", need.get("budget").getAsString());
    }

    /** A phone number one digit short is marked on its field and nothing is sent. */
    @Test
    public void aWrongPhoneNumberIsMarked() {
        FaBuXuQiuActivity_ form = filledForm("1380013800");
        // A short idle is used because a refused form never finishes, so there is nothing to poll.
        Wait.idleFor(200);
        assertEquals("请输入正确的手机号码", ((TextView) form.findViewById(R.id.post_issus_edit_phone)).getError().toString());
        assertEquals(0, BackendStub.requirements(App.user.getId()).size());
    }
}
