package unnamed

/** The home feed's name of the per-tab item cache the post detail pages through. */
typealias FeedListCache = com.garnenix.us.maga.ui.maga.feed.viewmodel.PostCacheManager
