/*
 * Exercises the account screen and its phone-change flow. askForCode logs in, opens the change
 * screen, enters NEW_PHONE and waits for the code-sent toast. The cases then enter either the code
 * BackendStub recorded for that number or one sure to differ. They check that log-in with the new
 * number works, or that the account still has PHONE.
 */
package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvevio.stub.BackendStub;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UserAccountActivityTest extends StubTest {
    private static final String NEW_PHONE = "13700137000";

    private ChangePhoneNumberActivity_ askForCode() {
        logInSeedUser();
        UserAccountActivity_ account = start(UserAccountActivity_.class);
        click(account, R.id.phoneNumberLayout);
        ChangePhoneNumberActivity_ screen = next(account);
        type(screen, R.id.changePhoneNumber, NEW_PHONE);
        click(screen, R.id.checkBtn);
        Wait.until(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return screen;
    }

    @Test
    public void theToolbarsBackClosesTheScreen() {
        logInSeedUser();
        UserAccountActivity_ account = start(UserAccountActivity_.class);
        click(account, R.id.ll_back);
        assertTrue(account.isFinishing());
    }

    @Test
    public void changeThePhoneWithAnSmsCheck() {
        ChangePhoneNumberActivity_ screen = askForCode();
        type(screen, R.id.check_number, BackendStub.lastSmsCode(NEW_PHONE));
        click(screen, R.id.changePhoneNumberCommit);
        Wait.until(() -> "手机号码修改成功".equals(ShadowToast.getTextOfLatestToast()));

        App.isLogin = false;
        // isLogin is cleared so logIn must go through with the new number and the unchanged
        // password; the returned screen finishing shows it did.
        Wait.until(logIn(NEW_PHONE, PASSWORD)::isFinishing);
        assertTrue(App.isLogin);
    }

    @Test
    public void aWrongCodeKeepsThePhone() {
        ChangePhoneNumberActivity_ screen = askForCode();
        String code = BackendStub.lastSmsCode(NEW_PHONE);
        // Picks whichever of two codes differs from the real one, so the entered code is always
        // wrong: a real 111111 gives 222222, anything else gives 111111.
        type(screen, R.id.check_number, code.equals("111111") ? "222222" : "111111");
        click(screen, R.id.changePhoneNumberCommit);
        // Only a change from the code-sent toast is awaited; the outcome is judged by the stored
        // login name, not by the wording.
        Wait.until(() -> !"验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(PHONE, BackendStub.account(PHONE).get("loginName").getAsString());
    }
}
