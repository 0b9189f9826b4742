package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Answer of creating a topic: the topic made. */
@Keep
class CreateTopicResult(@SerializedName("topic") var topic: com.garnenix.us.maga.api.entity.Topic? = null) {
    fun topic(): com.garnenix.us.maga.api.entity.Topic? = topic
}
