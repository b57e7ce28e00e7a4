/*
 * Builds goods detail pages to leave footprints, then checks the footprint list, a full delete
 * through the delete screen, and the clear action. Each list item is a DataBean that holds a goods
 * list, so the two goods read after the delete show as one item with two goods. The last backend
 * query confirms that the clear emptied the data on the backend.
 */
package com.calvevio.wczg_erp.my_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.calvevio.wczg_erp.v3_module.callback.ZuJiCallBack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ZuJiActivityTest extends StubTest {

    /** Reading a goods page leaves a footprint. */
    private static void readGoods(String id) {
        // Only setup is needed and the built page is dropped, since loading the page is what
        // leaves the footprint.
        Robolectric.buildActivity(com.calvevio.wczg_erp.v3_module.activity.ShopDetailActivity_.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), com.calvevio.wczg_erp.v3_module.activity.ShopDetailActivity_.class)
                        .putExtra("id", id)).setup();
        awaitReplies();
    }

    @Test
    public void readAndDeleteTheFootprints() throws Exception {
        logInSeedUser();
        readGoods("102");

        ZuJiActivity_ footprints = start(ZuJiActivity_.class);
        awaitReplies();
        ZuJiCallBack.DataBean day = (ZuJiCallBack.DataBean) adapter(footprints, R.id.ptr_list_view).getItem(0);
        assertEquals("102", day.getGoods().get(0).getId());

        click(footprints, R.id.rightContent2);
        ZuJiDeleteActivity_ delete = next(footprints);
        click(delete, R.id.rightContent2); // 全选
        click(delete, R.id.btn_delete);
        Wait.until(delete::isFinishing);
        awaitReplies();
        // The empty-state layout being shown proves the list reloaded after the delete screen
        // closed.
        assertTrue(footprints.findViewById(R.id.noAddressInfoLayout).isShown());

        readGoods("102");
        readGoods("103");
        footprints = start(ZuJiActivity_.class);
        awaitReplies();
        // Goods 102 and 103 both fall in the first item, which is why its goods count is 2.
        assertEquals(2, ((ZuJiCallBack.DataBean) adapter(footprints, R.id.ptr_list_view).getItem(0)).getGoods().size());
        click(footprints, R.id.rightContent); // 清空
        Wait.until(footprints::isFinishing);
        String left = callBackend("/apps/FootPrint/getFootPrintBytype", "{}");
        assertTrue(left, left.contains("\"data\":[]"));
    }
}
