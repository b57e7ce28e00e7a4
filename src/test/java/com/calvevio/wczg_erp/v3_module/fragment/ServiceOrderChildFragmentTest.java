/*
 * Tests the service orders tab of the order screen. myServiceOrders logs in and opens that tab,
 * tap finds an order's row in the all-orders child list and presses one of its buttons, and state
 * asks the backend for the order's current state. The tests press the pay, confirm-done and rebook
 * buttons, or open the order detail, and check which screen opened or what state was stored. Row
 * views are built fresh from the adapter rather than taken from the list on screen, so an order is
 * found even if its row is not visible.
 */
package com.calvevio.wczg_erp.v3_module.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.v3_module.activity.OrderActivity_;
import com.calvevio.wczg_erp.v3_module.activity.PayActivity_;
import com.calvevio.wczg_erp.v3_module.activity.QueryOrderDetialActivity_;
import com.calvevio.wczg_erp.v3_module.activity.ServiceGoodsDetialActivity_;
import com.calvevio.wczg_erp.v3_module.callback.ServiceOrderCallback;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ServiceOrderChildFragmentTest extends StubTest {

    /** My orders, on the service orders, as the pay screen opens them. */
    public static OrderActivity_ myServiceOrders() {
        logInSeedUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity_.class)
                .putExtra("orderType", "2").putExtra("checkedorder", "serviceOrder");
        // setup takes the activity through create, start and resume, and the waits that follow
        // give the child fragments time to load their lists.
        OrderActivity_ orders = Robolectric.buildActivity(OrderActivity_.class, intent).setup().get();
        awaitReplies();
        Wait.idleFor(300);
        return orders;
    }

    /** Taps a button of the order's row in the list of all service orders. */
    @SuppressWarnings("unchecked")
    public static void tap(OrderActivity_ orders, String orderId, int button) {
        ListView list = null;
        // Every ServiceOrderFragment tab is scanned. If more than one child has state "0" the last
        // one wins, and if none has it, list stays null and the adapter lookup throws
        // NullPointerException.
        for (Fragment tab : orders.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof ServiceOrderFragment)) continue;
            for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                // The cast assumes every child fragment of the tab is a ServiceOrderChildFragment.
                if ("0".equals(((ServiceOrderChildFragment) child).state)) list = child.getView().findViewById(R.id.orderList);
            }
        }
        CommAdapter<ServiceOrderCallback.DataBean.ListBeanX> rows =
                (CommAdapter<ServiceOrderCallback.DataBean.ListBeanX>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<ServiceOrderCallback.DataBean.ListBeanX> all = rows.getList();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getOrderId().equals(orderId)) {
                // With a null convertView, getView builds a new row bound to order i, so its
                // buttons act on that order.
                rows.getView(i, null, list).findViewById(button).performClick();
                awaitReplies();
                Wait.idleFor(1100); // the order buttons ignore a second tap within a second
                return;
            }
        }
        // Reached only when no row of the loaded list has the order id.
        throw new AssertionError("order " + orderId + " is not listed");
    }

    /** The service order's state as the list of all service orders gives it. */
    public static String state(String orderId) throws Exception {
        // appState "0" with page 1 asks for the first page of all service orders, so an order
        // beyond that page gives null.
        for (JsonElement order : JsonParser.parseString(callBackend("/apps/appUserOrderController/getUserServiceOrder",
                "{\"appState\":\"0\",\"pageNumber\":\"1\"}")).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list")) {
            if (order.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                // The state comes from the first entry of the order's inner list.
                return order.getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("state").getAsString();
            }
        }
        return null;
    }

    @Test
    public void payConfirmDoneAndBookAgain() throws Exception {
        OrderActivity_ orders = myServiceOrders();
        tap(orders, "6001", R.id.btn2); // 去支付
        PayActivity_ pay = next(orders);
        assertEquals("100.00", text(pay, R.id.money));

        tap(orders, "6002", R.id.btn0); // 确认完成
        // After the confirmation, the backend must report state 6 for order 6002.
        assertEquals("6", state("6002"));

        tap(orders, "6004", R.id.btn2); // 重新预约 a cancelled order
        ServiceGoodsDetialActivity_ again = next(orders);
        awaitReplies();
        assertTrue(texts(again).toString(), texts(again).contains("灯具安装"));
    }

    @Test
    public void confirmDoneAfterAnotherOrderScreenClosed() throws Exception {
        OrderActivity_ orders = myServiceOrders();
        Intent again = new Intent(RuntimeEnvironment.getApplication(), OrderActivity_.class)
                .putExtra("orderType", "2").putExtra("checkedorder", "serviceOrder");
        // A second order screen is set up and destroyed before the tap, which checks that the
        // first screen's buttons still reach the backend afterwards.
        ActivityController<OrderActivity_> other = Robolectric.buildActivity(OrderActivity_.class, again).setup();
        awaitReplies();
        other.pause().stop().destroy();

        tap(orders, "6002", R.id.btn0); // 确认完成
        assertEquals("6", state("6002"));
    }

    @Test
    public void payAnUnpaidServiceOrderFromItsDetail() {
        OrderActivity_ orders = myServiceOrders();
        // Tapping the row's frame rather than a button opens the order's detail screen.
        tap(orders, "6001", R.id.orderFrameLayout);
        QueryOrderDetialActivity_ detail = next(orders);
        awaitReplies();
        // All texts of the detail screen form the failure message, so a failure shows what was
        // displayed.
        assertTrue(texts(detail).toString(), texts(detail).contains("重庆市 渝中区 解放碑街道 民族路100号"));
        assertEquals("100.00", text(detail, R.id.goodsAllMoney));
        click(detail, R.id.confirm_receive); // 去支付
        awaitReplies();
        PayActivity_ pay = next(detail);
        assertEquals("100.00", text(pay, R.id.money));
    }
}
