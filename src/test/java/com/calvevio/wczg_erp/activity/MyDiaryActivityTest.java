/*
 * Walks a diary entry through add, list, detail and delete, and checks that an entry without a
 * title is refused. The list screen stays open underneath. After each child screen finishes, the
 * test waits on the entry count the list shows rather than for a fixed time.
 */
package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyDiaryActivityTest extends StubTest {

    /**
     * Counts zero while the empty-state layout is visible or no adapter is set yet, so it works
     * before the first load and after the last entry is deleted.
     */
    private static int entries(MyDiaryActivity_ diary) {
        return diary.findViewById(R.id.noAddressInfoLayout).getVisibility() == View.VISIBLE || adapter(diary, R.id.diaryList) == null
                ? 0 : adapter(diary, R.id.diaryList).getCount();
    }

    @Test
    public void writeReadAndDeleteADiaryEntry() {
        logInSeedUser();
        MyDiaryActivity_ diary = start(MyDiaryActivity_.class);
        Wait.until(() -> diary.findViewById(R.id.noAddressInfoLayout).getVisibility() == View.VISIBLE);
        click(diary, R.id.rightTitle);
        AddDiaryActivity_ add = next(diary);
        type(add, R.id.diary_title, "水电改造完工");
        type(add, R.id.diary_content, "今天水电验收通过，下周开始贴砖。");
        click(add, R.id.rightTitle);
        Wait.until(add::isFinishing);
        assertEquals("添加日志成功", ShadowToast.getTextOfLatestToast());

        Wait.until(() -> entries(diary) == 1);
        assertTrue(texts(diary).contains("水电改造完工"));
        ((ListView) diary.findViewById(R.id.diaryList)).performItemClick(null, 0, 0);
        DiaryDetialActivity_ detail = next(diary);
        assertEquals("今天水电验收通过，下周开始贴砖。", text(detail, R.id.detialContent));
        // rightTitle on the detail screen deletes the entry, after which the list must drop back
        // to zero.
        click(detail, R.id.rightTitle);
        Wait.until(detail::isFinishing);
        Wait.until(() -> entries(diary) == 0);
    }

    @Test
    public void aDiaryEntryNeedsATitle() {
        logInSeedUser();
        AddDiaryActivity_ add = start(AddDiaryActivity_.class);
        type(add, R.id.diary_content, "今天水电验收通过");
        click(add, R.id.rightTitle);
        Wait.idleFor(300);
        assertNotNull(((EditText) add.findViewById(R.id.diary_title)).getError());
        assertTrue(!add.isFinishing());
    }
}
