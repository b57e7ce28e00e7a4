// Backend stand-in (stands in for the shop's HTTP backend on port 8086): its in-memory state. Accounts come from
// the seed file; sessions, SMS codes and push registrations are made at run time. New areas add a field here
// (e.g. a Map of addresses by account id) and use nextId() for their ids.
package com.calvevio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

public final class Store {
    /** An account; the seed's "accounts" entries are read into this by Gson (add fields as endpoints need them). */
    public static final class Account {
        public String id, loginName, password, nickName, photo, sex, birthday;
    }

    public final JsonObject seed;                                        // catalogue for later endpoints
    public final Map<String, Account> accounts = new LinkedHashMap<>();  // by id
    public final Map<String, String> sessions = new LinkedHashMap<>();   // session id -> account id
    public final Map<String, String> smsCodes = new LinkedHashMap<>();   // phone -> last code sent
    public final Map<String, String> pushRegistrations = new LinkedHashMap<>(); // uid ("0" = logged out) -> JPush id
    private long lastId = 1000;

    Store(JsonObject seed) {
        this.seed = seed;
        JsonArray list = seed.has("accounts") ? seed.getAsJsonArray("accounts") : new JsonArray();
        list.forEach(e -> {
            Account a = Api.GSON.fromJson(e, Account.class);
            accounts.put(a.id, a);
            try { lastId = Math.max(lastId, Long.parseLong(a.id)); } catch (NumberFormatException ignored) { }
        });
    }

    /** A fresh numeric id (as a string), unique across all kinds of records. */
    public String nextId() { return String.valueOf(++lastId); }

    public Account accountByLogin(String loginName) {
        return accounts.values().stream().filter(a -> a.loginName.equals(loginName)).findFirst().orElse(null);
    }

    public Account addAccount(String loginName, String password) {
        Account a = new Account();
        a.id = nextId();
        a.loginName = loginName;
        a.password = password;
        a.nickName = loginName;
        accounts.put(a.id, a);
        return a;
    }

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
}
