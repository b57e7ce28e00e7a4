/*
 * Follows a made-to-order booking from the goods page of product 111 to its paid deposit, checking
 * screens and backend replies in turn. Choosing the second spec turns the buy button into a
 * booking button, and confirming the dialog creates a booking that is listed for the user. Paying
 * its 158.00 deposit must leave the reserve node of the booking's flow reached and confirmed.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.v3_module.fragment.ShopDetailFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class OrderDingzDetailActivityTest extends StubTest {

    @Test
    public void reserveACustomMadeProductAndPayItsDeposit() throws Exception {
        logInSeedUser();
        ShopDetailActivity_ detail = ShopDetailActivityTest.openGoods("111");
        // ShopDetailFragment.intentic is read only after openGoods has built the page. gv_area is
        // a private field, so it is reached by reflection.
        ShopDetailFragment page = ShopDetailFragment.intentic;
        page.getView().findViewById(R.id.rel_srot).performClick();
        GridView specs = ReflectionHelpers.getField(page, "gv_area");
        // Position 1 is used here, not the 0 that chooseFirstSpec takes.
        specs.performItemClick(null, 1, 1); // 定制尺寸
        assertEquals("立即预约", text(detail, R.id.tv_buy));
        click(detail, R.id.tv_buy);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        awaitReplies();

        OrderDingzDetailActivity_ booking = next(detail);
        awaitReplies();
        assertEquals("未支付", text(booking, R.id.dingzTitle));
        assertEquals("158.00元", text(booking, R.id.dingzPrice));
        String mine = callBackend("/apps/madeToOrder/listForUser", "{\"pageNo\":\"1\",\"pageSize\":\"10\"}");
        // The booking screen's id must appear as an appId in the user's made-to-order list, so the
        // screen and the backend agree on which booking was made.
        assertTrue(mine, mine.contains("\"appId\":\"" + booking.id + "\""));

        click(booking, R.id.tv_ok_dj);
        awaitReplies();
        PayActivity_ pay = next(booking);
        assertEquals("158.00", text(pay, R.id.money));
        click(pay, R.id.payBtn);
        awaitReplies();
        // The dialog shown after payBtn offers queryOrder, which must lead to the order list.
        ShadowDialog.getLatestDialog().findViewById(R.id.queryOrder).performClick();
        assertTrue(next(pay) instanceof OrderActivity_);
        String flow = callBackend("/apps/madeToOrder/getDecorationFlowMobile", "{\"appId\":\"" + booking.id + "\"}");
        assertTrue(flow, flow.contains("\"nodeCode\":\"MADETOORDER_RESERVE\",\"isReached\":\"1\",\"isConfirmed\":\"1\",\"state\":\"0\""));
    }
}
