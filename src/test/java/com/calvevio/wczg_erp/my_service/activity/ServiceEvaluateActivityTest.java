/*
 * Drives the service review form, built from an intent that carries the order, goods, price and
 * user extras the order list would pass, and checks what a submit leaves in the stub backend.
 * openReviewForm logs in and opens the form, rate turns a star count into a touch on one rating
 * bar, and each test then reads the latest toast and the reviews the stub recorded for the
 * logged-in user. A review with text finishes the form and stores its three star values as
 * strings; a review without text keeps the form open and stores nothing.
 */
package com.calvevio.wczg_erp.my_service.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.calvevio.stub.BackendStub;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.calvevio.wczg_erp.my_module.myview.MyRatingBar;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Nothing in the app starts the review form: it is opened as the service order list would open it. */
public class ServiceEvaluateActivityTest extends StubTest {

    private static ServiceEvaluateActivity_ openReviewForm() {
        // Logging in has to come before the intent is built, because the userid extra reads
        // App.user.getId().
        logInSeedUser();
        Intent intent = ServiceEvaluateActivity_.intent(RuntimeEnvironment.getApplication())
                .orderid("9001").gsid("301").payid("P9001").userid(App.user.getId()).appraisetype("1")
                .shopname("安心家政").goodsname("瓷砖美缝").goodsphoto("http://app.example:8086/upload/goods/g1.png")
                .num("1").price("200.0").discount("200.0").get();
        ServiceEvaluateActivity_ form = Robolectric.buildActivity(ServiceEvaluateActivity_.class, intent).setup().get();
        // Gives work posted during setup a short idle before a test touches the form.
        Wait.idleFor(50);
        return form;
    }

    /** The user taps the star that gives this many stars. */
    private static void rate(ServiceEvaluateActivity_ form, int barId, int stars) {
        MyRatingBar bar = form.findViewById(barId);
        long now = SystemClock.uptimeMillis();
        // The touch lands on the centre of the wanted star: five equal stars span the bar's width,
        // so star n runs from (n − 1)/5 to n/5 of it and x = width × (n − 0.5) / 5. For 4 stars on
        // a 500-pixel bar that is 350. Only an ACTION_UP is sent, at y = 1.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() * (stars - 0.5f) / 5, 1, 0));
    }

    @Test
    public void reviewAFinishedService() {
        ServiceEvaluateActivity_ form = openReviewForm();
        assertEquals("瓷砖美缝", text(form, R.id.tv_goods_name_evaluate_service_activity));
        // The bars get 5, 4 and 3 so that each stored field checked below can be told apart from
        // the other two.
        rate(form, R.id.myRtingBar1, 5);
        rate(form, R.id.myRtingBar2, 4);
        rate(form, R.id.myRtingBar3, 3);
        type(form, R.id.et_evaluate_service_activity, "师傅准时，美缝干净");
        click(form, R.id.btn_submit_evaluate_service_activity);
        // The form finishing marks that the submit reply came back; the toast and the stored
        // review are read only after it.
        Wait.until(form::isFinishing);

        assertEquals("提交评价成功", ShadowToast.getTextOfLatestToast());
        // The first review the stub holds for this user is taken to be the one just submitted.
        JsonObject review = BackendStub.reviews(App.user.getId()).get(0).getAsJsonObject();
        assertEquals("9001", review.get("orderid").getAsString());
        assertEquals("1", review.get("appraisetype").getAsString());
        assertEquals("师傅准时，美缝干净", review.get("content").getAsString());
        assertEquals("5", review.get("appraise").getAsString());
        assertEquals("4", review.get("serverappraise").getAsString());
        assertEquals("3", review.get("deliveryspeedappraise").getAsString());
    }

    @Test
    public void aReviewNeedsText() {
        ServiceEvaluateActivity_ form = openReviewForm();
        rate(form, R.id.myRtingBar1, 5);
        rate(form, R.id.myRtingBar2, 5);
        rate(form, R.id.myRtingBar3, 5);
        click(form, R.id.btn_submit_evaluate_service_activity);
        // Nothing finishes on a refusal, so a fixed idle gives the toast time to appear before the
        // checks.
        Wait.idleFor(300);

        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // An empty review list shows nothing reached the stored reviews for this user.
        assertEquals(0, BackendStub.reviews(App.user.getId()).size());
    }
}
