/*
 * Checks the main screen's tabs and its start-up work. openTab starts the screen, lets backend
 * replies land, taps a tab inside the tab bar and waits again, so assertions read loaded content.
 * assertShows looks through every text on screen. The mall test reuses one built screen for the
 * intent its entry starts, and the patch test stores an installed patch before start.
 */
package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import android.support.v4.view.ViewPager;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.calvevio.wczg_erp.my_module.activity.ShopCartActivity_;
import com.calvevio.wczg_erp.my_module.utils.PatcherDb;
import com.calvevio.wczg_erp.service.ReParirBugeService;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends StubTest {

    private static MainActivity_ openTab(int tab) {
        MainActivity_ main = start(MainActivity_.class);
        awaitReplies();
        // The tab id is looked up inside the tab bar only.
        main.findViewById(R.id.tab).findViewById(tab).performClick();
        awaitReplies();
        Wait.idleFor(300);
        return main;
    }

    private static void assertShows(MainActivity_ main, String text) {
        List<String> texts = texts(main);
        // The failure message lists every text found, to show what did render.
        assertTrue(text + " not in " + texts, texts.contains(text));
    }

    @Test
    public void theDecorationTabShowsCompaniesMaterialsDesignersAndForemen() {
        MainActivity_ main = openTab(R.id.chuku_rb);
        assertShows(main, "全包装修");
        ViewPager pages = main.findViewById(R.id.myViewPager);
        // Pages 1 to 3 each pair with one expected text at shown[page - 1]; page 0 was checked
        // above.
        String[] shown = {"瓷砖地板", "李思远", "水电工长"};
        for (int page = 1; page <= 3; page++) {
            pages.setCurrentItem(page);
            awaitReplies();
            Wait.idleFor(300);
            assertShows(main, shown[page - 1]);
        }
    }

    /** The home page's 建材商城 opens the decoration tab on its mall page, whose top icon opens the cart. */
    @Test
    public void theHomeMallEntryOpensTheMallWithItsCart() throws Exception {
        logInSeedUser();
        // Built with a controller rather than start(), so reuse() can hand the entry's intent to
        // this same screen.
        ActivityController<MainActivity_> home = Robolectric.buildActivity(MainActivity_.class).setup();
        awaitReplies();
        click(home.get(), R.id.rel_index_sc);
        MainActivity_ main = reuse(home, shadowOf(home.get()).getNextStartedActivity());
        ViewPager pages = main.findViewById(R.id.myViewPager);
        assertEquals(1, pages.getCurrentItem());
        ((View) pages.getParent()).findViewById(R.id.imagefile).performClick();
        assertEquals(ShopCartActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myRenovationAsksALoggedOutUserToLogIn() {
        MainActivity_ main = openTab(R.id.my_rb);
        assertTrue(main.findViewById(R.id.unLoginLayout).isShown());
    }

    @Test
    public void meShowsTheLoggedInUser() {
        logInSeedUser();
        MainActivity_ main = openTab(R.id.saomiao_rb);
        assertShows(main, "测试用户");
    }

    /** On start the app asks for a newer hot patch than the one it holds: the seed has none, so nothing is downloaded. */
    @Test
    public void theHotPatchCheckFindsNoNewerPatch() {
        // Stored before start so the check has an installed patch id to compare.
        ContentValues installed = new ContentValues();
        installed.put(PatcherDb.PATCHER_ID, "p1");
        new PatcherDb(RuntimeEnvironment.getApplication()).insertData(installed);
        start(MainActivity_.class);
        awaitReplies();
        assertNull(ShadowToast.getTextOfLatestToast());
        // Drains every queued service start; none may be ReParirBugeService.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            assertNotEquals(ReParirBugeService.class.getName(), started.getComponent().getClassName());
        }
    }
}
