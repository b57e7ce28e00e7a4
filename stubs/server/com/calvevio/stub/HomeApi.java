// Backend stand-in (stands in for the shop's HTTP backend on port 8086): the app's start and front pages — the version
// and hot-patch checks, the home page, the index pages of the materials mall / decoration companies / designers / star
// foremen tabs, the old lists of one kind, and the global search — built from the seed's catalogue ("products" with
// their "merchants" and "categories", "banners", "home", "appVersion", "kindIds", "patch").
package com.calvevio.stub;

import static com.calvevio.stub.Api.obj;
import static com.calvevio.stub.Api.ok;
import static com.calvevio.stub.Api.page;
import static com.calvevio.stub.Api.reply;
import static com.calvevio.stub.Api.s;

import com.calvevio.stub.Api.Handler;
import com.calvevio.stub.Api.Req;
import com.google.gson.JsonObject;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class HomeApi {
    private HomeApi() {}

    static final int SIZE = 10; // the screens' page size
    /** Product kinds by the servicetype / goodsType the app's result clicks switch on (index = value). */
    static final List<String> KINDS = List.of("company", "goods", "designer", "foreman", "service");

    static void routes(Map<String, Handler> r) {
        r.put("/nologinapps/appVersion/getCurrentVersion", HomeApi::version);
        r.put("/androidupdate/findLastUpdate", HomeApi::patch);
        r.put("/nologinapps/front/index", HomeApi::index);
        r.put("/nologinapps/front/list", HomeApi::kindList);
        r.put("/nologinapps/materialIndex/getMaterialIndex", HomeApi::materials);
        r.put("/nologinapps/decorationCompany/getDecorationCompanyIndex", HomeApi::companies);
        r.put("/nologinapps/designerIndex/getDesignerFourProduct", HomeApi::designers);
        r.put("/nologinapps/starForemanIndex/getStarForemanProduct", HomeApi::foremen);
        r.put("/nologinapps/globalSearch", q -> search(q, "goodsName", KINDS.stream()                   // the app sends ""
                .filter(k -> q.str("servicetype").isEmpty() || q.str("servicetype").equals(String.valueOf(KINDS.indexOf(k)))).collect(Collectors.toList())));
        r.put("/nologinapps/globalSearch/findProductByType", q -> search(q, "productName", switch (q.str("servicetype")) {
            case "" -> List.of("company", "designer", "foreman");
            case "0" -> List.of("company");
            case "2", "6" -> List.of("designer");  // 设计师, 设计公司
            case "3", "4", "5" -> List.of("foreman"); // the spinner's 星级工长 sends "4", 装修工 "5"
            default -> List.of();
        }));
        r.put("/nologinapps/globalSearch/findGoodsByType", q -> search(q, "goodsName", List.of("goods")));
    }

    /** data {version, updateType ("0" optional / "1" forced), downloadUrl (path after the app's BASE_URL)}. */
    static JsonObject version(Req r) {
        return ok(obj("version", r.store.version, "updateType", r.store.updateType, "downloadUrl", r.store.downloadUrl));
    }

    /** The seed's "patch" as data {id, version, downURL}; without one, SUC with no data (no newer patch). */
    static JsonObject patch(Req r) {
        if (r.store.seed.has("patch")) return ok(r.store.seed.get("patch"));
        JsonObject none = ok("没有新的补丁", null);
        none.remove("data");
        return none;
    }

    /**
     * data {headlines [{title, href}], columnUrl [{href}] (经典案例, 装修学堂), core [{image}] ([0] coupon, [1]
     * activity), carouselImg / serviceImg [{image, href, title}], ikel [{href (product id), goodsType (its servicetype),
     * title, remarks, image, logoimage (merchant's)}], renovation [{href, image, title, minprice}], design [{href, image,
     * title, remarks}], building [{href (goods category id), image}]} from the seed's "home" sections.
     */
    static JsonObject index(Req r) {
        JsonObject h = r.store.seed.getAsJsonObject("home");
        return ok(obj("headlines", h.get("headlines"),
                "columnUrl", strings(h, "columnUrl").map(x -> obj("href", x)).collect(Collectors.toList()),
                "core", strings(h, "core").map(x -> obj("image", x)).collect(Collectors.toList()),
                "carouselImg", banners(r, "home", "image"), "serviceImg", banners(r, "homeService", "image"),
                "ikel", products(r, h, "ikel").map(p -> obj("href", s(p, "id"), "goodsType", type(p), "title", s(p, "name"),
                        "remarks", s(p, "remarks"), "image", s(p, "photo"), "logoimage", s(owner(r, p), "logo"))).collect(Collectors.toList()),
                "renovation", products(r, h, "renovation").map(p -> obj("href", s(p, "id"), "image", s(p, "photo"),
                        "title", s(p, "name"), "minprice", s(p, "price"))).collect(Collectors.toList()),
                "design", products(r, h, "design").map(p -> obj("href", s(p, "id"), "image", s(p, "photo"),
                        "title", s(p, "name"), "remarks", s(p, "remarks"))).collect(Collectors.toList()),
                "building", strings(h, "building").map(id -> r.store.seedItem("categories", "id", id)).filter(Objects::nonNull)
                        .map(c -> obj("href", s(c, "id"), "image", s(c, "image"))).collect(Collectors.toList())));
    }

    /** {pageNo, pageSize} → data {carousalList [{imageurl, href}], typeList [{id, name, icon}], productList [card]}. */
    static JsonObject materials(Req r) {
        return ok(obj("carousalList", banners(r, "goods", "imageurl"), "typeList", categories(r, "goods"),
                "productList", paged(r, ofKind(r, "goods")).map(HomeApi::card).collect(Collectors.toList())));
    }

    /**
     * {pageNo, pageSize} → data {carouselList, typeList [{id, name, icon}], productListMonth [card] (this month's
     * best sellers first), decorationPackage [{id, photo, name, price, remarks}] (the companies' packages)}.
     */
    static JsonObject companies(Req r) {
        Stream<JsonObject> best = ofKind(r, "company").sorted(Comparator.comparingInt((JsonObject p) -> p.get("sales").getAsInt()).reversed());
        return ok(obj("carouselList", banners(r, "company", "imageurl"), "typeList", categories(r, "company"),
                "productListMonth", paged(r, best).map(HomeApi::card).collect(Collectors.toList()),
                "decorationPackage", ofKind(r, "company").filter(p -> s(p, "package").equals("1")).map(p -> obj("id", s(p, "id"),
                        "photo", s(p, "photo"), "name", s(p, "name"), "price", s(p, "price"), "remarks", s(p, "remarks")))
                        .collect(Collectors.toList())));
    }

    /**
     * {pageNo, pageSize} → data {carouselList, sysMsg [] (no caller reads an item), fieldList [{id, name, icon}],
     * baselist [{name}] (the styles), productcountView [{id, pphoto, dimage, dname (the designer's photo and name), price}]}.
     */
    static JsonObject designers(Req r) {
        List<JsonObject> fields = categories(r, "designer");
        return ok(obj("carouselList", banners(r, "designer", "imageurl"), "sysMsg", List.of(), "fieldList", fields,
                "baselist", fields.stream().map(f -> obj("name", s(f, "name"))).collect(Collectors.toList()),
                "productcountView", paged(r, ofKind(r, "designer")).map(p -> obj("id", s(p, "id"), "pphoto", s(p, "photo"),
                        "dimage", s(owner(r, p), "logo"), "dname", s(owner(r, p), "name"), "price", s(p, "price"))).collect(Collectors.toList())));
    }

    /** {pageNo, pageSize} → data {carouselList, fieldList [{id, name, icon}], productcountView [{id, photo, name, price, salesvolume, count}]}. */
    static JsonObject foremen(Req r) {
        return ok(obj("carouselList", banners(r, "foreman", "imageurl"), "fieldList", categories(r, "foreman"),
                "productcountView", paged(r, ofKind(r, "foreman")).map(p -> obj("id", s(p, "id"), "photo", s(p, "photo"),
                        "name", s(p, "name"), "price", s(p, "price"), "salesvolume", s(p, "sales"), "count", s(p, "appraises")))
                        .collect(Collectors.toList())));
    }

    /**
     * {servicetype, pageNo, pageSize, goodsName | productName} → data {list [{id, goodsName, appraiseCount,
     * salesvolume, goodsprice (number), photo, servicetype}]}: products of those kinds whose name, merchant or category
     * holds the word (any case; a blank word matches all), in catalogue order.
     */
    static JsonObject search(Req r, String wordParam, List<String> kinds) {
        String word = r.str(wordParam).trim().toLowerCase(Locale.ROOT);
        Stream<JsonObject> found = r.store.seedList("products").stream().filter(p -> kinds.contains(s(p, "kind")))
                .filter(p -> Stream.of(s(p, "name"), s(owner(r, p), "name"), s(r.store.seedItem("categories", "id", s(p, "typeId")), "name"))
                        .anyMatch(x -> x.toLowerCase(Locale.ROOT).contains(word)));
        return ok(obj("list", paged(r, found).map(p -> obj("id", s(p, "id"), "goodsName", s(p, "name"), "appraiseCount", s(p, "appraises"),
                "salesvolume", s(p, "sales"), "goodsprice", p.get("price").getAsNumber(), "photo", s(p, "photo"), "servicetype", type(p)))
                .collect(Collectors.toList())));
    }

    /**
     * The old lists: {categoryId (a key of the seed's "kindIds": the kind listed), goodstypeid? (a category id: its
     * products and its sub-categories'), pageNo, pageSize, sole / price / manyi ("up" ascending, else descending: by
     * sales, then price, then reviews), text "moren"} → data {list [{id, photo, goodsName, salesvolume, servicetype}]}.
     * An unknown categoryId: PARAME_ERR.
     */
    static JsonObject kindList(Req r) {
        JsonObject kinds = r.store.seed.getAsJsonObject("kindIds");
        if (!kinds.has(r.str("categoryId"))) return reply("PARAME_ERR", "分类不存在", null);
        String type = r.str("goodstypeid");
        Comparator<JsonObject> order = by(r, "sole", "sales").thenComparing(by(r, "price", "price")).thenComparing(by(r, "manyi", "appraises"));
        Stream<JsonObject> found = ofKind(r, kinds.get(r.str("categoryId")).getAsString()).filter(p -> type.isEmpty()
                || s(p, "typeId").equals(type) || s(r.store.seedItem("categories", "id", s(p, "typeId")), "parentId").equals(type)).sorted(order);
        return ok(obj("list", paged(r, found).map(p -> obj("id", s(p, "id"), "photo", s(p, "photo"), "goodsName", s(p, "name"),
                "salesvolume", s(p, "sales"), "servicetype", type(p))).collect(Collectors.toList())));
    }

    private static Comparator<JsonObject> by(Req r, String param, String field) {
        Comparator<JsonObject> c = Comparator.comparingDouble(p -> p.get(field).getAsDouble());
        return r.str(param).equals("up") ? c : c.reversed();
    }

    /** A product card of the tabs: {id, pName, acount (reviews), monthSalesVolumns, newPrice, oldPrice, photo}. */
    private static JsonObject card(JsonObject p) {
        return obj("id", s(p, "id"), "pName", s(p, "name"), "acount", s(p, "appraises"), "monthSalesVolumns", s(p, "sales"),
                "newPrice", s(p, "price"), "oldPrice", s(p, "oldPrice"), "photo", s(p, "photo"));
    }

    /** A product's servicetype: "0" company, "1" goods, "2" designer, "3" foreman, "4" service. */
    private static String type(JsonObject p) { return String.valueOf(KINDS.indexOf(s(p, "kind"))); }

    private static Stream<JsonObject> ofKind(Req r, String kind) { return r.store.seedList("products").stream().filter(p -> s(p, "kind").equals(kind)); }

    private static Stream<JsonObject> paged(Req r, Stream<JsonObject> all) {
        return page(all.collect(Collectors.toList()), r.integer("pageNo", 1), r.integer("pageSize", SIZE)).stream();
    }

    /** The merchant selling a product ({} for none). */
    static JsonObject owner(Req r, JsonObject p) {
        JsonObject m = r.store.seedItem("merchants", "id", s(p, "owner"));
        return m == null ? new JsonObject() : m;
    }

    /** Top-level categories of a kind as menu items {id, name, icon}. */
    static List<JsonObject> categories(Req r, String kind) {
        return r.store.seedList("categories").stream().filter(c -> s(c, "kind").equals(kind) && s(c, "parentId").isEmpty())
                .map(c -> obj("id", s(c, "id"), "name", s(c, "name"), "icon", s(c, "icon"))).collect(Collectors.toList());
    }

    /** A place's carousel: [{<imageKey>, href}] plus title for the home page's ("image"). */
    static List<JsonObject> banners(Req r, String place, String imageKey) {
        return r.store.seedList("banners").stream().filter(b -> s(b, "place").equals(place)).map(b -> imageKey.equals("image")
                ? obj("image", s(b, "image"), "href", s(b, "href"), "title", s(b, "title"))
                : obj(imageKey, s(b, "image"), "href", s(b, "href"))).collect(Collectors.toList());
    }

    private static Stream<String> strings(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key).asList().stream().map(e -> e.getAsString()) : Stream.empty();
    }

    private static Stream<JsonObject> products(Req r, JsonObject home, String key) {
        return strings(home, key).map(id -> r.store.seedItem("products", "id", id)).filter(Objects::nonNull);
    }
}
