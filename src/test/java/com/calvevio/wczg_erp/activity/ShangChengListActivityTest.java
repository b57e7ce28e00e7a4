/*
 * Opens the goods list for category id 11 from a hand-built intent and checks what its grid shows.
 * The first case finds three rows, renders the first to read its price, and follows a click into
 * the goods page. The second stops BackendStub, starts a pull-to-refresh, and checks that the
 * failure ends the spinner and leaves the three rows. It restarts the backend in a finally block
 * so later tests still find it running.
 */
package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.GridView;

import com.calvevio.stub.BackendStub;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ShangChengListActivityTest extends StubTest {

    /** The old goods list (nothing starts it now) of the tiles-and-floors category lists its goods; one opens its goods page. */
    @Test
    public void browseACategoryAndOpenAGoods() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShangChengListActivity_.class).putExtra("id", "11");
        ShangChengListActivity_ list = Robolectric.buildActivity(ShangChengListActivity_.class, intent).setup().get();
        // Both conditions are polled because the adapter may not be set until the first reply
        // arrives.
        Wait.until(() -> adapter(list, R.id.gv_games) != null && adapter(list, R.id.gv_games).getCount() > 0);
        GridView grid = list.findViewById(R.id.gv_games);
        assertEquals(3, adapter(list, R.id.gv_games).getCount());
        // getView with a null convertView inflates a new row, so the price text can be read
        // without laying out the grid.
        android.view.View first = adapter(list, R.id.gv_games).getView(0, null, grid);
        assertEquals("¥89", ((android.widget.TextView) first.findViewById(R.id.text_jiage)).getText().toString());

        grid.performItemClick(first, 0, 0);
        ShangPingXiangQingActivity_ goods = next(list);
        Wait.until(() -> !text(goods, R.id.name).isEmpty());
        assertEquals("仿古防滑地砖 600x600", text(goods, R.id.name));
    }

    /** A pull-to-refresh while the backend can't be reached ends its spinner and keeps the goods shown. */
    @Test
    public void aRefreshThatCannotReachTheBackendStops() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShangChengListActivity_.class).putExtra("id", "11");
        ShangChengListActivity_ list = Robolectric.buildActivity(ShangChengListActivity_.class, intent).setup().get();
        Wait.until(() -> adapter(list, R.id.gv_games) != null && adapter(list, R.id.gv_games).getCount() > 0);
        Wait.idleFor(500); // the first load's header back in place
        // The backend is stopped only after the first load and the idle wait, so the initial list
        // is already in place.
        BackendStub.stop();
        try {
            list.ptr_layout.autoRefresh();
            Wait.until(() -> "请检查网络连接".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            Wait.idleFor(100);
            assertFalse(list.ptr_layout.isRefreshing());
            assertEquals(3, adapter(list, R.id.gv_games).getCount());
        } finally {
            // This runs even when an assertion fails; otherwise every following test would start
            // with no backend.
            BackendStub.start();
        }
    }
}
