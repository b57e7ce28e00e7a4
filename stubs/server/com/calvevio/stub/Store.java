// Backend stand-in (stands in for the shop's HTTP backend on port 8086): its in-memory state. Accounts come from
// the seed file (with the region tree, read by AddressApi, the catalogue and the app version getCurrentVersion announces); sessions,
// SMS and image codes, push registrations, address books, claimed coupons, favourites, requirements, complaints,
// decoration sites and uploads are made at run time; carts, footprints, goods and service orders, decoration payments,
// reviews, diaries, questions and house certifications too (seeded orders, made-to-order bookings, decoration sites and
// questions come from the seed). New areas add a field here and use nextId() for their ids.
package com.calvevio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

public final class Store {
    /** An account; the seed's "accounts" entries are read into this by Gson (add fields as endpoints need them). */
    public static final class Account {
        public String id = "", loginName = "", password = "", nickName = "", photo = "", sex = "", birthday = "";
        public String mobile = "", qq = "", email = "", areaid = "", areaname = "", house_state = ""; // mobile: contact phone
    }

    /** One entry of an account's address book (old and v3 address endpoints share it). */
    public static final class Address {
        public String id = "", username = "", mobile = "", streetaddress = "", detailaddress = "", zipcode = "",
                isdefault = "0", areaids = "";
    }

    /** A coupon an account claimed from a batch at `claimed` (epoch ms); `used` is for the order endpoints. */
    public static final class Coupon {
        public String id = "", batchCode = "";
        public long claimed = System.currentTimeMillis();
        public boolean used;
    }

    /** A published requirement (addDemandCon, the old releaseDemand/requirements: houseType "3室2厅1卫"); createDate in epoch milliseconds. */
    public static final class Demand {
        public String id = "", budget = "", address = "", decorationType = "", area = "", type = "", houseType = "";
        public long createDate;
    }

    /** A complaint or suggestion; photo = uploaded paths "a,b", date in epoch milliseconds. */
    public static final class Complaint {
        public String id = "", typeid = "", content = "", photo = "";
        public long date;
    }

    /**
     * A decoration site (工地) of an account, made by a booking; appId is its id, propId the booked spec.
     * flow = its five stages as getDecorationFlow sends them ({nodeName, child [node]}), changed in place as the project moves on.
     */
    public static final class Site {
        public String appId = "", propId = "", productId = "", serviceType = "", renovationName = "", houseName = "",
                houseArea = "", bigVersion = "";
        public long createDate;
        public double total;                                   // price per m² x area, in yuan
        public List<String> photos = new ArrayList<>();        // house photos (uploaded paths) of an application
        public final List<JsonObject> flow = new ArrayList<>();
    }

    /** A decoration or made-to-order payment: what it pays for, until the stand-in settles it. */
    public static final class DecorationPay {
        public String id = "", tradeNo = "", orderType = "", appId = "", nodeId = ""; // nodeId: a node's userConstructionNodeId, or a nodeCode
        public double amount;
        public boolean paid;
    }

    /** A line of an account's cart: a goods spec (propId) and how many. */
    public static final class CartLine {
        public String id = "", propId = "";
        public int num;
    }

    /** A goods order line: price is the spec's unit price when ordered. */
    public static final class OrderLine {
        public String goodsId = "", propId = "";
        public int num;
        public double price;
    }

    /**
     * A goods order of one shop. state "0" unpaid, "2" paid, "5" shipped, "6" received, "7" cancelled,
     * "11" closed; tracks = logistics {time, content}, newest first; couponId = the claimed coupon it used; refund =
     * the refund application as sent, or null.
     */
    public static final class GoodsOrder {
        public String id = "", tradeNo = "", shopId = "", state = "0", couponId = "", contactName = "", contactPhone = "",
                detailAddress = "", waybill = "";
        public double carriage, discount;
        public long createDate;
        public JsonObject refund;
        public final List<OrderLine> lines = new ArrayList<>();
        public final List<JsonObject> tracks = new ArrayList<>();

        public double total() { return lines.stream().mapToDouble(l -> l.price * l.num).sum() + carriage - discount; }
    }

    /** A made-to-order booking (定制) of a customized spec. */
    public static final class MadeOrder {
        public String appId = "", propId = "";
        public long createDate;
    }

    /**
     * An installation service order of one service item (propId): state "0" unpaid, "2" awaiting the
     * installer, "5" in service, "6" done, "7" cancelled, "13" refund applied for (applyRefund, with its refundReason);
     * amount = what it costs; renewOf = the done order a renewal (续单) follows, with its photos.
     */
    public static final class ServiceOrder {
        public String id = "", tradeNo = "", state = "0", propId = "", installerId = "", contactName = "", contactPhone = "",
                detailAddress = "", visitingTime = "", message = "", renewOf = "", refundReason = "";
        public int num;
        public double amount;
        public long createDate;
        public final List<String> photos = new ArrayList<>();
    }

    /** A goods detail the account read, at most one per product and day. */
    public static final class FootPrint {
        public String productId = "";
        public long date;
    }

    /** A decoration diary entry, with the order and decoration it was written for; createDate in epoch milliseconds. */
    public static final class Diary {
        public String id = "", orderid = "", decorationid = "", title = "", content = "";
        public long createDate;
    }

    /** A question and its replies; uid = the asker's account ("" for the seed's other askers). */
    public static final class Question {
        public String id = "", uid = "", title = "", content = "", qtype = "1";
        public long createDate;
        public final List<Reply> replies = new ArrayList<>();
    }

    /** A reply to a question: uid = the replier's account ("" for the seed's others, who have a name and image). */
    public static final class Reply {
        public String uid = "", name = "", image = "", content = "";
        public long createDate;
    }

    public final JsonObject seed;                                        // catalogue for later endpoints
    public final Map<String, Account> accounts = new LinkedHashMap<>();  // by id
    public final Map<String, String> sessions = new LinkedHashMap<>();   // session id -> account id
    public final Map<String, String> smsCodes = new LinkedHashMap<>();   // phone -> last code sent
    public final Map<String, String> pushRegistrations = new LinkedHashMap<>(); // uid ("0" = logged out) -> JPush id
    public final Set<String> resetVerified = new HashSet<>();           // phones whose forgot-password SMS code was checked
    public final Map<String, List<Address>> addresses = new LinkedHashMap<>(); // account id -> address book
    public final Map<String, List<Coupon>> coupons = new LinkedHashMap<>();   // account id -> claimed coupons, oldest first
    public final Map<String, List<String>> favourites = new LinkedHashMap<>(); // account id -> product ids, oldest first
    public final Map<String, List<Demand>> demands = new LinkedHashMap<>();    // account id -> requirements, oldest first
    public final Map<String, List<Complaint>> complaints = new LinkedHashMap<>(); // account id -> complaints, oldest first
    public final Map<String, List<Site>> sites = new LinkedHashMap<>();       // account id -> decoration sites, oldest first
    public final Map<String, List<DecorationPay>> decorationPays = new LinkedHashMap<>(); // account id -> payments, oldest first
    public final Map<String, List<CartLine>> carts = new LinkedHashMap<>();     // account id -> cart lines, oldest first
    public final Map<String, List<GoodsOrder>> goodsOrders = new LinkedHashMap<>(); // account id -> goods orders, oldest first
    public final Map<String, List<MadeOrder>> madeOrders = new LinkedHashMap<>(); // account id -> bookings, oldest first
    public final Map<String, List<ServiceOrder>> serviceOrders = new LinkedHashMap<>(); // account id -> service orders, oldest first
    public final Map<String, List<FootPrint>> footprints = new LinkedHashMap<>(); // account id -> footprints, oldest first
    public final Map<String, List<JsonObject>> reviews = new LinkedHashMap<>(); // account id -> reviews, oldest first
    public final Map<String, List<Diary>> diaries = new LinkedHashMap<>();    // account id -> diary entries, oldest first
    public final List<Question> questions = new ArrayList<>();          // all questions, oldest first
    public final Map<String, JsonObject> houseCerts = new LinkedHashMap<>(); // account id -> house-owner certification
    public final List<JsonObject> goodsReviews = new ArrayList<>();     // goods reviews posted, oldest first
    public final Map<String, byte[]> files = new LinkedHashMap<>();      // uploaded file path ("/upload/...") -> bytes
    public String imageCode;                                             // last image captcha issued
    public String version, updateType, downloadUrl;                      // the version getCurrentVersion announces (seed "appVersion")
    private long lastId = 1000;

    Store(JsonObject seed) {
        this.seed = seed;
        JsonObject v = seed.has("appVersion") ? seed.getAsJsonObject("appVersion") : new JsonObject();
        version = Api.s(v, "version");
        updateType = Api.s(v, "updateType");
        downloadUrl = Api.s(v, "downloadUrl");
        JsonArray list = seed.has("accounts") ? seed.getAsJsonArray("accounts") : new JsonArray();
        list.forEach(e -> {
            Account a = Api.GSON.fromJson(e, Account.class);
            if (a.mobile.isEmpty()) a.mobile = a.loginName;
            accounts.put(a.id, a);
            try { lastId = Math.max(lastId, Long.parseLong(a.id)); } catch (NumberFormatException ignored) { }
        });
        if (seed.has("claimedCoupons")) seed.getAsJsonObject("claimedCoupons").entrySet().forEach(e -> e.getValue().getAsJsonArray().forEach(b -> {
            Coupon c = new Coupon();
            c.id = nextId();
            c.batchCode = b.getAsString();
            listOf(coupons, e.getKey()).add(c);
        }));
        OrderApi.seed(this);
        ServiceApi.seed(this);
        SiteApi.seed(this);
        QuestionApi.seed(this);
    }

    /** An account's list in one of the per-account maps (made empty on first use). */
    public <T> List<T> listOf(Map<String, List<T>> byAccount, String uid) { return byAccount.computeIfAbsent(uid, k -> new ArrayList<>()); }

    /** The objects of a seed array ([] when the seed has no such key). */
    public List<JsonObject> seedList(String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key)) seed.getAsJsonArray(key).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** The seed array entry whose field equals value, or null. */
    public JsonObject seedItem(String key, String field, String value) {
        return seedList(key).stream().filter(o -> Api.s(o, field).equals(value)).findFirst().orElse(null);
    }

    /** A fresh numeric id (as a string), unique across all kinds of records. */
    public String nextId() { return String.valueOf(++lastId); }

    /** Keeps nextId() above a numeric seed id. */
    void reserveId(String id) {
        try { lastId = Math.max(lastId, Long.parseLong(id)); } catch (NumberFormatException ignored) { }
    }

    public Account accountByLogin(String loginName) {
        return accounts.values().stream().filter(a -> a.loginName.equals(loginName)).findFirst().orElse(null);
    }

    public Account addAccount(String loginName, String password) {
        Account a = new Account();
        a.id = nextId();
        a.loginName = loginName;
        a.password = password;
        a.nickName = loginName;
        a.mobile = loginName;
        accounts.put(a.id, a);
        return a;
    }

    public List<Address> addressBook(String uid) { return addresses.computeIfAbsent(uid, k -> new ArrayList<>()); }

    /** Opens a new session for the account (earlier ones stay live) and returns its id. */
    public String newSession(Account a) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, a.id);
        return sid;
    }

    /** The account of a live session whose id and uid match, else null. */
    public Account sessionAccount(String uid, String sid) {
        return uid != null && uid.equals(sessions.get(sid)) ? accounts.get(uid) : null;
    }

    /** The last session opened for an account, or null. */
    public String lastSession(String uid) {
        String last = null;
        for (Map.Entry<String, String> e : sessions.entrySet()) if (e.getValue().equals(uid)) last = e.getKey();
        return last;
    }

    /** "Sends" a 6-digit code by SMS: keeps it for the phone and prints it on the console. */
    public String sendSms(String phone) {
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("[stub] SMS to " + phone + ": code " + code);
        return code;
    }

    /** True if code is the last SMS code sent to the phone. */
    public boolean smsMatches(String phone, String code) { return code != null && code.equals(smsCodes.get(phone)); }

    /** A new 4-character image captcha (the app draws it); the last one issued is the one checked. */
    public String newImageCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 4; i++) b.append(chars.charAt(ThreadLocalRandom.current().nextInt(chars.length())));
        imageCode = b.toString();
        System.out.println("[stub] image captcha: " + imageCode);
        return imageCode;
    }
}
