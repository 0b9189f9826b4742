package unnamed

import androidx.room.TypeConverter
import com.garnenix.us.maga.api.entity.Topic

/** Stores a topic of the topic history as its JSON text; null stays null. */
class TopicConverter {
    @TypeConverter
    fun fromTopic(topic: Topic?): String? = topic?.let { JsonUtils.toJsonString(it) }

    @TypeConverter
    fun toTopic(text: String?): Topic? =
        if (text.isNullOrEmpty()) null else JsonUtils.fromJson(text, Topic::class.java)
}
