/*
 * Drives the search screen through its widgets: a query is typed and submitted, and the test waits
 * on the grid's row source before it reads or acts on the results. One case follows a hit into the
 * goods page and checks the id handed over. The other fires the grid's own scroll listener at its
 * end to ask for another page, then checks that the row count has not changed.
 */
package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AbsListView;
import android.widget.GridView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.calvevio.wczg_erp.result.SearchXiuResult;
import com.calvevio.wczg_erp.v3_module.activity.ShopDetailActivity_;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class SearchActivityTest extends StubTest {

    @Test
    public void searchAndOpenAResult() {
        SearchActivity_ search = start(SearchActivity_.class);
        type(search, R.id.home_search_tv, "实木");
        click(search, R.id.imgBtnSearch);
        // The null check runs first because the grid's row source may be unset until the reply
        // arrives; calling getCount on it before then would throw.
        Wait.until(() -> rows(search, R.id.gv_games) != null && rows(search, R.id.gv_games).getCount() > 0);
        awaitReplies();

        List<String> found = StubTest.<SearchXiuResult.DataBean.ListBean>rows(search, R.id.gv_games).getList().stream()
                .map(SearchXiuResult.DataBean.ListBean::getGoodsName).collect(Collectors.toList());
        assertTrue(found.toString(), found.contains("北欧实木餐桌"));
        GridView results = search.findViewById(R.id.gv_games);
        int position = found.indexOf("北欧实木餐桌");
        // The position is the goods name's index in the list read from the rows, so the click
        // lands on that goods; the view argument is null and the id passed equals the position.
        results.performItemClick(null, position, position);
        ShopDetailActivity_ detail = next(search);
        assertEquals("101", detail.getIntent().getStringExtra("id"));
    }

    /** "家" finds exactly ten, a full first page: the load-more at the grid's end finds none, and the ten stay. */
    @Test
    public void anEmptyNextPageKeepsTheResults() {
        SearchActivity_ search = start(SearchActivity_.class);
        type(search, R.id.home_search_tv, "家");
        click(search, R.id.imgBtnSearch);
        Wait.until(() -> rows(search, R.id.gv_games) != null && rows(search, R.id.gv_games).getCount() == 10);
        awaitReplies();

        AbsListView grid = search.findViewById(R.id.gv_games);
        // AbsListView has no public getter for its scroll listener, so it is read from the private
        // mOnScrollListener field by reflection.
        AbsListView.OnScrollListener footer = ReflectionHelpers.getField(grid, "mOnScrollListener");
        footer.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // A touch-scroll state followed by a scroll whose first visible row is the last one, with
        // one row visible, mimics reaching the grid's end; with 10 rows, the first visible row is
        // 9 of 10.
        footer.onScroll(grid, grid.getCount() - 1, 1, grid.getCount());
        awaitReplies();
        assertEquals(10, rows(search, R.id.gv_games).getCount());
    }
}
