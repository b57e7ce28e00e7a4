/*
 * Opens the message and activity screens as the seed user and compares what their lists show with
 * the data behind them. The system-message row and its detail screen must both show the first
 * DataBean's message, while the notice list and the user centre are checked against fixed expected
 * texts.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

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
        // The expected message comes from the list adapter's own data rather than a fixed string,
        // so the row and the detail screen are compared with whatever the first system message is.
        MessageSystem.DataBean first = StubTest.<MessageSystem.DataBean>rows(system, R.id.lv_infor_sys).getList().get(0);
        View row = row(system, R.id.lv_infor_sys, 0);
        assertEquals(first.getMessage(), ((android.widget.TextView) row.findViewById(R.id.tv_message)).getText().toString());

        row.findViewById(R.id.rel_xq).performClick();
        InformationSystemDetailActivity_ detail = next(system);
        awaitReplies();
        assertEquals(first.getMessage(), text(detail, R.id.tv_count));

        // The notices are opened from the first messages screen, not from the system screens
        // opened since.
        click(messages, R.id.rel_tz);
        InformationNoticeActivity_ notices = next(messages);
        awaitReplies();
        View notice = row(notices, R.id.lv_infor_notice, 0);
        assertEquals("端午节放假通知", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2024-06-05 09:00", ((TextView) notice.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void openTheActivityCentre() {
        logInSeedUser();
        UserCenterActivity_ centre = start(UserCenterActivity_.class);
        awaitReplies();
        // Exactly three rows are expected, and the first of them must carry the given title.
        assertEquals(3, rows(centre, R.id.lv_user_center).getCount());
        View activity = row(centre, R.id.lv_user_center, 0);
        assertEquals("618家装节 满万减千", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }
}
