/*
 * Drives a group-chat settings screen: it resolves a group id from session data, fetches or
 * deletes group data, clears a chat session and replaces the group avatar through a repository.
 * The suspend methods hand plain results back to the caller. The avatar flow runs in the view
 * model scope and reports through the loading, groupInfo and error holders. It compresses,
 * uploads, updates the group, then saves the session locally and broadcasts it, and any failure
 * skips the remaining steps.
 */
package com.garnenix.us.maga.ui.message.chat.group.setting

import unnamed.ContextProvider
import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.clearDirectory
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionData
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionGroupExtData
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import com.garnenix.us.maga.ui.message.chat.group.setting.service.ChatGroupSettingRepository
import com.garnenix.us.maga.upload.MagaUploader
import com.solvevio.image.luban.ImageCompressor
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.AppStorage
import unnamed.ChatClearEvent
import unnamed.ChatMessageCallback
import unnamed.EventPoster
import unnamed.SessionUpdateEvent
import unnamed.toSessionModel

class ChatGroupSettingViewModel : BaseViewModel() {

    private val repository = ChatGroupSettingRepository()

    val loading = ChatMessageCallback(false)
    val groupInfo = ChatMessageCallback<SessionGroupExtData>()
    /**
     * Receives both the synchronous id-check failure and any exception thrown inside the avatar
     * coroutine.
     */
    val error = ChatMessageCallback<Throwable?>()

    // The settings page names the group info groupExtUpdated and the calls below by their short names.
    val groupExtUpdated get() = groupInfo

    suspend fun fetchGroupExt(sessionData: SessionData?, charMid: Long, sessionId: Long): SessionGroupExtData? =
        loadGroupExtData(sessionData, charMid, sessionId)

    suspend fun deleteGroup(groupId: Long, charMid: Long, sessionId: Long): Boolean = deleteGroupChat(groupId, charMid, sessionId)

    fun uploadAvatar(groupId: Long, source: File) = uploadAndUpdateGroupAvatar(groupId, source)

    suspend fun loadGroupExtData(sessionData: SessionData?, charMid: Long, sessionId: Long): SessionGroupExtData? {
        val groupId = resolveGroupId(sessionData)
        return repository.fetchGroupExtData(groupId, charMid, sessionId)
    }

    suspend fun deleteGroupChat(groupId: Long, charMid: Long, sessionId: Long): Boolean {
        // Any non-null repository result counts as success, and its contents are not inspected.
        return repository.deleteGroupChat(groupId, charMid, sessionId) != null
    }

    suspend fun clearGroupChatSession(chatMid: Long, sessionId: Long): Boolean {
        val result = repository.clearChatGroupSession(chatMid, sessionId) ?: return false
        // Rejects a result whose server session has a different id, so a mismatched response never
        // wipes the local messages of sessionId.
        if (!result.isValid() || result.sessionFromServer!!.sessionId != sessionId) {
            return false
        }
        // Set before posting so ChatClearEvent subscribers receive the result already flagged as
        // cleared.
        result.isClear = true
        withContext(Dispatchers.IO) {
            ChatSessionHelper.getInstances().clearSessionMsg(sessionId)
            EventPoster.post(ChatClearEvent(chatMid, result))
        }
        return true
    }

    fun uploadAndUpdateGroupAvatar(groupId: Long, source: File) {
        // Fails fast without touching loading, so no spinner shows for an id of zero or below.
        if (groupId <= 0L) {
            error.setValue(IllegalArgumentException("groupId invalid"))
            return
        }
        viewModelScope.launch {
            loading.setValue(true)
            try {
                val upload = withContext(Dispatchers.IO) {
                    compressAndUploadAvatar(source)
                }
                // optLong yields 0 when the response has no numeric id, which is treated as an
                // upload failure.
                val imageId = upload.optLong("id")
                if (imageId <= 0L) {
                    throw IllegalStateException("upload avatar failed")
                }
                val result = repository.updateGroupAvatar(groupId, imageId)
                    ?: throw IllegalStateException("update group avatar failed")
                result.groupInfo?.let { groupInfo.setValue(it) }
                // The session is stored locally before SessionUpdateEvent is posted, so listeners
                // reacting to the event can read the saved model.
                result.sessionFromServer?.let { sessionFromServer ->
                    val model = sessionFromServer.toSessionModel()
                    withContext(Dispatchers.IO) {
                        ChatSessionHelper.getInstances().saveSessionFromServer(model)
                    }
                    EventPoster.post(SessionUpdateEvent(model))
                }
            } catch (e: Throwable) {
                error.setValue(e)
            } finally {
                loading.setValue(false)
            }
        }
    }

    // Prefers the group id stored in the session's ext JSON, then the server-side group info.
    fun resolveGroupId(sessionData: SessionData?): Long {
        val parsed = parseGroupId(sessionData?.storeExt)
        if (parsed > 0L) {
            return parsed
        }
        // Example: storeExt {"group_id":"42"} gives 42, while {"group_id":0} or malformed JSON
        // falls through to the server group info, and the result is 0 when that is absent too.
        return sessionData?.sessionExtServerData?.groupInfo?.groupId ?: 0L
    }

    fun parseGroupId(storeExt: String?): Long {
        if (storeExt.isNullOrBlank()) {
            return 0L
        }
        return runCatching {
            val value = JSONObject(storeExt).opt("group_id")
            // Numbers are truncated by toLong, so 12.9 becomes 12, and a non-numeric string
            // becomes 0.
            when (value) {
                is Number -> value.toLong()
                is String -> value.toLongOrNull() ?: 0L
                else -> 0L
            }
        }.getOrDefault(0L)
    }

    private suspend fun compressAndUploadAvatar(source: File): JSONObject {
        val compressed = runCatching {
            val cacheRoot = AppStorage.getInstance().getDirectory("upload")
            // Emptied on each call so only the current compressed output sits in the directory.
            val outputDir = File(cacheRoot, "upload_group_avatar/").also { dir ->
                if (dir.exists()) {
                    clearDirectory(dir)
                } else {
                    dir.mkdirs()
                }
            }
            ImageCompressor.create(ContextProvider.get())
                .setTargetDir(outputDir.absolutePath)
                .load(source.path)
                .compress(source.path)
        }.onFailure {
            // Compression errors are printed and swallowed, leaving compressed null so the upload
            // proceeds with the source file.
            it.printStackTrace()
        }.getOrNull()
        // Falls back to the original file when compression produced nothing usable
        val file = if (compressed != null && compressed.exists()) compressed else source
        return MagaUploader().upload(file, "avatar")
    }
}
