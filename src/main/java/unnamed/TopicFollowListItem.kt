package unnamed

import com.garnenix.us.maga.api.entity.Topic

/** The horizontal list of followed topics. */
class TopicFollowListItem(var items: List<Topic> = emptyList())
