/*
 * Opens the decoration product list through its generated intent builder, with a type id and a
 * kind of 0. It then compares the order of row ids before and after the sales toggle.
 */
package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;

import android.widget.Adapter;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.calvevio.wczg_erp.result.ZhaoZhuangXiuResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ZhaoZhuangXiuActivityTest extends StubTest {

    /** The old 找装修 list shows the decoration companies' products, best sellers first; 销量 turns the order round. */
    @Test
    public void listsDecorationProductsBySales() {
        ZhaoZhuangXiuActivity_ list = Robolectric.buildActivity(ZhaoZhuangXiuActivity_.class, ZhaoZhuangXiuActivity_
                .intent(RuntimeEnvironment.getApplication()).leixingid("be6662b574ac48b8b96762d2c449a730").zhongleiid("0").get()).setup().get();
        Wait.until(() -> adapter(list, R.id.gv_games).getCount() > 0);
        assertEquals(List.of("201", "202", "203", "204"), ids(adapter(list, R.id.gv_games)));

        click(list, R.id.xiaoliangCheck);
        // The reversed order is polled for, not asserted at once, because the reorder may land
        // after the click returns.
        Wait.until(() -> ids(adapter(list, R.id.gv_games)).equals(List.of("204", "203", "202", "201")));
    }

    /**
     * Casts each adapter item to ListBean and reads its id, so any other item type fails the cast;
     * an empty adapter gives an empty list.
     */
    static List<String> ids(Adapter rows) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) ids.add(((ZhaoZhuangXiuResult.DataBean.ListBean) rows.getItem(i)).getId());
        return ids;
    }
}
