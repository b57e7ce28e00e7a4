// Backend stand-in (stands in for the shop's HTTP backend on port 8086): the account's decoration sites (工地, Store's
// "sites", made by a booking) and their flow (endpoints.md section 11; E numbers refer to it).
package com.calvevio.stub;

import static com.calvevio.stub.Api.obj;
import static com.calvevio.stub.Api.ok;

import com.calvevio.stub.Api.Handler;
import com.calvevio.stub.Api.Req;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class SiteApi {
    private SiteApi() {}

    static void routes(Map<String, Handler> r) {
        r.put("/apps/decorationFlow/getDecorationList", SiteApi::list); // E111
    }

    /** E111: data [{appId, propId, renovationName, houseName, bigVersion}], newest first; [] before any booking. */
    static JsonObject list(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Site s : r.store.listOf(r.store.sites, r.user.id)) {
            out.add(obj("appId", s.appId, "propId", s.propId, "renovationName", s.renovationName, "houseName", s.houseName,
                    "bigVersion", s.bigVersion));
        }
        Collections.reverse(out);
        return ok(out);
    }
}
