package unnamed

import com.garnenix.us.maga.api.entity.Review
import com.google.gson.Gson
import org.json.JSONObject

/** Turns the reviews of a list page (JSON objects) into Review items, in order, skipping any that fail. */
object ReviewJsonParser {
    private val gson = Gson()

    fun parse(isSubReview: Boolean, list: List<JSONObject>?): ArrayList<Any> {
        val result = ArrayList<Any>()
        list?.forEach { json ->
            runCatching { gson.fromJson(json.toString(), Review::class.java) }.getOrNull()?.let { result.add(it) }
        }
        return result
    }
}
