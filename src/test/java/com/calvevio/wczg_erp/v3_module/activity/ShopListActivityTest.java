/*
 * Drives the shop screens through the StubTest helpers, which start an activity, wait for backend
 * replies, click grid items or sort toggles, and read the adapter behind a list. One test goes
 * from the category grid to the goods list and then to the detail screen, and checks that the
 * goods id is passed along. Two tests press the price sort toggle and check the order of the
 * prices that prices reads back. Each read waits on awaitReplies or Wait.until first, because the
 * lists fill only after the replies arrive.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.calvevio.wczg_erp.v3_module.bean.ShangChenglist;

import org.junit.Test;

public class ShopListActivityTest extends StubTest {

    @Test
    public void browseACategoryAndOpenAGoods() {
        ShopListActivity_ categories = start(ShopListActivity_.class);
        awaitReplies();
        GridView subCategories = categories.findViewById(R.id.gv_goods_list);
        // A null view at position 0 taps the first sub-category, and next returns the activity
        // that tap started.
        subCategories.performItemClick(null, 0, 0);
        ShangChengListActivity_ goods = next(categories);
        // The adapter is null or empty until the goods reply arrives, so the wait checks both
        // before any row is read.
        Wait.until(() -> adapter(goods, R.id.serviceGoodsList) != null && adapter(goods, R.id.serviceGoodsList).getCount() > 0);

        // The first row is read before the tap so its id can later be compared with the extra the
        // detail screen received.
        ShangChenglist.DataBean first = (ShangChenglist.DataBean) adapter(goods, R.id.serviceGoodsList).getItem(0);
        ((GridView) goods.findViewById(R.id.serviceGoodsList)).performItemClick(null, 0, 0);
        ShopDetailActivity_ detail = next(goods);
        assertEquals(first.getId(), detail.getIntent().getStringExtra("id"));
        assertFalse(first.getId().isEmpty());
    }

    @Test
    public void sortTheGoodsByPriceBothWays() {
        ShangChengListActivity_ goods = start(ShangChengListActivity_.class);
        awaitReplies();
        click(goods, R.id.jiageCheck);
        awaitReplies();
        java.util.List<Float> up = prices(goods);
        // A second click on the same toggle is expected to reverse the order, as the descending
        // check below requires.
        click(goods, R.id.jiageCheck);
        awaitReplies();
        java.util.List<Float> down = prices(goods);

        java.util.List<Float> sorted = new java.util.ArrayList<>(up);
        java.util.Collections.sort(sorted);
        // Sorting a copy and comparing it with the original checks that the order is ascending:
        // [3.0, 1.0] sorts to [1.0, 3.0], so the equality fails.
        assertEquals(sorted, up);
        sorted = new java.util.ArrayList<>(down);
        sorted.sort(java.util.Collections.reverseOrder());
        assertEquals(sorted, down);
        assertTrue(down.get(0) > up.get(up.size() - 1)); // the dearest first, not the same page again
    }

    @Test
    public void sortByPriceAgainAfterSortingBySales() {
        ShangChengListActivity_ goods = start(ShangChengListActivity_.class);
        awaitReplies();
        click(goods, R.id.jiageCheck);
        awaitReplies();
        // Switching to the sales sort in between checks that the next price tap still gives the
        // descending order.
        click(goods, R.id.xiaoliangCheck);
        awaitReplies();
        click(goods, R.id.jiageCheck); // price again: the dearest first
        awaitReplies();
        java.util.List<Float> down = prices(goods);

        java.util.List<Float> sorted = new java.util.ArrayList<>(down);
        sorted.sort(java.util.Collections.reverseOrder());
        assertEquals(sorted, down);
    }

    private static java.util.List<Float> prices(ShangChengListActivity_ goods) {
        java.util.List<Float> prices = new java.util.ArrayList<>();
        android.widget.Adapter list = adapter(goods, R.id.serviceGoodsList);
        // getNewPrice returns text, so a row whose price does not parse makes Float.parseFloat
        // throw and the test fail.
        for (int i = 0; i < list.getCount(); i++) prices.add(Float.parseFloat(((ShangChenglist.DataBean) list.getItem(i)).getNewPrice()));
        return prices;
    }
}
