package com.garnenix.us.maga.ui.message.chat.archive.service

import org.json.JSONObject
import unnamed.ApiBody
import unnamed.ApiPath
import unnamed.Response

/**
 * Chat archive endpoints. Each call is a suspend function that posts a JSONObject body to its
 * path. The list, select and purchase calls return typed results. setChatIdentity, which sits
 * under /identity rather than /chitchat, and the purchase-read call return only a bare Response.
 */
interface ChatArchiveService {
    /**
     * 获取档案列表
     */
    @ApiPath("/chitchat/get_chat_archives")
    suspend fun getChatArchiveList(@ApiBody json: JSONObject) : ChatArchiveListRet

    /**
     * 获取可用档案列表
     */
    @ApiPath("/chitchat/get_available_chat_archives")
    suspend fun getAvailableChatArchives(@ApiBody json: JSONObject) : WeChatBindArchiveDataRet

    /**
     * 设置微信档案
     */
    @ApiPath("/chitchat/set_wechat_archive")
    suspend fun setWeChatArchive(@ApiBody json: JSONObject) : ChatArchiveChangeRet

    /**
     * 更新档案
     */
    @ApiPath("/chitchat/update_chat_archive")
    suspend fun updateChatArchive(@ApiBody json: JSONObject) : ChatArchiveChangeRet

    /**
     * 从 story 设置微信档案
     */
    @ApiPath("/chitchat/set_wechat_archive_from_story")
    suspend fun setWeChatArchiveFromStory(@ApiBody json: JSONObject) : ChatArchiveChangeRet

    /**
     * 选中档案
     */
    @ApiPath("/chitchat/set_chat_archive")
    suspend fun selectOneArchive(@ApiBody json: JSONObject) : ChatArchiveChangeRet

    /**
     * 购买档案
     */
    @ApiPath("/chitchat/purchase_chat_archive")
    suspend fun purchaseChatArchive(@ApiBody json: JSONObject) : ChatArchiveDataWrap

    /**
     * 设置聊天身份
     */
    @ApiPath("/identity/set_chat_identity_card")
    suspend fun setChatIdentity(@ApiBody json: JSONObject): Response

    /**
     * 设置档案购买已读
     */
    @ApiPath("/chitchat/set_chat_archive_purchase_read")
    suspend fun setChatArchivePurchaseRead(@ApiBody json: JSONObject): Response
}
