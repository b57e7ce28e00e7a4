// Backend stand-in (stands in for the shop's HTTP backend on port 8086): goods orders (Store's "goodsOrders") — placing
// them (one unpaid order per shop, with a trade number), the order tabs, detail, cancel, confirm receipt, logistics,
// refunds, the old orders screens (list, confirm receipt, checkout with a trade, pay again), going to pay (the trade
// numbers the payment SDK gets; its stand-in never reports paid, so nothing here marks an order paid) — and the
// made-to-order bookings list.
// BackendStub.shipOrder ships an order as its merchant would; seed() reads the seed's "goodsOrders" and "madeOrders".
package com.calvevio.stub;

import static com.calvevio.stub.Api.err;
import static com.calvevio.stub.Api.obj;
import static com.calvevio.stub.Api.ok;
import static com.calvevio.stub.Api.page;
import static com.calvevio.stub.Api.reply;
import static com.calvevio.stub.Api.s;

import com.calvevio.stub.Api.Handler;
import com.calvevio.stub.Api.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class OrderApi {
    private OrderApi() {}

    static final int SIZE = 10; // GoodsOrderChildFragment's page size (it sends only pageNumber)
    static final String UNPAID = "0", PAID = "2", SHIPPED = "5", RECEIVED = "6", CANCELLED = "7";
    private static final Comparator<Store.GoodsOrder> NEWEST = Comparator.comparingLong((Store.GoodsOrder o) -> o.createDate).reversed();
    /** The order tabs' appState (GoodsOrderFragment): "0" 全部, "3" 待付款, "1" 待收货 (paid or shipped), "2" 已完成. */
    private static final Map<String, List<String>> TABS = Map.of("3", List.of(UNPAID), "1", List.of(PAID, SHIPPED), "2", List.of(RECEIVED));
    /**
     * Web pay types (PayActivity opens the reply's address in a browser): Alipay and the web type PayActivity compares
     * first. Any other type, the bank card of PayActivity's list among them, gets a trade for the payment SDK.
     */
    static final Set<String> WEB_PAY = Set.of("5ad51d86c45d11e78c18c85b766e9721", "091e584cc45d11e78c18c85b766e9721");

    static void routes(Map<String, Handler> r) {
        r.put("/apps/appUserOrderController/getUserGoodsOrder", OrderApi::list);
        r.put("/apps/appUserOrderController/getUserOrderDetails", OrderApi::detail);
        r.put("/apps/appUserOrderController/cancelOrder", OrderApi::cancel);
        r.put("/apps/appUserOrderController/confirmReceipt", q -> receive(q, q.str("orderId"), "确认收货成功"));
        r.put("/apps/user/trade/createGoodsOrder", OrderApi::create);
        r.put("/apps/user/refund/getRefundReason", OrderApi::reasons);
        r.put("/apps/user/refund/saveGoodsOrderRefund", OrderApi::refund);
        r.put("/apps/logisticalInfo/getLogistical", OrderApi::logistics);
        r.put("/apps/madeToOrder/listForUser", OrderApi::madeList);
        r.put("/apps/orderPays/orderGoToPay", OrderApi::goToPay);
        r.put("/apps/appUserOrderController/goPay", OrderApi::goPay);
        r.put("/nologinapps/orderPays/payPage", OrderApi::payPage);                  // the web pay page orderGoToPay answers
        r.put("/apps/appOrderController/getGoodsOrderInfo", OrderApi::oldList);
        r.put("/apps/appOrderController/confirmGoodsReceipt", q -> receive(q, q.str("orderid"), "true"));
        r.put("/apps/serviceOrder/CommandPayTradeCreate", OrderApi::tradeCreate);
        r.put("/apps/serviceOrder/doPaid", q -> doPaid(q, trade(find(q, q.str("orderid"))))); // service orders: ServiceApi
    }

    /**
     * {appState, pageNumber} → data {isLast "1"/"0", list [{orderId, shopName, shopPhoto, list [{state, goodsid,
     * goodsName, goodsPhoto, goodsNum, propId, propPrice (the line's amount), shopId}]}]}, newest first, all strings.
     */
    static JsonObject list(Req r) {
        List<String> states = TABS.get(r.str("appState")); // null: all
        List<Store.GoodsOrder> all = orders(r).stream().filter(o -> states == null || states.contains(o.state)).sorted(NEWEST)
                .collect(Collectors.toList());
        int pageNo = Math.max(1, r.integer("pageNumber", 1));
        return ok(obj("isLast", pageNo * SIZE >= all.size() ? "1" : "0", "list", page(all, pageNo, SIZE).stream().map(o -> {
            JsonObject m = r.store.seedItem("merchants", "id", o.shopId);
            return obj("orderId", o.id, "shopName", s(m, "name"), "shopPhoto", s(m, "logo"), "list", o.lines.stream().map(l -> {
                JsonObject p = MallApi.goods(r.store, l.goodsId);
                return obj("state", o.state, "goodsid", l.goodsId, "goodsName", s(p, "name"), "goodsPhoto", s(p, "photo"),
                        "goodsNum", String.valueOf(l.num), "propId", l.propId, "propPrice", MallApi.money(l.price * l.num), "shopId", o.shopId);
            }).collect(Collectors.toList()));
        }).collect(Collectors.toList())));
    }

    /** {orderId} → data {contactName, contactPhone, detailAddress, total (goods + carriage - coupon), goodsList [{id (goods id), goodsPhoto}]}. */
    static JsonObject detail(Req r) {
        Store.GoodsOrder o = find(r, r.str("orderId"));
        if (o == null) return err("订单不存在");
        return ok(obj("contactName", o.contactName, "contactPhone", o.contactPhone, "detailAddress", o.detailAddress,
                "total", MallApi.money(o.total()), "goodsList", o.lines.stream().map(l -> obj("id", l.goodsId,
                        "goodsPhoto", s(MallApi.goods(r.store, l.goodsId), "photo"))).collect(Collectors.toList())));
    }

    /** {orderId, appOrderType "2"} → an unpaid order is cancelled and its coupon can be used again. */
    static JsonObject cancel(Req r) {
        Store.GoodsOrder o = find(r, r.str("orderId"));
        if (o == null) return err("订单不存在");
        if (!o.state.equals(UNPAID)) return err("只能取消未付款的订单");
        o.state = CANCELLED;
        r.store.listOf(r.store.coupons, r.user.id).stream().filter(c -> c.id.equals(o.couponId)).forEach(c -> c.used = false);
        return ok("订单已取消", null);
    }

    /**
     * {orderId, orderType "2" goods} (service orders, type "3", are ServiceApi's) / confirmGoodsReceipt (old orders): {orderid,
     * propid} → a shipped order is received, whole; msg: the one the screen wants ("true" for the old one).
     */
    static JsonObject receive(Req r, String orderId, String msg) {
        Store.GoodsOrder o = find(r, orderId);
        if (o == null) return err("订单不存在");
        if (!o.state.equals(SHIPPED)) return err("只能确认已发货的订单");
        receive(o, System.currentTimeMillis());
        return ok(msg, null);
    }

    /**
     * {addressId, propIds [..], goodsNums [..], propIdsAndCouponIds ["couponId&&shopId"], goodsChecked
     * "directPurchase" (buy now) or absent (from the cart)} → one unpaid order per shop; ordered specs leave the cart
     * (not on buy now); code "2001", orderIds "id,id".
     */
    static JsonObject create(Req r) {
        Store.Address a = address(r, r.str("addressId"));
        if (a == null) return err("请选择收货地址");
        List<String> props = CartApi.strings(r, "propIds"), nums = CartApi.strings(r, "goodsNums");
        if (props.isEmpty() || props.size() != nums.size()) return err("请选择要购买的商品");
        List<CartApi.Line> lines = new ArrayList<>();
        for (int i = 0; i < props.size(); i++) {
            String why = CartApi.check(r.store, props.get(i), CartApi.parse(nums.get(i)));
            if (why != null) return err(why);
            JsonObject[] ps = MallApi.spec(r.store, props.get(i));
            if (s(ps[1], "customized").equals("1")) return err("定制商品请预约");
            lines.add(new CartApi.Line(ps, CartApi.parse(nums.get(i)), null));
        }
        Map<String, List<CartApi.Line>> byShop = CartApi.byShop(lines);
        Map<String, Store.Coupon> coupons = new HashMap<>();
        for (String pick : CartApi.strings(r, "propIdsAndCouponIds")) {
            String[] x = (pick + "&&").split("&&");
            List<CartApi.Line> ofShop = byShop.getOrDefault(x.length > 1 ? x[1] : "", List.of());
            Store.Coupon c = CartApi.usable(r, ofShop, CartApi.total(ofShop)).stream().filter(k -> k.id.equals(x[0])).findFirst().orElse(null);
            if (c == null || coupons.containsValue(c)) return err("优惠券不可用");
            coupons.put(x[1], c);
        }
        List<String> ids = new ArrayList<>();
        byShop.forEach((shop, ofShop) -> {
            Store.GoodsOrder o = place(r, a, ofShop);
            Store.Coupon c = coupons.get(shop);
            if (c != null) {
                c.used = true;
                o.couponId = c.id;
                o.discount = CartApi.discount(CartApi.batch(r.store, c), CartApi.total(ofShop));
            }
            ids.add(o.id);
        });
        if (!r.str("goodsChecked").equals("directPurchase")) CartApi.cart(r).removeIf(c -> props.contains(c.propId));
        JsonObject out = reply("2001", "下单成功", null);
        out.addProperty("orderIds", String.join(",", ids));
        return out;
    }

    /** data [{description}], the seed's "refundReasons". */
    static JsonObject reasons(Req r) {
        return ok(r.store.seed.getAsJsonArray("refundReasons").asList().stream().map(e -> obj("description", e.getAsString()))
                .collect(Collectors.toList()));
    }

    /**
     * {orderId, refundReason, description, refundContact, refundContactPhone, photos [uploaded paths]} → kept on a
     * paid, shipped or received order (once); code "2001".
     */
    static JsonObject refund(Req r) {
        Store.GoodsOrder o = find(r, r.str("orderId"));
        if (o == null) return err("订单不存在");
        if (!List.of(PAID, SHIPPED, RECEIVED).contains(o.state)) return err("该订单不能申请退款");
        if (o.refund != null) return err("该订单已申请退款");
        if (r.str("refundReason").isEmpty()) return err("请选择退款原因");
        o.refund = obj("refundReason", r.str("refundReason"), "description", r.str("description"), "refundContact", r.str("refundContact"),
                "refundContactPhone", r.str("refundContactPhone"), "photos", CartApi.strings(r, "photos"));
        return reply("2001", "退款申请已提交", null);
    }

    /** {cmOrderNo: the order id} → data {cmOrderNo: its waybill, logisticsTrack [{time, content}] newest first}, once shipped. */
    static JsonObject logistics(Req r) {
        Store.GoodsOrder o = find(r, r.str("cmOrderNo"));
        if (o == null) return err("订单不存在");
        if (o.tracks.isEmpty()) return err("该订单暂无物流信息");
        return ok(obj("cmOrderNo", o.waybill, "logisticsTrack", o.tracks));
    }

    /** {pageNo, pageSize} → data {page {list [{appId, goodsName, goodsPhoto, isPackInstall}]}}, newest first. */
    static JsonObject madeList(Req r) {
        List<Store.MadeOrder> all = new ArrayList<>(r.store.listOf(r.store.madeOrders, r.user.id));
        Collections.reverse(all);
        return ok(obj("page", obj("list", page(all, r.integer("pageNo", 1), r.integer("pageSize", SIZE)).stream().map(m -> {
            JsonObject[] ps = MallApi.spec(r.store, m.propId);
            return obj("appId", m.appId, "goodsName", s(ps[0], "name") + " " + s(ps[1], "zkey"), "goodsPhoto", s(ps[0], "photo"),
                    "isPackInstall", s(ps[1], "install"));
        }).collect(Collectors.toList()))));
    }

    /**
     * {orderIds "id,id", payType, orderType "goods"} for unpaid orders → web pay types: data = the pay page's
     * address; others: data {yjfUserId, yjfCreateTradeResult: JSON text {orderNo, merchOrderNo, creatTradeResult
     * [{tradeNo, tradeAmount}]}} for the payment SDK. Decoration ("zx") and made-to-order ("dz") payments are SiteApi's;
     * service orders are not kept here.
     */
    static JsonObject goToPay(Req r) {
        if (List.of("zx", "dz").contains(r.str("orderType"))) return SiteApi.goToPay(r); // decoration and made-to-order payments
        if (!r.str("orderType").equals("goods")) return err("订单不存在");
        return goToPay(r, id -> trade(find(r, id)));
    }

    /** An order as paying it sees it (goods orders here, service orders in ServiceApi). */
    record Trade(String orderId, String state, String tradeNo, double amount) {}

    /** orderGoToPay for the account's orders of one kind: trade(order id) = that order's Trade, or null when there is none. */
    static JsonObject goToPay(Req r, Function<String, Trade> trade) {
        List<Trade> os = new ArrayList<>();
        for (String id : CartApi.strings(r, "orderIds")) {
            Trade o = trade.apply(id);
            if (o == null) return err("订单不存在");
            if (!o.state().equals(UNPAID)) return err("订单不是待付款状态");
            os.add(o);
        }
        if (os.isEmpty()) return err("请选择要支付的订单");
        String trades = os.stream().map(Trade::tradeNo).collect(Collectors.joining(","));
        if (WEB_PAY.contains(r.str("payType"))) return ok("http://app.shop.example:8086/nologinapps/orderPays/payPage?tradeNo=" + trades);
        return ok(obj("yjfUserId", "yjf" + r.user.id, "yjfCreateTradeResult", tradeText(r, os)));
    }

    /** The trades for the payment SDK as JSON text: {orderNo, merchOrderNo, creatTradeResult [{tradeNo, tradeAmount}]}. */
    private static String tradeText(Req r, List<Trade> os) {
        return Api.GSON.toJson(obj("orderNo", os.stream().map(Trade::orderId).collect(Collectors.joining(",")), "merchOrderNo",
                "M" + r.store.nextId(), "creatTradeResult", os.stream().map(o -> obj("tradeNo", o.tradeNo(), "tradeAmount",
                        MallApi.money(o.amount()))).collect(Collectors.toList())));
    }

    /**
     * Old orders: {paystate ("" all, else a state code), pageNo, pageSize} → data {page {list [{orderid, paystate,
     * shopid, shopname, goods [{id (RefundApi.lineId), goodsid, orderid, propid, payid (the trade number), goodsname,
     * goodsPhoto, goodsnum (int), trueprice (unit price, a number), shopname, paystate, message "", orders {serviceAddress
     * {username, mobile}}}]}]}}, newest first.
     */
    static JsonObject oldList(Req r) {
        String state = r.str("paystate");
        List<Store.GoodsOrder> all = orders(r).stream().filter(o -> state.isEmpty() || o.state.equals(state)).sorted(NEWEST)
                .collect(Collectors.toList());
        return ok(obj("page", obj("list", page(all, r.integer("pageNo", 1), r.integer("pageSize", SIZE)).stream().map(o -> {
            String shop = CartApi.shopName(r.store, o.shopId);
            return obj("orderid", o.id, "paystate", o.state, "shopid", o.shopId, "shopname", shop, "goods", o.lines.stream().map(l -> {
                JsonObject p = MallApi.goods(r.store, l.goodsId);
                return obj("id", RefundApi.lineId(o, l), "goodsid", l.goodsId, "orderid", o.id, "propid", l.propId, "payid", o.tradeNo,
                        "goodsname", s(p, "name"), "goodsPhoto", s(p, "photo"), "goodsnum", l.num, "trueprice", l.price, "shopname", shop,
                        "paystate", o.state, "message", "", "orders", obj("serviceAddress", obj("username", o.contactName, "mobile", o.contactPhone)));
            }).collect(Collectors.toList()));
        }).collect(Collectors.toList()))));
    }

    /**
     * Old checkout: {addressId, shopType, serviceShopInputParams [{shopId, couponId, leaveNote, cartsList [{cartId,
     * goodsId, number, propId}]}]} → one unpaid order per shop of the goods (the screen picks no coupon), the ordered cart
     * lines leave the cart; data {yjfUserId, yjfCreateTradeResult: the trades as JSON text (see tradeText)}.
     */
    static JsonObject tradeCreate(Req r) {
        Store.Address a = address(r, r.str("addressId"));
        if (a == null) return err("请选择收货地址");
        List<CartApi.Line> lines = new ArrayList<>();
        List<String> cartIds = new ArrayList<>();
        JsonElement shops = r.params.get("serviceShopInputParams");
        for (JsonElement shop : shops != null && shops.isJsonArray() ? shops.getAsJsonArray() : new JsonArray()) {
            for (JsonElement c : shop.getAsJsonObject().getAsJsonArray("cartsList")) {
                JsonObject x = c.getAsJsonObject();
                String why = CartApi.check(r.store, s(x, "propId"), CartApi.parse(s(x, "number")));
                if (why != null) return err(why);
                lines.add(new CartApi.Line(MallApi.spec(r.store, s(x, "propId")), CartApi.parse(s(x, "number")), null));
                cartIds.add(s(x, "cartId"));
            }
        }
        if (lines.isEmpty()) return err("请选择要购买的商品");
        List<Trade> trades = new ArrayList<>();
        CartApi.byShop(lines).forEach((shop, ofShop) -> trades.add(trade(place(r, a, ofShop))));
        CartApi.cart(r).removeIf(c -> cartIds.contains(c.id));
        return ok(obj("yjfUserId", "yjf" + r.user.id, "yjfCreateTradeResult", tradeText(r, trades)));
    }

    /**
     * Old order detail; ServiceApi hands it its service orders: {orderid} of an unpaid order → code "SUC", message,
     * yjfUserId, imgUrl: the trade as JSON text (see tradeText); else code "0" and message.
     */
    static JsonObject doPaid(Req r, Trade t) {
        String why = t == null ? "订单不存在" : t.state().equals(UNPAID) ? null : "订单不是待付款状态";
        JsonObject out = obj("code", why == null ? "SUC" : "0", "message", why == null ? "成功" : why);
        if (why == null) {
            out.addProperty("yjfUserId", "yjf" + r.user.id);
            out.addProperty("imgUrl", tradeText(r, List.of(t)));
        }
        return out;
    }

    /** {orderId} of an unpaid order → orderIds (top level, PayActivity's) and data {tradeNo, total}. */
    static JsonObject goPay(Req r) {
        Store.GoodsOrder o = find(r, r.str("orderId"));
        if (o == null) return err("订单不存在");
        if (!o.state.equals(UNPAID)) return err("订单不是待付款状态");
        JsonObject out = ok(obj("tradeNo", o.tradeNo, "total", MallApi.money(o.total())));
        out.addProperty("orderIds", o.id);
        return out;
    }

    /** The web pay page (a browser opens it): its trades and amounts; no payment is taken here. */
    static JsonObject payPage(Req r) {
        return payPage(r, r.store.goodsOrders.values().stream().flatMap(List::stream).map(OrderApi::trade));
    }

    /** The web pay page of the requested trades among these. */
    static JsonObject payPage(Req r, Stream<Trade> all) {
        StringBuilder b = new StringBuilder();
        List<String> trades = CartApi.strings(r, "tradeNo");
        all.filter(o -> trades.contains(o.tradeNo())).forEach(o -> b.append("<p>交易号 ")
                .append(o.tradeNo()).append("：¥").append(MallApi.money(o.amount())).append("</p>"));
        return Api.html("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"/><title>订单支付</title></head><body><h3>订单支付</h3>" + b
                + "<p>此环境不接入在线支付，订单仍为待付款。</p></body></html>");
    }

    private static Trade trade(Store.GoodsOrder o) { return o == null ? null : new Trade(o.id, o.state, o.tradeNo, o.total()); }

    // ---- state changes, seed ----

    /** BackendStub.shipOrder: a paid order is shipped; so is an unpaid one, as payment never succeeds here. */
    static boolean ship(Store st, String orderId) {
        for (List<Store.GoodsOrder> list : st.goodsOrders.values()) {
            for (Store.GoodsOrder o : list) {
                if (o.id.equals(orderId) && (o.state.equals(PAID) || o.state.equals(UNPAID))) {
                    ship(o, System.currentTimeMillis());
                    return true;
                }
            }
        }
        return false;
    }

    /** Reads the seed's "goodsOrders" (contact = the account's name and phone) and "madeOrders" into the store. */
    static void seed(Store st) {
        for (JsonObject x : st.seedList("goodsOrders")) {
            Store.Account a = st.accounts.get(s(x, "uid"));
            Store.GoodsOrder o = new Store.GoodsOrder();
            o.id = s(x, "id");
            st.reserveId(o.id);
            o.createDate = Api.millis(s(x, "createDate"));
            o.contactName = a.nickName;
            o.contactPhone = a.mobile;
            o.detailAddress = s(x, "address");
            x.getAsJsonObject("lines").entrySet().forEach(e -> {
                JsonObject[] ps = MallApi.spec(st, e.getKey());
                line(o, ps[0], ps[1], e.getValue().getAsInt());
            });
            if (x.has("shipDate")) ship(o, Api.millis(s(x, "shipDate")));
            if (s(x, "state").equals(RECEIVED)) receive(o, Api.millis(s(x, "shipDate")) + 2 * 86_400_000L);
            o.state = s(x, "state");
            st.listOf(st.goodsOrders, s(x, "uid")).add(o);
        }
        for (JsonObject x : st.seedList("madeOrders")) {
            Store.MadeOrder m = new Store.MadeOrder();
            m.appId = s(x, "appId");
            st.reserveId(m.appId);
            m.propId = s(x, "propId");
            m.createDate = Api.millis(s(x, "createDate"));
            st.listOf(st.madeOrders, s(x, "uid")).add(m);
        }
    }

    /** Adds a line at the spec's price; the order's shop, carriage (its highest spec carriage) and trade number follow. */
    private static void line(Store.GoodsOrder o, JsonObject p, JsonObject spec, int num) {
        Store.OrderLine l = new Store.OrderLine();
        l.goodsId = s(p, "id");
        l.propId = s(spec, "id");
        l.num = num;
        l.price = spec.get("price").getAsDouble();
        o.lines.add(l);
        o.shopId = s(p, "owner");
        o.carriage = Math.max(o.carriage, spec.get("carriage").getAsDouble());
        o.tradeNo = "T" + new SimpleDateFormat("yyyyMMdd").format(new Date(o.createDate)) + o.id;
    }

    private static void ship(Store.GoodsOrder o, long when) {
        o.state = SHIPPED;
        o.waybill = "SF" + o.tradeNo.substring(1);
        track(o, when, "商家已发货，顺丰速运 运单号 " + o.waybill);
    }

    private static void receive(Store.GoodsOrder o, long when) {
        o.state = RECEIVED;
        track(o, when, "快件已签收，签收人：" + o.contactName);
    }

    private static void track(Store.GoodsOrder o, long when, String content) {
        o.tracks.add(0, obj("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(when)), "content", content));
    }

    /** A new unpaid order of one shop's lines to the address, kept for the account. */
    private static Store.GoodsOrder place(Req r, Store.Address a, List<CartApi.Line> ofShop) {
        Store.GoodsOrder o = new Store.GoodsOrder();
        o.id = r.store.nextId();
        o.createDate = System.currentTimeMillis();
        o.contactName = a.username;
        o.contactPhone = a.mobile;
        o.detailAddress = (a.streetaddress + " " + a.detailaddress).trim();
        ofShop.forEach(l -> line(o, l.p, l.spec, l.num));
        orders(r).add(o);
        return o;
    }

    /** The account's address with this id, or null. */
    static Store.Address address(Req r, String id) {
        return r.store.addressBook(r.user.id).stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
    }

    private static List<Store.GoodsOrder> orders(Req r) { return r.store.listOf(r.store.goodsOrders, r.user.id); }

    private static Store.GoodsOrder find(Req r, String id) { return orders(r).stream().filter(o -> o.id.equals(id)).findFirst().orElse(null); }
}
