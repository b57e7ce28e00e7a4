/*
 * Checks the order confirmation screen reached from the cart. checkoutTwoTiles puts two units of
 * one product option in the cart through the backend and hosts the cart fragment in a bare
 * BaseActivity. It then waits for the single row, ticks it and taps total to open the
 * confirmation. With an address saved first, confirming places an unpaid order and empties the
 * cart; with none, the order is refused and the cart is kept.
 */
package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.calvevio.wczg_erp.activity.fragment.ShopingCartFragment_;
import com.calvevio.wczg_erp.library.activity.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class QueRenDingDanActivityTest extends StubTest {

    /** The old checkout of 2 floor tiles, checked in the old cart tab (hosted on a plain screen). */
    private static QueRenDingDanActivity_ checkoutTwoTiles() throws Exception {
        callBackend("/apps/goodsShop/saveShopGoodsCar", "{\"goodsid\":\"102\",\"propid\":\"10201\",\"goodsnum\":\"2\"}");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist for the wait below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ShopingCartFragment_.builder().build()).commitNow();
        Wait.until(() -> adapter(host, R.id.ptr_list_view).getCount() == 1);
        View tiles = adapter(host, R.id.ptr_list_view).getView(0, null, (ListView) host.findViewById(R.id.ptr_list_view));
        tiles.findViewById(R.id.goodsCheck).performClick();
        click(host, R.id.btn_total);
        return next(host);
    }

    /** The old cart's checkout places an unpaid order of the checked goods; the payment SDK answers unpaid. */
    @Test
    public void checkoutPlacesAnUnpaidOrder() throws Exception {
        logInSeedUser();
        callBackend("/apps/deliveryAddress/editDeliveryAddress", "{\"username\":\"张三\",\"mobile\":\"13811112222\","
                + "\"streetaddress\":\"重庆市 重庆城区\",\"detailaddress\":\"1号楼\",\"areaids\":\"\"}");
        QueRenDingDanActivity_ order = checkoutTwoTiles();
        // The address and the two installer entries arrive in separate replies, so the wait needs
        // both.
        Wait.until(() -> "张三".equals(text(order, R.id.txt_name)) && order.datazhuangxiug.size() == 2); // the seed's installers
        assertEquals("合计:178.0元", text(order, R.id.tv_total_money));
        click(order, R.id.btn_total);
        Wait.until(() -> shadowOf(order).peekNextStartedActivity() != null);
        Activity payment = next(order);
        returnResult(payment, order);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());

        String unpaid = callBackend("/apps/appOrderController/getGoodsOrderInfo", "{\"paystate\":\"0\",\"pageNo\":\"1\",\"pageSize\":\"10\"}");
        // Matching propid directly followed by payid checks that the new order carries option
        // 10201, relying on that field order in the reply's JSON.
        assertTrue(unpaid, unpaid.contains("\"propid\":\"10201\",\"payid\""));
        // The exact empty-list reply shows that the checkout removed the ordered goods from the
        // cart.
        assertEquals("{\"code\":\"SUC\",\"msg\":\"成功\",\"data\":{\"list\":[]}}", callBackend("/apps/goodsShop/getShopCarInfo", "{}"));
    }

    @Test
    public void anAddressMustBeChosen() throws Exception {
        logInSeedUser();
        QueRenDingDanActivity_ order = checkoutTwoTiles();
        // Lets any pending address request answer first, so the refusal below comes from having no
        // address and not from a load still in progress.
        awaitReplies();
        click(order, R.id.btn_total);
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(order).peekNextStartedActivity());
        assertTrue(callBackend("/apps/goodsShop/getShopCarInfo", "{}").contains("10201"));
    }
}
