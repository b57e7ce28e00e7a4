/*
 * Books a renovation from the 我的 tab with two gallery photos and checks that the booking reached
 * the backend. The listing call must show a site waiting for a merchant, and the newest site
 * stored for the user must hold both pictures.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.calvevio.stub.BackendStub;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.calvevio.wczg_erp.activity.MainActivity_;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class XiuGaiZhuangXiuInfoActivityTest extends StubTest {

    @Test
    public void applyWithHousePhotos() throws Exception {
        pictureInGallery("house.png");
        pictureInGallery("hall.png");
        logInSeedUser();
        MainActivity_ main = start(MainActivity_.class);
        awaitReplies();
        main.findViewById(R.id.tab).findViewById(R.id.my_rb).performClick();
        awaitReplies();
        click(main, R.id.add_zhuangxiu_apply);
        XiuGaiZhuangXiuInfoActivity_ form = next(main);

        GridView photos = form.findViewById(R.id.imagegridView);
        // The add tile is the grid's last item, so clicking position getCount() - 1 opens the
        // picture picker.
        photos.performItemClick(null, photos.getCount() - 1, 0);
        pickAllPictures(next(form), form);
        // Two picked photos plus the add tile make three items.
        assertEquals(3, photos.getAdapter().getCount()); // the photos and the add tile
        click(form, R.id.btn_pingjia);
        Wait.until(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));

        String sites = callBackend("/apps/decorationFlow/getDecorationList", "{}");
        // The whole reply is the failure message, so a failure shows what the backend returned.
        assertTrue(sites, sites.startsWith("{\"code\":\"SUC\",\"msg\":\"成功\",\"data\":[{\"appId\":\"") && sites.contains("待分配商家"));
        JsonArray mine = BackendStub.sites(App.user.getId()); // the seed's site, then this application's
        // The last element is taken because this application is stored after the seed's site.
        assertStoredPictures(2, mine.get(mine.size() - 1).getAsJsonObject().getAsJsonArray("photos"));
    }
}
