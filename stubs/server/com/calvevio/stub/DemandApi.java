// Backend stand-in (stands in for the shop's HTTP backend on port 8086): decoration requirements (v3) — publishing
// one and the account's list (endpoints.md section 12; E numbers refer to it).
package com.calvevio.stub;

import static com.calvevio.stub.Api.err;
import static com.calvevio.stub.Api.obj;
import static com.calvevio.stub.Api.ok;

import com.calvevio.stub.Api.Handler;
import com.calvevio.stub.Api.Req;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class DemandApi {
    private DemandApi() {}

    static void routes(Map<String, Handler> r) {
        r.put("/apps/app/user/demandCon/addDemandCon", DemandApi::add);   // E131
        r.put("/apps/app/user/demandCon/demandConList", DemandApi::list); // E130
    }

    /**
     * E131: {budget, address, decorationType ("0" 整装 … "4" 局部装修), area, type ("1"/"5"/"6", the sp_yz choice)}.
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

    /** E130: data.zxDemandConList [{createDate (ms as text), address, budget, area, decorationType}], newest first. */
    static JsonObject list(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Demand d : r.store.listOf(r.store.demands, r.user.id)) {
            out.add(obj("createDate", String.valueOf(d.createDate), "address", d.address, "budget", d.budget, "area", d.area,
                    "decorationType", d.decorationType));
        }
        Collections.reverse(out);
        return ok(obj("zxDemandConList", out));
    }
}
