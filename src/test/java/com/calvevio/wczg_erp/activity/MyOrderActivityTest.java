/*
 * Lists the account's goods orders on the orders screen and confirms receipt of one. allOrders,
 * shared with the order detail test, first waits for the first fragment's view and then for its
 * list to fill, since both arrive asynchronously.
 */
package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyOrderActivityTest extends StubTest {

    /** The 全部 tab's order list, once the account's orders came. */
    static ListView allOrders(MyOrderActivity_ orders) {
        Wait.until(() -> orders.getSupportFragmentManager().getFragments().size() > 0
                && orders.getSupportFragmentManager().getFragments().get(0).getView() != null);
        ListView list = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.orderList);
        // Requiring at least one row stops an empty adapter, set before the reply arrives, from
        // passing the wait.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** The old orders screen (nothing starts it now) lists the account's goods orders, newest first; confirm a shipped one received. */
    @Test
    public void listOrdersAndConfirmReceipt() throws Exception {
        logInSeedUser();
        MyOrderActivity_ orders = start(MyOrderActivity_.class);
        ListView list = allOrders(orders);
        // The list wraps its adapter to add header or footer views, so rows are counted and drawn
        // through the wrapped adapter to keep positions starting at 0.
        Adapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(6, rows.getCount());
        View shipped = rows.getView(2, null, list); // 3003: lights and paint, shipped
        assertEquals("服务中", ((TextView) shipped.findViewById(R.id.order_status)).getText().toString());
        assertEquals("共3件商品 合计:￥1286.0(含运费￥:0元)", ((TextView) shipped.findViewById(R.id.order_comment)).getText().toString());

        shipped.findViewById(R.id.cofirmReceive).performClick();
        Wait.until(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reads back the orders with paystate 6 to prove the confirmation reached the backend, not
        // just the toast.
        String received = callBackend("/apps/appOrderController/getGoodsOrderInfo", "{\"paystate\":\"6\",\"pageNo\":\"1\",\"pageSize\":\"10\"}");
        assertTrue(received, received.contains("\"orderid\":\"3003\""));
    }
}
