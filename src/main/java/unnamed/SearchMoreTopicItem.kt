package unnamed

/** The "more topics" row of the search results; it carries no data. */
class SearchMoreTopicItem
