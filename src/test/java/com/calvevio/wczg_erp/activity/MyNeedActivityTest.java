/*
 * Seeds two needs through the backend, one from each publish endpoint. It then checks that the
 * list screen shows both, with the later one first and its fields formatted.
 */
package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;

import org.junit.Test;

public class MyNeedActivityTest extends StubTest {

    /** The old list shows the needs the account published, newest first, with their house type, address and budget. */
    @Test
    public void listsTheNeedsPublished() throws Exception {
        logInSeedUser();
        // The first call posts an earlier need without a house type; the second, with "3_2_1",
        // must land at row 0.
        callBackend("/apps/app/user/demandCon/addDemandCon", "{\"area\":\"60\",\"address\":\"解放碑 1号\",\"budget\":\"8\"}");
        callBackend("/apps/appReleaseDemand/releaseDemand", "{\"area\":\"90\",\"housetype\":\"3_2_1\",\"address\":\"龙湖春森彼岸 3栋1201\","
                + "\"budget\":\"12\",\"type\":\"1\"}");
        MyNeedActivity_ needs = start(MyNeedActivity_.class);
        Wait.until(() -> adapter(needs, R.id.myNeedListView) != null);
        Adapter rows = adapter(needs, R.id.myNeedListView);
        assertEquals(2, rows.getCount());
        View newest = rows.getView(0, null, (ViewGroup) needs.findViewById(R.id.myNeedListView));
        // The stored house type "3_2_1" is shown with its three counts placed before the room,
        // hall and bathroom characters.
        assertEquals("3室2厅1卫", ((TextView) newest.findViewById(R.id.themeTitle)).getText().toString());
        assertEquals("龙湖春森彼岸 3栋1201", ((TextView) newest.findViewById(R.id.louPanAddress)).getText().toString());
        assertEquals("12", ((TextView) newest.findViewById(R.id.total)).getText().toString());
    }
}
