/*
 * Fills in the refund form for order 3003, which is parsed by Gson into a ListBean and put in the
 * intent under tuiKuanTag. The first case checks that the goods names are joined with a plus sign
 * and that submitting closes the form with a toast. It also checks that BackendStub records the
 * reason and one line for each goods entry. The other case submits with an empty reason and checks
 * that the field shows an error and nothing was recorded.
 */
package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.calvevio.stub.BackendStub;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.calvevio.wczg_erp.my_module.callback_data.MyOrderListCallback2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TuiKuanActivityTest extends StubTest {

    /** The refund form of the seed's shipped order 3003 (two goods lines), as its order row hands it on. */
    private static TuiKuanActivity_ refundShippedOrder() {
        logInSeedUser();
        // The JSON sets only the order row fields this form reads, with two goods, so the refund
        // must carry two lines; Gson leaves unnamed fields at their defaults.
        MyOrderListCallback2.DataBean.PageBean.ListBean order = new Gson().fromJson("{\"orderid\":\"3003\",\"shopname\":\"宜居家居旗舰店\","
                + "\"goods\":[{\"id\":\"3003-10801\",\"goodsname\":\"LED吸顶灯 客厅款\",\"goodsnum\":2},{\"id\":\"3003-10401\",\"goodsname\":\"乳胶漆 5L 象牙白\",\"goodsnum\":1}]}",
                MyOrderListCallback2.DataBean.PageBean.ListBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuiKuanActivity_.class).putExtra("tuiKuanTag", order);
        return Robolectric.buildActivity(TuiKuanActivity_.class, intent).setup().get();
    }

    @Test
    public void applyForARefundOfEachGoodsLine() {
        TuiKuanActivity_ form = refundShippedOrder();
        assertEquals("LED吸顶灯 客厅款+乳胶漆 5L 象牙白", text(form, R.id.tuiKuanGoodsName));
        type(form, R.id.tuikuanContent, "尺寸不合适");
        click(form, R.id.tuiKuanCommit);
        // Finishing marks the end of a successful submit; the toast and the stored refund are
        // checked only after it.
        Wait.until(form::isFinishing);
        assertEquals("退款申请成功,等待商家确认", ShadowToast.getTextOfLatestToast());
        JsonObject refund = BackendStub.refundOf("1", "3003");
        assertEquals("尺寸不合适", refund.get("refundReason").getAsString());
        assertEquals(2, refund.getAsJsonArray("lines").size());
    }

    @Test
    public void aRefundNeedsAReason() {
        TuiKuanActivity_ form = refundShippedOrder();
        click(form, R.id.tuiKuanCommit);
        Wait.idleFor(300);
        assertNotNull(((EditText) form.findViewById(R.id.tuikuanContent)).getError());
        // refundOf gives null when BackendStub has no refund for that user and order, which shows
        // the empty reason stopped the request.
        assertNull(BackendStub.refundOf("1", "3003"));
    }
}
