// Backend stand-in (stands in for the shop's HTTP backend on port 8086): the account's cart (Store's "carts": lines of
// a goods spec, MallApi.spec, and a quantity), adding to it (v3, old screen, an order bought again), and the checkout /
// buy-now previews by shop with carriage and the account's usable coupons, the old cart screen's list / delete and its
// checkout's installers. The helpers at the end also serve OrderApi.
package com.calvevio.stub;

import static com.calvevio.stub.Api.err;
import static com.calvevio.stub.Api.obj;
import static com.calvevio.stub.Api.ok;
import static com.calvevio.stub.Api.reply;
import static com.calvevio.stub.Api.s;

import com.calvevio.stub.Api.Handler;
import com.calvevio.stub.Api.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class CartApi {
    private CartApi() {}

    static void routes(Map<String, Handler> r) {
        r.put("/apps/appShoppingCartController/getMyCarts", CartApi::list);
        r.put("/apps/appShoppingCartController/updateNum", CartApi::updateNum);
        r.put("/apps/appShoppingCartController/batchDelete", CartApi::delete);
        r.put("/apps/appShoppingCartController/checkout", CartApi::preview);
        r.put("/apps/appShoppingCartController/buyItNow", CartApi::preview);    // goodsChecked "directPurchase": the same preview
        r.put("/apps/appShoppingCartController/buyItAgain", CartApi::again);
        r.put("/apps/materialFunction/addGoodsCart", q -> add(q, q.str("productid"), q.str("pid"), q.str("goodsnum"), "ERR"));
        r.put("/apps/goodsShop/saveShopGoodsCar", q -> add(q, q.str("goodsid"), q.str("propid"), q.str("goodsnum"), "PARAM_ERR"));
        r.put("/apps/goodsShop/getShopCarInfo", CartApi::oldList);
        r.put("/apps/goodsShop/deleteGoodsCar", CartApi::oldDelete);
        r.put("/apps/goodsShop/getAnZhuangForYou", CartApi::installers);
    }

    /** A line to price: product, spec, quantity (id = the cart line's, or null). */
    static final class Line {
        final JsonObject p, spec;
        final int num;
        final String id;

        Line(JsonObject[] ps, int num, String id) { p = ps[0]; spec = ps[1]; this.num = num; this.id = id; }

        double amount() { return spec.get("price").getAsDouble() * num; }
    }

    /**
     * data [{shopId, shopName, hasCoupon "1"/"0" (the account holds a usable coupon for its goods), goods [{cartId,
     * goodsId, goodsName, goodsPhoto, goodsNum (int), goodsPrice, goodsInventory, shopId, propId}]}], shops in the order
     * of their first line.
     */
    static JsonObject list(Req r) {
        List<Line> lines = lines(r);
        return ok(byShop(lines).entrySet().stream().map(e -> obj("shopId", e.getKey(), "shopName", shopName(r.store, e.getKey()),
                "hasCoupon", usable(r, e.getValue(), Double.MAX_VALUE).isEmpty() ? "0" : "1", "goods", e.getValue().stream().map(l -> obj(
                        "cartId", l.id, "goodsId", s(l.p, "id"), "goodsName", s(l.p, "name"), "goodsPhoto", s(l.p, "photo"), "goodsNum", l.num,
                        "goodsPrice", s(l.spec, "price"), "goodsInventory", s(l.spec, "inventory"), "shopId", e.getKey(), "propId", s(l.spec, "id")))
                        .collect(Collectors.toList()))).collect(Collectors.toList()));
    }

    /**
     * Old cart: data {list [{shopType "shop" (goods), serviceShop {goodsCartsList [{id (the cart line), goodsid,
     * propid, goodsnum (int), goodsname, serviceShop {id, name}, serviceGoodsProperties {zkey, goodsprice},
     * serviceShopGoods {photo}}]}}]}, one entry per shop in the order of its first line.
     */
    static JsonObject oldList(Req r) {
        return ok(obj("list", byShop(lines(r)).entrySet().stream().map(e -> obj("shopType", "shop", "serviceShop", obj("goodsCartsList",
                e.getValue().stream().map(l -> obj("id", l.id, "goodsid", s(l.p, "id"), "propid", s(l.spec, "id"), "goodsnum", l.num,
                        "goodsname", s(l.p, "name"), "serviceShop", obj("id", e.getKey(), "name", shopName(r.store, e.getKey())),
                        "serviceGoodsProperties", obj("zkey", s(l.spec, "zkey"), "goodsprice", s(l.spec, "price")),
                        "serviceShopGoods", obj("photo", s(l.p, "photo")))).collect(Collectors.toList())))).collect(Collectors.toList())));
    }

    /** Old cart: {carList [{goodsid, propid}]} → removes the lines of those specs. */
    static JsonObject oldDelete(Req r) {
        JsonElement list = r.params.get("carList");
        Set<String> props = new HashSet<>();
        if (list != null && list.isJsonArray()) list.getAsJsonArray().forEach(e -> props.add(s(e.getAsJsonObject(), "propid")));
        return cart(r).removeIf(c -> props.contains(c.propId)) ? ok("删除成功", null) : err("请选择要删除的商品");
    }

    /**
     * Old checkout: {areaId: the id of one of the account's addresses} → data {list [{erectorForYouEntity {id,
     * name}}]}, the seed's installers (all serve the seed's one city).
     */
    static JsonObject installers(Req r) {
        if (OrderApi.address(r, r.str("areaId")) == null) return err("请选择收货地址");
        return ok(obj("list", r.store.seedList("installers").stream().map(i -> obj("erectorForYouEntity", obj("id", s(i, "id"),
                "name", s(i, "name")))).collect(Collectors.toList())));
    }

    /** {cartIds: "id" or "id,id", num} → those lines get that quantity (1..the spec's inventory). */
    static JsonObject updateNum(Req r) {
        int num = r.integer("num", 0);
        List<Store.CartLine> hit = ofIds(r, r.str("cartIds"));
        if (hit.isEmpty()) return err("购物车商品不存在");
        for (Store.CartLine c : hit) {
            String why = check(r.store, c.propId, num);
            if (why != null) return err(why);
        }
        hit.forEach(c -> c.num = num);
        return ok("修改成功", null);
    }

    /** {cartIds: "id,id"} → removes those lines. */
    static JsonObject delete(Req r) {
        List<Store.CartLine> hit = ofIds(r, r.str("cartIds"));
        if (hit.isEmpty()) return err("请选择要删除的商品");
        cart(r).removeAll(hit);
        return ok("删除成功", null);
    }

    /** addGoodsCart {productid, goodsnum, pid, state} / saveShopGoodsCar {goodsid, goodsnum, propid}: adds to the cart; errors carry errCode. */
    static JsonObject add(Req r, String productId, String propId, String num, String errCode) {
        JsonObject[] ps = MallApi.spec(r.store, propId);
        if (ps == null || !s(ps[0], "id").equals(productId)) return reply(errCode, "请选择商品规格", null);
        String why = addLine(r, propId, parse(num));
        return why == null ? ok("加入购物车成功", null) : reply(errCode, why, null);
    }

    /** {shop: {shopId, goods [{propId, goodsNum}]}} → each goods back into the cart. */
    static JsonObject again(Req r) {
        JsonElement shop = r.params.get("shop");
        JsonArray goods = shop != null && shop.isJsonObject() && shop.getAsJsonObject().has("goods") ? shop.getAsJsonObject().getAsJsonArray("goods") : new JsonArray();
        if (goods.isEmpty()) return err("没有要购买的商品");
        for (JsonElement g : goods) {
            String why = check(r.store, s(g.getAsJsonObject(), "propId"), parse(s(g.getAsJsonObject(), "goodsNum")));
            if (why != null) return err(why);
        }
        for (JsonElement g : goods) {
            String why = addLine(r, s(g.getAsJsonObject(), "propId"), parse(s(g.getAsJsonObject(), "goodsNum")));
            if (why != null) return err(why);
        }
        return ok("已加入购物车", null);
    }

    /**
     * {goodsId, goodsNum, propId, shopIds} (comma lists, one entry per line) → data [{shopId, shopName,
     * freeAmount 0 (number), carriage [{carriagePrice}] (the shop's highest spec carriage), coupon [{id, shopId, name,
     * type, value, condition, source, endTime (ms)}], goods [{goodsId, goodsName, goodsPhoto, goodsNum (int), goodsPrice,
     * propId}]}] per shop. Coupons: the account's unused, unexpired ones for that shop's goods whose condition its goods
     * total meets, each listed under one shop only.
     */
    static JsonObject preview(Req r) {
        List<String> goods = split(r.str("goodsId")), props = split(r.str("propId")), nums = split(r.str("goodsNum"));
        if (props.isEmpty() || props.size() != nums.size()) return err("请选择要结算的商品");
        List<Line> lines = new ArrayList<>();
        for (int i = 0; i < props.size(); i++) {
            String why = check(r.store, props.get(i), parse(nums.get(i)));
            if (why != null) return err(why);
            JsonObject[] ps = MallApi.spec(r.store, props.get(i));
            if (i < goods.size() && !goods.get(i).equals(s(ps[0], "id"))) return err("商品规格不存在");
            lines.add(new Line(ps, parse(nums.get(i)), null));
        }
        Set<String> listed = new HashSet<>();
        return ok(byShop(lines).entrySet().stream().map(e -> obj("shopId", e.getKey(), "shopName", shopName(r.store, e.getKey()),
                "freeAmount", 0, "carriage", List.of(obj("carriagePrice", MallApi.money(carriage(e.getValue())))),
                "coupon", usable(r, e.getValue(), total(e.getValue())).stream().filter(c -> listed.add(c.id)).map(c -> {
                    JsonObject b = batch(r.store, c);
                    return obj("id", c.id, "shopId", e.getKey(), "name", s(b, "name"), "type", s(b, "type"), "value", s(b, "value"),
                            "condition", s(b, "condition"), "source", s(b, "source"), "endTime", Api.millis(s(b, "endTime")));
                }).collect(Collectors.toList()),
                "goods", e.getValue().stream().map(l -> obj("goodsId", s(l.p, "id"), "goodsName", s(l.p, "name"), "goodsPhoto", s(l.p, "photo"),
                        "goodsNum", l.num, "goodsPrice", s(l.spec, "price"), "propId", s(l.spec, "id"))).collect(Collectors.toList())))
                .collect(Collectors.toList()));
    }

    // ---- shared with OrderApi ----

    static List<Store.CartLine> cart(Req r) { return r.store.listOf(r.store.carts, r.user.id); }

    /** The account's cart lines, priced. */
    private static List<Line> lines(Req r) {
        List<Line> lines = new ArrayList<>();
        for (Store.CartLine c : cart(r)) {
            JsonObject[] ps = MallApi.spec(r.store, c.propId);
            if (ps != null) lines.add(new Line(ps, c.num, c.id));
        }
        return lines;
    }

    /** Adds n of a spec to the account's cart, onto its line if it has one; why it cannot, or null. */
    static String addLine(Req r, String propId, int n) {
        JsonObject[] ps = MallApi.spec(r.store, propId);
        if (ps != null && s(ps[1], "customized").equals("1")) return "定制商品请预约";
        if (ps != null && s(ps[1], "addCarts").equals("0")) return "该商品不能加入购物车";
        Store.CartLine line = cart(r).stream().filter(c -> c.propId.equals(propId)).findFirst().orElse(null);
        String why = n < 1 ? "数量至少为1" : check(r.store, propId, n + (line == null ? 0 : line.num));
        if (why != null) return why;
        if (line == null) {
            line = new Store.CartLine();
            line.id = r.store.nextId();
            line.propId = propId;
            cart(r).add(line);
        }
        line.num += n;
        return null;
    }

    /** Why num of a spec cannot be bought (no such spec, under 1, over its inventory), or null. */
    static String check(Store st, String propId, int num) {
        JsonObject[] ps = MallApi.spec(st, propId);
        if (ps == null) return "商品规格不存在";
        if (num < 1) return "数量至少为1";
        return num > ps[1].get("inventory").getAsInt() ? "库存不足" : null;
    }

    /** The account's unused, unexpired coupons that apply to one of the lines' goods and whose condition amount meets. */
    static List<Store.Coupon> usable(Req r, List<Line> lines, double amount) {
        return r.store.listOf(r.store.coupons, r.user.id).stream().filter(c -> {
            JsonObject b = batch(r.store, c);
            return b != null && !c.used && !CouponApi.expired(b) && Double.parseDouble(s(b, "condition")) <= amount
                    && lines.stream().anyMatch(l -> MallApi.applies(r.store, b, l.p));
        }).collect(Collectors.toList());
    }

    static JsonObject batch(Store st, Store.Coupon c) { return st.seedItem("couponBatches", "batchCode", c.batchCode); }

    /** What a coupon takes off base: type "0" / "2" its value, "1" / "3" (value = fraction paid) the rest; at most base. */
    static double discount(JsonObject batch, double base) {
        double v = Double.parseDouble(s(batch, "value"));
        return Math.min(base, s(batch, "type").equals("1") || s(batch, "type").equals("3") ? base * (1 - v) : v);
    }

    static Map<String, List<Line>> byShop(List<Line> lines) {
        Map<String, List<Line>> out = new LinkedHashMap<>();
        lines.forEach(l -> out.computeIfAbsent(s(l.p, "owner"), k -> new ArrayList<>()).add(l));
        return out;
    }

    static double total(List<Line> lines) { return lines.stream().mapToDouble(Line::amount).sum(); }

    static double carriage(List<Line> lines) { return lines.stream().mapToDouble(l -> l.spec.get("carriage").getAsDouble()).max().orElse(0); }

    static String shopName(Store st, String shopId) {
        JsonObject m = st.seedItem("merchants", "id", shopId);
        return m == null ? "" : s(m, "name");
    }

    /** A request value as a list: a JSON array's items, or a comma list's non-empty pieces. */
    static List<String> strings(Req r, String key) {
        JsonElement e = r.params.get(key);
        if (e != null && e.isJsonArray()) return e.getAsJsonArray().asList().stream().map(JsonElement::getAsString).collect(Collectors.toList());
        return split(r.str(key));
    }

    static int parse(String n) {
        try { return Integer.parseInt(n.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static List<String> split(String s) {
        return Arrays.stream(s.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    private static List<Store.CartLine> ofIds(Req r, String ids) {
        List<String> want = split(ids);
        return cart(r).stream().filter(c -> want.contains(c.id)).collect(Collectors.toList());
    }
}
