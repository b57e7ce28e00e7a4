/*
 * Logs in the seed user, claims the first coupon in the coupon centre, and then checks that it
 * left the centre's list and is the only entry in the user's own coupons. names maps rows of
 * either callback type to their names, so the lists from both screens compare as plain strings.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.calvevio.wczg_erp.v3_module.callback.CouponCallback;
import com.calvevio.wczg_erp.v3_module.callback.CouponCenterCallback;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UserCenterCouponActivityTest extends StubTest {

    private static List<String> names(List<?> coupons) {
        // A row that is not a CouponCallback.DataBean is cast to CouponCenterCallback.DataBean, so
        // any other row type throws ClassCastException.
        return coupons.stream().map(c -> c instanceof CouponCallback.DataBean ? ((CouponCallback.DataBean) c).getName()
                : ((CouponCenterCallback.DataBean) c).getName()).collect(Collectors.toList());
    }

    @Test
    public void claimACoupon() {
        logInSeedUser();
        UserCenterCouponActivity_ centre = start(UserCenterCouponActivity_.class);
        awaitReplies();
        // The name is read before the claim because the row leaves this list afterwards.
        String coupon = StubTest.<CouponCenterCallback.DataBean>rows(centre, R.id.lv_user_coupon).getList().get(0).getName();
        row(centre, R.id.lv_user_coupon, 0).findViewById(R.id.tv_now_lq).performClick();
        Wait.until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The toast comes first, and this wait then covers the list reload whose result the next
        // assertion reads.
        awaitReplies();
        assertFalse(names(rows(centre, R.id.lv_user_coupon).getList()).contains(coupon));

        click(centre, R.id.tv_my_coupon);
        UserMyCouponActivity_ mine = next(centre);
        awaitReplies();
        // List.of(coupon) requires exactly one coupon in the user's list, the one just claimed.
        assertEquals(List.of(coupon), names(rows(mine, R.id.lv_my_coupon).getList()));
        click(mine, R.id.rel_sx_coupon);
        // After the rel_sx_coupon click, the lv_my_nouponList list must hold exactly one row.
        assertTrue(names(rows(mine, R.id.lv_my_nouponList).getList()).size() == 1);
    }
}
