/*
 * Retrofit suspend endpoints for topics: lists by part or category, search, detail and posts,
 * attention and its cancel, the topic tab feed, edit and create. Each POSTs a JSON body to a
 * host-rooted path and returns the parsed body, or throws when Retrofit reports a non-2xx
 * response. Results mix typed models, paged wrappers, raw JSONObject and Any, so callers handle
 * each differently.
 */
package com.garnenix.us.maga.api.service

import cn.melbezo.frodo.api.model.TopicSearchPageResult

import com.garnenix.us.maga.api.entity.PartShowJson
import com.garnenix.us.maga.api.entity.PartTopicJson
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.api.entity.TopicDetail
import com.garnenix.us.maga.api.entity.TopicSearchResultJson

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.ClassifyList
import unnamed.CreateTopicResult
import unnamed.PageResult
import unnamed.TabFeed
import unnamed.TopicPageResult

interface TopicService {

    /**
     * 按分区获取话题列表
     */
    @POST("/topic/get_topic_list_by_part")
    suspend fun topicListFromPart(@Body json: JSONObject): PartTopicJson

    @POST("/topic/get_create_list")
    suspend fun topicPartShow(@Body json: JSONObject): PartShowJson

    @POST("/topic/disgust")
    suspend fun reportTopic(@Body json: JSONObject): Unit

    /**
     * topicSearchV2 uses a different path and returns a different model, so callers choose one by
     * the result shape they handle.
     */
    @POST("/topic/search")
    suspend fun topicSearch(@Body json: JSONObject): TopicSearchPageResult

    @POST("/search/topic")
    suspend fun topicSearchV2(@Body json: JSONObject): TopicSearchResultJson

    @POST("/topic/detail")
    suspend fun detail(@Body json: JSONObject): TopicDetail

    /**
     * Attention and its cancel both return Unit, so success means only that no exception was
     * thrown.
     */
    @POST("/topic/cancel_attention")
    suspend fun cancelAttTopic(@Body json: JSONObject): Unit

    @POST("/topic/attention")
    suspend fun attTopic(@Body json: JSONObject): Unit

    @POST("/topic/posts")
    suspend fun postList(@Body json: JSONObject): PageResult<Post>

    @POST("/topic/att_list")
    suspend fun attTopicList(@Body json: JSONObject): PageResult<Topic>

    /**
     * 话题 tab 的推荐流
     */
    @POST("/topic/tab_feed")
    suspend fun recAttTopics(@Body json: JSONObject): TabFeed

    /**
     * Declared as Any, so callers must inspect the result themselves.
     */
    @POST("/topic/tab_page")
    suspend fun topicPage(@Body json: JSONObject): Any

    /**
     * Returns raw JSONObject, so callers read its fields by key.
     */
    @POST("/topic/edit")
    suspend fun topicEdit(@Body json: JSONObject): JSONObject

    @POST("/topic/get_list_by_opcategory")
    suspend fun getTopicByClassify(@Body json: JSONObject): TopicPageResult

    @POST("/topic/categories_in_addpage")
    suspend fun getClassify(@Body json: JSONObject): ClassifyList

    @POST("/topic/create")
    suspend fun createTopic(@Body json: JSONObject): CreateTopicResult

}
