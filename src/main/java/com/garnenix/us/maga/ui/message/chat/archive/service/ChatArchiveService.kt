/*
 * Retrofit endpoint declarations for chat archives, in which each suspend function POSTs a
 * JSONObject body to a fixed path and returns the parsed response type, so callers must invoke
 * them from a coroutine. They cover listing archives, looking up available archives, setting,
 * updating, selecting and purchasing archives, setting a chat identity card and marking an archive
 * purchase as read.
 */
package com.garnenix.us.maga.ui.message.chat.archive.service

import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.Response

/**
 * Four methods return ChatArchiveChangeRet: setWeChatArchive, updateChatArchive,
 * setWeChatArchiveFromStory and selectOneArchive. The identity-card and purchase-read calls return
 * only the generic Response.
 */
interface ChatArchiveService {
    /**
     * 获取档案列表
     */
    @POST("/chitchat/get_chat_archives")
    suspend fun getChatArchiveList(@Body json: JSONObject) : ChatArchiveListRet

    /**
     * 获取可用档案列表
     */
    @POST("/chitchat/get_available_chat_archives")
    suspend fun getAvailableChatArchives(@Body json: JSONObject) : WeChatBindArchiveDataRet

    /**
     * 设置微信档案
     */
    @POST("/chitchat/set_wechat_archive")
    suspend fun setWeChatArchive(@Body json: JSONObject) : ChatArchiveChangeRet

    /**
     * 更新档案
     */
    @POST("/chitchat/update_chat_archive")
    suspend fun updateChatArchive(@Body json: JSONObject) : ChatArchiveChangeRet

    /**
     * 从 story 设置微信档案
     */
    @POST("/chitchat/set_wechat_archive_from_story")
    suspend fun setWeChatArchiveFromStory(@Body json: JSONObject) : ChatArchiveChangeRet

    /**
     * 选中档案
     */
    @POST("/chitchat/set_chat_archive")
    suspend fun selectOneArchive(@Body json: JSONObject) : ChatArchiveChangeRet

    /**
     * 购买档案
     */
    @POST("/chitchat/purchase_chat_archive")
    suspend fun purchaseChatArchive(@Body json: JSONObject) : ChatArchiveDataWrap

    /**
     * 设置聊天身份
     */
    @POST("/identity/set_chat_identity_card")
    suspend fun setChatIdentity(@Body json: JSONObject): Response

    /**
     * 设置档案购买已读
     */
    @POST("/chitchat/set_chat_archive_purchase_read")
    suspend fun setChatArchivePurchaseRead(@Body json: JSONObject): Response
}
