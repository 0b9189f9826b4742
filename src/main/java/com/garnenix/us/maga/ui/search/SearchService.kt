/*
 * Declares Retrofit endpoints for search, one per kind of result: combined, hot, users, posts and
 * topics. Each is a suspend POST that takes a JSONObject request body and returns its own typed
 * page result, so callers must invoke them from a coroutine.
 */
package com.garnenix.us.maga.ui.search

import cn.melbezo.frodo.api.model.PostSearchPageResult
import cn.melbezo.frodo.api.model.TopicSearchPageResult
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.SearchComplexResult
import unnamed.SearchHotResult
import unnamed.SearchMemberResult

interface SearchService {
    @POST("/search/search_complex")
    suspend fun searchContent(@Body json: JSONObject): SearchComplexResult

    @POST("/search/hot_search")
    suspend fun searchHotInfo(@Body json: JSONObject): SearchHotResult

    //搜索用户列表
    @POST("/search/user")
    suspend fun searchMember(@Body json: JSONObject): SearchMemberResult

    //搜索帖子列表
    @POST("/search/post")
    suspend fun searchPost(@Body json: JSONObject): PostSearchPageResult

    //搜索话题列表
    @POST("/search/topic")
    suspend fun searchTopic(@Body json: JSONObject): TopicSearchPageResult

}
