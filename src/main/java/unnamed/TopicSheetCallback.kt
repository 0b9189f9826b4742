package unnamed

import com.garnenix.us.maga.api.entity.Topic

/** Results of the topic sheet's search: the matched picked topics by title, the page, and whether it restarts the list. */
interface TopicSheetCallback {
    fun onTopicsLoaded(adds: Map<String, Topic>?, topicList: MutableList<Topic>, refresh: Boolean, hasMore: Boolean)

    fun onLoadFailed(e: Exception)
}

/** Results of the publish screen's topic search, in the form that screen takes them. */
interface TopicResultCallback {
    fun onTopicResult(map: Map<String, Topic>?, list: List<Topic>?, showHeader: Boolean, hasMore: Boolean)

    fun onTopicError(e: Exception?)
}

/** The topics offered under the publish screen's topic input before anything is typed. */
class TopicSheet(private val topics: ArrayList<Topic>) {
    fun getTopics(): MutableList<Topic> = topics
}
