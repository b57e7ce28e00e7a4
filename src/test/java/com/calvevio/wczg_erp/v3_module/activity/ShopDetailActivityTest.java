/*
 * Tests the goods page, the cart and checkout as the seed user, mostly with goods 102, and reads
 * results back from the backend. The static helpers build on one another: openGoods opens a goods
 * page, chooseFirstSpec picks a spec on it, and addToCart does both and adds the goods to the
 * cart. checkOut and checkOutCart fill the cart through a backend call and reach the order screen.
 * The money checks trace a goods price of 89, a carriage of 50 and the coupons' thresholds through
 * the totals the order screen shows.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.calvevio.wczg_erp.my_module.activity.ShopCartActivity_;
import com.calvevio.wczg_erp.v3_module.bean.ShopCartCallBack;
import com.calvevio.wczg_erp.v3_module.fragment.ShopDetailFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ShopDetailActivityTest extends StubTest {

    /**
     * Opens the goods page for the given id through the id extra, then waits for replies and 300
     * ms of idle time so the page is filled before specs or buttons are used. It does not log in,
     * so callers that need a user must log in first.
     */
    static ShopDetailActivity_ openGoods(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity_.class).putExtra("id", id);
        ShopDetailActivity_ detail = Robolectric.buildActivity(ShopDetailActivity_.class, intent).setup().get();
        awaitReplies();
        Wait.idleFor(300);
        return detail;
    }

    /** The spec list of the goods page: its first spec. */
    static void chooseFirstSpec() {
        // Works on the fragment held in ShopDetailFragment.intentic, so openGoods must run first.
        // The spec grid gv_area is private and is read by reflection after rel_srot opens the spec
        // list.
        ShopDetailFragment page = ShopDetailFragment.intentic;
        page.getView().findViewById(R.id.rel_srot).performClick();
        GridView specs = ReflectionHelpers.getField(page, "gv_area");
        specs.performItemClick(null, 0, 0);
    }

    /** On the goods page: the first spec, 加入购物车, 确定. */
    static ShopDetailActivity_ addToCart(String goodsId) {
        ShopDetailActivity_ detail = openGoods(goodsId);
        chooseFirstSpec();
        click(detail, R.id.tv_cart);
        // lin_cart_ok is a field of the activity and is pressed directly instead of being found by
        // id.
        detail.lin_cart_ok.performClick();
        awaitReplies();
        return detail;
    }

    @Test
    public void addAGoodsToTheCart() {
        logInSeedUser();
        ShopDetailActivity_ detail = addToCart("102");
        // The toast text doubles as the assertion message, so a failure shows which toast appeared
        // instead.
        assertFalse(ShadowToast.getTextOfLatestToast(), "请选择属性".equals(ShadowToast.getTextOfLatestToast()));

        ShopCartActivity_ cart = start(ShopCartActivity_.class);
        awaitReplies();
        Wait.idleFor(300);
        // The cart adapter's first item is a DataBean, and its first goods entry must be 102.
        ShopCartCallBack.DataBean.GoodsBean line = ((ShopCartCallBack.DataBean) adapter(cart, R.id.ptr_list_view).getItem(0)).getGoods().get(0);
        assertEquals("102", line.getGoodsId());
    }

    @Test
    public void aSpecMustBeChosenFirst() {
        logInSeedUser();
        // Without chooseFirstSpec, tv_cart is refused with the 请选择属性 toast.
        click(openGoods("102"), R.id.tv_cart);
        assertEquals("请选择属性", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyNowPlacesAnUnpaidOrder() throws Exception {
        logInSeedUser();
        // An address is stored first, because without one the pay step is refused, as
        // payWithoutAnAddressCanBeTappedAgain shows.
        callBackend("/apps/deliveryAddress/editDeliveryAddress", "{\"username\":\"张三\",\"mobile\":\"13811112222\","
                + "\"streetaddress\":\"重庆市 重庆城区\",\"detailaddress\":\"1号楼\",\"areaids\":\"\"}");
        ShopDetailActivity_ detail = openGoods("102");
        chooseFirstSpec();
        click(detail, R.id.tv_buy);
        // tv_buy leads to the same lin_cart_ok confirmation as the cart button, but it ends on the
        // order screen.
        detail.lin_cart_ok.performClick();
        OrderDetialActivity_ order = next(detail);
        awaitReplies();
        assertTrue(texts(order).contains("张三"));
        click(order, R.id.btn_toPay);
        awaitReplies();
        PayActivity_ pay = next(order);
        awaitReplies();
        assertTrue(texts(pay).contains("139.00")); // 89 and the spec's carriage of 50: the order's total

        payByBankCard(pay);
        // After the cancelled payment the order must be listed under appState "3", matched by the
        // pay screen's order ids.
        String unpaid = callBackend("/apps/appUserOrderController/getUserGoodsOrder", "{\"appState\":\"3\",\"pageNumber\":\"1\"}");
        assertTrue(unpaid, unpaid.contains("\"orderId\":\"" + pay.payOrderBean.getOrderIds() + "\""));
    }

    /** 银行卡支付, 确认支付: the payment SDK's screen answers unpaid; the pay screen shows its message and closes. */
    public static void payByBankCard(PayActivity_ pay) {
        // Picks the second row of the payment choices, so the list must already have laid out its
        // children. It then pays and gives the screen payBtn started to returnResult together with
        // the pay screen.
        android.widget.ListView methods = pay.findViewById(R.id.payChoiceList);
        methods.getChildAt(1).findViewById(R.id.choice_btn).performClick();
        Wait.idleFor(50);
        click(pay, R.id.payBtn);
        awaitReplies();
        returnResult(next(pay), pay); // SuperPaymentActivity
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    /** The view of the first goods of the first shop in the cart. */
    private static android.view.View firstGoods(ShopCartActivity_ cart) {
        android.widget.ListView shops = cart.findViewById(R.id.ptr_list_view);
        // New views are built from the adapters on every call instead of reading on-screen
        // children, so each call uses the cart's data at that moment. The first shop row's
        // goodsList supplies the first goods.
        android.widget.ListView goods = adapter(cart, R.id.ptr_list_view).getView(0, null, shops).findViewById(R.id.goodsList);
        return goods.getAdapter().getView(0, null, goods);
    }

    @Test
    public void manageTheCart() throws Exception {
        logInSeedUser();
        ShopDetailActivity_ detail = addToCart("102");
        ShopCartActivity_ cart = start(ShopCartActivity_.class);
        awaitReplies();

        // tv_jia raises the quantity from 1 to 2, and the backend must report the new quantity.
        firstGoods(cart).findViewById(R.id.tv_jia).performClick();
        awaitReplies();
        String lines = callBackend("/apps/appShoppingCartController/getMyCarts", "{}");
        assertTrue(lines, lines.contains("\"goodsNum\":2"));

        firstGoods(cart).findViewById(R.id.goodsCheck).performClick();
        // With the line checked, the quantity box sets it to 3, so the total reads 3 × 89 =
        // 267.00.
        firstGoods(cart).findViewById(R.id.tv_num).performClick(); // the quantity box: 3, 确定
        android.app.Dialog box = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) box.findViewById(R.id.input_count)).setText("3");
        box.findViewById(R.id.comfirm).performClick();
        awaitReplies();
        lines = callBackend("/apps/appShoppingCartController/getMyCarts", "{}");
        assertTrue(lines, lines.contains("\"goodsNum\":3"));
        assertEquals("合计:267.00元", text(cart, R.id.tv_total_money));
        click(cart, R.id.rightContent);
        click(cart, R.id.btn_add_guanzhu);
        Wait.until(() -> "商品收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting must remove goods 102 from the backend cart after it has been favourited.
        click(cart, R.id.btn_delete);
        awaitReplies();
        lines = callBackend("/apps/appShoppingCartController/getMyCarts", "{}");
        assertFalse(lines, lines.contains("\"goodsId\":\"102\""));
    }

    /** The cart, empty when opened, shows the goods added meanwhile when the user comes back; a reload clears the checks and the total. */
    @Test
    public void comeBackToTheCart() throws Exception {
        logInSeedUser();
        // The controller is kept so the test can pause and resume the same cart screen, as a user
        // leaving and coming back would.
        org.robolectric.android.controller.ActivityController<ShopCartActivity_> live = Robolectric.buildActivity(ShopCartActivity_.class).setup();
        ShopCartActivity_ cart = live.get();
        awaitReplies();
        // An empty cart shows noAddressInfoLayout.
        assertTrue(cart.findViewById(R.id.noAddressInfoLayout).isShown());

        addToCart("102");
        // The goods added meanwhile must appear only after this pause and resume, together with
        // the list and the total button.
        live.pause().resume();
        awaitReplies();
        assertTrue(cart.findViewById(R.id.ptr_list_view).isShown());
        assertTrue(cart.findViewById(R.id.btn_total).isShown());

        firstGoods(cart).findViewById(R.id.goodsCheck).performClick();
        // One checked line of 89 gives 89.00. The reload below must clear the check, which drops
        // the total to 0.00 and makes checkout refuse with 请选择要结算商品.
        assertEquals("合计:89.00元", text(cart, R.id.tv_total_money));
        live.pause().resume();
        awaitReplies();
        assertEquals("合计:0.00元", text(cart, R.id.tv_total_money));
        click(cart, R.id.btn_total);
        assertEquals("请选择要结算商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkOutTheCart() throws Exception {
        logInSeedUser();
        callBackend("/apps/deliveryAddress/editDeliveryAddress", "{\"username\":\"张三\",\"mobile\":\"13811112222\","
                + "\"streetaddress\":\"重庆市 重庆城区\",\"detailaddress\":\"1号楼\",\"areaids\":\"\"}");
        ShopDetailActivity_ detail = addToCart("102");
        ShopCartActivity_ cart = start(ShopCartActivity_.class);
        awaitReplies();
        click(cart, R.id.btn_total);
        // Checkout is refused while no line is checked.
        assertEquals("请选择要结算商品", ShadowToast.getTextOfLatestToast());

        firstGoods(cart).findViewById(R.id.goodsCheck).performClick();
        click(cart, R.id.btn_total);
        OrderDetialActivity_ order = next(cart);
        awaitReplies();
        click(order, R.id.btn_toPay);
        awaitReplies();
        assertTrue(next(order) instanceof PayActivity_);
        String lines = callBackend("/apps/appShoppingCartController/getMyCarts", "{}");
        // Going to pay must have taken the checked goods out of the backend cart.
        assertFalse(lines, lines.contains("\"goodsId\":\"102\""));
    }

    @Test
    public void favouriteTheGoodsAndAskTheService() throws Exception {
        logInSeedUser();
        ShopDetailActivity_ detail = openGoods("102");
        click(detail, R.id.lin_shouc);
        awaitReplies();
        // Favouriting is checked on the backend under type "1", whose reply must name the goods.
        String favourites = callBackend("/apps/sys/collect/getCollectInfo", "{\"type\":\"1\"}");
        assertTrue(favourites, favourites.contains("仿古防滑地砖"));

        click(detail, R.id.lin_on_line);
        assertTrue(next(detail) instanceof com.meiqia.meiqiasdk.activity.MQConversationActivity);
    }

    @Test
    public void claimTheShopsCoupon() throws Exception {
        logInSeedUser();
        openGoods("102");
        ShopDetailFragment page = ShopDetailFragment.intentic;
        page.getView().findViewById(R.id.hasCouponsContent).performClick();
        // The coupon popup's helper and its adapter are private fields named popWindowUtil and
        // adpater, so they are read by reflection. The first row is built with a throwaway
        // ListView as parent, and its getCoupon button is pressed.
        Object popups = ReflectionHelpers.getField(page, "popWindowUtil");
        com.calvevio.wczg_erp.my_module.base.CommAdapter<?> coupons = ReflectionHelpers.getField(popups, "adpater");
        coupons.getView(0, null, new android.widget.ListView(page.getContext())).findViewById(R.id.getCoupon).performClick();
        awaitReplies();

        String mine = callBackend("/apps/mycoupon/available", "{\"pageNumber\":\"1\"}");
        // The claimed coupon must appear among the user's available coupons.
        assertTrue(mine, mine.contains("新人专享券"));
    }

    /** Logged in with an address, {@code num} of goods 102 in the cart, checked out: the order screen. */
    private static OrderDetialActivity_ checkOut(String num) throws Exception {
        // Stores an address and claims both coupons before filling the cart, so the order screen
        // can be paid and its coupons chosen.
        logInSeedUser();
        callBackend("/apps/deliveryAddress/editDeliveryAddress", "{\"username\":\"张三\",\"mobile\":\"13811112222\","
                + "\"streetaddress\":\"重庆市 重庆城区\",\"detailaddress\":\"1号楼\",\"areaids\":\"\"}");
        callBackend("/apps/mycoupon/receive", "{\"batchCode\":\"CP2024001\"}"); // platform: 50 off from 500
        callBackend("/apps/mycoupon/receive", "{\"batchCode\":\"CP2024002\"}"); // the shop's: 100 off from 1000
        return checkOutCart("102", "10201", num);
    }

    /** {@code num} of a goods' spec put in the logged-in account's cart and checked out: the order screen. */
    private static OrderDetialActivity_ checkOutCart(String goodsId, String specId, String num) throws Exception {
        // The cart line is added by a backend call with the spec id and quantity. The cart's first
        // goods is then checked and taken to checkout.
        callBackend("/apps/materialFunction/addGoodsCart", "{\"productid\":\"" + goodsId + "\",\"pid\":\"" + specId
                + "\",\"goodsnum\":\"" + num + "\",\"state\":\"\"}");
        ShopCartActivity_ cart = start(ShopCartActivity_.class);
        awaitReplies();
        firstGoods(cart).findViewById(R.id.goodsCheck).performClick();
        click(cart, R.id.btn_total);
        OrderDetialActivity_ order = next(cart);
        awaitReplies();
        return order;
    }

    @Test
    public void checkOutWithACoupon() throws Exception {
        OrderDetialActivity_ order = checkOut("7");
        click(order, R.id.couponLayout);
        ChoiceCouponActivity_ coupons = next(order);
        ((android.widget.ListView) coupons.findViewById(R.id.couponList)).performItemClick(null, 0, 0);
        Wait.idleFor(100);
        // 7 × 89 = 623 reaches the platform coupon's 500 but not the shop coupon's 1000, so the
        // first coupon offered is expected to be the 50-off one.
        assertEquals("-￥50.00", text(order, R.id.youhui_amountText));
        assertEquals("实际付: ￥623.00", text(order, R.id.payMoney)); // 7 × 89 - 50 + the carriage of 50
    }

    /** On a shop's row of the order screen: 优惠券, its first coupon, 确定. */
    private static void takeTheShopsFirstCoupon(android.view.View shop) {
        shop.findViewById(R.id.you_hui_quan_layout).performClick();
        // The coupon popup is the application's latest popup window. Its first row is built fresh
        // and its getCoupon2 pressed before confirm.
        android.view.View popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.widget.ListView shopCoupons = popup.findViewById(R.id.couponList);
        shopCoupons.getAdapter().getView(0, null, shopCoupons).findViewById(R.id.getCoupon2).performClick();
        popup.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void checkOutWithTheShopsCouponAndLookAtTheGoods() throws Exception {
        OrderDetialActivity_ order = checkOut("12"); // 12 × 89 = 1068
        android.widget.ListView shops = order.findViewById(R.id.shop_goods_list);
        android.view.View shop = shops.getAdapter().getView(0, null, shops);
        takeTheShopsFirstCoupon(shop);
        // 1068 reaches the shop coupon's threshold of 1000, so the total is 1068 − 100 + 50 =
        // 1018.
        assertEquals("实际付: ￥1018.00", text(order, R.id.payMoney)); // the shop's 100 off, taken once; carriage 50

        shop.findViewById(R.id.orderGoodsList).performClick();
        OrderGoodsListActivity_ goods = next(order);
        Wait.idleFor(50);
        // The goods list screen counts pieces, here 12, not lines.
        assertEquals("共12件", text(goods, R.id.rightContent));
        android.widget.TextView name = row(goods, R.id.orderGoodsListView, 0).findViewById(R.id.goodsName);
        assertTrue(name.getText().toString().startsWith("仿古防滑地砖"));
    }

    /** The shop's 8.5折 coupon (from 300) on one shower set of 1299: 85 % of it is paid. */
    @Test
    public void aPercentageCouponTakesItsShareOff() throws Exception {
        logInSeedUser();
        callBackend("/apps/mycoupon/receive", "{\"batchCode\":\"CP2024003\"}");
        OrderDetialActivity_ order = checkOutCart("103", "10301", "1");
        android.widget.ListView shops = order.findViewById(R.id.shop_goods_list);
        takeTheShopsFirstCoupon(shops.getAdapter().getView(0, null, shops));
        // 1299 reaches the 300 threshold, and 0.85 × 1299 = 1104.15, with nothing added to that
        // figure.
        assertEquals("实际付: ￥1104.15", text(order, R.id.payMoney));
    }

    /** Pay with no address yet: the app asks for one and the button answers the next tap. */
    @Test
    public void payWithoutAnAddressCanBeTappedAgain() throws Exception {
        logInSeedUser();
        // Unlike checkOut, this test stores no address.
        OrderDetialActivity_ order = checkOutCart("102", "10201", "1");
        click(order, R.id.btn_toPay);
        Wait.idleFor(50);
        assertEquals("请添加地址", ShadowToast.getTextOfLatestToast());
        // The button must stay clickable after the refusal, so a second tap made after adding an
        // address is still handled.
        assertTrue(order.findViewById(R.id.btn_toPay).isClickable());
    }

    @Test
    public void aChosenPlatformCouponShowsAsChosen() throws Exception {
        OrderDetialActivity_ order = checkOut("12"); // 12 × 89 = 1068
        android.widget.ListView shops = order.findViewById(R.id.shop_goods_list);
        shops.getAdapter().getView(0, null, shops).findViewById(R.id.you_hui_quan_layout).performClick();
        android.view.View popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.widget.ListView platform = popup.findViewById(R.id.pigntaiCouponList);
        platform.getAdapter().getView(0, null, platform).findViewById(R.id.getCoupon2).performClick();
        android.view.View chosen = platform.getAdapter().getView(0, null, platform).findViewById(R.id.getCoupon2);
        // The row is built again after the tap, and its getCoupon2 background must now come from
        // icon_shopcart_sel.
        assertEquals(R.drawable.icon_shopcart_sel, org.robolectric.Shadows.shadowOf(chosen.getBackground()).getCreatedFromResId());
        popup.findViewById(R.id.confirm).performClick();
        // The line total is the same 1068 as in the shop-coupon test, but the platform coupon
        // takes 50: 1068 − 50 + 50 = 1068.
        assertEquals("实际付: ￥1068.00", text(order, R.id.payMoney)); // the platform's 50 off; carriage 50
    }

    @Test
    public void pickAnotherAddressAtCheckout() throws Exception {
        OrderDetialActivity_ order = checkOut("1");
        // The second address is added after the order screen opened, so it can reach the order
        // only through the address book.
        callBackend("/apps/deliveryAddress/editDeliveryAddress", "{\"username\":\"李四\",\"mobile\":\"13833334444\","
                + "\"streetaddress\":\"重庆市 重庆城区\",\"detailaddress\":\"2号楼\",\"areaids\":\"\"}");
        click(order, R.id.addressInfo);
        AddressManageActivity_ book = next(order);
        awaitReplies();
        // Marking 李四's row as default in the address book is expected to carry that address back
        // to the order screen.
        AddressManageActivityTest.tapInRow(book, "李四", R.id.default_address);
        awaitReplies();
        assertTrue(texts(order).contains("李四"));
    }
}
