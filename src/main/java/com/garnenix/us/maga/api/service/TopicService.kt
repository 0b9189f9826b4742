package com.garnenix.us.maga.api.service

import cn.melbezo.frodo.api.model.TopicSearchPageResult

import com.garnenix.us.maga.api.entity.PartShowJson
import com.garnenix.us.maga.api.entity.PartTopicJson
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.api.entity.TopicDetail
import com.garnenix.us.maga.api.entity.TopicSearchResultJson

import org.json.JSONObject

import unnamed.Body
import unnamed.ClassifyList
import unnamed.CreateTopicResult
import unnamed.Endpoint
import unnamed.PageResult
import unnamed.TabFeed
import unnamed.TopicPageResult

interface TopicService {

    /**
     * 按分区获取话题列表
     */
    @Endpoint("/topic/get_topic_list_by_part")
    suspend fun topicListFromPart(@Body json: JSONObject): PartTopicJson

    @Endpoint("/topic/get_create_list")
    suspend fun topicPartShow(@Body json: JSONObject): PartShowJson

    @Endpoint("/topic/disgust")
    suspend fun reportTopic(@Body json: JSONObject): Unit

    /**
     * There are two search routes: /topic/search returns TopicSearchPageResult, while
     * /search/topic returns TopicSearchResultJson.
     */
    @Endpoint("/topic/search")
    suspend fun topicSearch(@Body json: JSONObject): TopicSearchPageResult

    @Endpoint("/search/topic")
    suspend fun topicSearchV2(@Body json: JSONObject): TopicSearchResultJson

    @Endpoint("/topic/detail")
    suspend fun detail(@Body json: JSONObject): TopicDetail

    /**
     * cancel_attention and attention return Unit, so only success or failure reaches the caller.
     */
    @Endpoint("/topic/cancel_attention")
    suspend fun cancelAttTopic(@Body json: JSONObject): Unit

    @Endpoint("/topic/attention")
    suspend fun attTopic(@Body json: JSONObject): Unit

    /**
     * Pages of Post, using the same PageResult wrapper as attTopicList.
     */
    @Endpoint("/topic/posts")
    suspend fun postList(@Body json: JSONObject): PageResult<Post>

    @Endpoint("/topic/att_list")
    suspend fun attTopicList(@Body json: JSONObject): PageResult<Topic>

    /**
     * 话题 tab 的推荐流
     */
    @Endpoint("/topic/tab_feed")
    suspend fun recAttTopics(@Body json: JSONObject): TabFeed

    /**
     * The result is untyped Any, so callers have to cast it.
     */
    @Endpoint("/topic/tab_page")
    suspend fun topicPage(@Body json: JSONObject): Any

    /**
     * Returns a raw JSONObject rather than a typed model.
     */
    @Endpoint("/topic/edit")
    suspend fun topicEdit(@Body json: JSONObject): JSONObject

    @Endpoint("/topic/get_list_by_opcategory")
    suspend fun getTopicByClassify(@Body json: JSONObject): TopicPageResult

    @Endpoint("/topic/categories_in_addpage")
    suspend fun getClassify(@Body json: JSONObject): ClassifyList

    @Endpoint("/topic/create")
    suspend fun createTopic(@Body json: JSONObject): CreateTopicResult

}
