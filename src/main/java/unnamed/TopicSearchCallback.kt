package unnamed

import com.garnenix.us.maga.api.entity.Topic

/** Gets a page of a topic search (the topics by key, the list, whether it follows a page shown, whether more exist) or its failure. */
interface TopicSearchCallback {
    fun onSearchResult(topicMap: Map<String, Topic>, itemList: MutableList<Topic>, isLoadMore: Boolean, hasMore: Boolean)

    fun onSearchError(e: Exception)
}
