// Backend stand-in (stands in for the shop's HTTP backend on port 8086): the toolkit endpoint handlers use —
// the handler type, the parsed request, and the reply envelope {"code","msg","data"}.
package com.calvevio.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Api {
    private Api() {}

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One endpoint: returns the JSON reply (usually built with ok/err below). */
    public interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    /** A parsed request: query and body (JSON or form) merged into params, body winning; uid/__sid from the query. */
    public static final class Req {
        public final String method, path, uid, sid;
        public final JsonObject params;
        public final byte[] body;          // raw body, for multipart uploads
        public final Store store;
        public final Store.Account user;   // the session's account, or null

        Req(String method, String path, String uid, String sid, JsonObject params, byte[] body, Store store) {
            this.method = method;
            this.path = path;
            this.uid = uid;
            this.sid = sid;
            this.params = params;
            this.body = body;
            this.store = store;
            this.user = store.sessionAccount(uid, sid);
        }

        /** A parameter as a string ("" when absent or null). */
        public String str(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int integer(String key, int dflt) {
            try { return Integer.parseInt(str(key).trim()); } catch (NumberFormatException e) { return dflt; }
        }
    }

    public static JsonObject reply(String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject ok(Object data) { return reply("SUC", "成功", data); }

    public static JsonObject ok(String msg, Object data) { return reply("SUC", msg, data); }

    public static JsonObject err(String msg) { return reply("ERR", msg, null); }
}
