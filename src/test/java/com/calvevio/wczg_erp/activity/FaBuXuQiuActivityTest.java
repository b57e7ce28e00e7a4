package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;

import com.calvevio.stub.BackendStub;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FaBuXuQiuActivityTest extends StubTest {

    /** The old quick form sends house type, area and phone; the requirement joins the account's list. */
    @Test
    public void publishAQuickRequirement() {
        logInSeedUser();
        FaBuXuQiuActivity_ form = start(FaBuXuQiuActivity_.class);
        type(form, R.id.post_issus_edit_style, "北欧");
        type(form, R.id.post_issue_txt_house, "2室1厅1卫");
        type(form, R.id.post_issue_edit_area, "75");
        type(form, R.id.post_issue_edit_budget, "10");
        type(form, R.id.post_issus_edit_nick, "李女士");
        type(form, R.id.post_issus_edit_phone, "13800138000");
        click(form, R.id.login_btn);
        Wait.until(form::isFinishing);

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject need = BackendStub.requirements(App.user.getId()).get(0).getAsJsonObject();
        assertEquals("2室1厅1卫", need.get("houseType").getAsString());
        assertEquals("75", need.get("area").getAsString());
    }
}
