/*
 * Tests the 续单 (renewal) form, opened from a done service order's first button in the service
 * order list that ServiceOrderChildFragmentTest sets up. A full renewal picks a service type,
 * enters price and message, attaches a gallery picture through the picker and leads to payment of
 * the entered price as a new unpaid order. submit asserts the toast a refused commit gives, and
 * the second test fills the fields one by one in the order the form checks them.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.calvevio.wczg_erp.v3_module.fragment.ServiceOrderChildFragmentTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AnZhuangServiceXuDanActivityTest extends StubTest {

    /** 续单 on the done service order 6003 (上门检测). */
    private static AnZhuangServiceXuDanActivity_ renew() {
        OrderActivity_ orders = ServiceOrderChildFragmentTest.myServiceOrders();
        // Taps btn1 in the row of order 6003 and returns the screen that starts.
        ServiceOrderChildFragmentTest.tap(orders, "6003", R.id.btn1);
        return next(orders);
    }

    private static void submit(AnZhuangServiceXuDanActivity_ form, String refused) {
        click(form, R.id.tv_commit);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renewADoneServiceWithPhotos() throws Exception {
        pictureInGallery("socket.png");
        AnZhuangServiceXuDanActivity_ form = renew();
        ((GridView) form.findViewById(R.id.gv_xudan)).performItemClick(null, 0, 0);
        type(form, R.id.ed_price, "60");
        type(form, R.id.ed_message, "换两个插座");
        GridView photos = form.findViewById(R.id.imagegridView);
        // Tapping the photo grid's last cell starts the picture picker, which pickAllPictures
        // answers back to the form with the gallery picture placed above.
        photos.performItemClick(null, photos.getCount() - 1, 0);
        pickAllPictures(next(form), form);
        click(form, R.id.tv_commit);
        // The commit reply comes back later, so the test waits until the pay screen has been
        // started.
        Wait.until(() -> shadowOf(form).peekNextStartedActivity() != null);

        PayActivity_ pay = next(form);
        // The amount is shown as typed, "60", with no decimals added.
        assertEquals("60", text(pay, R.id.money));
        String orders = callBackend("/apps/appUserOrderController/getUserServiceOrder", "{\"appState\":\"0\",\"pageNumber\":\"1\"}");
        // The new order is listed unpaid with its erector name right after its id.
        assertTrue(orders, orders.contains("{\"orderId\":\"" + pay.payOrderBean.getOrderIds() + "\",\"erectorName\":\"吴师傅\""));
        assertEquals("0", ServiceOrderChildFragmentTest.state(pay.payOrderBean.getOrderIds()));
    }

    @Test
    public void aRenewalNeedsItsItemPriceAndMessage() {
        AnZhuangServiceXuDanActivity_ form = renew();
        submit(form, "请选择服务类型");
        ((GridView) form.findViewById(R.id.gv_xudan)).performItemClick(null, 0, 0);
        submit(form, "请输入价格");
        type(form, R.id.ed_price, "60");
        submit(form, "请输入补充消息");
    }
}
