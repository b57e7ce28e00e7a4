// Backend stand-in (stands in for the shop's HTTP backend on port 8086): refunds of goods orders beside
// OrderApi's saveGoodsOrderRefund — the refund photos upload and the old per-goods-line refund request.
package com.calvevio.stub;

import static com.calvevio.stub.Api.err;
import static com.calvevio.stub.Api.obj;
import static com.calvevio.stub.Api.ok;
import static com.calvevio.stub.Api.reply;

import com.calvevio.stub.Api.Handler;
import com.calvevio.stub.Api.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class RefundApi {
    private RefundApi() {}

    static void routes(Map<String, Handler> r) {
        r.put("/apps/user/refund/updateRefundPhotos", RefundApi::photos);
        r.put("/apps/appOrderController/userApplyrefund", RefundApi::applyLine);
    }

    /**
     * multipart `photos` × n → code "5000", data [uploaded paths]. xUtils sends a lone photo as the raw body
     * (Content-Type image/...), which is kept as the one photo.
     */
    static JsonObject photos(Req r) {
        List<String> paths = new ArrayList<>();
        if (r.type.startsWith("image/") && r.body.length > 0) {
            paths.add("upload/refund/" + r.store.nextId() + "." + r.type.substring(6).replace("jpeg", "jpg"));
            r.store.files.put("/" + paths.get(0), r.body);
        } else {
            paths = Api.saveUploads(r, "photos", "refund");
        }
        return paths.isEmpty() ? err("请选择图片") : reply("5000", "上传成功", paths);
    }

    /** The id of a goods line of an order (an order has one line per spec). */
    static String lineId(Store.GoodsOrder o, Store.OrderLine l) { return o.id + "-" + l.propId; }

    /**
     * {id (a goods line id), refundReason} → the line joins its order's refund {refundReason, lines [ids]}, while
     * the order is paid, shipped or received and was not refunded whole.
     */
    static JsonObject applyLine(Req r) {
        if (r.str("refundReason").trim().isEmpty()) return err("请填写退款原因");
        for (Store.GoodsOrder o : r.store.listOf(r.store.goodsOrders, r.user.id)) {
            for (Store.OrderLine l : o.lines) {
                if (!lineId(o, l).equals(r.str("id"))) continue;
                if (!List.of(OrderApi.PAID, OrderApi.SHIPPED, OrderApi.RECEIVED).contains(o.state)) return err("该订单不能申请退款");
                if (o.refund == null) o.refund = obj("refundReason", r.str("refundReason").trim(), "lines", new JsonArray());
                if (!o.refund.has("lines")) return err("该订单已申请退款");
                JsonArray lines = o.refund.getAsJsonArray("lines");
                if (lines.asList().stream().anyMatch(e -> e.getAsString().equals(r.str("id")))) return err("该商品已申请退款");
                lines.add(r.str("id"));
                return ok("申请成功", null);
            }
        }
        return err("订单商品不存在");
    }
}
