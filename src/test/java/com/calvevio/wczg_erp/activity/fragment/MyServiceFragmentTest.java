package com.calvevio.wczg_erp.activity.fragment;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.widget.AbsListView;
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
import org.robolectric.util.ReflectionHelpers;

public class MyServiceFragmentTest extends StubTest {

    /** The old "my service" tab (nothing hosts it now: a plain screen does), after the account's orders came. */
    private static BaseActivity myServiceOrders() {
        logInSeedUser();
        return myServiceOrdersOfTheUser();
    }

    private static BaseActivity myServiceOrdersOfTheUser() {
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

    /** A row bound again to an order in another state shows only the buttons of that state. */
    @Test
    public void aReusedRowShowsTheButtonsOfItsOrder() {
        BaseActivity host = myServiceOrders();
        Adapter orders = adapter(host, R.id.lv_fragment_service_order);
        ViewGroup list = host.findViewById(R.id.lv_fragment_service_order);
        View row = orders.getView(2, orders.getView(0, null, list), list); // the unpaid order's row, now the done one's
        assertEquals(View.GONE, row.findViewById(R.id.btn_cancel_item_my_service_fragment).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_comment_item_my_service_fragment).getVisibility());
        row = orders.getView(0, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.btn_refund_item_my_service_fragment).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_pay_item_my_service_fragment).getVisibility());
    }

    /** With 12 orders the list shows the first 10; scrolling to its end adds the other 2. */
    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        logInSeedUser();
        for (int i = 0; i < 8; i++) { // orders again of the done one
            callBackend("/apps/appUserErectorOrder/renewServiceOrder", "{\"orderId\":\"6003\",\"propId\":\"50301\",\"price\":\"100\",\"message\":\"再来一次\"}");
        }
        BaseActivity host = myServiceOrdersOfTheUser();
        Wait.advance(3000); // the pull-to-refresh the tab starts with
        Wait.idleFor(300);
        assertEquals(10, adapter(host, R.id.lv_fragment_service_order).getCount());

        AbsListView list = host.findViewById(R.id.lv_fragment_service_order);
        AbsListView.OnScrollListener footer = ReflectionHelpers.getField(list, "mOnScrollListener");
        footer.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        footer.onScroll(list, list.getCount() - 1, 1, list.getCount());
        Wait.until(() -> adapter(host, R.id.lv_fragment_service_order).getCount() != 10);
        assertEquals(12, adapter(host, R.id.lv_fragment_service_order).getCount());
    }
}
