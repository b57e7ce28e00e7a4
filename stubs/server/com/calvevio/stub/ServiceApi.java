// Backend stand-in (stands in for the shop's HTTP backend on port 8086): installation services — the
// service index and the services of a category, a service's detail with its items (propList), reviews and pictures,
// booking one (an unpaid service order, with the account's default address and the installer of its category), the
// service orders tabs, renewing a done order (续单), and the service side of the shared order endpoints (detail
// getUserOrderDetails, done confirmReceipt, going to pay orderGoToPay/goPay, the web pay page), which the goods orders
// (OrderApi) serve otherwise. Payment never succeeds here: nothing marks a service order paid.
// The services are the seed's "products" of kind service, with their "installServices" entry (items, pictures, html);
// "installers" (by top category), "serviceAppraisals" and "serviceOrders" are seeded too (seed() reads the orders).
package com.calvevio.stub;

import static com.calvevio.stub.Api.err;
import static com.calvevio.stub.Api.obj;
import static com.calvevio.stub.Api.ok;
import static com.calvevio.stub.Api.page;
import static com.calvevio.stub.Api.reply;
import static com.calvevio.stub.Api.s;

import com.calvevio.stub.Api.Handler;
import com.calvevio.stub.Api.Req;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class ServiceApi {
    private ServiceApi() {}

    static final int SIZE = 10; // ServiceOrderChildFragment's page size (it sends only pageNumber)
    static final String UNPAID = "0", WAITING = "2", IN_SERVICE = "5", DONE = "6";
    /** The service order tabs' appState (ServiceOrderFragment): "0" 全部, "1" 待接单, "2" 服务中, "3" 已完成. */
    private static final Map<String, String> TABS = Map.of("1", WAITING, "2", IN_SERVICE, "3", DONE);

    /** Registered after OrderApi: the shared order endpoints come here for service orders, to OrderApi otherwise. */
    static void routes(Map<String, Handler> r) {
        r.put("/nologinapps/appProduct/installList", ServiceApi::installList);
        r.put("/nologinapps/appProduct/getInstallInfo", ServiceApi::detail);
        r.put("/apps/user/trade/serviceCheckout", ServiceApi::checkout);
        r.put("/apps/user/trade/createServiceOrder", ServiceApi::create);
        r.put("/apps/appUserErectorOrder/renewServiceOrder", ServiceApi::renew);
        r.put("/apps/appUserOrderController/getUserServiceOrder", ServiceApi::list);
        share(r, "/apps/appUserOrderController/getUserOrderDetails", q -> find(q, q.str("orderId")) != null, ServiceApi::orderDetail);
        share(r, "/apps/appUserOrderController/confirmReceipt", q -> q.str("orderType").equals("3"), ServiceApi::done);
        share(r, "/apps/orderPays/orderGoToPay", q -> q.str("orderType").equals("service"),
                q -> OrderApi.goToPay(q, id -> trade(find(q, id))));
        share(r, "/apps/appUserOrderController/goPay", q -> find(q, q.str("orderId")) != null, ServiceApi::goPay);
        share(r, "/apps/serviceOrder/doPaid", q -> find(q, q.str("orderid")) != null,
                q -> OrderApi.doPaid(q, trade(find(q, q.str("orderid")))));
        share(r, "/nologinapps/orderPays/payPage", q -> CartApi.strings(q, "tradeNo").stream()                           // orderGoToPay's web pay page
                .anyMatch(t -> all(q.store).anyMatch(o -> o.tradeNo.equals(t))), q -> OrderApi.payPage(q, all(q.store).map(ServiceApi::trade)));
    }

    private static void share(Map<String, Handler> r, String path, Predicate<Req> mine, Handler h) {
        Handler other = r.get(path);
        r.put(path, q -> mine.test(q) ? h.handle(q) : other.handle(q));
    }

    /**
     * installList, three shapes: with type "1" (the old AnZhuangFuWu's drawer) → data [{id, name}], the top categories; with
     * goodsTypes (AnZhuangFuWuV3) {goodsTypes (a category id, "" all), pageNo, pageSize, orderBy "" / "solave" (sales) /
     * "price", sort "asc"/"desc"} → data {productList {list [service]}}; without (the index)
     * {pageNo, pageSize} → data {field [{id, name, icon}] (top categories), carouselList [{imageurl, href}], productList
     * {list [service]}}. A service is {id, name, photo, minPrice (its cheapest item)}.
     */
    static JsonObject installList(Req r) {
        int pageNo = r.integer("pageNo", 1), size = r.integer("pageSize", SIZE);
        if (r.str("type").equals("1")) return ok(categories(r.store).stream().filter(c -> s(c, "parentId").isEmpty())
                .map(c -> obj("id", s(c, "id"), "name", s(c, "name"))).collect(Collectors.toList()));
        if (!r.params.has("goodsTypes")) {
            return ok(obj("field", categories(r.store).stream().filter(c -> s(c, "parentId").isEmpty())
                            .map(c -> obj("id", s(c, "id"), "name", s(c, "name"), "icon", s(c, "icon"))).collect(Collectors.toList()),
                    "carouselList", r.store.seedList("banners").stream().filter(b -> s(b, "place").equals("homeService"))
                            .map(b -> obj("imageurl", s(b, "image"), "href", s(b, "href"))).collect(Collectors.toList()),
                    "productList", obj("list", page(services(r.store), pageNo, size).stream().map(p -> item(r.store, p)).collect(Collectors.toList()))));
        }
        String type = r.str("goodsTypes");
        Comparator<JsonObject> order = switch (r.str("orderBy")) {
            case "solave" -> Comparator.comparingInt(p -> p.get("sales").getAsInt());
            case "price" -> Comparator.comparingDouble(p -> minPrice(r.store, p));
            default -> Comparator.comparing(p -> s(p, "id"));
        };
        List<JsonObject> of = services(r.store).stream().filter(p -> type.isEmpty() || s(p, "typeId").equals(type)
                || s(r.store.seedItem("categories", "id", s(p, "typeId")), "parentId").equals(type))
                .sorted(r.str("sort").equals("desc") ? order.reversed() : order).collect(Collectors.toList());
        return ok(obj("productList", obj("list", page(of, pageNo, size).stream().map(p -> item(r.store, p)).collect(Collectors.toList()))));
    }

    /**
     * {installId} → data {name, images [path], service_remarks, servieType (the order type a booking sends),
     * minPrice, oldprice, content (html), propList [{id, propName, propPrice, oldprice}], appraises [{photo, userName,
     * appraiseContent, appraiseCreateDate, appraiseScore, zanCount}] newest first}; all strings. Unknown: PARAME_ERR.
     */
    static JsonObject detail(Req r) {
        JsonObject p = service(r.store, r.str("installId"));
        if (p == null) return reply("PARAME_ERR", "服务不存在", null);
        JsonObject x = info(r.store, s(p, "id"));
        return ok(obj("name", s(p, "name"), "images", x.get("images"), "service_remarks", s(p, "remarks"), "servieType", s(x, "servieType"),
                "minPrice", MallApi.money(minPrice(r.store, p)), "oldprice", MallApi.money(p.get("oldPrice").getAsDouble()),
                "content", s(x, "content"), "propList", props(r.store, s(p, "id")).stream().map(i -> obj("id", s(i, "id"),
                        "propName", s(i, "propName"), "propPrice", MallApi.money(i.get("propPrice").getAsDouble()),
                        "oldprice", MallApi.money(i.get("oldprice").getAsDouble()))).collect(Collectors.toList()),
                "appraises", r.store.seedList("serviceAppraisals").stream().filter(a -> s(a, "productId").equals(s(p, "id")))
                        .sorted(Comparator.comparing((JsonObject a) -> s(a, "date")).reversed())
                        .map(a -> obj("photo", s(a, "image"), "userName", s(a, "name"), "appraiseContent", s(a, "content"),
                                "appraiseCreateDate", s(a, "date"), "appraiseScore", s(a, "score"), "zanCount", s(a, "likes")))
                        .collect(Collectors.toList())));
    }

    /** data {address {nickName, mobile, addressId, detailAddress}}: the default address, or null when the book is empty. */
    static JsonObject checkout(Req r) {
        Store.Address a = r.store.addressBook(r.user.id).stream().filter(x -> x.isdefault.equals("1")).findFirst()
                .orElse(r.store.addressBook(r.user.id).stream().findFirst().orElse(null));
        return ok(obj("address", a == null ? null : obj("nickName", a.username, "mobile", a.mobile, "addressId", a.id,
                "detailAddress", (a.streetaddress + " " + a.detailaddress).trim())));
    }

    /**
     * {addressId, propId (a service item), goodsnum, orderType (the service's servieType), visitingTime, message} →
     * an unpaid order with the installer of the service's top category; code "4001", orderIds.
     */
    static JsonObject create(Req r) {
        Store.Address a = r.store.addressBook(r.user.id).stream().filter(x -> x.id.equals(r.str("addressId"))).findFirst().orElse(null);
        if (a == null) return err("请选择服务地址");
        JsonObject[] pi = prop(r.store, r.str("propId"));
        if (pi == null) return err("请选择服务项目");
        if (!r.str("orderType").equals(s(info(r.store, s(pi[0], "id")), "servieType"))) return err("服务类型不符");
        int num = r.integer("goodsnum", 0);
        if (num < 1 || num > 999) return err("请选择服务数量");
        if (!r.str("visitingTime").matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{2}")) return err("请选择服务时间");
        Store.ServiceOrder o = order(r.store, pi, num, System.currentTimeMillis());
        o.contactName = a.username;
        o.contactPhone = a.mobile;
        o.detailAddress = (a.streetaddress + " " + a.detailaddress).trim();
        o.visitingTime = r.str("visitingTime");
        o.message = r.str("message");
        r.store.listOf(r.store.serviceOrders, r.user.id).add(o);
        JsonObject out = reply("4001", "预约成功", null);
        out.addProperty("orderIds", o.id);
        return out;
    }

    /**
     * {orderId (a done order), price (what the installer asked), propId (an item of it), message, imageUrls [paths
     * suggestPhotos answered]} → a new unpaid order of that item at that price, same installer and address; code SUC, orderIds.
     */
    static JsonObject renew(Req r) {
        Store.ServiceOrder done = find(r, r.str("orderId"));
        if (done == null) return err("订单不存在");
        if (!done.state.equals(DONE)) return err("只能为已完成的订单续单");
        if (!done.propId.equals(r.str("propId"))) return err("请选择服务类型");
        double price;
        try { price = Double.parseDouble(r.str("price")); } catch (NumberFormatException e) { price = 0; }
        if (!(price > 0)) return err("请输入正确的价格");
        if (r.str("message").isBlank()) return err("请输入补充消息");
        Store.ServiceOrder o = order(r.store, prop(r.store, done.propId), 1, System.currentTimeMillis());
        o.amount = price;
        o.installerId = done.installerId;
        o.contactName = done.contactName;
        o.contactPhone = done.contactPhone;
        o.detailAddress = done.detailAddress;
        o.message = r.str("message");
        o.renewOf = done.id;
        o.photos.addAll(CartApi.strings(r, "imageUrls"));
        r.store.listOf(r.store.serviceOrders, r.user.id).add(o);
        JsonObject out = ok("续单成功", null);
        out.addProperty("orderIds", o.id);
        return out;
    }

    /**
     * {appState, pageNumber} → data {isLast "1"/"0", list [{orderId, erectorName, erectorPhoto, list [{state,
     * productId, productName, productPhoto, propId, propName, propPrice (the order's amount)}]}]}, newest first.
     */
    static JsonObject list(Req r) {
        String state = TABS.get(r.str("appState")); // null: all
        List<Store.ServiceOrder> of = orders(r).stream().filter(o -> state == null || o.state.equals(state))
                .sorted(Comparator.comparingLong((Store.ServiceOrder o) -> o.createDate).reversed()).collect(Collectors.toList());
        int pageNo = Math.max(1, r.integer("pageNumber", 1));
        return ok(obj("isLast", pageNo * SIZE >= of.size() ? "1" : "0", "list", page(of, pageNo, SIZE).stream().map(o -> {
            JsonObject[] pi = prop(r.store, o.propId);
            JsonObject who = r.store.seedItem("installers", "id", o.installerId);
            return obj("orderId", o.id, "erectorName", s(who, "name"), "erectorPhoto", s(who, "photo"), "list", List.of(obj("state", o.state,
                    "productId", s(pi[0], "id"), "productName", s(pi[0], "name"), "productPhoto", s(pi[0], "photo"), "propId", o.propId,
                    "propName", s(pi[1], "propName"), "propPrice", MallApi.money(o.amount))));
        }).collect(Collectors.toList())));
    }

    /** getUserOrderDetails for a service order: data {contactName, contactPhone, detailAddress, total, goodsList [{id (the service), goodsPhoto}]}. */
    static JsonObject orderDetail(Req r) {
        Store.ServiceOrder o = find(r, r.str("orderId"));
        JsonObject p = prop(r.store, o.propId)[0];
        return ok(obj("contactName", o.contactName, "contactPhone", o.contactPhone, "detailAddress", o.detailAddress,
                "total", MallApi.money(o.amount), "goodsList", List.of(obj("id", s(p, "id"), "goodsPhoto", s(p, "photo")))));
    }

    /** confirmReceipt with orderType "3": {orderId} of an order in service → done. */
    static JsonObject done(Req r) {
        Store.ServiceOrder o = find(r, r.str("orderId"));
        if (o == null) return err("订单不存在");
        if (!o.state.equals(IN_SERVICE)) return err("只能确认服务中的订单");
        o.state = DONE;
        return ok("服务已完成", null);
    }

    /** goPay for a service order: an unpaid one → orderIds (top level) and data {tradeNo, total}. */
    static JsonObject goPay(Req r) {
        Store.ServiceOrder o = find(r, r.str("orderId"));
        if (!o.state.equals(UNPAID)) return err("订单不是待付款状态");
        JsonObject out = ok(obj("tradeNo", o.tradeNo, "total", MallApi.money(o.amount)));
        out.addProperty("orderIds", o.id);
        return out;
    }

    // ---- catalogue, orders, seed ----

    private static List<JsonObject> categories(Store st) {
        return st.seedList("categories").stream().filter(c -> s(c, "kind").equals("service")).collect(Collectors.toList());
    }

    private static List<JsonObject> services(Store st) {
        return st.seedList("products").stream().filter(p -> s(p, "kind").equals("service")).collect(Collectors.toList());
    }

    private static JsonObject service(Store st, String id) {
        return services(st).stream().filter(p -> s(p, "id").equals(id)).findFirst().orElse(null);
    }

    /** A service's "installServices" entry: servieType, images, content, props. */
    private static JsonObject info(Store st, String productId) { return st.seedItem("installServices", "productId", productId); }

    private static List<JsonObject> props(Store st, String productId) {
        List<JsonObject> out = new ArrayList<>();
        info(st, productId).getAsJsonArray("props").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** {service, item} of an item id (propId), or null. */
    static JsonObject[] prop(Store st, String propId) {
        for (JsonObject p : services(st)) for (JsonObject i : props(st, s(p, "id"))) if (s(i, "id").equals(propId)) return new JsonObject[] {p, i};
        return null;
    }

    private static double minPrice(Store st, JsonObject p) {
        return props(st, s(p, "id")).stream().mapToDouble(i -> i.get("propPrice").getAsDouble()).min().orElse(p.get("price").getAsDouble());
    }

    private static JsonObject item(Store st, JsonObject p) {
        return obj("id", s(p, "id"), "name", s(p, "name"), "photo", s(p, "photo"), "minPrice", MallApi.money(minPrice(st, p)));
    }

    /** An unpaid order of num of an item at its price, with the installer of the service's top category and a trade number. */
    private static Store.ServiceOrder order(Store st, JsonObject[] pi, int num, long when) {
        Store.ServiceOrder o = new Store.ServiceOrder();
        o.id = st.nextId();
        o.createDate = when;
        o.propId = s(pi[1], "id");
        o.num = num;
        o.amount = pi[1].get("propPrice").getAsDouble() * num;
        JsonObject type = st.seedItem("categories", "id", s(pi[0], "typeId"));
        String top = s(type, "parentId").isEmpty() ? s(type, "id") : s(type, "parentId");
        o.installerId = s(st.seedItem("installers", "category", top), "id");
        o.tradeNo = "T" + new SimpleDateFormat("yyyyMMdd").format(new Date(when)) + o.id;
        return o;
    }

    /** Reads the seed's "serviceOrders" (contact = the account's name and phone) into the store. */
    static void seed(Store st) {
        for (JsonObject x : st.seedList("serviceOrders")) {
            Store.Account a = st.accounts.get(s(x, "uid"));
            Store.ServiceOrder o = order(st, prop(st, s(x, "propId")), x.get("num").getAsInt(), Api.millis(s(x, "createDate")));
            o.id = s(x, "id");
            st.reserveId(o.id);
            o.tradeNo = "T" + new SimpleDateFormat("yyyyMMdd").format(new Date(o.createDate)) + o.id;
            o.state = s(x, "state");
            o.contactName = a.nickName;
            o.contactPhone = a.mobile;
            o.detailAddress = s(x, "address");
            o.visitingTime = s(x, "visitingTime");
            st.listOf(st.serviceOrders, s(x, "uid")).add(o);
        }
    }

    private static OrderApi.Trade trade(Store.ServiceOrder o) { return o == null ? null : new OrderApi.Trade(o.id, o.state, o.tradeNo, o.amount); }

    private static java.util.stream.Stream<Store.ServiceOrder> all(Store st) { return st.serviceOrders.values().stream().flatMap(List::stream); }

    private static List<Store.ServiceOrder> orders(Req r) { return r.store.listOf(r.store.serviceOrders, r.user.id); }

    private static Store.ServiceOrder find(Req r, String id) {
        return r.user == null ? null : orders(r).stream().filter(o -> o.id.equals(id)).findFirst().orElse(null);
    }
}
