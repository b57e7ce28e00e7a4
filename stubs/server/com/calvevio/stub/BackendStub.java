// Backend stand-in (stands in for the shop's HTTP backend on port 8086, reached by the app under many host names
// that stubs/hosts maps to 127.0.0.1): a JDK HTTP server on 127.0.0.1:8086 with in-memory state (Store) seeded
// from stubs/server/seed.json. Started in-process by tests (BackendStub.start()) and by the start command (main).
package com.calvevio.stub;

import static com.calvevio.stub.Api.err;
import static com.calvevio.stub.Api.reply;

import com.calvevio.stub.Api.Handler;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

public final class BackendStub {
    public static final int PORT = 8086;
    private static final Map<String, Handler> ROUTES = new HashMap<>();
    static {
        AccountApi.routes(ROUTES); // one line per area file: XxxApi.routes(ROUTES);
        ProfileApi.routes(ROUTES);
        AddressApi.routes(ROUTES);
        CouponApi.routes(ROUTES);
        CollectApi.routes(ROUTES);
        DemandApi.routes(ROUTES);
        MessageApi.routes(ROUTES);
        HomeApi.routes(ROUTES);
        SiteApi.routes(ROUTES);
        MallApi.routes(ROUTES);
        CartApi.routes(ROUTES);
        OrderApi.routes(ROUTES);
        ServiceApi.routes(ROUTES); // after OrderApi: shares its order endpoints
        MyServiceApi.routes(ROUTES);
        DecorationApi.routes(ROUTES);
        RefundApi.routes(ROUTES);
        ReviewApi.routes(ROUTES); // after MyServiceApi: hands it the service reviews of submitEvaluate
        DiaryApi.routes(ROUTES);
        QuestionApi.routes(ROUTES);
        CertApi.routes(ROUTES);
        PointsApi.routes(ROUTES);
    }
    private static final Object LOCK = new Object(); // guards store; requests are handled one at a time
    private static final String PID = String.valueOf(ProcessHandle.current().pid());
    private static HttpServer server;
    private static Store store;
    private static byte[] png;

    private BackendStub() {}

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        Thread.currentThread().join();
    }

    public static void start() { start(PORT); }

    /** Binds 127.0.0.1:port; does nothing if already running. State starts from the seed file. */
    public static synchronized void start(int port) {
        if (server != null) return;
        synchronized (LOCK) { store = new Store(loadSeed()); }
        try {
            server = bind(port);
        } catch (BindException busy) {
            // Another class loader of this JVM (e.g. a second Robolectric sandbox) may hold the port: ask it to stop.
            if (!askOtherToStop(port)) throw new IllegalStateException("127.0.0.1:" + port + " is in use by another process", busy);
            for (int i = 0; server == null; i++) {
                try { server = bind(port); } catch (BindException e) { if (i == 50) throw new IllegalStateException(e); sleep(); }
            }
        }
        server.createContext("/", BackendStub::handle);
        // a thread per exchange: a client that stops half-way through a request holds up no other
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        System.out.println("[stub] backend stand-in listening on http://127.0.0.1:" + port);
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    // ---- read-only views for tests (plus reset) ----

    /** Back to the seed state: no sessions, codes or registrations. */
    public static void reset() { synchronized (LOCK) { store = new Store(loadSeed()); } }

    /** The last SMS code "sent" to a phone, or null. */
    public static String lastSmsCode(String phone) { synchronized (LOCK) { return store.smsCodes.get(phone); } }

    /** The last session id opened for an account id (login), or null. */
    public static String sessionFor(String uid) { synchronized (LOCK) { return store.lastSession(uid); } }

    /** The last image captcha issued, or null. */
    public static String lastImageCode() { synchronized (LOCK) { return store.imageCode; } }

    /** A copy of the account with this login name (phone), or null. */
    public static JsonObject account(String loginName) {
        synchronized (LOCK) { Store.Account a = store.accountByLogin(loginName); return a == null ? null : Api.GSON.toJsonTree(a).getAsJsonObject(); }
    }

    /** A copy of an account's address book (all fields), in list order. */
    public static JsonArray addresses(String uid) {
        synchronized (LOCK) { return Api.GSON.toJsonTree(store.addressBook(uid)).getAsJsonArray(); }
    }

    /** A copy of an account's published requirements (all fields, incl. the type no screen shows), oldest first. */
    public static JsonArray requirements(String uid) {
        synchronized (LOCK) { return Api.GSON.toJsonTree(store.listOf(store.demands, uid)).getAsJsonArray(); }
    }

    /** A copy of an account's decoration sites (all fields, incl. an application's house photos), oldest first. */
    public static JsonArray sites(String uid) {
        synchronized (LOCK) { return Api.GSON.toJsonTree(store.listOf(store.sites, uid)).getAsJsonArray(); }
    }

    /** A copy of the bytes kept for an uploaded path ("upload/..." as its upload answered); none if nothing is kept there. */
    public static byte[] upload(String path) { synchronized (LOCK) { return store.files.getOrDefault("/" + path, new byte[0]).clone(); } }

    /** A copy of the reviews an account submitted, oldest first. */
    public static JsonArray reviews(String uid) {
        synchronized (LOCK) { return Api.GSON.toJsonTree(store.listOf(store.reviews, uid)).getAsJsonArray(); }
    }

    /** Makes getCurrentVersion announce this version, updateType "0" (optional update) or "1" (forced); reset() brings back the seed's. */
    public static void setCurrentVersion(String version, String updateType) {
        synchronized (LOCK) { store.version = version; store.updateType = updateType; }
    }

    /**
     * Moves a goods order on as its merchant would: a paid order ("2") is shipped ("5", with a waybill and tracking).
     * Payment never succeeds here (the payment SDK stand-in answers unpaid), so an unpaid order ("0") is shipped
     * straight away too. False if no order has this id or it is in another state.
     */
    public static boolean shipOrder(String orderId) { synchronized (LOCK) { return OrderApi.ship(store, orderId); } }

    /**
     * Moves a decoration project on as its merchant would (SiteApi.advance): settles its open payments (payment never
     * succeeds here), else does the merchant's next step. False if no site has this appId or it waits on its owner.
     */
    public static boolean advanceSite(String appId) { synchronized (LOCK) { return SiteApi.advance(store, appId); } }

    /** A copy of the refund application kept on a goods order (saveGoodsOrderRefund as sent, or userApplyrefund's {refundReason, lines}), or null. */
    public static JsonObject refundOf(String uid, String orderId) {
        synchronized (LOCK) {
            return store.listOf(store.goodsOrders, uid).stream().filter(o -> o.id.equals(orderId) && o.refund != null)
                    .map(o -> o.refund.deepCopy()).findFirst().orElse(null);
        }
    }

    /** A service order's {state, refundReason}, or null. */
    public static JsonObject serviceOrder(String uid, String orderId) {
        synchronized (LOCK) {
            return store.listOf(store.serviceOrders, uid).stream().filter(o -> o.id.equals(orderId))
                    .map(o -> Api.obj("state", o.state, "refundReason", o.refundReason)).findFirst().orElse(null);
        }
    }

    /** A copy of an account's house-owner certification (saveHouseCert: username, mobile, housenum, cardup, carddown), or null. */
    public static JsonObject houseCert(String uid) {
        synchronized (LOCK) { JsonObject c = store.houseCerts.get(uid); return c == null ? null : c.deepCopy(); }
    }

    /** uid ("0" = logged out) -> last JPush registration id sent. */
    public static Map<String, String> pushRegistrations() {
        synchronized (LOCK) { return Map.copyOf(store.pushRegistrations); }
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        // The app's "http://host:8086//admin/x" arrives as "//admin/x", which URI reads as authority "admin": rejoin it.
        URI u = ex.getRequestURI();
        String raw = (u.getScheme() == null && u.getRawAuthority() != null ? "/" + u.getRawAuthority() + "/" : "") + u.getRawPath();
        String path = decode(raw).replaceAll("/{2,}", "/").replaceAll("(.)/$", "$1");
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            byte[] upload;
            synchronized (LOCK) { upload = store.files.get(path); }
            if (upload != null && !"POST".equals(method)) { // an uploaded file, under the path its upload answered
                send(ex, 200, "image/" + path.substring(path.lastIndexOf('.') + 1).replace("jpg", "jpeg"), upload);
                return;
            }
            if (path.matches("(?i).*\\.(png|jpe?g|gif)")) {
                System.out.println("[stub] " + method + " " + path + " -> placeholder image");
                send(ex, 200, "image/png", png());
                return;
            }
            JsonObject query = parseForm(ex.getRequestURI().getRawQuery());
            if (path.equals("/__stub/stop") && PID.equals(str(query, "pid"))) {
                send(ex, 200, "text/plain", new byte[] {'o', 'k'});
                new Thread(BackendStub::stop).start();
                return;
            }
            JsonObject params = query.deepCopy();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) JsonParser.parseString(text).getAsJsonObject().entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
            else if (type.contains("x-www-form-urlencoded")) parseForm(text).entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
            int status = 200;
            JsonObject out;
            synchronized (LOCK) {
                Api.Req r = new Api.Req(method, path, str(query, "uid"), str(query, "__sid"), type, params, body, store);
                Handler h = ROUTES.getOrDefault(path, ROUTES.get(path.replaceFirst("/[^/]*$", "/*"))); // "/a/*" serves /a/<x>
                if (path.startsWith("/apps/") && r.user == null) out = reply("NOT_LOGIN", "请登录后再试", null);
                else if (h == null) { status = 404; out = err("unknown path " + path); }
                else out = h.handle(r);
            }
            boolean html = out.has(Api.HTML);
            System.out.println("[stub] " + method + " " + path + " " + params + " -> " + status + " "
                    + (html ? "html" : str(out, "code")) + (status == 404 ? "  <== UNKNOWN PATH" : ""));
            send(ex, status, html ? "text/html;charset=UTF-8" : "application/json;charset=UTF-8",
                    (html ? str(out, Api.HTML) : Api.GSON.toJson(out)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.out.println("[stub] " + method + " " + path + " -> 500 " + e);
            e.printStackTrace(System.out);
            send(ex, 500, "application/json;charset=UTF-8", Api.GSON.toJson(err(String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // no kept-alive connections: a client must never reuse one the server has meanwhile closed
        ex.getResponseHeaders().set("Connection", "close");
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) ex.getResponseBody().write(bytes);
    }

    /** "a=1&&b=%E4%B8%AD" -> {"a":"1","b":"中"}; empty pieces (the app writes "?&...") are skipped. */
    private static JsonObject parseForm(String s) {
        JsonObject o = new JsonObject();
        if (s == null) return o;
        for (String piece : s.split("&")) {
            if (piece.isEmpty()) continue;
            int eq = piece.indexOf('=');
            o.addProperty(decode(eq < 0 ? piece : piece.substring(0, eq)), eq < 0 ? "" : decode(piece.substring(eq + 1)));
        }
        return o;
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static HttpServer bind(int port) throws BindException {
        try {
            return HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        } catch (BindException e) {
            throw e;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean askOtherToStop(int port) {
        try {
            URL url = new URL("http://127.0.0.1:" + port + "/__stub/stop?pid=" + PID);
            HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            return c.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    private static void sleep() {
        try { Thread.sleep(100); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    private static JsonObject loadSeed() {
        Path p = Paths.get(System.getProperty("user.dir")).resolve(System.getProperty("stub.seed", "stubs/server/seed.json"));
        try {
            return JsonParser.parseString(Files.readString(p, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot read seed file " + p, e);
        }
    }

    /** A 4x4 solid grey PNG, made once. */
    private static synchronized byte[] png() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 4; x++) for (int y = 0; y < 4; y++) img.setRGB(x, y, 0x999999);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }
}
