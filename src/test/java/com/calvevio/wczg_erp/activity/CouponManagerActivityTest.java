/*
 * Logs in the seed user, claims one coupon through the backend, then checks that the coupon screen
 * lists it while hiding the expired one, and that the unUse tab reverses this.
 */
package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertTrue;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;

import org.junit.Test;

public class CouponManagerActivityTest extends StubTest {

    @Test
    public void seeMyUsableAndExpiredCoupons() throws Exception {
        logInSeedUser(); // holds the expired 开业庆典券
        callBackend("/apps/mycoupon/receive", "{\"batchCode\":\"CP2024001\"}"); // claimed in the coupon centre
        CouponManagerActivity_ coupons = start(CouponManagerActivity_.class);
        // The list fills only once the backend's reply arrives on the main looper, so assertions
        // must wait for it.
        Wait.until(() -> texts(coupons).contains("新人专享券"));
        assertTrue(texts(coupons).contains("满500减50.0"));
        assertTrue(!texts(coupons).contains("开业庆典券"));

        // Switching tabs replaces the list rather than adding to it, so the claimed coupon
        // disappears.
        click(coupons, R.id.unUse);
        Wait.until(() -> texts(coupons).contains("开业庆典券"));
        assertTrue(!texts(coupons).contains("新人专享券"));
    }
}
