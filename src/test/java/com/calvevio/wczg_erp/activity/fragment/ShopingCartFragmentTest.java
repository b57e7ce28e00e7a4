/*
 * Puts two goods in the seed user's cart through the backend, hosts the cart fragment in a bare
 * BaseActivity, and checks the listing, the total after checking one row, and the delete. The
 * final callBackend read confirms on the backend that only the checked prop id left the cart.
 */
package com.calvevio.wczg_erp.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.calvevio.wczg_erp.library.activity.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShopingCartFragmentTest extends StubTest {

    /** The old cart tab (the main screen hosts it when the old goods page's cart icon opens it; here a plain screen does) lists the account's cart; delete a checked goods. */
    @Test
    public void listAndDeleteCartGoods() throws Exception {
        logInSeedUser();
        // Two different prop ids, 10201 and 10801, let the final check tell the deleted entry from
        // the one kept.
        callBackend("/apps/goodsShop/saveShopGoodsCar", "{\"goodsid\":\"102\",\"propid\":\"10201\",\"goodsnum\":\"2\"}");
        callBackend("/apps/goodsShop/saveShopGoodsCar", "{\"goodsid\":\"108\",\"propid\":\"10801\",\"goodsnum\":\"1\"}");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ShopingCartFragment_.builder().build()).commitNow();
        Wait.until(() -> adapter(host, R.id.ptr_list_view).getCount() == 2);
        ListView list = host.findViewById(R.id.ptr_list_view);
        // Row 0 is rendered on its own with getView; its title names the floor tiles, so the cart
        // lists goods 102 first.
        View tiles = adapter(host, R.id.ptr_list_view).getView(0, null, list);
        assertEquals("仿古防滑地砖 600x600", ((android.widget.TextView) tiles.findViewById(R.id.tv_shopping_cart_title)).getText().toString());

        tiles.findViewById(R.id.goodsCheck).performClick();
        // Checking the row moves the total off the zero text; after the delete it falls back to
        // 合计:0.0元 because nothing checked is left.
        assertNotEquals("合计:0.0元", text(host, R.id.tv_total_money));
        click(host, R.id.delete);
        Wait.until(() -> adapter(host, R.id.ptr_list_view).getCount() == 1);
        assertEquals("合计:0.0元", text(host, R.id.tv_total_money));
        String cart = callBackend("/apps/goodsShop/getShopCarInfo", "{}");
        assertFalse(cart, cart.contains("10201"));
        assertTrue(cart, cart.contains("10801"));
    }
}
