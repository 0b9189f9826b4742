/*
 * Fetches topic data for posting: each suspend method builds a JSON request body, sends it through
 * a lazily created TopicService, and wraps the call in the inherited apiCall, which returns a
 * nullable result. Only searchTopic sends optional fields, adding paging tokens and selected
 * topics when they are present and attaching page info through AppCommonReport.
 */
package com.garnenix.us.maga.ui.post.model

import android.text.TextUtils
import cn.melbezo.frodo.api.model.TopicSearchPageResult
import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.service.TopicService
import org.json.JSONObject
import unnamed.ApiParams
import unnamed.TopicClassifyResult
import unnamed.TopicPageResult

class TopicSearchRepository : BaseRepository() {
    /**
     * Built on first access through ApiParams and reused by every request in this repository.
     */
    val service by lazy {
        createService12(TopicService::class.java)
    }

    private fun <S> createService12(serviceClass: Class<S>):S{
        return ApiParams.createService(serviceClass)
    }


    suspend fun getTopicByClassify(classifyId: Long, offset: Long): TopicPageResult? {
        return apiCall {
            service.getTopicByClassify(JSONObject().apply {
                put("cate_id", classifyId)
                put("offset", offset)
            })
        }
    }

    suspend fun getTopicClassify(json: JSONObject): TopicClassifyResult? {
        return apiCall { service.getClassify(json) }
    }


    suspend fun searchTopic(topicName: String, cursor: String?, nextCb: String?, from: String,historySearchTopics:ArrayList<String>?): TopicSearchPageResult? = apiCall {
        service.topicSearch(JSONObject().apply {
            put("q", topicName)
            // TextUtils.isEmpty treats null and "" alike, so a first-page search sends neither
            // cursor nor next_cb.
            if (!TextUtils.isEmpty(cursor)) {
                put("cursor", cursor)
            }
            if (!TextUtils.isEmpty(nextCb)) {
                put("next_cb", nextCb)
            }
            put("from", from)
            AppCommonReport.putPagesToJson(this)
            // A null or empty history list leaves select_topics out of the body entirely.
            if (historySearchTopics?.isNotEmpty() == true){
                put("select_topics",historySearchTopics)
            }
        })
    }
}
