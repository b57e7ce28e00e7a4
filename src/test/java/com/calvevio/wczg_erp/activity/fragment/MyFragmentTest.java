package com.calvevio.wczg_erp.activity.fragment;

import static org.junit.Assert.assertEquals;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.library.activity.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyFragmentTest extends StubTest {

    /** The old Me tab (nothing hosts it now: a plain screen does) shows the logged-in user's points. */
    @Test
    public void showsMyPoints() {
        logInSeedUser();
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MyFragment_.builder().build()).commitNow();
        awaitReplies();
        assertEquals("120", text(host, R.id.integral));
    }
}
