package unnamed

import com.garnenix.us.maga.api.entity.Topic

/**
 * Posted when a topic's follow state changes. type: 1 followed, 2 unfollowed, 4 changed; index is
 * where a followed topic goes in the followed list.
 */
class TopicFollowEvent(val type: Int, val index: Int, val topic: Topic?) {
    constructor(type: Int, topic: Topic?) : this(type, 0, topic)
}
