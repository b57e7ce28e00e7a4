package com.calvevio.wczg_erp.v3_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.v3_module.bean.MessageSystem;

import org.junit.Test;

public class InformationMessageActivityTest extends StubTest {

    @Test
    public void readTheMessages() {
        logInSeedUser();
        InformationMessageActivity_ messages = start(InformationMessageActivity_.class);
        click(messages, R.id.rel_xt);
        InformationSystemActivity_ system = next(messages);
        awaitReplies();
        MessageSystem.DataBean first = StubTest.<MessageSystem.DataBean>rows(system, R.id.lv_infor_sys).getList().get(0);
        View row = row(system, R.id.lv_infor_sys, 0);
        assertEquals(first.getMessage(), ((android.widget.TextView) row.findViewById(R.id.tv_message)).getText().toString());

        row.findViewById(R.id.rel_xq).performClick();
        InformationSystemDetailActivity_ detail = next(system);
        awaitReplies();
        assertEquals(first.getMessage(), text(detail, R.id.tv_count));

        click(messages, R.id.rel_tz);
        assertTrue(next(messages) instanceof InformationNoticeActivity_);
    }

    @Test
    public void openTheActivityCentre() {
        logInSeedUser();
        UserCenterActivity_ centre = start(UserCenterActivity_.class);
        awaitReplies();
        assertEquals(3, rows(centre, R.id.lv_user_center).getCount());
    }
}
