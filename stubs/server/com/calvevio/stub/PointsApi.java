// Backend stand-in (stands in for the shop's HTTP backend on port 8086): the old Me tab's points (getIntegralInfor).
package com.calvevio.stub;

import static com.calvevio.stub.Api.obj;
import static com.calvevio.stub.Api.ok;

import com.calvevio.stub.Api.Handler;
import com.calvevio.stub.Api.Req;
import com.google.gson.JsonObject;
import java.util.Map;

final class PointsApi {
    private PointsApi() {}

    static void routes(Map<String, Handler> r) {
        r.put("/apps/appBasicInfoController/getIntegralInfor", PointsApi::points);
    }

    /** data.totalIntegral, the account's points as the seed's "integral" lists them (0 for one it does not list). */
    static JsonObject points(Req r) {
        JsonObject all = r.store.seed.has("integral") ? r.store.seed.getAsJsonObject("integral") : new JsonObject();
        return ok(obj("totalIntegral", all.has(r.user.id) ? all.get(r.user.id).getAsInt() : 0));
    }
}
