/*
 * Gson-mapped wrapper holding topics under the JSON key "list". Equality, hash code and toString
 * depend only on that list, and a null list hashes to 0.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import com.garnenix.us.maga.api.entity.Topic

class TopicCacheJson(
    @SerializedName("list")
    val topics: List<Topic>? = null,
) {
    override fun hashCode(): Int {
        return topics.hashCode()
    }

    override fun toString(): String {
        return "TopicCacheJson(list=$topics)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicCacheJson) return false
        if (topics != other.topics) return false
        return true
    }
}
