package unnamed

import android.os.Parcelable

/**
 * A key -> Parcelable store with a capacity (ParcelableCache, the insight cache).
 */
interface CacheStore {
    fun capacity(): Int

    fun getCapacity(): Long = capacity().toLong()

    fun put(key: String?, value: Parcelable?)

    fun get(key: String?): Parcelable?

    fun keys(): Array<String>

    fun remove(vararg keys: String?)

    fun remove2(vararg keys: String?) = remove(*keys)

    fun size(): Long
}
