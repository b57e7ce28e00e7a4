// Backend stand-in (stands in for the shop's HTTP backend on port 8086): the materials mall — a goods detail with its
// specs, reviews and coupons (a logged-in reader leaves a footprint), goods by category (also the old list's), the category menu, the
// flagship shops' WebView pages — and the account's footprints.
// Goods are the seed's "products" of kind goods with their "specs"; the helpers at the end serve CartApi and OrderApi.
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
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.IntPredicate;
import java.util.stream.Collectors;

final class MallApi {
    private MallApi() {}

    static final int SIZE = 10; // the screens' page size

    static void routes(Map<String, Handler> r) {
        r.put("/nologinapps/materialIndex/getMaterialProductDetail", MallApi::detail);
        r.put("/nologinapps/materialIndex/getMaterialProductByType", MallApi::byType);
        r.put("/decorate/category/getMenu", MallApi::menu);
        r.put("/nologinapps/v3shopGoodsList/shopListPage", MallApi::shopsPage);        // flagship shops (WebView page)
        r.put("/nologinapps/v3shopGoodsList/shopGoodsPage/*", MallApi::shopPage);      // one shop's page: .../<shop id>.html
        r.put("/apps/FootPrint/getFootPrintBytype", MallApi::footprints);
        r.put("/apps/FootPrint/getupdateFootPrint", MallApi::deleteFootprints);
        r.put("/nologinapps/shopGoods/list", MallApi::oldList);
    }

    /**
     * {productid, pageNo, pageSize (reviews)} → data {productStyle [spec], carousel [{url}], isCollect "1"/"0",
     * shopInfo {id, name, logo, introduce, goodsCount, goodsTypes [{name}]}, productDetail [{id, pName, photo, inventory,
     * acount, newPrice, oldPrice, content (html)}], appraiseList / goodAppraise / middleAppraise / badAppraise [review]
     * with allCount / goodAppraiseCount / middleAppraiseCount / badAppraiseCount, coupon [{id (batch code), name,
     * coupontype, money, usecondition, pickType "1" claimed / "0"}] or null when none applies}; all values strings.
     */
    static JsonObject detail(Req r) {
        JsonObject p = goods(r.store, r.str("productid"));
        if (p == null) return err("商品不存在");
        if (r.user != null) footprint(r, s(p, "id"));
        String owner = s(p, "owner");
        JsonObject shop = r.store.seedItem("merchants", "id", owner);
        List<JsonObject> ofShop = ofShop(r.store, owner);
        Set<String> claimed = r.user == null ? Set.of()
                : r.store.listOf(r.store.coupons, r.user.id).stream().map(c -> c.batchCode).collect(Collectors.toSet());
        List<JsonObject> coupons = r.store.seedList("couponBatches").stream().filter(b -> !CouponApi.expired(b) && applies(r.store, b, p))
                .map(b -> obj("id", s(b, "batchCode"), "name", s(b, "name"), "coupontype", s(b, "type"), "money", s(b, "value"),
                        "usecondition", s(b, "condition"), "pickType", claimed.contains(s(b, "batchCode")) ? "1" : "0")).collect(Collectors.toList());
        JsonObject d = obj("productStyle", specs(p).stream().map(x -> obj("id", s(x, "id"), "zkey", s(x, "zkey"), "goodsprice", s(x, "price"),
                        "oldprice", s(x, "oldPrice"), "inventory", s(x, "inventory"), "logisticsprice", s(x, "carriage"), "isPackInstall", s(x, "install"),
                        "customized", x.has("customized") ? s(x, "customized") : "0", "addCarts", x.has("addCarts") ? s(x, "addCarts") : "1"))
                        .collect(Collectors.toList()),
                "carousel", List.of(obj("url", s(p, "photo")), obj("url", s(p, "photo").replace(".", "_2."))),
                "isCollect", r.user != null && r.store.listOf(r.store.favourites, r.user.id).contains(s(p, "id")) ? "1" : "0",
                "shopInfo", obj("id", owner, "name", s(shop, "name"), "logo", s(shop, "logo"), "introduce", s(shop, "introduce"),
                        "goodsCount", String.valueOf(ofShop.size()), "goodsTypes", ofShop.stream().map(g -> s(r.store.seedItem("categories", "id",
                                s(g, "typeId")), "name")).distinct().map(n -> obj("name", n)).collect(Collectors.toList())),
                "productDetail", List.of(obj("id", s(p, "id"), "pName", s(p, "name"), "photo", s(p, "photo"),
                        "inventory", String.valueOf(specs(p).stream().mapToInt(x -> x.get("inventory").getAsInt()).sum()),
                        "acount", s(p, "appraises"), "newPrice", s(p, "price"), "oldPrice", s(p, "oldPrice"),
                        "content", "<p>" + s(p, "remarks") + "</p><img src=\"" + s(p, "photo") + "\"/>")),
                "coupon", coupons.isEmpty() ? null : coupons);
        List<JsonObject> reviews = ReviewApi.appraisals(r.store).stream().filter(a -> s(a, "productId").equals(s(p, "id")))
                .sorted(Comparator.comparing((JsonObject a) -> s(a, "date")).reversed()).collect(Collectors.toList());
        reviews(r, d, reviews, "appraiseList", "allCount", x -> true);
        reviews(r, d, reviews, "goodAppraise", "goodAppraiseCount", x -> x >= 4);
        reviews(r, d, reviews, "middleAppraise", "middleAppraiseCount", x -> x == 3);
        reviews(r, d, reviews, "badAppraise", "badAppraiseCount", x -> x <= 2);
        return ok(d);
    }

    /** A review list (page of [{image, name, content, appraiseDate (ms), count (likes), serverappraise (score)}]) and its count. */
    static void reviews(Req r, JsonObject d, List<JsonObject> all, String list, String count, IntPredicate score) {
        List<JsonObject> in = all.stream().filter(a -> score.test(a.get("score").getAsInt())).map(a -> obj("image", s(a, "image"),
                "name", s(a, "name"), "content", s(a, "content"), "appraiseDate", String.valueOf(Api.millis(s(a, "date"))),
                "count", s(a, "likes"), "serverappraise", s(a, "score"))).collect(Collectors.toList());
        d.add(list, Api.GSON.toJsonTree(page(in, r.integer("pageNo", 1), r.integer("pageSize", SIZE))));
        d.addProperty(count, String.valueOf(in.size()));
    }

    /** A footprint for a logged-in reader: one per product and day, the latest read kept. */
    private static void footprint(Req r, String productId) {
        List<Store.FootPrint> list = r.store.listOf(r.store.footprints, r.user.id);
        Store.FootPrint f = new Store.FootPrint();
        f.productId = productId;
        f.date = System.currentTimeMillis();
        list.removeIf(x -> x.productId.equals(productId) && day(x.date).equals(day(f.date)));
        list.add(f);
    }

    /**
     * {pageNo, pageSize, goodstypeid (optional), orderBy sort | salesvolume | price, sort asc | desc} → data [{id,
     * pName, photo, newPrice, acount, monthSalesVolumns}] of the goods of that category ("sort" = catalogue order).
     */
    static JsonObject byType(Req r) {
        String type = r.str("goodstypeid");
        Comparator<JsonObject> by = switch (r.str("orderBy")) {
            case "salesvolume" -> Comparator.comparingInt(p -> p.get("sales").getAsInt());
            case "price" -> Comparator.comparingDouble(p -> p.get("price").getAsDouble());
            default -> (a, b) -> 0;
        };
        List<JsonObject> list = goodsList(r.store).stream().filter(p -> type.isEmpty() || s(p, "typeId").equals(type)).sorted(by)
                .collect(Collectors.toList());
        if (r.str("sort").equals("desc")) Collections.reverse(list);
        return ok(page(list, r.integer("pageNo", 1), r.integer("pageSize", SIZE)).stream().map(p -> obj("id", s(p, "id"),
                "pName", s(p, "name"), "photo", s(p, "photo"), "newPrice", s(p, "price"), "acount", s(p, "appraises"),
                "monthSalesVolumns", s(p, "sales"))).collect(Collectors.toList()));
    }

    /**
     * Old goods list: {pageNo, pageSize, goodstypeid, text "moren" (catalogue order) or sole "down" (best sellers
     * first)} → data {list [{id, name, minPrice, photo}]} of the goods of that category.
     */
    static JsonObject oldList(Req r) {
        String type = r.str("goodstypeid");
        List<JsonObject> list = goodsList(r.store).stream().filter(p -> type.isEmpty() || s(p, "typeId").equals(type)).collect(Collectors.toList());
        if (r.str("sole").equals("down")) list.sort(Comparator.comparingInt((JsonObject p) -> p.get("sales").getAsInt()).reversed());
        return ok(obj("list", page(list, r.integer("pageNo", 1), r.integer("pageSize", SIZE)).stream().map(p -> obj("id", s(p, "id"),
                "name", s(p, "name"), "minPrice", s(p, "price"), "photo", s(p, "photo"))).collect(Collectors.toList())));
    }

    /** data [{categoryName, sub [{categoryId, categoryName, icon}]}], the seed's "goodsMenu" groups. */
    static JsonObject menu(Req r) {
        return ok(r.store.seedList("goodsMenu").stream().map(g -> obj("categoryName", s(g, "name"), "sub", g.getAsJsonArray("categories")
                .asList().stream().map(id -> r.store.seedItem("categories", "id", id.getAsString())).filter(Objects::nonNull)
                .map(c -> obj("categoryId", s(c, "id"), "categoryName", s(c, "name"), "icon", s(c, "icon"))).collect(Collectors.toList())))
                .collect(Collectors.toList()));
    }

    /** The flagship shops' page (ShopsBayiListActivity): each shop opens with Android.gotoShops(id), each goods with AndroidShopGoods.gotoShopGoodsDetail(id). */
    static JsonObject shopsPage(Req r) {
        StringBuilder b = new StringBuilder("<h3>品牌旗舰店</h3>");
        r.store.seedList("merchants").stream().filter(m -> s(m, "kind").equals("shop")).forEach(m -> {
            b.append("<div class=\"shop\"><img src=\"/").append(s(m, "logo")).append("\" width=\"48\"/> <b>").append(esc(s(m, "name")))
                    .append("</b><p>").append(esc(s(m, "introduce"))).append("</p><button onclick=\"Android.gotoShops('").append(s(m, "id"))
                    .append("')\">进入店铺</button><ul>");
            ofShop(r.store, s(m, "id")).forEach(p -> b.append("<li onclick=\"AndroidShopGoods.gotoShopGoodsDetail('").append(s(p, "id"))
                    .append("')\">").append(esc(s(p, "name"))).append(" ¥").append(s(p, "price")).append("</li>"));
            b.append("</ul></div>");
        });
        return html("旗舰店", b);
    }

    /**
     * A shop's page (ShopsBayiDetailActivity, path .../shopGoodsPage/<shop id>.html): its goods open with
     * AndroidGoods.gotoGoodsDetail(id); AndroidCustomer.gotoCustomerService() and Android.gotoComplaint() buttons; the
     * app's search box calls the page's searchName(word), which shows only the goods whose name holds the word.
     */
    static JsonObject shopPage(Req r) {
        JsonObject m = r.store.seedItem("merchants", "id", r.path.substring(r.path.lastIndexOf('/') + 1).replaceFirst("\\.html$", ""));
        if (m == null || !s(m, "kind").equals("shop")) return html("店铺不存在", new StringBuilder("<p>店铺不存在</p>"));
        StringBuilder b = new StringBuilder("<div><img src=\"/").append(s(m, "logo")).append("\" width=\"48\"/> <b>").append(esc(s(m, "name")))
                .append("</b><p>").append(esc(s(m, "introduce"))).append("</p><button onclick=\"AndroidCustomer.gotoCustomerService()\">联系客服</button>")
                .append(" <button onclick=\"Android.gotoComplaint()\">投诉</button></div><ul id=\"goods\">");
        ofShop(r.store, s(m, "id")).forEach(p -> b.append("<li data-name=\"").append(esc(s(p, "name"))).append("\" onclick=\"AndroidGoods.gotoGoodsDetail('")
                .append(s(p, "id")).append("')\"><img src=\"/").append(s(p, "photo")).append("\" width=\"64\"/> ").append(esc(s(p, "name")))
                .append(" ¥").append(s(p, "price")).append("</li>"));
        b.append("</ul><p id=\"none\" style=\"display:none\">没有找到相关商品</p><script>function searchName(w){var n=0;")
                .append("document.querySelectorAll('#goods li').forEach(function(li){var on=li.getAttribute('data-name').indexOf(w)>=0;")
                .append("li.style.display=on?'':'none';if(on)n++;});document.getElementById('none').style.display=n?'none':'';}</script>");
        return html(s(m, "name"), b);
    }

    /** data [{date "yyyy-MM-dd", goods [{id, name, photo, goodsprice, unit}]}], newest day and read first; [] when none. */
    static JsonObject footprints(Req r) {
        Map<String, List<JsonObject>> byDay = new LinkedHashMap<>();
        List<Store.FootPrint> list = new ArrayList<>(r.store.listOf(r.store.footprints, r.user.id));
        Collections.reverse(list);
        for (Store.FootPrint f : list) {
            JsonObject p = goods(r.store, f.productId);
            if (p != null) byDay.computeIfAbsent(day(f.date), k -> new ArrayList<>()).add(obj("id", s(p, "id"), "name", s(p, "name"),
                    "photo", s(p, "photo"), "goodsprice", s(p, "price"), "unit", s(p, "unit")));
        }
        return ok(byDay.entrySet().stream().map(e -> obj("date", e.getKey(), "goods", e.getValue())).collect(Collectors.toList()));
    }

    /** {id: "productId,productId"} → removes the footprints of those goods (every day's); no ids (清空) removes them all. */
    static JsonObject deleteFootprints(Req r) {
        Set<String> ids = Arrays.stream(r.str("id").split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toSet());
        r.store.listOf(r.store.footprints, r.user.id).removeIf(f -> ids.isEmpty() || ids.contains(f.productId));
        return ok("删除成功", null);
    }

    // ---- shared with CartApi and OrderApi ----

    static List<JsonObject> goodsList(Store st) {
        return st.seedList("products").stream().filter(p -> s(p, "kind").equals("goods")).collect(Collectors.toList());
    }

    /** The goods product with this id, or null. */
    static JsonObject goods(Store st, String id) {
        JsonObject p = st.seedItem("products", "id", id);
        return p != null && s(p, "kind").equals("goods") ? p : null;
    }

    static List<JsonObject> ofShop(Store st, String shopId) {
        return goodsList(st).stream().filter(p -> s(p, "owner").equals(shopId)).collect(Collectors.toList());
    }

    static List<JsonObject> specs(JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        if (p.has("specs")) p.getAsJsonArray("specs").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** {product, spec} of a spec id (propId), or null. */
    static JsonObject[] spec(Store st, String propId) {
        for (JsonObject p : goodsList(st)) for (JsonObject x : specs(p)) if (s(x, "id").equals(propId)) return new JsonObject[] {p, x};
        return null;
    }

    /** A coupon batch applies to goods of its service type (= the goods category id) or of a type under it. */
    static boolean applies(Store st, JsonObject batch, JsonObject p) {
        JsonObject type = st.seedItem("couponServiceTypes", "id", s(p, "typeId"));
        return s(batch, "serviceType").equals(s(p, "typeId")) || type != null && s(batch, "serviceType").equals(s(type, "parentId"));
    }

    static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    static String day(long millis) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis)); }

    private static String esc(String x) { return x.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    private static JsonObject html(String title, StringBuilder body) {
        return Api.html("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"/><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"/>"
                + "<title>" + esc(title) + "</title></head><body>" + body + "</body></html>");
    }
}
