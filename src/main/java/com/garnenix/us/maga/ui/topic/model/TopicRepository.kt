/*
 * Wraps topic network requests: most methods build a JSONObject of request parameters, hand it to
 * one TopicService call inside apiCall and return that call's result, while recAttTopics forwards
 * a caller-built JSONObject. All calls share one lazily created service.
 */
package com.garnenix.us.maga.ui.topic.model

import android.text.TextUtils
import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.TopicDetail
import com.garnenix.us.maga.api.service.TopicService
import org.json.JSONObject
import unnamed.PageResult
import unnamed.TabFeed
import unnamed.ServiceCreator

class TopicRepository : BaseRepository() {
    /**
     * The service is built once, on the first read of service, through the overridden
     * createService below.
     */
    private val serviceLazy = lazy { createService(TopicService::class.java) }
    val service: TopicService
        get() = serviceLazy.value

    suspend fun topicDetail(tid: Long): TopicDetail {
        return apiCall {
            val params = JSONObject()
            params.put("tid", tid)
            // Adds page data from AppCommonReport into the same params before the request is sent.
            AppCommonReport.instance.putPagesToJson(params)
            service.detail(params)
        }
    }

    suspend fun fetchPost(tid: Long, partId: Long?, previewPostId: Long, nextCb: String): PageResult<Post> {
        return apiCall {
            val params = JSONObject()
            params.put("tid", tid)
            params.put("next_cb", nextCb)
            // folder_id is sent only for a non-null partId, and pid only for a positive
            // previewPostId, so 0 or a negative value leaves pid out.
            if (partId != null) {
                params.put("folder_id", partId)
            }
            if (previewPostId > 0) {
                params.put("pid", previewPostId)
            }
            service.postList(params)
        }
    }

    suspend fun editTopic(tId: Long, coverId: Long, brief: String, fanName: String): JSONObject {
        return apiCall {
            val params = JSONObject()
            params.put("tid", tId)
            // Optional fields are left out when coverId is 0 or less, or when brief or fanName is
            // null or empty; fanName is sent as atts_title. For example, editTopic(5, 0, "", "x")
            // sends only tid 5 and atts_title "x".
            if (coverId > 0) {
                params.put("cover_id", coverId)
            }
            if (!TextUtils.isEmpty(brief)) {
                params.put("brief", brief)
            }
            if (!TextUtils.isEmpty(fanName)) {
                params.put("atts_title", fanName)
            }
            service.topicEdit(params)
        }
    }

    suspend fun attTopic(tid: Long) {
        return apiCall {
            val params = JSONObject()
            params.put("tid", tid)
            service.attTopic(params)
        }
    }

    suspend fun cancelAttTopic(tid: Long) {
        return apiCall {
            val params = JSONObject()
            params.put("tid", tid)
            service.cancelAttTopic(params)
        }
    }

    // Builds the API service implementation for the given interface.
    override fun <S> createService(serviceClass: Class<S>): S {
        return ServiceCreator.create(serviceClass)
    }

    /**
     * Sends the caller's JSONObject as is, with no parameters added here.
     */
    suspend fun recAttTopics(json: JSONObject): TabFeed {
        return apiCall {
            service.recAttTopics(json)
        }
    }
}
