// Backend stand-in (stands in for the shop's HTTP backend on port 8086): decoration requirements — publishing one and
// the account's list, by the v3 screens and by the old forms, into one list — and the seed's housing estates ("estates").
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
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class DemandApi {
    private DemandApi() {}

    static void routes(Map<String, Handler> r) {
        r.put("/apps/app/user/demandCon/addDemandCon", DemandApi::add);
        r.put("/apps/app/user/demandCon/demandConList", DemandApi::list);
        r.put("/apps/appReleaseDemand/releaseDemand", DemandApi::release);
        r.put("/apps/appReleaseDemand/getDizitype", DemandApi::estates);
        r.put("/apps/appReleaseDemand/grtDemandList", DemandApi::oldList);
        r.put("/apps/front/requirements", DemandApi::quick);
    }

    /**
     * {budget, address, decorationType ("0" 整装 … "4" 局部装修), area, type ("1"/"5"/"6", the sp_yz choice)}.
     * The home page's quick form sends only area (the rest ""), so area is the one required field.
     */
    static JsonObject add(Req r) {
        if (r.str("area").trim().isEmpty()) return err("面积不能为空");
        if (!r.str("decorationType").matches("[0-4]?")) return err("装修类型不正确");
        if (!r.str("type").matches("[156]?")) return err("需求类型不正确");
        Store.Demand d = new Store.Demand();
        d.id = r.store.nextId();
        d.budget = r.str("budget").trim();
        d.address = r.str("address").trim();
        d.decorationType = r.str("decorationType");
        d.area = r.str("area").trim();
        d.type = r.str("type");
        d.createDate = System.currentTimeMillis();
        r.store.listOf(r.store.demands, r.user.id).add(d);
        return ok("发布成功", null);
    }

    /** data.zxDemandConList [{createDate (ms as text), address, budget, area, decorationType}], newest first. */
    static JsonObject list(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Demand d : r.store.listOf(r.store.demands, r.user.id)) {
            out.add(obj("createDate", String.valueOf(d.createDate), "address", d.address, "budget", d.budget, "area", d.area,
                    "decorationType", d.decorationType));
        }
        Collections.reverse(out);
        return ok(obj("zxDemandConList", out));
    }

    /**
     * Old form: {address, housetype ("3_2_1" = 3室2厅1卫), type ("0"-"6"), style, mobile, name, areasid (a region
     * id), budget, issupervision, isdesigner, area, building (an estate id of getDizitype, may be absent)}; area required.
     */
    static JsonObject release(Req r) {
        if (!r.str("housetype").matches("\\d_\\d_\\d")) return err("户型不正确");
        String[] h = r.str("housetype").split("_");
        return keep(r, h[0] + "室" + h[1] + "厅" + h[2] + "卫", r.str("type"));
    }

    /** Old quick form: {housetype ("3室2厅1卫"), area, mobile, type "niupi"}; area required. */
    static JsonObject quick(Req r) { return keep(r, r.str("housetype"), ""); }

    private static JsonObject keep(Req r, String houseType, String type) {
        if (r.str("area").trim().isEmpty()) return err("面积不能为空");
        Store.Demand d = new Store.Demand();
        d.id = r.store.nextId();
        d.budget = r.str("budget").trim();
        d.address = r.str("address").trim();
        d.area = r.str("area").trim();
        d.type = type;
        d.houseType = houseType;
        d.createDate = System.currentTimeMillis();
        r.store.listOf(r.store.demands, r.user.id).add(d);
        return ok("发布成功", null);
    }

    /** {type: a region id} → data {luba [{id, name}]}, the seed's housing estates (楼盘) of that region. */
    static JsonObject estates(Req r) {
        return ok(obj("luba", r.store.seedList("estates").stream().filter(e -> s(e, "areaId").equals(r.str("type")))
                .map(e -> obj("id", s(e, "id"), "name", s(e, "name"))).collect(Collectors.toList())));
    }

    /**
     * Old list: {pageNo, pageSize} → msg "true", data {list [{createDate ("yyyy-MM-dd HH:mm:ss"), address, budget,
     * houseTypeStr}]}, newest first.
     */
    static JsonObject oldList(Req r) {
        List<Store.Demand> all = new ArrayList<>(r.store.listOf(r.store.demands, r.user.id));
        Collections.reverse(all);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return ok("true", obj("list", page(all, r.integer("pageNo", 1), r.integer("pageSize", 10)).stream()
                .map(d -> obj("createDate", f.format(new Date(d.createDate)), "address", d.address, "budget", d.budget,
                        "houseTypeStr", d.houseType)).collect(Collectors.toList())));
    }
}
