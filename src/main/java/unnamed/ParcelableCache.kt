package unnamed

import android.os.Parcelable
import java.util.concurrent.ConcurrentHashMap

/**
 * A process-wide map from string keys to Parcelable values. capacity reports 512, but put never
 * checks it, so size can grow past it.
 */
object ParcelableCache : CacheStore {
    private val cache: ConcurrentHashMap<String, Parcelable> = ConcurrentHashMap()

    init {
        cache.clear()
    }

    override fun capacity(): Int {
        return 512
    }

    override fun put(key: String?, value: Parcelable?) {
        // A null key or value throws at the !! before the map is touched.
        cache[key!!] = value!!
    }

    override fun get(key: String?): Parcelable? {
        return cache[key]
    }

    /**
     * Returns an array copy of the keys at call time.
     */
    override fun keys(): Array<String> {
        return cache.keys.toTypedArray()
    }

    override fun remove(vararg keys: String?) {
        for (key in keys) {
            cache.remove(key)
        }
    }

    override fun size(): Long {
        return cache.size.toLong()
    }
}
