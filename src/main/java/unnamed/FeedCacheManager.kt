package unnamed

import com.garnenix.us.maga.api.config.IndexTabItem
import java.io.File

/**
 * Keeps each home tab's feed cache in a file of the app's files dir, named by the tab's page
 * name, so the tab shows its last posts at the next start.
 */
object FeedCacheManager {
    private fun cacheFile(pageName: String): File {
        val dir = File(AppContext.get().filesDir, "feed_cache")
        dir.mkdirs()
        return File(dir, pageName.replace(Regex("[^A-Za-z0-9_-]"), "_") + ".json")
    }

    /** A write that fails leaves the previous cache; the feed only loses its restore point. */
    @Synchronized
    fun update(pageName: String, items: List<IndexFeedItem>) {
        try {
            cacheFile(pageName).writeText(JsonUtils.toJson(items))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun load(tabItem: IndexTabItem): List<IndexFeedItem>? {
        val file = cacheFile(tabItem.pageName())
        if (!file.exists()) return null
        return JsonUtils.parseList(file.readText(), IndexFeedItem::class.java)
    }
}
