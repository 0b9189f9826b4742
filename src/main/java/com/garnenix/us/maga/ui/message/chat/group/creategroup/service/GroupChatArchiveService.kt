/*
 * Declares the Retrofit POST endpoints for creating group chats and for listing or searching their
 * archives. Each takes a JSONObject request body and returns the decoded result.
 */
package com.garnenix.us.maga.ui.message.chat.group.creategroup.service

import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST

interface GroupChatArchiveService {
    @POST("/chitchat/create_group_chat")
    suspend fun createGroupChat(@Body json: JSONObject): CreateGroupChatRet

    @POST("/chitchat/get_group_chat_archive_list")
    suspend fun getGroupChatArchiveList(@Body json: JSONObject?): GroupChatArchiveListRet

    @POST("/chitchat/search_group_chat_archive_list")
    suspend fun searchGroupChatArchiveList(@Body json: JSONObject): GroupChatArchiveListRet
}
