/*
 * Walks the installation-service path, from the service index through a category's service list
 * and one service's detail page to the booking form and payment, against the stub backend.
 * openService taps the first cell of the index menu's first grid page and then the first service
 * in the list. book reaches into the static Fragment_XiangQing.intence to pick an item and raise
 * its count before tapping the booking button. Tests seed an address through callBackend where the
 * form needs one and read orders back from the backend directly; the last test checks that a
 * banner slide starts the screen its link names.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;

import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.calvevio.wczg_erp.v3_module.fragment.Fragment_XiangQing;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class AnZhuangFuWuIndexActivityTest extends StubTest {

    /** The service page of the index's first category's first service (家居安装 › 灯具安装), its detail loaded. */
    private static ServiceGoodsDetialActivity_ openService() {
        AnZhuangFuWuIndexActivity_ index = start(AnZhuangFuWuIndexActivity_.class);
        awaitReplies();
        Wait.idleFor(300);
        // The menu's ViewPager grid is read directly: child 0 is its first page, and position 0 in
        // it the first category.
        GridView menu = (GridView) index.myMenu.mViewPagerGrid.getChildAt(0);
        menu.performItemClick(null, 0, 0);
        AnZhuangFuWuV3Activity_ services = next(index);
        // The list is tapped only once its adapter exists, which comes with the service list
        // reply.
        Wait.until(() -> adapter(services, R.id.serviceGoodsList) != null);
        GridView list = services.findViewById(R.id.serviceGoodsList);
        list.performItemClick(null, 0, 0);
        ServiceGoodsDetialActivity_ detail = next(services);
        awaitReplies();
        return detail;
    }

    /** On the service page: the item, one more of it, 预约服务. */
    private static AnZhuangYuYueActivity_ book(ServiceGoodsDetialActivity_ detail, int item) {
        // sortGridXm is read by reflection from the fragment held in the static intence field, so
        // the detail page's fragment must have set that field by now.
        GridView items = ReflectionHelpers.getField(Fragment_XiangQing.intence, "sortGridXm");
        items.performItemClick(null, item, item);
        // count_jia raises the chosen item's quantity by one, which the ×2 booking and the paid
        // total below rely on.
        Fragment_XiangQing.intence.getView().findViewById(R.id.count_jia).performClick();
        click(detail, R.id.tv_yuyue);
        AnZhuangYuYueActivity_ form = next(detail);
        awaitReplies();
        return form;
    }

    @Test
    public void bookAnInstallationServiceAndPay() throws Exception {
        logInSeedUser();
        // The address is stored through the backend before the form opens, so the form can fill
        // the receiver from it, as the name check shows.
        callBackend("/apps/deliveryAddress/editDeliveryAddress", "{\"username\":\"张三\",\"mobile\":\"13811112222\","
                + "\"streetaddress\":\"重庆市 渝中区\",\"detailaddress\":\"2号楼\",\"areaids\":\"\"}");
        ServiceGoodsDetialActivity_ detail = openService();
        assertTrue(texts(detail).toString(), texts(detail).contains("灯具安装"));
        ListView reviews = Fragment_XiangQing.intence.getView().findViewById(R.id.lv_fuwu_detail);
        // The detail fragment's review list holds two entries for this service in the stub data.
        assertEquals(2, reviews.getAdapter().getCount());
        assertTrue(texts(detail).toString(), texts(detail).contains("安装快，走前把垃圾带走了。"));
        AnZhuangYuYueActivity_ form = book(detail, 1); // 吊灯安装 ×2
        assertEquals("张三", text(form, R.id.name));
        type(form, R.id.ed_yuyue, "下午来");
        click(form, R.id.tv_yuyue);
        awaitReplies();
        PayActivity_ pay = next(form);
        // 180.0 is the total for two of item 1, not a unit price.
        assertEquals("180.0", text(pay, R.id.money));

        click(pay, R.id.payBtn);
        awaitReplies();
        // the pay page opens in a browser (this device has none); back unpaid, the user looks at the service orders
        ShadowDialog.getLatestDialog().findViewById(R.id.queryOrder).performClick();
        assertTrue(next(pay) instanceof OrderActivity_);
        String unpaid = callBackend("/apps/appUserOrderController/getUserServiceOrder", "{\"appState\":\"0\",\"pageNumber\":\"1\"}");
        // The pay screen's order id must show among the unpaid (appState 0) orders, with state 0
        // and the price given to two decimals.
        assertTrue(unpaid, unpaid.contains("\"orderId\":\"" + pay.payOrderBean.getOrderIds() + "\""));
        assertTrue(unpaid, unpaid.contains("\"state\":\"0\"") && unpaid.contains("\"propPrice\":\"180.00\""));
    }

    @Test
    public void aBookingNeedsAnItemAnAddressAndATime() throws Exception {
        // App.propId is static and outlives a test, so it is reset to its start value; an item
        // picked in an earlier test would otherwise let the first booking tap through.
        App.propId = ""; // as the app starts: no item chosen
        logInSeedUser();
        ServiceGoodsDetialActivity_ detail = openService();
        click(detail, R.id.tv_yuyue);
        assertEquals("请选择服务项目", ShadowToast.getTextOfLatestToast());

        // book picks item 0; with no address on the account, the form's booking button is refused
        // with the address toast.
        AnZhuangYuYueActivity_ form = book(detail, 0); // the account has no address yet
        click(form, R.id.tv_yuyue);
        awaitReplies();
        assertEquals("请选择服务地址", ShadowToast.getTextOfLatestToast());

        callBackend("/apps/deliveryAddress/editDeliveryAddress", "{\"username\":\"张三\",\"mobile\":\"13811112222\","
                + "\"streetaddress\":\"重庆市 渝中区\",\"detailaddress\":\"2号楼\",\"areaids\":\"\"}");
        // A fresh form is opened after the address is stored, so this form loads it.
        form = book(detail, 0);
        click(form, R.id.fuwuSelectLayout);
        ((GridView) form.findViewById(R.id.sortGridServiceXiangMu)).performItemClick(null, 0, 0);
        click(form, R.id.serviceTimeLayout);
        // Confirming the time picker with nothing picked is refused, keeps the default time and
        // starts no activity.
        click(form, R.id.confirmChoice); // no time picked
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        assertTrue(text(form, R.id.timeContent).endsWith(":00")); // the default time stays
        assertNull(shadowOf(form).getNextStartedActivity());
        String orders = callBackend("/apps/appUserOrderController/getUserServiceOrder", "{\"appState\":\"0\",\"pageNumber\":\"1\"}");
        // Counts orders by splitting on the "orderId" key: n occurrences give n + 1 pieces, so
        // four keys give five pieces and length − 1 = 4. The unpaid list still holds four orders,
        // so none was created here.
        assertEquals(4, orders.split("\"orderId\"").length - 1);
    }

    /** The index's first slide links to a company's package (by its id): a tap opens that package. */
    @Test
    public void aSlideOpensWhatItLinksTo() {
        AnZhuangFuWuIndexActivity_ index = start(AnZhuangFuWuIndexActivity_.class);
        awaitReplies();
        ((android.view.ViewGroup) index.banner.getChildAt(0)).getChildAt(0).performClick();
        android.content.Intent opened = shadowOf(index).getNextStartedActivity();
        assertEquals(DecorationCompanyActivity_.class.getName(), opened.getComponent().getClassName());
        // 202 is the id the first slide links to in the stub data.
        assertEquals("202", opened.getStringExtra("id"));
    }
}
