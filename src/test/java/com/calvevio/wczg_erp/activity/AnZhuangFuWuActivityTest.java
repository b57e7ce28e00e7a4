/*
 * Opens the installation-service list with a type id and kind 4 through the generated intent
 * builder, then waits for its grid to fill with ids 501 to 503. Tapping the drawer's first
 * category, 家居安装, narrows the grid to 501 and 502. The ids helper is borrowed from
 * ZhaoZhuangXiuActivityTest.
 */
package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AnZhuangFuWuActivityTest extends StubTest {

    /** The old 安装服务 list shows every installation service; a category of its drawer keeps that category's. */
    @Test
    public void filtersServicesByTheDrawersCategory() {
        AnZhuangFuWuActivity_ list = Robolectric.buildActivity(AnZhuangFuWuActivity_.class, AnZhuangFuWuActivity_
                .intent(RuntimeEnvironment.getApplication()).leixingid("0500d23aab484a4ca7a84d688471d954").zhongleiid("4").get()).setup().get();
        Wait.until(() -> adapter(list, R.id.gv_games).getCount() > 0);
        assertEquals(List.of("501", "502", "503"), ZhaoZhuangXiuActivityTest.ids(adapter(list, R.id.gv_games)));

        ListView drawer = list.findViewById(R.id.sortList);
        Wait.until(() -> drawer.getAdapter() != null);
        assertEquals("家居安装", drawer.getAdapter().getItem(0));
        drawer.performItemClick(null, 0, 0);
        // Waiting on the exact id list, rather than a change in count, ends only once the filtered
        // rows have replaced the full ones.
        Wait.until(() -> ZhaoZhuangXiuActivityTest.ids(adapter(list, R.id.gv_games)).equals(List.of("501", "502")));
    }
}
