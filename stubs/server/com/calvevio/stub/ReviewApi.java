// Backend stand-in (stands in for the shop's HTTP backend on port 8086): goods reviews — posting one for a goods line
// of a received order (E66; kept in Store.reviews in the seed's "appraisals" shape) and the old goods detail's review
// list (E52) and detail (E51) (endpoints.md sections 5 and 7; E numbers refer to it).
package com.calvevio.stub;

import static com.calvevio.stub.Api.err;
import static com.calvevio.stub.Api.obj;
import static com.calvevio.stub.Api.ok;
import static com.calvevio.stub.Api.s;

import com.calvevio.stub.Api.Handler;
import com.calvevio.stub.Api.Req;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class ReviewApi {
    private ReviewApi() {}

    static void routes(Map<String, Handler> r) {
        r.put("/apps/appOrderController/submitEvaluate", ReviewApi::submit); // E66
    }

    /** Every review of the catalogue: the seed's "appraisals", then those posted (E66), oldest posted last. */
    static List<JsonObject> appraisals(Store st) {
        List<JsonObject> all = st.seedList("appraisals");
        all.addAll(st.reviews);
        return all;
    }

    /**
     * E66: {content, gsid (goods id), orderid, appraise, serverappraise, deliveryspeedappraise (1-5 stars), appraisetype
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
        if (r.store.reviews.stream().anyMatch(x -> s(x, "orderId").equals(o.id) && s(x, "productId").equals(l.goodsId))) return err("该商品已评价");
        JsonObject[] spec = MallApi.spec(r.store, l.propId);
        r.store.reviews.add(obj("productId", l.goodsId, "orderId", o.id, "zkey", s(spec[1], "zkey"), "name", r.user.nickName,
                "image", r.user.photo, "score", r.integer("appraise", 0), "serverappraise", r.integer("serverappraise", 0),
                "deliveryspeedappraise", r.integer("deliveryspeedappraise", 0), "likes", 0, "content", r.str("content").trim(),
                "date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        return ok("true", null);
    }
}
