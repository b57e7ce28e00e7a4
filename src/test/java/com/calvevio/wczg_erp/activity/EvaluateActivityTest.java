package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.calvevio.wczg_erp.my_module.callback_data.MyOrderListCallback2;
import com.calvevio.wczg_erp.my_module.myview.MyRatingBar;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class EvaluateActivityTest extends StubTest {

    /** The review screen of the floorboards of the seed's received order 3004, as its order row hands them on. */
    private static EvaluateActivity_ reviewReceivedFloor() {
        logInSeedUser();
        // Building the row from JSON fills the nested goods type with the fields the screen reads,
        // such as shopname, which shows as the store name below.
        MyOrderListCallback2.DataBean.PageBean.ListBean.GoodsBean tiles = new Gson().fromJson("{\"goodsid\":\"105\",\"orderid\":\"3004\","
                + "\"payid\":\"\",\"goodsPhoto\":\"upload/goods/105.jpg\",\"goodsname\":\"实木复合地板 15mm\",\"goodsnum\":30,\"shopname\":\"巴渝瓷砖地板城\",\"trueprice\":5940.0}",
                MyOrderListCallback2.DataBean.PageBean.ListBean.GoodsBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity_.class)
                .putExtra("orderItem", tiles).putExtra("storeId", "902");
        return Robolectric.buildActivity(EvaluateActivity_.class, intent).setup().get();
    }

    /** Taps the bar's star number {@code stars}. */
    private static void rate(EvaluateActivity_ screen, int bar, int stars) {
        MyRatingBar ratingBar = screen.findViewById(bar);
        // The bar's width is split into five equal parts and x falls in the middle of star n's
        // part; for a width of 500 and 4 stars, x = 500 × 3.5 / 5 = 350.
        float x = ratingBar.getWidth() * (stars - 0.5f) / 5;
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP is dispatched without a matching DOWN, at y = 1, just inside the bar's
        // top edge.
        ratingBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
    }

    @Test
    public void reviewAReceivedProduct() throws Exception {
        EvaluateActivity_ screen = reviewReceivedFloor();
        assertEquals("巴渝瓷砖地板城", text(screen, R.id.sotreName));
        rate(screen, R.id.myRtingBar1, 4);
        rate(screen, R.id.myRtingBar2, 5);
        rate(screen, R.id.myRtingBar3, 3);
        type(screen, R.id.pingJiaContent, "地板很平整，送货也快");
        click(screen, R.id.pingJiaCommit);
        Wait.until(screen::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // callBackend sends App.user's id and session id, which were set by the login inside
        // reviewReceivedFloor.
        String goodsPage = callBackend("/nologinapps/materialIndex/getMaterialProductDetail", "{\"productid\":\"105\"}");
        assertTrue(goodsPage.contains("地板很平整，送货也快"));
        // The goodAppraise array is checked on its own, so the text has to sit among the product's
        // appraisals and not just anywhere in the reply.
        assertTrue(JsonParser.parseString(goodsPage).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("goodAppraise")
                .toString().contains("地板很平整"));
    }

    @Test
    public void aReviewNeedsText() {
        EvaluateActivity_ screen = reviewReceivedFloor();
        rate(screen, R.id.myRtingBar1, 4);
        rate(screen, R.id.myRtingBar2, 4);
        rate(screen, R.id.myRtingBar3, 4);
        click(screen, R.id.pingJiaCommit);
        // A fixed idle is used since nothing should be sent; the result shows only in the field's
        // error and in the screen staying open.
        Wait.idleFor(300);
        assertNotNull(((EditText) screen.findViewById(R.id.pingJiaContent)).getError());
        assertTrue(!screen.isFinishing());
    }
}
