package unnamed

/** A past search shown in the search history list; tapping it searches [keyword] again. */
class SearchHistoryItem(var keyword: String? = null)
