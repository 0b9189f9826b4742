package unnamed

import com.garnenix.us.maga.api.entity.TopicDetail

/** Receives the result of a topic detail request. */
interface TopicDetailListener {
    fun onSuccess(topicDetail: TopicDetail)

    fun onError(throwable: Throwable)
}
