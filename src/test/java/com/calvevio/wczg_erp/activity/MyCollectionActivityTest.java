package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertFalse;

import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;

import org.junit.Test;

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
}
