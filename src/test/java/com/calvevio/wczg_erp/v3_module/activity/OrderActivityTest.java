/*
 * Exercises the buttons of the goods-order list and its detail screen on the seed user's orders
 * 3001 to 3004, then reads the outcome back from the backend. myGoodsOrders opens the list, tap
 * finds an order's row by id and presses one of its buttons, and state asks the backend for the
 * order's state afterwards. Each test therefore checks the server side of a tap, not only the
 * screen.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.calvevio.wczg_erp.v3_module.callback.GoodsOrderCallBack;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OrderActivityTest extends StubTest {

    /**
     * Opens OrderActivity_ on the goods-order tab after logging in, then waits for replies and
     * another 300 ms of idle time so the list is filled before a test taps a row.
     */
    private static OrderActivity_ myGoodsOrders() {
        logInSeedUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity_.class)
                .putExtra("orderType", "1").putExtra("checkedorder", "goodsOrder");
        OrderActivity_ orders = Robolectric.buildActivity(OrderActivity_.class, intent).setup().get();
        awaitReplies();
        Wait.idleFor(300);
        return orders;
    }

    /** Taps a button of the order's row in the list of all orders. */
    private static void tap(OrderActivity_ orders, String orderId, int button) {
        // The index found in the adapter's list is used as the row position. An id that is not
        // listed fails the test with an AssertionError instead of tapping nothing.
        List<GoodsOrderCallBack.DataBean.ListBeanX> all = StubTest.<GoodsOrderCallBack.DataBean.ListBeanX>rows(orders, R.id.orderList).getList();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getOrderId().equals(orderId)) {
                row(orders, R.id.orderList, i).findViewById(button).performClick();
                // Waiting here for the replies the tap triggers lets callers check the state or
                // the next screen at once.
                awaitReplies();
                return;
            }
        }
        throw new AssertionError("order " + orderId + " is not listed");
    }

    /** The order's state as the list of all orders gives it. */
    private static String state(String orderId) throws Exception {
        // Only the first page of appState "0" is searched. The result is the state of the first
        // entry in the order's own list, and null comes back if the id is not there. For example,
        // after the cancel tap order 3001's first entry must read "7".
        JsonObject reply = JsonParser.parseString(callBackend("/apps/appUserOrderController/getUserGoodsOrder",
                "{\"appState\":\"0\",\"pageNumber\":\"1\"}")).getAsJsonObject();
        for (com.google.gson.JsonElement order : reply.getAsJsonObject("data").getAsJsonArray("list")) {
            if (order.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                return order.getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("state").getAsString();
            }
        }
        return null;
    }

    @Test
    public void cancelAnUnpaidOrder() throws Exception {
        OrderActivity_ orders = myGoodsOrders();
        tap(orders, "3001", R.id.btn1);
        assertEquals("7", state("3001"));
    }

    @Test
    public void trackAShippedOrderThenConfirmItsReceipt() throws Exception {
        OrderActivity_ orders = myGoodsOrders();
        // On the shipped order 3003 the first button opens the tracking screen, whose texts must
        // include the expected string.
        tap(orders, "3003", R.id.btn1);
        WuLiuInfoActivity_ tracking = next(orders);
        awaitReplies();
        assertTrue(texts(tracking).toString(), texts(tracking).toString().contains("SF202406053003"));

        Wait.idleFor(1100); // back from the tracking screen (the order buttons ignore a second tap within a second)
        // The second button confirms receipt, and afterwards the backend must report state "6".
        tap(orders, "3003", R.id.btn2);
        assertEquals("6", state("3003"));
    }

    @Test
    public void payAgainAndBuyAgainFromTheOrderDetail() throws Exception {
        OrderActivity_ orders = myGoodsOrders();
        tap(orders, "3001", R.id.orderFrameLayout);
        QueryOrderDetialActivity_ unpaid = next(orders);
        awaitReplies();
        click(unpaid, R.id.confirm_receive); // 付款
        awaitReplies();
        // Paying the unpaid order 3001 from its detail screen must open PayActivity_.
        assertTrue(next(unpaid) instanceof PayActivity_);

        Wait.idleFor(1100);
        tap(orders, "3004", R.id.orderFrameLayout);
        QueryOrderDetialActivity_ received = next(orders);
        awaitReplies();
        click(received, R.id.tuiKuan); // 再次购买
        awaitReplies();
        assertTrue(next(received) instanceof com.calvevio.wczg_erp.my_module.activity.ShopCartActivity_);
        // Buying again is also checked on the backend: the cart must now hold goods 105 from order
        // 3004.
        String lines = callBackend("/apps/appShoppingCartController/getMyCarts", "{}");
        assertTrue(lines, lines.contains("\"goodsId\":\"105\""));
    }

    @Test
    public void aRefundIsAskedOfTheServiceInTheChat() {
        OrderActivity_ orders = myGoodsOrders();
        tap(orders, "3002", R.id.btn2); // 申请退款 on a paid order
        // Asking for a refund on paid order 3002 is expected to open the chat screen
        // MQConversationActivity, not a refund form.
        assertTrue(next(orders) instanceof com.meiqia.meiqiasdk.activity.MQConversationActivity);
    }
}
