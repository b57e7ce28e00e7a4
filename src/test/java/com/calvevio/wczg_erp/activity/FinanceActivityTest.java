/*
 * Smoke-tests the finance screen: its title, a tap on the bank-card row, and that the recharge
 * screen stays open while the WeChat entry screen closes itself at once.
 */
package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.wxapi.WXEntryActivity;

import org.junit.Test;

public class FinanceActivityTest extends StubTest {

    @Test
    public void financeRechargeAndWeChatEntryOpen() {
        FinanceActivity_ finance = start(FinanceActivity_.class);
        assertEquals("财务管理", text(finance, R.id.title));
        click(finance, R.id.my_BankCard);
        assertTrue(!start(RechargeActivity_.class).isFinishing());
        assertTrue(start(WXEntryActivity.class).isFinishing()); // no WeChat sign-in to hand back
    }
}
