// Backend stand-in (stands in for the shop's HTTP backend on port 8086): account endpoints — login, push
// registration (endpoints.md section 1; E numbers refer to it).
package com.calvevio.stub;

import static com.calvevio.stub.Api.err;
import static com.calvevio.stub.Api.ok;

import com.calvevio.stub.Api.Handler;
import com.calvevio.stub.Api.Req;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;

final class AccountApi {
    private AccountApi() {}

    static void routes(Map<String, Handler> r) {
        r.put("/admin/zxrlogin", AccountApi::login);            // E1
        r.put("/nologinapps/jpushuser/push", AccountApi::push); // E16
    }

    /** E1: {username, password} → data {id, loginName, sessionid, mobileLogin} (read into the app's UserInfo). */
    static JsonObject login(Req r) {
        Store.Account a = r.store.accountByLogin(r.str("username"));
        if (a == null || !a.password.equals(r.str("password"))) return err("用户名或密码错误");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", a.id);
        data.put("loginName", a.loginName);
        data.put("sessionid", r.store.newSession(a));
        data.put("mobileLogin", true);
        return ok("登录成功", data);
    }

    /** E16: {registrationId, tag?} → records the JPush id for the query's uid ("0" when logged out). */
    static JsonObject push(Req r) {
        r.store.pushRegistrations.put(r.uid.isEmpty() ? "0" : r.uid, r.str("registrationId"));
        return ok(null);
    }
}
