package unnamed

import com.garnenix.us.maga.api.entity.Topic

/** Posted when a follow state changes: type 1 followed, 2 unfollowed; topic when a topic was followed. */
class FollowChangedEvent(val type: Int = 0, val topic: Topic? = null)
