package unnamed

/** Static header of the recommended topics; it carries no data. */
class TopicRecommendHeaderItem
