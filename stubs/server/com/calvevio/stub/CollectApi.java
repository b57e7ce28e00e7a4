// Backend stand-in (stands in for the shop's HTTP backend on port 8086): favourites — adding catalogue products
// (the seed's "products"; each one's collectType files it under a category of "collectTypes"), counts per category
// and the favourites of a category.
package com.calvevio.stub;

import static com.calvevio.stub.Api.err;
import static com.calvevio.stub.Api.obj;
import static com.calvevio.stub.Api.ok;
import static com.calvevio.stub.Api.s;

import com.calvevio.stub.Api.Handler;
import com.calvevio.stub.Api.Req;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class CollectApi {
    private CollectApi() {}

    static void routes(Map<String, Handler> r) {
        r.put("/apps/designerReceivedCoupon/collectionProduct", CollectApi::add);
        r.put("/apps/succ/getCollectionList", CollectApi::oldList);
        r.put("/apps/sys/collect/getCollect", CollectApi::counts);
        r.put("/apps/sys/collect/getCollectInfo", CollectApi::ofType);
    }

    /**
     * {productid: "id" or "id,id" (cart)} → adds each to the account's favourites. No caller removes one (the
     * screens only switch the icon on), so adding one already there is no change and still SUC.
     */
    static JsonObject add(Req r) {
        List<String> ids = Arrays.stream(r.str("productid").split(",")).map(String::trim).filter(x -> !x.isEmpty())
                .distinct().collect(Collectors.toList());
        if (ids.isEmpty()) return err("请选择要收藏的商品");
        for (String id : ids) {
            JsonObject p = r.store.seedItem("products", "id", id);
            if (p == null) return err("商品不存在");
            if (s(p, "collectType").isEmpty()) return err(s(p, "name") + "不支持收藏");
        }
        List<String> favs = r.store.listOf(r.store.favourites, r.user.id);
        ids.removeAll(favs);
        favs.addAll(ids);
        return ok(ids.isEmpty() ? "已收藏" : "收藏成功", null);
    }

    /** data [{type: category name, count (int)}] for every category of the seed's "collectTypes". */
    static JsonObject counts(Req r) {
        List<JsonObject> out = new ArrayList<>();
        r.store.seed.getAsJsonObject("collectTypes").entrySet().forEach(e -> out.add(obj("type", e.getValue().getAsString(),
                "count", (int) favourites(r, e.getKey()).count())));
        return ok(out);
    }

    /** {type: "1" / "4" / "5" / "6"} → data [{name}], that category's favourites, newest first. */
    static JsonObject ofType(Req r) {
        List<JsonObject> out = favourites(r, r.str("type")).map(p -> obj("name", s(p, "name"))).collect(Collectors.toList());
        Collections.reverse(out);
        return ok(out);
    }

    /**
     * Old favourites, two tabs: {type "goodsType" (else) / "shopType", pageNo, pageSize} → msg "true" (the callers want
     * it), data {list}: goods = the 商城商品 favourites [{name, photo}]; shops = the owners of the 装饰公司 favourites
     * [{brand, address, logo}] (the merchant's name, address ("" where the seed has none), logo), once each; newest first.
     */
    static JsonObject oldList(Req r) {
        boolean shops = r.str("type").equals("shopType");
        List<JsonObject> favs = favourites(r, shops ? "4" : "1").collect(Collectors.toList());
        Collections.reverse(favs);
        List<JsonObject> out = shops
                ? favs.stream().map(p -> r.store.seedItem("merchants", "id", s(p, "owner"))).filter(m -> m != null).distinct()
                        .map(m -> obj("brand", s(m, "name"), "address", s(m, "address"), "logo", s(m, "logo"))).collect(Collectors.toList())
                : favs.stream().map(p -> obj("name", s(p, "name"), "photo", s(p, "photo"))).collect(Collectors.toList());
        return ok("true", obj("list", Api.page(out, r.integer("pageNo", 1), r.integer("pageSize", 10))));
    }

    private static Stream<JsonObject> favourites(Req r, String type) {
        return r.store.listOf(r.store.favourites, r.user.id).stream().map(id -> r.store.seedItem("products", "id", id))
                .filter(p -> p != null && s(p, "collectType").equals(type));
    }
}
