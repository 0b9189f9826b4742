/*
 * Reads named strings from an EncryptedResourceStore built from a context and key. Each non-null
 * result is memoized in a concurrent map, so later reads of that name skip the store.
 */
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 安全的获取资源字符串
 *
 */
public class SecurityResourcesReader implements ResourcesReader {

    public final Map<String, String> cache = new ConcurrentHashMap<>();
    public final EncryptedResourceStore store;

    public SecurityResourcesReader(Context context, String skey) {
        store = new EncryptedResourceStore(context, skey);
    }

    @Override
    public String getString(String name, String defaultString) {
        String value = cache.get(name);
        if (value != null) {
            return value;
        }
        value = store.getString(name, defaultString);
        // A null from the store falls back to defaultString and is not cached, so the store is
        // asked again on the next read.
        if (value == null) {
            return defaultString;
        }
        cache.put(name, value);
        return value;
    }

    @Override
    public String toString() {
        // The text includes no key value, only a fixed encrypt flag.
        return "SecurityResourcesReader{" +
                "mKey=" +
                ", encrypt=" +
                true +
                '}';
    }
}
