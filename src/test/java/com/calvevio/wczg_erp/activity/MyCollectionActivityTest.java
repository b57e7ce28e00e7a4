package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertFalse;

import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MyCollectionActivityTest extends StubTest {

    @Test
    public void seeMyFavouriteGoodsAndShops() throws Exception {
        logInSeedUser();
        // favourites added on the goods and the decoration company screens
        callBackend("/apps/designerReceivedCoupon/collectionProduct", "{\"productid\":\"101\"}");
        callBackend("/apps/designerReceivedCoupon/collectionProduct", "{\"productid\":\"201\"}");
        MyCollectionActivity_ favourites = start(MyCollectionActivity_.class);
        // both tabs' pages are made at once: the goods tab lists the product, the shops tab its company
        Wait.until(() -> texts(favourites).contains("北欧实木餐桌") && texts(favourites).contains("渝派装饰"));
        assertFalse(texts(favourites).contains("渝派装饰 现代简约全包套餐"));
    }

    /** The system makes the screen again (a rotation): its tabs' pages come back and still list the shop. */
    @Test
    public void theFavouritesComeBackAfterARotation() throws Exception {
        logInSeedUser();
        callBackend("/apps/designerReceivedCoupon/collectionProduct", "{\"productid\":\"201\"}");
        ActivityController<MyCollectionActivity_> screen = Robolectric.buildActivity(MyCollectionActivity_.class).setup();
        Wait.until(() -> texts(screen.get()).contains("渝派装饰"));
        MyCollectionActivity_ again = screen.recreate().get();
        Wait.until(() -> texts(again).contains("渝派装饰"));
    }
}
