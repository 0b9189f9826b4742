package unnamed

import java.util.concurrent.ConcurrentHashMap

/** Writes counter maps into a cache (TrafficStatsCache.edit): put each under its key, then apply. */
interface Editor {
    fun put(key: String, map: ConcurrentHashMap<String, Long>?): Editor

    fun apply()
}
