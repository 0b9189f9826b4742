package unnamed

/** Posted before a topic detail screen opens from the recommended list. */
class TopicListRefreshEvent
