/*
 * Opens two message categories from the message centre. The announcements list must show its empty
 * text, and the system list must show its list and hide its empty layout. The centre stays open,
 * so both lists are started from it.
 */
package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;

import org.junit.Test;

public class MyMessageActivityTest extends StubTest {

    @Test
    public void aMessageCategoryWithoutMessagesSaysSo() {
        logInSeedUser();
        MyMessageActivity_ centre = start(MyMessageActivity_.class);
        click(centre, R.id.gongGaoLayout);
        CommonMessageListActivity_ announcements = next(centre);
        assertEquals("公告", text(announcements, R.id.title));
        Wait.until(() -> "您没有公告消息".equals(text(announcements, R.id.emptyContent)));

        click(centre, R.id.systemMsgLayout); // the account has system messages
        CommonMessageListActivity_ system = next(centre);
        // A fixed wait, since the non-empty list gives no text to poll for.
        Wait.idleFor(1000);
        assertEquals(View.GONE, system.findViewById(R.id.noMsgLayout).getVisibility());
        assertEquals(View.VISIBLE, system.findViewById(R.id.messListView).getVisibility());
    }
}
