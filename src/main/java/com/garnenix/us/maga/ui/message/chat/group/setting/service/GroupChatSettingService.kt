/*
 * Declares the Retrofit endpoints for group chat settings. Each suspend method POSTs a
 * caller-built JSONObject to a chitchat path and returns the reply as its declared type, so the
 * field names the server expects are set by callers, not here.
 */
package com.garnenix.us.maga.ui.message.chat.group.setting.service

import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveChangeRet
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionGroupExtData
import retrofit2.http.Body
import retrofit2.http.POST
import org.json.JSONObject
import unnamed.Response

interface GroupChatSettingService {

    @POST("/chitchat/get_group_chat_info")
    suspend fun getGroupChatInfo(@Body json: JSONObject): SessionGroupExtData

    @POST("/chitchat/reset_group_chat_archive")
    suspend fun clearChatGroupSession(@Body json: JSONObject): ChatArchiveChangeRet

    @POST("/chitchat/delete_group_chat")
    suspend fun deleteGroupChat(@Body json: JSONObject): Response

    /**
     * Avatar and name updates share SessionModifyGroupData as their reply, so both can hand back
     * the changed group info and session.
     */
    @POST("/chitchat/update_group_chat_avatar")
    suspend fun updateGroupChatAvatar(@Body json: JSONObject): SessionModifyGroupData

    @POST("/chitchat/update_group_chat_name")
    suspend fun updateGroupChatName(@Body json: JSONObject): SessionModifyGroupData
}
