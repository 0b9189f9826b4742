package com.garnenix.us.maga.ui.publish.topic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.api.entity.TopicPart
import com.garnenix.us.maga.storage.AppDatabase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.TopicHistory
import java.util.concurrent.Executors

/**
 * Data of the topic picker: the parts with their first topics, the topics of one part and the
 * topic search, each paged by the server's next_cb, plus the recently picked topics kept in the
 * app database's topic history (newest first, at most 10).
 */
class PublishTopicModel : ViewModel() {
    private val repository = TopicListRepository()
    private var partNextCb: String? = null
    private var searchNextCb: String? = null
    private var searchJob: Job? = null

    fun loadPartTopics(
        success: (parts: List<TopicPart>?, topics: List<Topic>?, hasMore: Boolean) -> Unit,
        error: (Throwable) -> Unit
    ) {
        viewModelScope.launch {
            try {
                val json = repository.topicPartShow()
                partNextCb = json.nextCb
                success(json.partList, json.topicList, json.more == 1)
            } catch (e: Throwable) {
                error(e)
            }
        }
    }

    fun loadTopicsFromPart(partId: Long, success: (List<Topic>?, Boolean) -> Unit, error: (Throwable) -> Unit) {
        partNextCb = null
        loadMoreTopicsFromPart(partId, success, error)
    }

    fun loadMoreTopicsFromPart(partId: Long, success: (List<Topic>?, Boolean) -> Unit, error: (Throwable) -> Unit) {
        viewModelScope.launch {
            try {
                val json = repository.topicListFromPart(partId, partNextCb)
                partNextCb = json.nextCb
                success(json.topicList, json.more == 1)
            } catch (e: Throwable) {
                error(e)
            }
        }
    }

    /** The callback gets the topics, whether more pages follow and whether the request failed. */
    fun searchTopics(key: String, result: (List<Topic>?, Boolean, Boolean) -> Unit) {
        searchJob?.cancel()
        searchNextCb = null
        loadMoreSearch(key, result)
    }

    fun loadMoreSearch(key: String, result: (List<Topic>?, Boolean, Boolean) -> Unit) {
        searchJob = viewModelScope.launch {
            try {
                val json = repository.searchTopic(key, searchNextCb, "publish")
                searchNextCb = json.nextCb
                result(json.topicList, json.more == 1, false)
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                result(null, false, true)
            }
        }
    }

    fun loadSelectHistory(result: (List<Topic>?) -> Unit) {
        viewModelScope.launch { result(withContext(Dispatchers.IO) { readHistory() }) }
    }

    fun selectTopic(topic: Topic?) = recordTopic(topic)

    companion object {
        private const val MAX_HISTORY = 10
        private val io = Executors.newSingleThreadExecutor()

        private fun dao() = AppDatabase.getDatabase().getLikeDao()

        private fun readHistory(): List<Topic> =
            dao().loadTopics(Long.MAX_VALUE).mapNotNull { it.topic }.take(MAX_HISTORY)

        /** Puts [topic] first in the picked history; a null topic is not recorded. */
        fun recordTopic(topic: Topic?) {
            topic ?: return
            io.execute { dao().insertTopic(TopicHistory(topic.id, topic.cid, topic, System.currentTimeMillis())) }
        }
    }
}
