/*
 * Checks that tapping a tab title in the screen's tab layout moves its view pager to the page that
 * title names.
 */
package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.activity.fragment.JianCaiShangChengFragment;
import com.calvevio.wczg_erp.activity.fragment.ZhuangXiuGongSiFragment;

import org.junit.Test;

public class WoYaoZhuangXiuActivityTest extends StubTest {

    /** Each of the first two tabs opens the page its title names. */
    @Test
    public void theMallAndCompanyTabsShowTheirOwnPages() {
        WoYaoZhuangXiuActivity_ screen = start(WoYaoZhuangXiuActivity_.class);
        // The tab layout's first child is the row that holds the title views, so child indexes
        // match tab positions.
        ViewGroup tabs = (ViewGroup) screen.myFlycoTabLayout.getChildAt(0);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) screen.myViewPager.getAdapter();

        assertEquals("装修公司", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        // getItem is asked for the page at the pager's current index, and only its type is
        // compared, so a newly built instance still passes.
        assertTrue(pages.getItem(screen.myViewPager.getCurrentItem()) instanceof ZhuangXiuGongSiFragment);
        assertEquals("建材商城", ((TextView) tabs.getChildAt(0)).getText().toString());
        tabs.getChildAt(0).performClick();
        assertTrue(pages.getItem(screen.myViewPager.getCurrentItem()) instanceof JianCaiShangChengFragment);
    }
}
