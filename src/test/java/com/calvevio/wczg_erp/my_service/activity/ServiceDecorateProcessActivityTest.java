package com.calvevio.wczg_erp.my_service.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.calvevio.stub.BackendStub;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.calvevio.wczg_erp.my_service.util.UserDal_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ServiceDecorateProcessActivityTest extends StubTest {

    /**
     * The old process screen of the seed's decoration project, once its merchant is confirmed and the deposit set,
     * shows the booking and deposit stages; paying the deposit goes to the payment SDK, which answers unpaid.
     */
    @Test
    public void payTheDepositOfADecorationProject() throws Exception {
        logInSeedUser();
        BackendStub.advanceSite("4101");
        callBackend("/apps/decorationFlow/confirmMerchant", "{\"appId\":\"4101\"}");
        BackendStub.advanceSite("4101");
        ServiceDecorateProcessActivity_ process = Robolectric.buildActivity(ServiceDecorateProcessActivity_.class,
                ServiceDecorateProcessActivity_.intent(RuntimeEnvironment.getApplication()).id("4101").orderid("4101")
                        .shop_name("渝派装饰").goods_name("水电改造").get()).setup().get();
        ViewPager stages = process.findViewById(R.id.vp_decorate_process_activity);
        Wait.until(() -> stages.getAdapter() != null);
        assertEquals(2, stages.getAdapter().getCount());
        assertEquals("585.0", text(process, R.id.tv_deposit_item_viewpager_my_decorate_bargain));

        click(process, R.id.btn_pay_bargain_item_viewpager_my_decorate_bargain);
        Wait.until(() -> org.robolectric.Shadows.shadowOf(process).peekNextStartedActivity() != null);
        Activity payment = next(process);
        returnResult(payment, process);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        String flow = callBackend("/apps/serviceBuyFLow/serviceFlowNode", "{\"id\":\"4101\"}");
        assertTrue(flow, flow.contains("\"flownode\":2"));
    }

    /** A signed address (as the process screen's requests get it) carries a digest as its sign, not the app's key. */
    @Test
    public void aSignedAddressCarriesADigestNotTheKey() {
        logInSeedUser();
        String url = UserDal_.getInstance_(RuntimeEnvironment.getApplication()).getUrl("http://app.example:8086//apps/serviceBuyFLow/serviceFlowNode");
        String sign = Uri.parse(url).getQueryParameter("sign");
        assertTrue(sign, sign.matches("[0-9a-f]{32}"));
    }
}
