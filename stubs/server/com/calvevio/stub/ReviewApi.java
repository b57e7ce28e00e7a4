// Backend stand-in (stands in for the shop's HTTP backend on port 8086): goods reviews — posting one for a goods line
// of a received order (kept in Store.goodsReviews in the seed's "appraisals" shape) — and the old goods detail
// with its review list.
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
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class ReviewApi {
    private ReviewApi() {}

    static void routes(Map<String, Handler> r) {
        // submitEvaluate also reviews service and decoration orders (appraisetype "1"/"6"): those go on to a handler registered before
        Handler other = r.get("/apps/appOrderController/submitEvaluate");
        r.put("/apps/appOrderController/submitEvaluate", q -> other == null || q.str("appraisetype").equals("3") ? submit(q) : other.handle(q));
        r.put("/nologinapps/shopGoods/shopGoodsDetail", ReviewApi::goods);
        r.put("/nologinapps/shopGoods/shopGoodsAppraise", ReviewApi::reviews);
    }

    /** Every review of the catalogue: the seed's "appraisals", then those posted, oldest posted last. */
    static List<JsonObject> appraisals(Store st) {
        List<JsonObject> all = st.seedList("appraisals");
        all.addAll(st.goodsReviews);
        return all;
    }

    /**
     * {goodsId} → data {id, name, photo, minPrice, goodscount (in stock), salesvolume, content (html, relative image
     * paths), shopid, serviceShop {name}, serviceGoodsPropertiesList [{id, goodsid, zkey, goodsprice}]}.
     */
    static JsonObject goods(Req r) {
        JsonObject p = MallApi.goods(r.store, r.str("goodsId"));
        if (p == null) return err("商品不存在");
        List<JsonObject> specs = MallApi.specs(p);
        return ok(obj("id", s(p, "id"), "name", s(p, "name"), "photo", s(p, "photo"),
                "minPrice", specs.stream().min(Comparator.comparingDouble(x -> x.get("price").getAsDouble())).map(x -> s(x, "price")).orElse("0"),
                "goodscount", specs.stream().mapToInt(x -> x.get("inventory").getAsInt()).sum(), "salesvolume", s(p, "sales"),
                "content", "<p>" + s(p, "remarks") + "</p><img src=\"" + s(p, "photo") + "\"/>", "shopid", s(p, "owner"),
                "serviceShop", obj("name", s(r.store.seedItem("merchants", "id", s(p, "owner")), "name")),
                "serviceGoodsPropertiesList", specs.stream().map(x -> obj("id", s(x, "id"), "goodsid", s(p, "id"), "zkey", s(x, "zkey"),
                        "goodsprice", s(x, "price"))).collect(Collectors.toList())));
    }

    /** {gsid, pageNo, pageSize} → data.list [{user {photo, nickName}, createDate, serviceOrder {zkey}, content}], newest first. */
    static JsonObject reviews(Req r) {
        if (MallApi.goods(r.store, r.str("gsid")) == null) return reply("PARAM_ERR", "商品不存在", null);
        List<JsonObject> all = appraisals(r.store).stream().filter(a -> s(a, "productId").equals(r.str("gsid")))
                .sorted(Comparator.comparing((JsonObject a) -> s(a, "date")).reversed()).collect(Collectors.toList());
        return ok(obj("list", page(all, r.integer("pageNo", 1), r.integer("pageSize", 10)).stream().map(a -> obj(
                "user", obj("photo", s(a, "image"), "nickName", s(a, "name")), "createDate", s(a, "date").substring(0, 10),
                "serviceOrder", obj("zkey", s(a, "zkey")), "content", s(a, "content"))).collect(Collectors.toList())));
    }

    /**
     * {content, gsid (goods id), orderid, appraise, serverappraise, deliveryspeedappraise (1-5 stars), appraisetype
     * "3" goods, userid, payid} → the review of that goods line of a received order, once; code "SUC" with msg "true".
     */
    static JsonObject submit(Req r) {
        if (!r.str("appraisetype").equals("3")) return err("评价类型不正确");
        if (r.str("content").trim().isEmpty()) return err("评价内容不能为空");
        for (String k : new String[] {"appraise", "serverappraise", "deliveryspeedappraise"}) {
            if (r.integer(k, 0) < 1 || r.integer(k, 0) > 5) return err("请评分");
        }
        Store.GoodsOrder o = r.store.listOf(r.store.goodsOrders, r.user.id).stream().filter(x -> x.id.equals(r.str("orderid")))
                .findFirst().orElse(null);
        Store.OrderLine l = o == null ? null : o.lines.stream().filter(x -> x.goodsId.equals(r.str("gsid"))).findFirst().orElse(null);
        if (l == null) return err("订单商品不存在");
        if (!o.state.equals(OrderApi.RECEIVED)) return err("确认收货后才能评价");
        if (r.store.goodsReviews.stream().anyMatch(x -> s(x, "orderId").equals(o.id) && s(x, "productId").equals(l.goodsId))) return err("该商品已评价");
        JsonObject[] spec = MallApi.spec(r.store, l.propId);
        r.store.goodsReviews.add(obj("productId", l.goodsId, "orderId", o.id, "zkey", s(spec[1], "zkey"), "name", r.user.nickName,
                "image", r.user.photo, "score", r.integer("appraise", 0), "serverappraise", r.integer("serverappraise", 0),
                "deliveryspeedappraise", r.integer("deliveryspeedappraise", 0), "likes", 0, "content", r.str("content").trim(),
                "date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        return ok("true", null);
    }
}
