/*
 * Sends group chat requests to the server: creating a group chat from a list of members, and
 * listing or searching group chat archives page by page. Each method builds a JSONObject body and
 * passes it to a GroupChatArchiveService that is created on first use. The call runs inside
 * safeApiCallV2. If it falls back to defaultValue, the error goes to showError and the method
 * returns null, so callers must treat null as failure rather than as an empty result.
 */
package com.garnenix.us.maga.ui.message.chat.group.creategroup.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.showError
import org.json.JSONArray
import org.json.JSONObject
import unnamed.GroupChatMember

class GroupChatArchiveRepository : BaseRepository() {
    private val service by lazy { createService(GroupChatArchiveService::class.java) }

    suspend fun createGroupChat(
        identityCardId: Long,
        members: List<GroupChatMember>,
    ): CreateGroupChatRet? {
        return safeApiCallV2(call = {
            val body = JSONObject()
            body.put("identity_card_id", identityCardId)
            val list = JSONArray()
            members.forEach { gcm ->
                val item = JSONObject()
                item.put("session_id", gcm.sessionId)
                item.put("bind_session_id", gcm.bindSessionId)
                item.put("char_mid", gcm.charMid)
                list.put(item)
            }
            body.put("list", list)
            service.createGroupChat(body)
        }, defaultValue = {
            showError(it)
            null
        })
    }

    suspend fun getGroupChatArchiveList(
        identityCardId: Long,
        cursor: String?,
    ): GroupChatArchiveListRet? {
        return safeApiCallV2(call = {
            val body = JSONObject()
            body.put("identity_card_id", identityCardId)
            if (!cursor.isNullOrEmpty()) {
                body.put("cursor", cursor)
            }
            service.getGroupChatArchiveList(body)
        }, defaultValue = {
            showError(it)
            null
        })
    }

    suspend fun searchGroupChatArchiveList(
        identityCardId: Long = 0L,
        keywords: String,
        cursor: String? = null,
    ): GroupChatArchiveListRet? {
        return safeApiCallV2(call = {
            val body = JSONObject()
            body.put("identity_card_id", identityCardId)
            body.put("keywords", keywords)
            if (!cursor.isNullOrEmpty()) {
                body.put("cursor", cursor)
            }
            service.searchGroupChatArchiveList(body)
        }, defaultValue = {
            showError(it)
            null
        })
    }
}
