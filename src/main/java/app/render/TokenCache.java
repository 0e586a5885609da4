/*
 * Hands out random UUID tokens for stored objects, so each object can be picked up once by its
 * token. Entries older than EXPIRY_MS are evicted only when store runs, so an expired entry can
 * still be taken if no store has happened since.
 */
package app.render;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class TokenCache {
    /**
     * 300000 ms is five minutes; static and non-final, so one value is shared by all caches.
     */
    static long EXPIRY_MS = 300000;
    Map entries = new HashMap();

    class Entry {
        final long timestamp;
        final Object value;

        public Entry(Object value) {
            this.value = value;
            timestamp = System.currentTimeMillis();
        }
    }

    public synchronized String store(Object value) {
        evictExpired();
        String token = UUID.randomUUID().toString();
        entries.put(token, new Entry(value));
        return token;
    }

    /**
     * Relies on the caller holding the instance lock; store calls it from its synchronized body.
     */
    void evictExpired() {
        // Stale keys are collected first and removed afterwards, because removing while iterating
        // the entry set would throw ConcurrentModificationException.
        List staleTokens = new ArrayList();
        long now = System.currentTimeMillis();
        for (Map.Entry e : (Set<Map.Entry>) entries.entrySet()) {
            // The check is strictly greater, so an entry exactly 300000 ms old survives.
            if (now - ((Entry) e.getValue()).timestamp > EXPIRY_MS) {
                staleTokens.add((String) e.getKey());
            }
        }
        for (String token : (List<String>) staleTokens) {
            entries.remove(token);
        }
    }

    /**
     * One-shot: the entry is removed on read, and an unknown or already taken token returns null.
     */
    public synchronized Object take(String token) {
        Object value = null;
        Entry e = (Entry) entries.get(token);
        if (e != null) {
            value = e.value;
            entries.remove(token);
        }
        return value;
    }
}
