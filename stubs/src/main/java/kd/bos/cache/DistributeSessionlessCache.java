// Stand-in for the host platform: the distributed cache, here in memory. An entry put with a
// timeout is gone once that many seconds have passed.
package kd.bos.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DistributeSessionlessCache {

    private final Map<String, String> values = new ConcurrentHashMap<>();
    private final Map<String, Long> expiries = new ConcurrentHashMap<>();

    public void put(String key, String value) {
        expiries.remove(key);
        values.put(key, value);
    }

    public void put(String key, String value, int timeoutSeconds) {
        values.put(key, value);
        expiries.put(key, System.currentTimeMillis() + timeoutSeconds * 1000L);
    }

    public String get(String key) {
        Long expiry = expiries.get(key);
        if (expiry != null && expiry <= System.currentTimeMillis()) {
            remove(key);
        }
        return values.get(key);
    }

    public void remove(String key) {
        values.remove(key);
        expiries.remove(key);
    }
}
