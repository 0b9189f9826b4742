/*
 * Wraps group chat setting requests (fetch extra data, delete, clear session, rename, change
 * avatar) as suspend calls on one service. Each method builds a JSONObject of snake_case keys and
 * passes the request to safeApiCallV2, whose fallback lambda shows or logs the error and yields
 * null. Callers therefore get null both for a failed request and, in most methods, for invalid
 * arguments that skip the request entirely.
 */
package com.garnenix.us.maga.ui.message.chat.group.setting.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveChangeRet
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionGroupExtData
import com.solvevio.network.ClientErrorException
import org.json.JSONObject

class ChatGroupSettingRepository: BaseRepository() {

    /**
     * Created on first use and then shared by every request method in this repository.
     */
    private val service by lazy {
        createService(GroupChatSettingService::class.java)
    }

    suspend fun fetchGroupExtData(groupId: Long, charMid: Long, sessionId: Long): SessionGroupExtData? {
        // All three ids must be positive; for example, a sessionId of 0 skips the request.
        if (groupId > 0 && charMid > 0 && sessionId > 0) {
            return safeApiCallV2(
                call = {
                    val params = JSONObject().apply {
                        put("group_id", groupId)
                        put("char_mid", charMid)
                        put("session_id", sessionId)
                    }
                    service.getGroupChatInfo(params)
                },
                defaultValue = { e ->
                    showError(e)
                    null
                }
            )
        }
        // Reached when the id guard fails, so callers cannot tell skipped input from a failed
        // request.
        return null
    }

    suspend fun deleteGroupChat(groupId: Long, charMid: Long, sessionId: Long): Any? {
        if (groupId > 0 && charMid > 0 && sessionId > 0) {
            return safeApiCallV2(
                call = {
                    val params = JSONObject().apply {
                        put("group_id", groupId)
                        put("char_mid", charMid)
                        put("session_id", sessionId)
                    }
                    service.deleteGroupChat(params)
                },
                defaultValue = { e ->
                    e.printStackTrace()
                    if (e is ClientErrorException) {
                        showError(e)
                    }
                    null
                }
            )
        }
        return null
    }

    /**
     * This method has no positivity guard, so the request is sent even for zero or negative ids;
     * chatMid is sent under the key "char_mid".
     */
    suspend fun clearChatGroupSession(chatMid: Long, sessionId: Long): ChatArchiveChangeRet? {
        return safeApiCallV2(
            call = {
                val params = JSONObject().apply {
                    put("char_mid", chatMid)
                    put("session_id", sessionId)
                }
                service.clearChatGroupSession(params)
            },
            defaultValue = { e ->
                e.printStackTrace()
                if (e is ClientErrorException) {
                    showError(e)
                }
                null
            }
        )
    }

    suspend fun updateGroupName(groupId: Long, groupName: String): SessionModifyGroupData? {
        // Trimming happens before the emptiness check, so a name of only spaces returns null
        // without a request, and the trimmed name is what gets sent.
        val name = groupName.trim()
        if (groupId > 0 && name.isNotEmpty()) {
            return safeApiCallV2(
                call = {
                    val params = JSONObject().apply {
                        put("group_id", groupId)
                        put("group_name", name)
                    }
                    service.updateGroupChatName(params)
                },
                defaultValue = { e ->
                    showError(e)
                    null
                }
            )
        }
        return null
    }

    suspend fun updateGroupAvatar(groupId: Long, avatarId: Long): SessionModifyGroupData? {
        // Both ids must be positive, otherwise null is returned and no request is made.
        if (groupId > 0 && avatarId > 0) {
            return safeApiCallV2(
                call = {
                    val params = JSONObject().apply {
                        put("group_id", groupId)
                        put("avatar_id", avatarId)
                    }
                    service.updateGroupChatAvatar(params)
                },
                defaultValue = { e ->
                    showError(e)
                    null
                }
            )
        }
        return null
    }
}
