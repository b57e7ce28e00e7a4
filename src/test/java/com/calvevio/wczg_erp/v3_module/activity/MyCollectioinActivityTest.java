/*
 * Checks the favourites screen for the seed user after one product is favourited through a backend
 * call: one goods, "0" under gongSiCount, and a goods list that names the product.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import static org.junit.Assert.assertEquals;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.v3_module.callback.CollectionDetialCallback;

import org.junit.Test;

public class MyCollectioinActivityTest extends StubTest {

    @Test
    public void seeTheFavourites() throws Exception {
        logInSeedUser();
        // a product becomes a favourite on its detail screen
        callBackend("/apps/designerReceivedCoupon/collectionProduct", "{\"productid\":\"101\"}");
        MyCollectioinActivity_ favourites = start(MyCollectioinActivity_.class);
        awaitReplies();
        // The favourite was added before the screen opened, so its first load must already count
        // it.
        assertEquals("1", text(favourites, R.id.goodsCount));
        assertEquals("0", text(favourites, R.id.gongSiCount));

        click(favourites, R.id.goodsLayout);
        CollectionDetialActivity_ goods = next(favourites);
        awaitReplies();
        assertEquals("北欧实木餐桌", StubTest.<CollectionDetialCallback.DataBean>rows(goods, R.id.dataList).getList().get(0).getName());
    }
}
