// Backend stand-in (stands in for the shop's HTTP backend on port 8086): coupon endpoints — the coupon centre of the
// seed's "couponBatches", claiming (once per account and batch), service types, and the account's usable and expired
// coupons. A batch expires at its endTime ("yyyy-MM-dd HH:mm:ss").
package com.calvevio.stub;

import static com.calvevio.stub.Api.err;
import static com.calvevio.stub.Api.obj;
import static com.calvevio.stub.Api.ok;
import static com.calvevio.stub.Api.page;
import static com.calvevio.stub.Api.s;

import com.calvevio.stub.Api.Handler;
import com.calvevio.stub.Api.Req;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class CouponApi {
    private CouponApi() {}

    static final int SIZE = 10; // the screens' page size (limit in UserCenterCouponActivity / UserMyCouponActivity)

    static void routes(Map<String, Handler> r) {
        r.put("/apps/appShopCouponController/getCouponList", CouponApi::oldMine);
        r.put("/nologinapps/couponCenter/allCoupon", CouponApi::centre);
        r.put("/apps/mycoupon/receive", CouponApi::claim);
        r.put("/apps/receivedcoupon/getCouponType", CouponApi::types);
        r.put("/apps/receivedcoupon/getCouponByServiceType", CouponApi::ofType);
        r.put("/apps/mycoupon/available", q -> mine(q, false));
        r.put("/apps/mycoupon/invalid", q -> mine(q, true));
    }

    /**
     * {pageNumber} → data [{batchCode, name, type, value, condition, source, endTime (ms)}]: batches not expired
     * and, with a session, not claimed by that account yet; 10 a page.
     */
    static JsonObject centre(Req r) {
        Set<String> claimed = r.user == null ? Set.of()
                : r.store.listOf(r.store.coupons, r.user.id).stream().map(c -> c.batchCode).collect(Collectors.toSet());
        List<JsonObject> open = r.store.seedList("couponBatches").stream()
                .filter(b -> !expired(b) && !claimed.contains(s(b, "batchCode"))).collect(Collectors.toList());
        return ok(page(open, r.integer("pageNumber", 1), SIZE).stream().map(b -> {
            JsonObject o = card(b);
            o.addProperty("batchCode", s(b, "batchCode"));
            return o;
        }).collect(Collectors.toList()));
    }

    /** {batchCode} (product screens send their coupon's id, which is the batch code). */
    static JsonObject claim(Req r) {
        JsonObject b = r.store.seedItem("couponBatches", "batchCode", r.str("batchCode"));
        if (b == null) return err("优惠券不存在");
        if (expired(b)) return err("该优惠券已过期");
        List<Store.Coupon> mine = r.store.listOf(r.store.coupons, r.user.id);
        if (mine.stream().anyMatch(c -> c.batchCode.equals(s(b, "batchCode")))) return err("您已领取过该优惠券");
        Store.Coupon c = new Store.Coupon();
        c.id = r.store.nextId();
        c.batchCode = s(b, "batchCode");
        mine.add(c);
        return ok("领取成功", null);
    }

    /** {parent_id} → data [{id, name}], the service types under it ("" = top level). */
    static JsonObject types(Req r) {
        return ok(r.store.seedList("couponServiceTypes").stream().filter(t -> s(t, "parentId").equals(r.str("parent_id")))
                .map(t -> obj("id", s(t, "id"), "name", s(t, "name"))).collect(Collectors.toList()));
    }

    /**
     * {servicetype, pageNo, pageSize} → data [{name, type, money, usecondition, endTime (ms)}]: unexpired batches
     * of that service type or of a type under it.
     */
    static JsonObject ofType(Req r) {
        String t = r.str("servicetype");
        List<JsonObject> list = r.store.seedList("couponBatches").stream().filter(b -> !expired(b)).filter(b -> {
            JsonObject type = r.store.seedItem("couponServiceTypes", "id", s(b, "serviceType"));
            return s(b, "serviceType").equals(t) || type != null && s(type, "parentId").equals(t);
        }).collect(Collectors.toList());
        return ok(page(list, r.integer("pageNo", 1), r.integer("pageSize", SIZE)).stream().map(b -> obj("name", s(b, "name"),
                "type", s(b, "type"), "money", s(b, "value"), "usecondition", s(b, "condition"), "endTime", Api.millis(s(b, "endTime"))))
                .collect(Collectors.toList()));
    }

    /** {pageNumber} → data [{name, type, value, condition, source, endTime (ms)}], unused coupons, newest claim first. */
    static JsonObject mine(Req r, boolean wantExpired) {
        return ok(page(held(r, wantExpired), r.integer("pageNumber", 1), SIZE).stream().map(c -> card(batch(r, c)))
                .collect(Collectors.toList()));
    }

    /**
     * Old my coupons: {state "0" usable / "1" expired, pageNo, pageSize} → msg "true" (the caller wants it), data
     * {list [{name, coupontype (as type above), usecondition, money, starttime (the claim), endtime}]}, as available/invalid.
     */
    static JsonObject oldMine(Req r) {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        return ok("true", obj("list", page(held(r, r.str("state").equals("1")), r.integer("pageNo", 1), r.integer("pageSize", SIZE))
                .stream().map(c -> {
                    JsonObject b = batch(r, c);
                    return obj("name", s(b, "name"), "coupontype", s(b, "type"), "usecondition", s(b, "condition"),
                            "money", Double.parseDouble(s(b, "value")), "starttime",
                            f.format(Instant.ofEpochMilli(c.claimed).atZone(ZoneId.systemDefault())), "endtime", s(b, "endTime"));
                }).collect(Collectors.toList())));
    }

    /** The account's unused coupons, usable or expired, newest claim first. */
    private static List<Store.Coupon> held(Req r, boolean wantExpired) {
        List<Store.Coupon> list = r.store.listOf(r.store.coupons, r.user.id).stream()
                .filter(c -> batch(r, c) != null && !c.used && expired(batch(r, c)) == wantExpired).collect(Collectors.toList());
        Collections.reverse(list);
        return list;
    }

    private static JsonObject batch(Req r, Store.Coupon c) { return r.store.seedItem("couponBatches", "batchCode", c.batchCode); }

    /** The fields the coupon cards read: type "0" 满减 / "1","3" 折扣 (value a fraction) / "2" 直减; source "0".."2". */
    private static JsonObject card(JsonObject b) {
        return obj("name", s(b, "name"), "type", s(b, "type"), "value", s(b, "value"), "condition", s(b, "condition"),
                "source", s(b, "source"), "endTime", Api.millis(s(b, "endTime")));
    }

    static boolean expired(JsonObject batch) { return Api.millis(s(batch, "endTime")) < System.currentTimeMillis(); }
}
