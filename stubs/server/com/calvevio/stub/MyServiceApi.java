// Backend stand-in (stands in for the shop's HTTP backend on port 8086): the old "my service" screens' endpoints —
// the account's service orders (Store's serviceOrders, see ServiceApi) and decoration orders (its decoration sites, see
// SiteApi) by state, cancelling an unpaid service order and applying for a refund of a paid one with
// a reason, and a review of a finished service or decoration order (submitEvaluate, sent by my_service
// ServiceEvaluateActivity through ServiceHttpHelper.onSubmitComment). The lists send states as codes and read them
// back as the words the my_service Conts pairs with them (e.g. "2" 已付款). Nothing here pays an order.
package com.calvevio.stub;

import static com.calvevio.stub.Api.err;
import static com.calvevio.stub.Api.obj;
import static com.calvevio.stub.Api.ok;
import static com.calvevio.stub.Api.page;
import static com.calvevio.stub.Api.s;

import com.calvevio.stub.Api.Handler;
import com.calvevio.stub.Api.Req;
import com.google.gson.JsonObject;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class MyServiceApi {
    private MyServiceApi() {}

    static void routes(Map<String, Handler> r) {
        r.put("/apps/appOrderController/submitEvaluate", MyServiceApi::evaluate);
        r.put("/apps/appOrderController/getServiceOrderInfo", MyServiceApi::serviceOrders);
        r.put("/apps/appOrderController/getRenovationOrderInfo", MyServiceApi::decorationOrders);
        r.put("/apps/appOrderController/cancelOrder", MyServiceApi::cancel);
        r.put("/apps/apps/serviceBuyFLow/applyRefund", MyServiceApi::refund);              // as Conts names it
    }

    /** The words the lists show for a state code (my_service Conts' para_serv_order_paystate_* and their para_*). */
    private static final Map<String, String> STATES = Map.of("0", "未付款", "2", "已付款", "5", "服务中", "6", "交易完成",
            "7", "已取消", "8", "等待接单", "13", "用户申请退款");

    /**
     * {pageNo, pageSize, paystate? (a state code; absent: all)} → data {page {pageNo, pageSize, count, list [{id,
     * orderid (both the order's id), goodsid, goodsname (the service), propid (its item), goodsnum, price, trueprice (the
     * item's price), allprice, photo, paystate (the state's word), payid (its trade number), shopname (the installer),
     * userid}]}}, newest first.
     */
    static JsonObject serviceOrders(Req r) {
        String state = r.str("paystate");
        List<Store.ServiceOrder> of = r.store.listOf(r.store.serviceOrders, r.user.id).stream()
                .filter(o -> state.isEmpty() || o.state.equals(state))
                .sorted(Comparator.comparingLong((Store.ServiceOrder o) -> o.createDate).reversed()).collect(Collectors.toList());
        return list(r, of.stream().map(o -> {
            JsonObject[] pi = ServiceApi.prop(r.store, o.propId);
            double price = pi[1].get("propPrice").getAsDouble();
            return obj("id", o.id, "orderid", o.id, "goodsid", s(pi[0], "id"), "goodsname", s(pi[0], "name"), "propid", o.propId,
                    "goodsnum", o.num, "price", price, "trueprice", price, "allprice", o.amount, "photo", s(pi[0], "photo"),
                    "paystate", STATES.get(o.state), "payid", o.tradeNo,
                    "shopname", s(r.store.seedItem("installers", "id", o.installerId), "name"), "userid", r.user.id);
        }).collect(Collectors.toList()));
    }

    /**
     * {paystate "all", pageNo, pageSize, ordertype "3"} → as getServiceOrderInfo, a row per booked decoration site, newest first:
     * id and orderid its appId, goodsid the product, goodsname the product and its service type, propid the service type,
     * goodsnum 1, price and trueprice the price per m², allprice the site's total, shopname the decoration name,
     * ordertype "3", paystate 等待接单 until the merchant is confirmed, 服务中, then 交易完成.
     */
    static JsonObject decorationOrders(Req r) {
        List<Store.Site> sites = r.store.listOf(r.store.sites, r.user.id).stream().filter(x -> !x.propId.isEmpty())
                .collect(Collectors.toList());
        Collections.reverse(sites);
        return list(r, sites.stream().map(x -> {
            JsonObject[] ps = DecorationApi.spec(r.store, x.propId);
            double price = ps[1].get("price").getAsDouble();
            return obj("id", x.appId, "orderid", x.appId, "goodsid", x.productId, "goodsname", s(ps[0], "name") + " " + s(ps[1], "zkey"),
                    "propid", x.propId, "goodsnum", 1, "price", price, "trueprice", price, "allprice", x.total,
                    "photo", s(ps[0], "photo"), "paystate", STATES.get(SiteApi.state(x)), "shopname", x.renovationName,
                    "ordertype", "3", "userid", r.user.id);
        }).collect(Collectors.toList()));
    }

    private static JsonObject list(Req r, List<JsonObject> rows) {
        int pageNo = Math.max(1, r.integer("pageNo", 1)), size = Math.max(1, r.integer("pageSize", 10));
        return ok(obj("page", obj("pageNo", pageNo, "pageSize", size, "count", rows.size(), "list", page(rows, pageNo, size))));
    }

    /** {orderid} of an unpaid service order → cancelled ("7"). */
    static JsonObject cancel(Req r) {
        Store.ServiceOrder o = serviceOrder(r);
        if (o == null) return err("订单不存在");
        if (!o.state.equals(ServiceApi.UNPAID)) return err("只能取消未付款的订单");
        o.state = "7";
        return ok("取消成功", null);
    }

    /** {orderid, reason} of a paid, in service or done service order → refund applied for ("13"), the reason kept. */
    static JsonObject refund(Req r) {
        Store.ServiceOrder o = serviceOrder(r);
        if (o == null) return err("订单不存在");
        if (!List.of(ServiceApi.WAITING, ServiceApi.IN_SERVICE, ServiceApi.DONE).contains(o.state)) return err("该订单不能申请退款");
        if (r.str("reason").trim().isEmpty()) return err("请填写退款原因");
        o.state = "13";
        o.refundReason = r.str("reason").trim();
        return ok("申请成功", null);
    }

    private static Store.ServiceOrder serviceOrder(Req r) {
        return r.store.listOf(r.store.serviceOrders, r.user.id).stream().filter(o -> o.id.equals(r.str("orderid"))).findFirst().orElse(null);
    }

    /**
     * {content, gsid, orderid, userid, payid, appraisetype ("1" service, "6" decoration), and the stars 1-5 of
     * appraise (as described), serverappraise (attitude), deliveryspeedappraise (speed)}. Kept for the account.
     */
    static JsonObject evaluate(Req r) {
        if (r.str("orderid").isEmpty()) return err("订单不存在");
        if (r.str("content").trim().isEmpty()) return err("评价内容不能为空");
        for (String score : new String[] {"appraise", "serverappraise", "deliveryspeedappraise"}) {
            if (!r.str(score).matches("[1-5]")) return err("评分不正确");
        }
        r.store.listOf(r.store.reviews, r.user.id).add(obj("orderid", r.str("orderid"), "gsid", r.str("gsid"),
                "payid", r.str("payid"), "userid", r.str("userid"), "appraisetype", r.str("appraisetype"),
                "content", r.str("content").trim(), "appraise", r.str("appraise"), "serverappraise", r.str("serverappraise"),
                "deliveryspeedappraise", r.str("deliveryspeedappraise"), "date", System.currentTimeMillis()));
        return ok("评价成功", null);
    }
}
