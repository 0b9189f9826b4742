package unnamed

import com.garnenix.us.maga.api.entity.Post
import org.json.JSONArray

/**
 * The posts a home tab received but has not shown yet. A tracker per page name; rows report the
 * posts they show through the page's PostReportTracker, which the tracker registers for its page.
 * The next refresh sends the ids still unshown.
 */
class ExposureTracker {
    private val pending = LinkedHashSet<Long>()

    @Synchronized
    fun track(list: List<FeedItem>) {
        list.forEach { if (it is Post) pending.add(it.postId) }
    }

    @Synchronized
    fun exposed(postId: Long) {
        pending.remove(postId)
    }

    @Synchronized
    fun unexposedIds(): JSONArray = JSONArray().apply { pending.forEach { put(it) } }

    @Synchronized
    fun clear() = pending.clear()

    companion object {
        private val trackers = HashMap<String, ExposureTracker>()

        @Synchronized
        fun forPage(pageName: String?): ExposureTracker? = pageName?.let { name ->
            trackers.getOrPut(name) {
                ExposureTracker().also { tracker ->
                    PostReportTracker.register(name, PostReportTracker { tracker.exposed(it) })
                }
            }
        }
    }
}
