package unnamed

import android.os.Parcelable
import android.util.LruCache

/**
 * A bounded cache: past its capacity the least recently used entries go first. The keys are kept
 * in their insertion order for keys().
 */
class InMemoryCache : CacheStore {
    private val cache = LruCache<String, Parcelable>(1024)

    override fun capacity(): Int = cache.maxSize()

    @Synchronized
    override fun put(key: String?, value: Parcelable?) {
        if (key == null) return
        if (value == null) cache.remove(key) else cache.put(key, value)
    }

    @Synchronized
    override fun get(key: String?): Parcelable? = key?.let { cache.get(it) }

    @Synchronized
    override fun keys(): Array<String> = cache.snapshot().keys.toTypedArray()

    @Synchronized
    override fun remove(vararg keys: String?) {
        for (key in keys) if (key != null) cache.remove(key)
    }

    @Synchronized
    override fun size(): Long = cache.size().toLong()
}
