/*
 * Pays for an unpaid order from the orders list and checks that a cancelled payment leaves it
 * unpaid. It reuses MyOrderActivityTest.allOrders to reach the loaded list, taps the pay button of
 * row 0, and hands the payment screen's result straight back.
 */
package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OrderDetialActivityTest extends StubTest {

    /** The old order detail of an unpaid order, opened by 付款 on the old orders list: paying gets a trade, the SDK answers unpaid. */
    @Test
    public void payingAnUnpaidOrderLeavesItUnpaid() throws Exception {
        logInSeedUser();
        MyOrderActivity_ orders = start(MyOrderActivity_.class);
        ListView list = MyOrderActivityTest.allOrders(orders);
        ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list).findViewById(R.id.pay).performClick(); // 3001

        OrderDetialActivity_ detail = next(orders);
        assertEquals("3001", text(detail, R.id.orderId));
        assertEquals("未付款", text(detail, R.id.jiaoyi_status));
        click(detail, R.id.totalPay);
        // The payment screen starts only after a reply arrives, so the test waits for it; peek
        // leaves the intent queued for next().
        Wait.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity payment = next(detail);
        returnResult(payment, detail);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());

        // paystate 0 queries unpaid orders, and 3001 must still be among them.
        String unpaid = callBackend("/apps/appOrderController/getGoodsOrderInfo", "{\"paystate\":\"0\",\"pageNo\":\"1\",\"pageSize\":\"10\"}");
        assertTrue(unpaid, unpaid.contains("\"orderid\":\"3001\""));
    }
}
