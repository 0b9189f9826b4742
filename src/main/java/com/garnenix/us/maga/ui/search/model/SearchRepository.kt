/*
 * Builds JSON request bodies for content, hot-search, member, post and topic searches and sends
 * each through one SearchService, wrapping every call in apiCall from BaseRepository. The service
 * comes from ServiceCreator through the createService override, and the lazy property builds it on
 * the first search. Paging differs by kind: content search sends a page number as a string cursor,
 * while member, post and topic searches send a next_cb token only when one is given.
 */
package com.garnenix.us.maga.ui.search.model

import android.text.TextUtils
import cn.melbezo.frodo.api.model.PostSearchPageResult
import cn.melbezo.frodo.api.model.TopicSearchPageResult
import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.ui.search.SearchService
import org.json.JSONObject
import unnamed.SearchComplexResult
import unnamed.SearchHotResult
import unnamed.SearchMemberResult
import unnamed.ServiceCreator

class SearchRepository : BaseRepository() {

    /**
     * Lazy, so the service is built once, on the first search, through the createService override
     * below.
     */
    private val service: SearchService by lazy {
        createService(SearchService::class.java)
    }

    override fun <S> createService(serviceClass: Class<S>): S = ServiceCreator.create(serviceClass)

    /**
     * 搜索内容
     */
    suspend fun searchContent(content: String, page: Int): SearchComplexResult =
        apiCall {

            val params = JSONObject()
            params.put("search_text", content)
            // The page number goes out as a string under "cursor", so page 2 is sent as "2".
            params.put("cursor", page.toString())

            service.searchContent(params)
        }

    /** The hot searches the discovery tab shows at its top. */
    suspend fun fetchHotSearch(): SearchHotResult = apiCall {
        service.searchHotInfo(JSONObject())
    }

    /**
     * 搜索用户
     */
    suspend fun searchMember(content: String, nextCb: String): SearchMemberResult = apiCall {
        val params = JSONObject()
        params.put("q", content)
        // Both null and "" leave next_cb out, so a caller can pass an empty token to send no
        // paging value.
        if(!TextUtils.isEmpty(nextCb)){
            params.put("next_cb", nextCb)
        }
        // Only member search adds page data from AppCommonReport to its params, writing into the
        // same object just before it is sent.
        AppCommonReport.instance.putPagesToJson(params)
        service.searchMember(params)
    }

    /**
     * 搜索帖子
     */
    suspend fun searchPost(content: String, nextCb: String?): PostSearchPageResult = apiCall {
        val params = JSONObject()
        params.put("q", content)
        // Only null leaves next_cb out here; unlike searchMember, an empty string is still sent.
        nextCb?.let { params.put("next_cb", it) }
        service.searchPost(params)
    }

    /**
     * 搜索话题
     */
    suspend fun searchTopic(content: String, nextCb: String?): TopicSearchPageResult = apiCall {
        val params = JSONObject()
        params.put("q", content)
        nextCb?.let { params.put("next_cb", it) }

        service.searchTopic(params)
    }
}
