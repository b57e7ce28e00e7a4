// Backend stand-in (stands in for the shop's HTTP backend on port 8086): finding a decoration company, designer or star
// foreman — the filtered lists, a product's detail with its service types (the seed's "decorationSpecs") and its owners'
// reviews ("decorationAppraisals") — and booking a made-to-order (定制) goods spec and paying its deposit.
// Bookings of a service type are SiteApi's.
package com.calvevio.stub;

import static com.calvevio.stub.Api.err;
import static com.calvevio.stub.Api.obj;
import static com.calvevio.stub.Api.ok;
import static com.calvevio.stub.Api.page;
import static com.calvevio.stub.Api.s;

import com.calvevio.stub.Api.Handler;
import com.calvevio.stub.Api.Req;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

final class DecorationApi {
    private DecorationApi() {}

    /** The detail's key for the product owner's card, by product kind. */
    private static final Map<String, String> INFO = Map.of("company", "renovationInfo", "designer", "designerInfo", "foreman", "starForemanInfo");

    static void routes(Map<String, Handler> r) {
        r.put("/nologinapps/decorationCompany/getDecorationCompanyProductDetail", DecorationApi::detail);
        r.put("/nologinapps/designerIndex/getDesignerProductDetail", DecorationApi::detail);
        r.put("/nologinapps/starForemanIndex/getStarForemanDetail", DecorationApi::detail);
        r.put("/nologinapps/decorationCompany/getDecorationCompanyProductListByCondition", q -> list(q, "company", "field"));
        r.put("/nologinapps/designerIndex/getDesignerProduct", q -> list(q, "designer", "field"));
        r.put("/nologinapps/starForemanIndex/getStarForemanByGoodstypeid", q -> list(q, "foreman", "fieldstar"));
        r.put("/nologinapps/decorationCompany/getDecorationCompanyProductAppreise", DecorationApi::reviews);
        r.put("/nologinapps/designerIndex/getDesignerAppraiseList", DecorationApi::reviews);
        r.put("/nologinapps/starForemanIndex/getStarForemanAppraiseList", DecorationApi::reviews);
        r.put("/apps/madeToOrder/applyMobile", DecorationApi::madeApply);
        r.put("/apps/madeToOrder/getDecorationFlowMobile", DecorationApi::madeFlow);
        r.put("/apps/madeToOrder/payDeposit", DecorationApi::madeDeposit);
    }

    /**
     * {pageNo, pageSize, minMoney, maxMoney (per m², either may be ""), fieldid or goodstypeid (a category of
     * the kind; fieldid first), sort (present: best sellers first), areaid (every product serves all districts)} →
     * data {carouselList [{imageurl, href}], field | fieldstar [{id, name}], productList [{id, pname, photo, price,
     * salesvolume, count (reviews)}]}.
     */
    static JsonObject list(Req r, String kind, String fieldKey) {
        String type = r.str("fieldid").isEmpty() ? r.str("goodstypeid") : r.str("fieldid");
        double min = number(r.str("minMoney"), 0), max = number(r.str("maxMoney"), Double.MAX_VALUE);
        List<JsonObject> found = ofKind(r.store, kind).stream().filter(p -> type.isEmpty() || s(p, "typeId").equals(type))
                .filter(p -> p.get("price").getAsDouble() >= min && p.get("price").getAsDouble() <= max).collect(Collectors.toList());
        if (r.params.has("sort")) found.sort(Comparator.comparingInt((JsonObject p) -> p.get("sales").getAsInt()).reversed());
        return ok(obj("carouselList", HomeApi.banners(r, kind, "imageurl"), fieldKey, HomeApi.categories(r, kind),
                "productList", page(found, r.integer("pageNo", 1), r.integer("pageSize", HomeApi.SIZE)).stream().map(p -> obj("id", s(p, "id"),
                        "pname", s(p, "name"), "photo", s(p, "photo"), "price", s(p, "price"), "salesvolume", s(p, "sales"),
                        "count", s(p, "appraises"))).collect(Collectors.toList())));
    }

    /**
     * {productid} of any decoration product → data {carousel [{url}], designerProductDetail [{id, productid,
     * companyid (the owner), pName, newPrice, oldPrice, salesvolume, acount, content (html)}], productProperties [{id,
     * zkey, goodsprice, oldprice}] (its service types), renovationInfo | designerInfo | starForemanInfo (by its kind:
     * {id, logo | photo, name, goodsCount}), isCollect "1"/"0", coupon null (no coupon applies to these)}.
     */
    static JsonObject detail(Req r) {
        JsonObject p = product(r.store, r.str("productid"));
        if (p == null) return err("商品不存在");
        JsonObject m = HomeApi.owner(r, p);
        String kind = s(p, "kind");
        JsonObject d = obj("carousel", List.of(obj("url", s(p, "photo"))),
                "designerProductDetail", List.of(obj("id", s(p, "id"), "productid", s(p, "id"), "companyid", s(m, "id"), "pName", s(p, "name"),
                        "newPrice", s(p, "price"), "oldPrice", s(p, "oldPrice"), "salesvolume", s(p, "sales"), "acount", s(p, "appraises"),
                        "content", "<p>" + s(p, "remarks") + "</p><img src=\"" + s(p, "photo") + "\"/>")),
                "productProperties", specs(r.store, s(p, "id")).stream().map(x -> obj("id", s(x, "id"), "zkey", s(x, "zkey"),
                        "goodsprice", s(x, "price"), "oldprice", s(x, "oldPrice"))).collect(Collectors.toList()),
                INFO.get(kind), obj("id", s(m, "id"), kind.equals("company") ? "logo" : "photo", s(m, "logo"), "name", s(m, "name"),
                        "goodsCount", String.valueOf(ofOwner(r.store, s(m, "id")).size())),
                "isCollect", r.user != null && r.store.listOf(r.store.favourites, r.user.id).contains(s(p, "id")) ? "1" : "0");
        d.add("coupon", null);
        return ok(d);
    }

    /**
     * {productid, companyid, pageNo, pageSize} → data {appraiseList / goodAppraise / middleAppraise /
     * badAppraise [review] with their counts, companyMsg [{logo, narration, serverappraise (the owner's mean score),
     * ordercount (its products' sales), appraiseacount (their reviews)}]}.
     */
    static JsonObject reviews(Req r) {
        JsonObject p = product(r.store, r.str("productid"));
        if (p == null) return err("商品不存在");
        JsonObject m = HomeApi.owner(r, p), d = new JsonObject();
        List<JsonObject> all = r.store.seedList("decorationAppraisals").stream().filter(a -> s(a, "productId").equals(s(p, "id")))
                .sorted(Comparator.comparing((JsonObject a) -> s(a, "date")).reversed()).collect(Collectors.toList());
        MallApi.reviews(r, d, all, "appraiseList", "allCount", x -> true);
        MallApi.reviews(r, d, all, "goodAppraise", "goodAppraiseCount", x -> x >= 4);
        MallApi.reviews(r, d, all, "middleAppraise", "middleAppraiseCount", x -> x == 3);
        MallApi.reviews(r, d, all, "badAppraise", "badAppraiseCount", x -> x <= 2);
        List<JsonObject> owned = ofOwner(r.store, s(m, "id"));
        List<String> ids = owned.stream().map(x -> s(x, "id")).collect(Collectors.toList());
        double score = r.store.seedList("decorationAppraisals").stream().filter(a -> ids.contains(s(a, "productId")))
                .mapToInt(a -> a.get("score").getAsInt()).average().orElse(5);
        d.add("companyMsg", Api.GSON.toJsonTree(List.of(obj("logo", s(m, "logo"), "narration", s(m, "introduce"),
                "serverappraise", String.format(Locale.ROOT, "%.1f", score),
                "ordercount", String.valueOf(owned.stream().mapToInt(x -> x.get("sales").getAsInt()).sum()),
                "appraiseacount", String.valueOf(owned.stream().mapToInt(x -> x.get("appraises").getAsInt()).sum())))));
        return ok(d);
    }

    /** {propId} of a made-to-order goods spec → a booking; data = its appId. */
    static JsonObject madeApply(Req r) {
        JsonObject[] ps = MallApi.spec(r.store, r.str("propId"));
        if (ps == null || !s(ps[1], "customized").equals("1")) return err("该商品不支持预约定制");
        Store.MadeOrder m = new Store.MadeOrder();
        m.appId = r.store.nextId();
        m.propId = s(ps[1], "id");
        m.createDate = System.currentTimeMillis();
        r.store.listOf(r.store.madeOrders, r.user.id).add(m);
        return ok("预约成功", m.appId);
    }

    /**
     * {appId} → data {goodsMap {photo, goodsName, isPackInstall, unit, goodsPrice}, flowList [{nodeCode, isReached,
     * isConfirmed, state ("1" paid), money, total, createDate, attachList}]}: the booking (its deposit, a tenth of the
     * price, set), then the contract, final payment and completion the merchant has not reached yet.
     */
    static JsonObject madeFlow(Req r) {
        Store.MadeOrder m = made(r);
        if (m == null) return err("订单不存在");
        JsonObject[] ps = MallApi.spec(r.store, m.propId);
        boolean paid = SiteApi.pays(r).stream().anyMatch(p -> p.orderType.equals("dz") && p.appId.equals(m.appId) && p.paid);
        List<JsonObject> flow = new ArrayList<>();
        flow.add(madeNode("MADETOORDER_RESERVE", "1", "1", paid ? "1" : "0", MallApi.money(deposit(ps)),
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(m.createDate))));
        for (String code : List.of("MADETOORDER_CONFIRM", "MADETOORDER_FINALPAY", "MADETOORDER_COMPLETE")) flow.add(madeNode(code, "0", "0", "0", "", ""));
        return ok(obj("goodsMap", obj("photo", s(ps[0], "photo"), "goodsName", s(ps[0], "name") + " " + s(ps[1], "zkey"),
                "isPackInstall", s(ps[1], "install"), "unit", s(ps[0], "unit"), "goodsPrice", s(ps[1], "price")), "flowList", flow));
    }

    /** {appId} of an unpaid booking → orderIds of its deposit payment (PayActivity's orderType "dz"). */
    static JsonObject madeDeposit(Req r) {
        Store.MadeOrder m = made(r);
        if (m == null) return err("订单不存在");
        return SiteApi.pay(r, "dz", m.appId, "MADETOORDER_RESERVE", deposit(MallApi.spec(r.store, m.propId)));
    }

    // ---- shared with SiteApi ----

    /** A decoration product (company, designer or foreman) of the catalogue, or null. */
    static JsonObject product(Store st, String id) {
        JsonObject p = st.seedItem("products", "id", id);
        return p != null && INFO.containsKey(s(p, "kind")) ? p : null;
    }

    static List<JsonObject> specs(Store st, String productId) {
        JsonObject all = st.seed.getAsJsonObject("decorationSpecs");
        List<JsonObject> out = new ArrayList<>();
        if (all != null && all.has(productId)) all.getAsJsonArray(productId).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** {product, service type} of a service type's id (propId), or null. */
    static JsonObject[] spec(Store st, String propId) {
        for (String id : st.seed.getAsJsonObject("decorationSpecs").keySet()) {
            for (JsonObject x : specs(st, id)) if (s(x, "id").equals(propId)) return new JsonObject[] {product(st, id), x};
        }
        return null;
    }

    private static List<JsonObject> ofKind(Store st, String kind) {
        return st.seedList("products").stream().filter(p -> s(p, "kind").equals(kind)).collect(Collectors.toList());
    }

    private static List<JsonObject> ofOwner(Store st, String owner) {
        return st.seedList("products").stream().filter(p -> s(p, "owner").equals(owner)).collect(Collectors.toList());
    }

    private static double number(String x, double dflt) {
        try { return x.trim().isEmpty() ? dflt : Double.parseDouble(x.trim()); } catch (NumberFormatException e) { return dflt; }
    }

    private static Store.MadeOrder made(Req r) {
        return r.store.listOf(r.store.madeOrders, r.user.id).stream().filter(m -> m.appId.equals(r.str("appId"))).findFirst().orElse(null);
    }

    private static double deposit(JsonObject[] ps) { return ps[1].get("price").getAsDouble() / 10; }

    private static JsonObject madeNode(String code, String reached, String confirmed, String state, String money, String date) {
        return obj("nodeCode", code, "isReached", reached, "isConfirmed", confirmed, "state", state, "money", money, "total", "",
                "createDate", date, "attachList", List.of());
    }
}
