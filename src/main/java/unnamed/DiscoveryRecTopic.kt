package unnamed

import com.garnenix.us.maga.api.entity.Topic

/**
 * The recommended topics card: up to four topics show while collapsed. A pending newTopic is
 * inserted once at the top when shouldInsert is set.
 */
class DiscoveryRecTopic(
    var topics: List<Topic>? = null,
    var topicCount: Int? = null,
    var newTopic: Topic? = null,
    var shouldInsert: Boolean = false
)
