package unnamed

import com.garnenix.us.maga.api.entity.Post
import org.json.JSONArray

/**
 * Reads the items of a feed list from its JSON. Every item of the index feed is a post (feed type
 * 0); an item that does not parse is left out.
 */
object FeedItemParser {
    fun parseList(array: JSONArray): List<FeedItem> {
        val items = ArrayList<FeedItem>(array.length())
        for (i in 0 until array.length()) {
            val json = array.optJSONObject(i) ?: continue
            val post = runCatching { JsonUtils.fromJson(json.toString(), Post::class.java) }.getOrNull() ?: continue
            items.add(post)
        }
        return items
    }
}
