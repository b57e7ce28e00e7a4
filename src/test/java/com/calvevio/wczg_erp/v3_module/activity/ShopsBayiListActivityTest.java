/*
 * Tests the flagship shop screens, which are WebViews that call back into Java through registered
 * JavaScript interfaces. The WebView runs no script, so each test fetches the loaded page over URL
 * and checks that it holds the expected call. It then invokes the matching bridge method by
 * reflection, as the page's link would. The bridge and method names are plain strings and must
 * match the names the activities register.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ShopsBayiListActivityTest extends StubTest {

    /** What the page of that address holds (the WebView here runs no script: the page's links are followed by hand). */
    private static String page(String url) throws Exception {
        // The address is the one the WebView last loaded, and try-with-resources closes the stream
        // even when reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void call(WebView page, String bridge, String method, String id) throws Exception {
        // The bridge is looked up by its registered name, and the method is found by name with one
        // String parameter, which fits links that pass a single id.
        Object object = shadowOf(page).getJavascriptInterface(bridge);
        object.getClass().getMethod(method, String.class).invoke(object, id);
    }

    @Test
    public void browseTheFlagshipShops() throws Exception {
        ShopsBayiListActivity_ shops = start(ShopsBayiListActivity_.class);
        WebView list = shops.findViewById(R.id.wb_shops);
        // The page must hold the exact call with id 901 before the test makes that same call by
        // hand.
        assertTrue(page(shadowOf(list).getLastLoadedUrl()).contains("Android.gotoShops('901')"));
        call(list, "Android", "gotoShops", "901");

        ShopsBayiDetailActivity_ shop = next(shops);
        WebView goods = shop.findViewById(R.id.wb_shops);
        assertTrue(page(shadowOf(goods).getLastLoadedUrl()).contains("AndroidGoods.gotoGoodsDetail('101')"));
        call(goods, "AndroidGoods", "gotoGoodsDetail", "101");
        ShopDetailActivity_ detail = next(shop);
        assertEquals("101", detail.getIntent().getStringExtra("id"));
    }

    /** Logged out, the shop page's 客服 and 投诉 links (the WebView calls them on its own thread) each ask for a login. */
    @Test
    public void theShopPagesLinksAskALoggedOutUserToLogIn() throws Exception {
        ShopsBayiListActivity_ shops = start(ShopsBayiListActivity_.class);
        call(shops.findViewById(R.id.wb_shops), "Android", "gotoShops", "901");
        WebView page = next(shops).findViewById(R.id.wb_shops);
        // Each pair is a bridge name and a method name, and these methods take no argument, so
        // getMethod is given no parameter types.
        for (String[] link : new String[][] {{"AndroidCustomer", "gotoCustomerService"}, {"Android", "gotoComplaint"}}) {
            Object bridge = shadowOf(page).getJavascriptInterface(link[0]);
            // Clearing the recorded dialogs means the check below sees only a dialog opened by
            // this link.
            ShadowDialog.reset();
            Thread webViewThread = new Thread(() -> {
                try {
                    bridge.getClass().getMethod(link[1]).invoke(bridge);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            });
            webViewThread.start();
            // Joining waits for the bridge call to finish, and idleFor then lets the main looper
            // run whatever that call posted before the dialog is checked.
            webViewThread.join();
            Wait.idleFor(50);
            // The method name is the failure message, so a failure shows which link opened no
            // dialog.
            assertTrue(link[1], ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
