/*
 * Follows a home-page headline into the web screen and back into the app. The headline tap starts
 * the web screen with an href extra and the page loads that URL. A call on the page's JavaScript
 * bridge then starts the product detail for the given id.
 */
package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.util.LooperTextView;
import com.calvevio.wczg_erp.v3_module.activity.ShopDetailActivity_;

import org.junit.Test;

public class IndexWebActivityTest extends StubTest {

    @Test
    public void aHeadlineOpensItsPageWhoseLinksLeadBackIntoTheApp() throws Exception {
        MainActivity_ main = start(MainActivity_.class);
        awaitReplies();
        ((LooperTextView) main.findViewById(R.id.tv_looper)).performClick();
        IndexWebActivity_ web = next(main);
        WebView page = web.findViewById(R.id.wb_view);
        String href = web.getIntent().getStringExtra("href");
        assertTrue(href, href != null && href.startsWith("http"));
        assertEquals(href, shadowOf(page).getLastLoadedUrl());

        // the page's script calls the app's bridge, as a link to a product does
        Object goods = shadowOf(page).getJavascriptInterface("AndroidGoods");
        // Reflection stands in for the page's script because the shadow returns the bridge as a
        // plain Object; the id must arrive unchanged as the detail screen's "id" extra.
        goods.getClass().getMethod("gotoGoods", String.class).invoke(goods, "101");
        ShopDetailActivity_ detail = next(web);
        assertEquals("101", detail.getIntent().getStringExtra("id"));
    }
}
