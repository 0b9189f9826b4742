/*
 * Declares the story chat endpoints as a Retrofit interface. Every method is a suspend POST that
 * takes a JSONObject as the request body, so it must be called from a coroutine. Each method
 * returns either a story entity parsed from the reply or the shared Response type. Nothing here
 * holds state, so calls can be made in any order the screen needs.
 */
package com.garnenix.us.maga.ui.story.service.api

import com.garnenix.us.maga.api.entity.story.AiStoryEndRet
import com.garnenix.us.maga.api.entity.story.AiStoryInfo
import com.garnenix.us.maga.api.entity.story.AiStoryMomentRet
import com.garnenix.us.maga.api.entity.story.AiStoryStatusInfo
import com.garnenix.us.maga.api.entity.story.StoryChatMessage
import com.garnenix.us.maga.api.entity.story.StoryChatMessageRet
import com.garnenix.us.maga.api.entity.story.StoryRollBack
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.TextContentRet
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.Response

interface StoryService {

    /**
     * 开聊
     */
    @POST("/event/chat")
    suspend fun saySomething(@Body json: JSONObject): StoryChatMessage

    /**
     * 回撤后重说
     */
    @POST("/event/re_chat")
    suspend fun reSayFromStoryRollBack(@Body json: JSONObject): Response

    /**
     * 故事聊天重说
     */
    @POST("/event/re_chat")
    suspend fun reSayAfterFailed(@Body json: JSONObject): Response

    /**
     * 回撤至某条AI消息
     */
    @POST("/event/backtrack")
    suspend fun storyRollBack(@Body json: JSONObject): StoryRollBack

    /**
     * 保存故事聊天配置
     */
    @POST("/config/set_event_chat_config")
    suspend fun saveConfig(@Body json: JSONObject): Response

    @POST("/event/status")
    suspend fun updateStoryStatusInfo(@Body json: JSONObject): AiStoryStatusInfo

    /**
     * 获取故事当前的消息状态
     */
    @POST("/event/result")
    suspend fun getSayMsgRet(@Body json: JSONObject): StoryChatMessageRet


    /**
     * 获取故事保存的上下文信息
     */
    @POST("/event/info")
    suspend fun getStoryContextInfo(@Body json: JSONObject): AiStoryInfo


    /**
     * AI故事结束章节获取总结信息接口
     */
    @POST("/event/ending")
    suspend fun getStoryEndRet(@Body json: JSONObject): AiStoryEndRet

    /**
     *  AI故事：推荐回复
     */
    @POST("/event/recommend")
    suspend fun recommendReplay(@Body json: JSONObject): TextContentRet

    /**
     *  AI故事：重启故事
     */
    @POST("/event/restart")
    suspend fun restartStory(@Body json: JSONObject): Response


    /**
     * 查询聊天记录
     */
    @POST("/event/history")
    suspend fun getStoryChatList(@Body json: JSONObject): StoryChatMessageRet

    /**
     *  AI故事：加载片段列表
     */
    @POST("/event/moments")
    suspend fun loadMomentList(@Body json: JSONObject): AiStoryMomentRet

}
