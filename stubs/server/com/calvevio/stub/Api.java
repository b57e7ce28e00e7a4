// Backend stand-in (stands in for the shop's HTTP backend on port 8086): the toolkit endpoint handlers use —
// the handler type, the parsed request (with multipart parts and upload saving), and the reply envelope
// {"code","msg","data"} with a small JSON object builder (or an HTML page for the WebView pages).
package com.calvevio.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Api {
    private Api() {}

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One endpoint: returns the JSON reply (usually built with ok/err below). */
    public interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    /** A parsed request: query and body (JSON or form) merged into params, body winning; uid/__sid from the query. */
    public static final class Req {
        public final String method, path, uid, sid, type; // type: the Content-Type header
        public final JsonObject params;
        public final byte[] body;          // raw body, for multipart uploads
        public final Store store;
        public final Store.Account user;   // the session's account, or null

        Req(String method, String path, String uid, String sid, String type, JsonObject params, byte[] body, Store store) {
            this.method = method;
            this.type = type;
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

        /** A parameter as a string, or dflt when the request does not carry it (partial updates). */
        public String str(String key, String dflt) { return params.has(key) ? str(key) : dflt; }

        public int integer(String key, int dflt) {
            try { return Integer.parseInt(str(key).trim()); } catch (NumberFormatException e) { return dflt; }
        }
    }

    /** One part of a multipart/form-data body. */
    public static final class Part {
        public String name, filename;
        public byte[] bytes;
    }

    /** The parts of a multipart/form-data body (boundary from the Content-Type, else from the body's first line). */
    public static List<Part> parts(Req r) {
        String s = new String(r.body, StandardCharsets.ISO_8859_1); // one char per byte: indexes are byte offsets
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(r.type);
        List<Part> out = new ArrayList<>();
        String b = m.find() ? "--" + m.group(1) : s.startsWith("--") ? s.substring(0, Math.max(2, s.indexOf("\r\n"))) : null;
        if (b == null) return out;
        for (String seg : s.split(Pattern.quote(b))) {
            int h = seg.indexOf("\r\n\r\n");
            if (h < 0) continue; // preamble or the closing "--"
            String head = new String(seg.substring(0, h).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String content = seg.substring(h + 4);
            Part p = new Part();
            p.name = attr(head, "name");
            p.filename = attr(head, "filename");
            p.bytes = (content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content).getBytes(StandardCharsets.ISO_8859_1);
            out.add(p);
        }
        return out;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : "";
    }

    /** Keeps each file of the named multipart part in the store; returns their paths "upload/<dir>/<id>.<ext>". */
    public static List<String> saveUploads(Req r, String part, String dir) {
        List<String> paths = new ArrayList<>();
        for (Part p : parts(r)) {
            if (!p.name.equals(part)) continue;
            Matcher ext = Pattern.compile("(?i)\\.(png|jpe?g|gif)$").matcher(p.filename);
            String path = "upload/" + dir + "/" + r.store.nextId() + (ext.find() ? ext.group().toLowerCase() : ".png");
            r.store.files.put("/" + path, p.bytes);
            paths.add(path);
        }
        return paths;
    }

    /** Page pageNo (1-based; below 1 reads as 1) of size items of a list. */
    public static <T> List<T> page(List<T> all, int pageNo, int size) {
        int from = Math.min(all.size(), (Math.max(pageNo, 1) - 1) * Math.max(size, 1));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(size, 1))));
    }

    /** A seed date "yyyy-MM-dd HH:mm:ss" as epoch milliseconds (the app formats these in its own time zone). */
    public static long millis(String date) {
        return LocalDateTime.parse(date, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** A field of a seed object as a string ("" when absent or null). */
    public static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** {"k1": v1, "k2": v2, ...} in that order, values through Gson. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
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

    /** A reply that is an HTML page (the WebView pages), sent as text/html instead of JSON. */
    public static JsonObject html(String page) { return obj(HTML, page); }

    static final String HTML = "__html";
}
