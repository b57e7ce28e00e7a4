package com.calvevio.wczg_erp.v3_module.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvevio.stub.BackendStub;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.calvevio.wczg_erp.activity.MainActivity;
import com.calvevio.wczg_erp.activity.MainActivity_;
import com.calvevio.wczg_erp.v3_module.activity.ComplaintActivity_;
import com.calvevio.wczg_erp.v3_module.activity.GongDiInfoActivity_;
import com.calvevio.wczg_erp.v3_module.activity.QueryActivity_;
import com.calvevio.wczg_erp.v3_module.activity.QueryBigImgActivity_;

import com.google.gson.JsonParser;

import org.junit.Test;

public class MyEnovationFragmentTest extends StubTest {
    /** The seed user's project booked before (first flow): 张建国's 水电改造, 90 m² at 65 a m². */
    static final String OLD_SITE = "4101";

    /** Books a service type for a house as the detail screen does; returns the new project's appId. */
    static String book(String propId, String house) throws Exception {
        String reply = callBackend("/apps/decorationFlow/apply", "{\"propId\":\"" + propId + "\",\"houseName\":\"" + house
                + "\",\"houseArea\":\"100\",\"housePhotos\":\"\",\"serviceType\":\"0\"}");
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("appId").getAsString();
    }

    /** The main screen on 我的装修. */
    static MainActivity_ myRenovation() {
        MainActivity.myAppId = null; // no project picked from an order or a booking
        MainActivity_ main = start(MainActivity_.class);
        awaitReplies();
        main.findViewById(R.id.tab).findViewById(R.id.my_rb).performClick();
        awaitReplies();
        Wait.idleFor(300);
        return main;
    }

    /** The merchant moves the project on n steps. */
    static void merchant(String appId, int steps) {
        for (int i = 0; i < steps; i++) assertTrue("the project waits on its owner", BackendStub.advanceSite(appId));
    }

    @Test
    public void followMyRenovation() throws Exception {
        logInSeedUser();
        book("20101", "渝北 金开大道1号");
        // the old project: merchant confirmed, deposit paid, drawings uploaded
        merchant(OLD_SITE, 1);
        callBackend("/apps/decorationFlow/confirmMerchant", "{\"appId\":\"" + OLD_SITE + "\",\"nodeCode\":\"RESERVE_MERCHANT\"}");
        merchant(OLD_SITE, 1);
        callBackend("/apps/decorationFlow/payDeposit", "{\"appId\":\"" + OLD_SITE + "\",\"nodeCode\":\"DEPOSIT_DO\"}");
        merchant(OLD_SITE, 2);

        MainActivity_ main = myRenovation();
        assertEquals("渝北 金开大道1号", text(main, R.id.pingjiaShop)); // the newest project, second flow
        assertTrue(main.findViewById(R.id.myEnovationViewPager_v2).isShown());
        ((ListView) main.findViewById(R.id.left_drawer_list)).performItemClick(null, 1, 1);
        awaitReplies();
        Wait.idleFor(300);
        assertEquals("龙湖春森彼岸 3栋1201", text(main, R.id.pingjiaShop));
        assertTrue(main.findViewById(R.id.myEnovationViewPager).isShown());

        click(main, R.id.kanjia);
        GongDiInfoActivity_ site = next(main);
        awaitReplies();
        assertEquals("张建国", text(site, R.id.company));
        assertEquals("确认图纸", text(site, R.id.service_step));
        assertEquals("5850.00", text(site, R.id.totalAmount));
        assertEquals("585.00", text(site, R.id.pay_complete));

        click(site, R.id.sheJiTu);
        QueryActivity_ drawings = next(site);
        awaitReplies();
        Wait.idleFor(300);
        View pager = ((ViewGroup) drawings.findViewById(R.id.banner)).getChildAt(0);
        ((ViewGroup) pager).getChildAt(0).performClick();
        QueryBigImgActivity_ large = next(drawings);
        assertEquals("1/2", text(large, R.id.title));
        click(large, R.id.bigImage);
        assertEquals("2/2", text(large, R.id.title));

        click(site, R.id.jianyi);
        assertTrue(next(site) instanceof ComplaintActivity_);
    }
}
