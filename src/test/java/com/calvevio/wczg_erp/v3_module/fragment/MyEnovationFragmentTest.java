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

    /** Taps a button of a row of a stage tab, which must be enabled for the user to tap it. */
    private static void tap(android.support.v4.app.Fragment stage, int row, int button) {
        ListView list = stage.getView().findViewById(R.id.yuYueList);
        View tapped = list.getAdapter().getView(row, null, list).findViewById(button);
        assertTrue("the button is disabled", tapped.isEnabled());
        tapped.performClick();
        awaitReplies();
    }

    /** The user picks the project in the drawer again, which reloads its stages. */
    private static void reload(MainActivity_ main, int position) {
        ((ListView) main.findViewById(R.id.left_drawer_list)).performItemClick(null, position, position);
        awaitReplies();
        Wait.idleFor(100);
    }

    /** A node's field as getDecorationFlow gives it back: the stage's child whose nodeCode (or stageName) is node. */
    private static String node(String appId, String node, String field) throws Exception {
        com.google.gson.JsonArray flow = JsonParser.parseString(callBackend("/apps/decorationFlow/getDecorationFlow", "{\"appId\":\"" + appId + "\"}"))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("flow");
        for (com.google.gson.JsonElement stage : flow) {
            for (com.google.gson.JsonElement n : stage.getAsJsonObject().getAsJsonArray("child")) {
                com.google.gson.JsonObject o = n.getAsJsonObject();
                if (o.get("nodeCode").getAsString().equals(node) || o.get("stageName").getAsString().equals(node)) return o.get(field).getAsString();
            }
        }
        throw new AssertionError("no node " + node);
    }

    @Test
    public void approveAndPayTheStagesOfANewProject() throws Exception {
        logInSeedUser();
        String site = book("20101", "渝北 金开大道1号");
        merchant(site, 1); // the merchant calls the owner
        MainActivity_ main = myRenovation();
        MyEnovationFragment mine = MyEnovationFragment.instance;

        tap(mine.enovationAppointmentFragment_v2, 1, R.id.tv_ok_sj); // 确认商家
        assertEquals("1", node(site, "RESERVE_MERCHANT", "isConfirmed"));
        merchant(site, 1); // sets the deposit
        reload(main, 0);
        tap(mine.enovationPayFragment_v2, 0, R.id.tv_ok_sj); // 支付定金
        com.calvevio.wczg_erp.v3_module.activity.PayActivity_ pay = next(main);
        assertEquals("8990.00", text(pay, R.id.money));
        com.calvevio.wczg_erp.v3_module.activity.ShopDetailActivityTest.payByBankCard(pay);
        assertEquals("0", node(site, "DEPOSIT_DO", "isConfirmed")); // the payment SDK stand-in answers unpaid

        merchant(site, 2); // the payment settled, the drawings uploaded
        reload(main, 0);
        tap(mine.enovationPayFragment_v2, 1, R.id.tv_ok_sj); // 确认图纸
        merchant(site, 1);
        reload(main, 0);
        tap(mine.enovationPayFragment_v2, 2, R.id.tv_ok_sj); // 确认报价
        merchant(site, 1);
        reload(main, 0);
        tap(mine.enovationContractFragment_v2, 0, R.id.tv_ok_sj); // 确认合同, paying the first node
        assertTrue(next(main) instanceof com.calvevio.wczg_erp.v3_module.activity.PayActivity_);
        assertEquals("1", node(site, "CONTRACT_DO", "isConfirmed"));

        merchant(site, 3); // paid, the workers come in, then ask for acceptance
        reload(main, 0);
        tap(mine.enovationNodeFragment_v2, 0, R.id.baozhang); // 验收
        assertEquals("4", node(site, "水电阶段", "state"));
    }

    @Test
    public void theMerchantIsConfirmedOnlyAfterTheyCalled() throws Exception {
        logInSeedUser();
        String site = book("20101", "渝北 金开大道1号");
        MainActivity_ main = myRenovation();
        tap(MyEnovationFragment.instance.enovationAppointmentFragment_v2, 1, R.id.tv_ok_sj); // 确认商家 before the call
        assertEquals("商家还未完成这一步，请稍候", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("0", node(site, "RESERVE_MERCHANT", "isConfirmed"));
    }

    @Test
    public void acceptPayAndConfirmAConstructionNodeOfTheFirstFlow() throws Exception {
        logInSeedUser();
        merchant(OLD_SITE, 1);
        callBackend("/apps/decorationFlow/confirmMerchant", "{\"appId\":\"" + OLD_SITE + "\",\"nodeCode\":\"RESERVE_MERCHANT\"}");
        merchant(OLD_SITE, 1);
        callBackend("/apps/decorationFlow/payDeposit", "{\"appId\":\"" + OLD_SITE + "\",\"nodeCode\":\"DEPOSIT_DO\"}");
        merchant(OLD_SITE, 2);
        callBackend("/apps/decorationFlow/confirmArchitectural", "{\"appId\":\"" + OLD_SITE + "\",\"nodeCode\":\"DEPOSIT_ARCHITECTURAL\"}");
        merchant(OLD_SITE, 1);
        callBackend("/apps/decorationFlow/confirmPriceList", "{\"appId\":\"" + OLD_SITE + "\",\"nodeCode\":\"DEPOSIT_PRICELIST\"}");
        merchant(OLD_SITE, 1); // the contract uploaded
        MainActivity_ main = myRenovation();
        MyEnovationFragment mine = MyEnovationFragment.instance;

        tap(mine.enovationContractFragment, 0, R.id.tv_ok_sj); // 确认合同
        merchant(OLD_SITE, 1); // the first node worked
        reload(main, 0);
        tap(mine.enovationNodeFragment, 0, R.id.baozhang); // 验收
        assertEquals("2", node(OLD_SITE, "水电阶段", "state"));
        reload(main, 0);
        tap(mine.enovationNodeFragment, 0, R.id.tv_ok_sj); // 支付
        assertEquals("1755.00", text(next(main), R.id.money));
        merchant(OLD_SITE, 1); // the payment settled
        assertEquals(false, BackendStub.advanceSite(OLD_SITE)); // the merchant waits for the owner's confirmation
        reload(main, 0);
        tap(mine.enovationNodeFragment, 0, R.id.tv_ok_sj); // 确认打款
        assertEquals("4", node(OLD_SITE, "水电阶段", "state"));
    }
}
