// Stand-in for the absent com.dorrafen SuperPayment SDK's in-memory cache (a stand-in, not the real code):
// values the SDK's screens hand each other by key ("FROM_PAYMENT", "user_info").
package com.dorrafen.cache;

import java.util.HashMap;
import java.util.Map;

public final class DataCache {
    private static final DataCache INSTANCE = new DataCache();
    private final Map<String, Object> values = new HashMap<>();

    private DataCache() {
    }

    public static DataCache getInstance() {
        return INSTANCE;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }
}
