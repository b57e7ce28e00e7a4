/*
 * Drives the order screen as the seed user after a second site has been booked, advanced and had
 * its merchant confirmed. It then checks that the decoration orders' 全部 list shows both orders
 * with their statuses, and that tapping the second row opens the main screen on the older site
 * with its address.
 */
package com.calvevio.wczg_erp.v3_module.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.calvevio.stub.BackendStub;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.activity.MainActivity;
import com.calvevio.wczg_erp.activity.MainActivity_;
import com.calvevio.wczg_erp.v3_module.activity.OrderActivity_;

import org.junit.Test;

public class ZhuangXiuOrderChildFragmentTest extends StubTest {

    /** The decoration orders' 全部 tab of the order screen: its rows (under its load-more footer). */
    private static android.widget.Adapter allDecorationOrders(OrderActivity_ orders) {
        for (Fragment tab : orders.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof ZhuangXiuOrderFragment)) continue;
            for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                // Of the decoration fragment's child fragments, only the one whose state is "0" is
                // read; every other child is skipped.
                if (child instanceof ZhuangXiuOrderChildFragment && "0".equals(((ZhuangXiuOrderChildFragment) child).state)) {
                    ListView list = child.getView().findViewById(R.id.orderList);
                    // ListView wraps its adapter in a HeaderViewListAdapter once it has a header
                    // or footer, so the cast relies on the load-more footer. The wrapped adapter
                    // counts only the order rows, so the count asserted below leaves the footer
                    // out.
                    return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
                }
            }
        }
        // Reached when no ZhuangXiuOrderFragment among the activity's fragments has a child in
        // state "0".
        throw new AssertionError("no decoration orders tab");
    }

    @Test
    public void viewMyDecorationOrdersAndOpenOnesFlow() throws Exception {
        logInSeedUser();
        String booked = MyEnovationFragmentTest.book("30101", "南岸 南滨路8号");
        // The booked site is advanced and its merchant confirmed at the RESERVE_MERCHANT node
        // before the order screen starts, so its first load already sees both orders in the states
        // asserted below.
        BackendStub.advanceSite(booked);
        callBackend("/apps/decorationFlow/confirmMerchant", "{\"appId\":\"" + booked + "\",\"nodeCode\":\"RESERVE_MERCHANT\"}");
        OrderActivity_ orders = start(OrderActivity_.class); // as 我的装修's order icon opens it
        // Rows are read only after the pending replies are handled.
        awaitReplies();

        android.widget.Adapter rows = allDecorationOrders(orders);
        assertEquals(2, rows.getCount());
        assertEquals("服务中", ((TextView) rows.getView(0, null, null).findViewById(R.id.order_status)).getText().toString());
        assertEquals("待接单", ((TextView) rows.getView(1, null, null).findViewById(R.id.order_status)).getText().toString());

        // Cleared first, so the assertion below shows that the row click itself set the app id,
        // rather than a value left over from logging in or booking.
        MainActivity.myAppId = null;
        rows.getView(1, null, null).findViewById(R.id.zhuangxiu_layout).performClick();
        MainActivity_ main = next(orders);
        awaitReplies();
        assertEquals(MyEnovationFragmentTest.OLD_SITE, MainActivity.myAppId);
        assertEquals("龙湖春森彼岸 3栋1201", text(main, R.id.pingjiaShop));
    }
}
