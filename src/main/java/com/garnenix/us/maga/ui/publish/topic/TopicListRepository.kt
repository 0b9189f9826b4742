/*
 * Fetches and creates topics through TopicService. Each method builds a JSONObject of request
 * fields and runs the service call inside BaseRepository's apiCall. Optional text fields,
 * including the next_cb paging cursor, are added only when they are non-empty.
 */
package com.garnenix.us.maga.ui.publish.topic

import android.text.TextUtils
import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.api.entity.PartShowJson
import com.garnenix.us.maga.api.entity.PartTopicJson
import com.garnenix.us.maga.api.entity.TopicSearchResultJson
import com.garnenix.us.maga.api.service.TopicService
import org.json.JSONObject
import unnamed.CreateTopicJson
import unnamed.ServiceCreator

class TopicListRepository : BaseRepository() {
    /**
     * The service is built through ServiceCreator on first use, not when the repository is
     * constructed.
     */
    private val service: TopicService by lazy { createService(TopicService::class.java) }

    override fun <S> createService(serviceClass: Class<S>): S {
        return ServiceCreator.create(serviceClass)
    }

    suspend fun topicPartShow(): PartShowJson {
        return apiCall {
            service.topicPartShow(JSONObject())
        }
    }

    suspend fun topicListFromPart(partId: Long, nextCb: String?): PartTopicJson {
        return apiCall {
            val params = JSONObject()
            params.put("id", partId)
            // With a null or empty cursor the request carries only id, for example {"id":7}.
            if (!TextUtils.isEmpty(nextCb)) {
                params.put("next_cb", nextCb)
            }
            service.topicListFromPart(params)
        }
    }

    suspend fun searchTopic(key: String?, nextCb: String?, from: String?): TopicSearchResultJson {
        return apiCall {
            val params = JSONObject()
            // org.json's put with a null value removes the name, so a null key sends no q field at
            // all.
            params.put("q", key)
            if (!TextUtils.isEmpty(nextCb)) {
                params.put("next_cb", nextCb)
            }
            if (!TextUtils.isEmpty(from)) {
                params.put("from", from)
            }
            service.topicSearchV2(params)
        }
    }

    suspend fun createTopic(name: String?, cover: Long, brief: String?, fans: String?): CreateTopicJson {
        return apiCall {
            val json = JSONObject()
            // A null name likewise leaves out topic. createTopic("x", 5, "", null) sends
            // {"topic":"x","cover_id":5}.
            json.put("topic", name)
            json.put("cover_id", cover)
            if (!TextUtils.isEmpty(brief)) {
                json.put("brief", brief)
            }
            if (!TextUtils.isEmpty(fans)) {
                // The fans text is sent under the field name atts_title.
                json.put("atts_title", fans)
            }
            service.createTopic(json)
        }
    }
}
