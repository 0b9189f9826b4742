/*
 * Wraps each chat-archive request in safeApiCallV2. Each method packs its arguments into a
 * JSONObject with snake_case keys, sends it through the lazily created ChatArchiveService, and
 * returns the parsed result. On failure, the defaultValue lambda decides what the caller gets.
 * Most methods show the error and return null, so callers treat null as a failure the user has
 * already seen. purchaseChatArchive rethrows one error code, and setChatArchivePurchaseRead
 * reports nothing.
 */
package com.garnenix.us.maga.ui.message.chat.archive.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.showToast
import com.solvevio.network.ClientErrorException
import org.json.JSONObject

class ChatArchiveRepository: BaseRepository() {

    /**
     * Created on first access, so no service object exists until a request is made; later calls
     * reuse the same instance.
     */
    val service by lazy {
        createService(ChatArchiveService::class.java)
    }

    suspend fun getAvailableChatArchives(charMid: Long): WeChatBindArchiveDataRet? =
        safeApiCallV2(call = {
            service.getAvailableChatArchives(JSONObject().apply {
                put("char_mid", charMid)
            })
        }, defaultValue = { e ->
            showError(e)
            null
        })

    suspend fun getChatArchiveList(charMid: Long): ChatArchiveListRet? =
        safeApiCallV2(call = {
            service.getChatArchiveList(JSONObject().apply {
                put("char_mid", charMid)
            })
        }, defaultValue = { e ->
            showError(e)
            null
        })

    /**
     * Returns only the archive field of the response, so a response without an archive also yields
     * null; a null result here does not by itself mean an error was shown.
     */
    suspend fun purchaseChatArchive(charMid: Long): ChatArchiveData? =
        safeApiCallV2(call = {
            service.purchaseChatArchive(JSONObject().apply {
                put("char_mid", charMid)
            })?.archive
        }, defaultValue = { e ->
            // error code -20086 is passed on to the caller instead of being shown here
            if (e is ClientErrorException && e.errCode() == -20086) {
                // Rethrowing from inside defaultValue escapes the wrapper, so callers must catch
                // this exception rather than check for null.
                throw e
            }
            if (e is ClientErrorException) {
                showError(e)
            } else {
                showToast("购买存档失败")
            }
            null
        })

    suspend fun selectOneArchive(charMid: Long, sessionId: Long): ChatArchiveChangeRet? =
        safeApiCallV2(call = {
            service.selectOneArchive(JSONObject().apply {
                put("char_mid", charMid)
                put("session_id", sessionId)
            })
        }, defaultValue = { e ->
            showError(e)
            null
        })

    /**
     * Sends an empty JSON body, discards the response and swallows every failure without feedback,
     * so callers cannot learn whether it succeeded.
     */
    suspend fun setChatArchivePurchaseRead() {
        safeApiCallV2(call = {
            service.setChatArchivePurchaseRead(JSONObject().apply {

            })
        }, defaultValue = { e ->
            null
        })
    }

    /**
     * All five values are sent as given; fromInfo goes in unchanged under from_info.
     */
    suspend fun setWeChatArchive(
        charMid: Long,
        sessionId: Long,
        bindSessionId: Long,
        identityCardId: Long,
        fromInfo: String,
    ): ChatArchiveChangeRet? =
        safeApiCallV2(call = {
            service.setWeChatArchive(JSONObject().apply {
                put("char_mid", charMid)
                put("session_id", sessionId)
                put("bind_session_id", bindSessionId)
                put("identity_card_id", identityCardId)
                put("from_info", fromInfo)
            })

        }, defaultValue = { e ->
            showError(e)
            null
        })

    suspend fun setWeChatArchiveFromStory(charMid: Long, sessionId: Long, bindSessionId: Long): ChatArchiveChangeRet? =
        safeApiCallV2(call = {
            service.setWeChatArchiveFromStory(JSONObject().apply {
                put("char_mid", charMid)
                put("session_id", sessionId)
                put("bind_session_id", bindSessionId)
            })
        }, defaultValue = { e ->
            showError(e)
            null
        })

    /**
     * identityId is sent under the key identity_card_id, the same key setWeChatArchive uses, not
     * one matching the parameter name.
     */
    suspend fun updateChatArchive(
        charMid: Long,
        sessionId: Long,
        identityId: Long,
        archiveName: String,
        archiveIndex: Int,
        preCreateId: Long
    ): ChatArchiveChangeRet? =
        safeApiCallV2(call = {
            service.updateChatArchive(JSONObject().apply {
                put("char_mid", charMid)
                put("session_id", sessionId)
                put("identity_card_id", identityId)
                put("archive_name", archiveName)
                put("archive_index", archiveIndex)
                put("pre_create_id", preCreateId)
            })
        }, defaultValue = { e ->
            showError(e)
            null
        })

}
