package com.garnenix.us.maga.ui.setting.audit

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.api.service.TopicService
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import unnamed.TopicSearchCallback

/**
 * The UGC audit screen's state: the posts to audit, the status picked for each (refreshStatus),
 * sent together by submit; topic changes of a post and the topic search of the change panel.
 */
class UgcAuditModel : BaseViewModel() {
    private val repository = object : BaseRepository() {}
    private val auditService: UgcAuditService by lazy { repository.createService(UgcAuditService::class.java) }
    private val topicService: TopicService by lazy { repository.createService(TopicService::class.java) }

    /** Audit status picked per post id. */
    private val statuses = LinkedHashMap<Long, Int>()
    private var topicCursor: String? = null

    fun fetchList(ok: (List<Post>) -> Unit, fail: (Throwable) -> Unit) {
        viewModelScope.launch {
            try {
                val result = repository.apiCall { auditService.auditList(JSONObject()) }
                statuses.clear()
                ok(result.getList())
            } catch (e: Throwable) {
                fail(e)
            }
        }
    }

    fun refreshStatus(postId: Long, status: Int) {
        statuses[postId] = status
    }

    fun submit(ok: () -> Unit, fail: (Throwable) -> Unit) {
        viewModelScope.launch {
            try {
                val list = JSONArray()
                statuses.forEach { (pid, status) -> list.put(JSONObject().put("pid", pid).put("status", status)) }
                repository.apiCall { auditService.submitAudit(JSONObject().put("list", list)) }
                ok()
            } catch (e: Throwable) {
                fail(e)
            }
        }
    }

    /** A failure is only logged: the row already shows the new topic. */
    fun modifyTopic(postId: Long?, topicId: Long) {
        viewModelScope.launch {
            try {
                repository.apiCall { auditService.modifyTopic(JSONObject().put("pid", postId).put("tid", topicId)) }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /** [refresh] starts from the first page; otherwise the next page of the same search. */
    fun searchTopics(key: String, refresh: Boolean, callback: TopicSearchCallback) {
        if (refresh) topicCursor = null
        viewModelScope.launch {
            try {
                val params = JSONObject().put("q", key)
                topicCursor?.let { params.put("next_cb", it) }
                val page = repository.apiCall { topicService.topicSearch(params) }
                topicCursor = page.cursor
                val map = HashMap<String, Topic>()
                page.selectTopicsResult?.forEach { (k, v) -> if (k != null) map[k] = v }
                callback.onSearchResult(map, page.list.orEmpty().toMutableList(), !refresh, page.more == 1)
            } catch (e: Exception) {
                callback.onSearchError(e)
            }
        }
    }
}
