/*
 * Forwards every cache call to a CacheStore that is picked on first use. The store is
 * InMemoryCache while isEnabled is true. It is ParcelableCache when isEnabled is false or when
 * building InMemoryCache throws, and in that case isEnabled is set to false.
 */
package cn.melbezo.frodo.insight.sync.storage

import android.os.Parcelable
import unnamed.CacheStore
import unnamed.InMemoryCache
import unnamed.ParcelableCache

internal object InsightCache {

    /**
     * Only the value at the first cache access counts. Changing it later does not switch the
     * store.
     */
    var isEnabled = true

    private val cache: CacheStore by lazy {
        if (!isEnabled) {
            return@lazy ParcelableCache
        }
        try {
            return@lazy InMemoryCache()
        } catch (t: Throwable) {
            t.printStackTrace()
            isEnabled = false
            ParcelableCache
        }
    }

    val allKeys: Array<out String?>? get() = cache.keys()

    fun getParcelable(str: String?): Parcelable? = cache.get(str)
    fun getCapacity(): Long = cache.getCapacity()
    fun putParcelable(str: String?, parcelable: Parcelable?) = cache.put(str, parcelable)
    fun removeKeys(vararg keys: String?) = cache.remove2(*keys)
    fun size() = cache.size()

}
