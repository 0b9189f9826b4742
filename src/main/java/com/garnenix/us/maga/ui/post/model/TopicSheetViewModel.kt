package com.garnenix.us.maga.ui.post.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnenix.us.maga.api.entity.Topic
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.TopicClassify
import unnamed.TopicPageResult
import unnamed.TopicResultCallback
import unnamed.TopicSheet
import unnamed.TopicSheetCallback

/**
 * Topics to pick from: the category menu, each category's topics paged by offset, the topic
 * search paged by cursor, and the sheet shown under the publish screen's topic input.
 */
class TopicSheetViewModel : ViewModel() {
    private val repository = TopicSearchRepository()
    private var searchJob: Job? = null
    private var searchCursor: String? = null
    private val classifyOffsets = HashMap<Long, Long>()
    private var sheet: TopicSheet? = null

    /** The sheet's topics, posted again when a search marked some of them. */
    val sheetTopics = MutableLiveData<List<Topic>>()

    fun cancelRequests() {
        viewModelScope.coroutineContext.cancelChildren()
    }

    fun clearSearch() {
        searchJob?.cancel()
        searchCursor = null
    }

    /** The topic sheet page's search; every call starts from the first page. */
    fun search(text: String, callback: TopicSheetCallback) {
        searchJob?.cancel()
        searchCursor = null
        searchJob = viewModelScope.launch {
            try {
                val result = repository.searchTopic(text, null, null, "topic_sheet", null)
                searchCursor = result?.cursor
                callback.onTopicsLoaded(
                    result?.selectTopicsResult?.matched(),
                    result?.list?.toMutableList() ?: mutableListOf(),
                    true,
                    result?.more == 1
                )
            } catch (e: Exception) {
                callback.onLoadFailed(e)
            }
        }
    }

    /**
     * The publish screen's search. A first page sends the sheet's titles so the server marks the
     * ones that match; a next page continues from the last cursor.
     */
    fun searchTopic(text: String, isMore: Boolean, callback: TopicResultCallback) {
        searchJob?.cancel()
        if (!isMore) searchCursor = null
        val cursor = searchCursor
        val picked = if (isMore) null else sheet?.getTopics()?.mapNotNullTo(ArrayList()) { it.title }
        searchJob = viewModelScope.launch {
            try {
                val result = repository.searchTopic(text, cursor, null, "publish", picked)
                searchCursor = result?.cursor
                callback.onTopicResult(result?.selectTopicsResult?.matched(), result?.list, !isMore, result?.more == 1)
            } catch (e: Exception) {
                callback.onTopicError(e)
            }
        }
    }

    /** The category menu. */
    fun requestData(success: (List<TopicClassify>) -> Unit, error: (Throwable) -> Unit) {
        viewModelScope.launch {
            try {
                success(repository.getTopicClassify(JSONObject())?.list ?: emptyList())
            } catch (e: Exception) {
                error(e)
            }
        }
    }

    /** The first page of a category's topics; [tag] names the asking page. */
    fun requestClassify(tag: String, classifyId: Long, success: (TopicPageResult) -> Unit, error: (Throwable) -> Unit) {
        classifyOffsets.remove(classifyId)
        requestMoreClassify(tag, classifyId, success, error)
    }

    /** The next page of a category's topics. */
    fun requestMoreClassify(tag: String, classifyId: Long, success: (TopicPageResult) -> Unit, error: (Throwable) -> Unit) {
        val offset = classifyOffsets[classifyId] ?: 0L
        viewModelScope.launch {
            try {
                val page = repository.getTopicByClassify(classifyId, offset) ?: TopicPageResult(classifyId)
                classifyOffsets[classifyId] = page.offset
                success(page)
            } catch (e: Exception) {
                error(e)
            }
        }
    }

    /** Loads the sheet from the first page of [classifyId]; null when that fails. */
    suspend fun loadTopicSheet(classifyId: Long): TopicSheet? {
        val page = try {
            repository.getTopicByClassify(classifyId, 0L)
        } catch (e: Exception) {
            null
        } ?: return null
        return TopicSheet(ArrayList(page.list ?: emptyList())).also {
            sheet = it
            sheetTopics.value = it.getTopics()
        }
    }

    /** Posts the sheet's topics again after a search marked some of them. */
    fun refreshTopics() {
        sheet?.let { sheetTopics.value = it.getTopics() }
    }

    private fun Map<String?, Topic>.matched(): Map<String, Topic> =
        entries.mapNotNull { (k, v) -> k?.let { it to v } }.toMap()
}
