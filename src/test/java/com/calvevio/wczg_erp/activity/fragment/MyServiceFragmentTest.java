package com.calvevio.wczg_erp.activity.fragment;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.calvevio.stub.BackendStub;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MyServiceFragmentTest extends StubTest {

    /** The old "my service" tab (nothing hosts it now: a plain screen does), after the account's orders came. */
    private static BaseActivity myServiceOrders() {
        logInSeedUser();
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MyServiceFragment_.builder().build()).commitNow();
        Wait.until(() -> host.findViewById(R.id.lv_fragment_service_order) != null && adapter(host, R.id.lv_fragment_service_order) != null);
        return host;
    }

    /** The old "my service" tab lists the account's service orders; refund one with a reason. */
    @Test
    public void refundAServiceOrderWithAReason() {
        BaseActivity host = myServiceOrders();
        Adapter orders = adapter(host, R.id.lv_fragment_service_order);
        assertEquals(4, orders.getCount()); // the seed user's, newest first: unpaid, in service, done, cancelled
        View inService = orders.getView(1, null, (ViewGroup) host.findViewById(R.id.lv_fragment_service_order));
        assertEquals("服务中", ((TextView) inService.findViewById(R.id.tv_status_item_my_service_fragment)).getText().toString());

        inService.findViewById(R.id.btn_refund_item_my_service_fragment).performClick();
        Wait.idleFor(50);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) form.findViewById(R.id.et_edit_alert_single)).setText("师傅迟迟不上门");
        form.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Wait.until(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject order = BackendStub.serviceOrder(App.user.getId(), "6002");
        assertEquals("13", order.get("state").getAsString());
        assertEquals("师傅迟迟不上门", order.get("refundReason").getAsString());
    }

    /** The 已完成 tab asks for the done orders (it asked for the unpaid ones, then kept only the done among them). */
    @Test
    public void theDoneTabListsTheDoneOrders() {
        BaseActivity host = myServiceOrders();
        click(host, R.id.rbt_complete_fragment_service);
        Fragment tabs = host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        Wait.idleFor(50);
        ListView list = tabs.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.lv_fragment_service_order);
        Wait.until(() -> list.getAdapter() != null);
        Adapter orders = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(1, orders.getCount());
        View row = orders.getView(0, null, list);
        assertEquals("交易完成", ((TextView) row.findViewById(R.id.tv_status_item_my_service_fragment)).getText().toString());
    }
}
