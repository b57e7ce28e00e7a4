/*
 * Checks the goods page for id 102, built by floorTiles, which waits until the name view has text.
 * One case reads the name, the price, the HTML handed to the detail WebView, and the spec list.
 * The other two open the add-to-cart popup through addToCartPopup and check the cart that
 * callBackend reports afterwards. The cart cases log the seed user in before they build the page,
 * and the cart reads need that log-in.
 */
package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ShangPingXiangQingActivityTest extends StubTest {

    /** The old goods page of the seed's floor tiles, once its detail has arrived. */
    private static ShangPingXiangQingActivity_ floorTiles() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShangPingXiangQingActivity_.class).putExtra("id", "102");
        ShangPingXiangQingActivity_ page = Robolectric.buildActivity(ShangPingXiangQingActivity_.class, intent).setup().get();
        Wait.until(() -> !text(page, R.id.name).isEmpty());
        return page;
    }

    /**
     * Taps the cart button and returns the popup that the application's shadow recorded last, so
     * that tap must be the latest popup shown.
     */
    private static PopupWindow addToCartPopup(ShangPingXiangQingActivity_ page) {
        click(page, R.id.txt_gouwuche);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void readTheDetailAndTheReviewsOfAProduct() {
        ShangPingXiangQingActivity_ page = floorTiles();
        assertEquals("仿古防滑地砖 600x600", text(page, R.id.name));
        assertEquals("¥89", text(page, R.id.jiage));
        WebView detail = page.findViewById(R.id.wb_xq);
        // The detail HTML reaches the WebView through loadDataWithBaseURL, which the shadow
        // records; until then the shadow holds null, hence the wait.
        Wait.until(() -> shadowOf(detail).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(detail).getLastLoadDataWithBaseURL().data.contains("哑光防滑 客厅阳台通用"));

        click(page, R.id.ll_goods_config);
        Wait.until(() -> page.findViewById(R.id.lv_games) != null && adapter(page, R.id.lv_games) != null);
        assertEquals(3, adapter(page, R.id.lv_games).getCount());
        assertTrue(texts(page).contains("规格分类"));
    }

    @Test
    public void addAChosenSpecToTheCart() throws Exception {
        logInSeedUser();
        ShangPingXiangQingActivity_ page = floorTiles();
        PopupWindow popup = addToCartPopup(page);
        ViewGroup specs = popup.getContentView().findViewById(R.id.g_guige);
        // Child 1 is the group's second spec; choosing it sets the unit price to ¥92, and the cart
        // check shows its prop id is 10202.
        specs.getChildAt(1).performClick();
        assertEquals("¥92", ((android.widget.TextView) popup.getContentView().findViewById(R.id.txt_danjia)).getText().toString());
        // One tap on image_jia before confirming makes the quantity 2, the goodsNum the cart check
        // expects.
        popup.getContentView().findViewById(R.id.image_jia).performClick();
        popup.getContentView().findViewById(R.id.txt_sure).performClick();
        Wait.until(() -> !popup.isShowing());
        String cart = callBackend("/apps/appShoppingCartController/getMyCarts", "{}");
        // The cart JSON is the failure message, so a mismatch prints what the backend holds.
        assertTrue(cart, cart.contains("\"propId\":\"10202\"") && cart.contains("\"goodsNum\":2"));

        click(page, R.id.image_cart); // the main screen's cart tab
        MainActivity_ main = next(page);
        Wait.until(() -> main.findViewById(R.id.ptr_list_view) != null && adapter(main, R.id.ptr_list_view) != null
                && adapter(main, R.id.ptr_list_view).getCount() == 1);
    }

    @Test
    public void aSpecMustBeChosen() throws Exception {
        logInSeedUser();
        PopupWindow popup = addToCartPopup(floorTiles());
        // Confirming without choosing a spec must bring up the toast and leave 10201, a prop id of
        // goods 102, out of the cart.
        popup.getContentView().findViewById(R.id.txt_sure).performClick();
        Wait.idleFor(300);
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        assertFalse(callBackend("/apps/appShoppingCartController/getMyCarts", "{}").contains("10201"));
    }
}
