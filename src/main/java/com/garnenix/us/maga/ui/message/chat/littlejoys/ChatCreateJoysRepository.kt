package com.garnenix.us.maga.ui.message.chat.littlejoys

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.EndInspireEventRet
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireEventEditRet
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireEventHistoryItem
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireEventInfoRet
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireEventPromptListRet
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.MyInspireEventRet
import com.garnenix.us.maga.ui.message.chat.littlejoys.service.LittleJoysService
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMessagesResponse
import com.solvevio.network.ClientErrorException
import org.json.JSONObject

/**
 * Wraps the inspire-event endpoints of LittleJoysService: each method puts the character id and
 * session id, plus any method-specific fields, into a JSONObject body and runs the call through
 * safeApiCallV2, whose second lambda decides what a failure yields.
 */
class ChatCreateJoysRepository : BaseRepository() {
    /**
     * Created lazily, so the service instance is only built on the first request made through this
     * repository.
     */
    private val service by lazy {
        createService(LittleJoysService::class.java)
    }

    suspend fun getInspireEventInfo(charMid: Long, sessionId: Long): InspireEventInfoRet? {
        val json = JSONObject()
        json.put("char_mid", charMid)
        json.put("session_id", sessionId)
        // On failure the error lambda shows the error to the user and yields null, so callers see
        // null rather than an exception; most methods below follow the same pattern.
        return safeApiCallV2({ service.getInspireEventInfo(json) }, {
            showError(it)
            null
        })
    }

    suspend fun getMyInspireEvents(
        charMid: Long,
        sessionId: Long,
        cursor: String?
    ): MyInspireEventRet? {
        val json = JSONObject()
        json.put("char_mid", charMid)
        json.put("session_id", sessionId)
        // A null cursor is allowed; with org.json a put of null removes the key, so the request
        // then carries no cursor field at all.
        json.put("cursor", cursor)
        return safeApiCallV2({ service.getMyInspireEvents(json) }, {
            showError(it)
            null
        })
    }

    suspend fun editInspireEvent(
        charMid: Long,
        sessionId: Long,
        inspireEventId: Long,
        title: String,
        content: String,
        charSpeech: String
    ): InspireEventHistoryItem? {
        val json = JSONObject()
        json.put("char_mid", charMid)
        json.put("session_id", sessionId)
        json.put("inspire_event_id", inspireEventId)
        json.put("title", title)
        json.put("content", content)
        json.put("char_speech", charSpeech)
        // The raw response is kept only long enough to unwrap it; callers get just the edited
        // item, or null when the call failed.
        val ret = safeApiCallV2({ service.editInspireEvent(json) }, {
            showError(it)
            null
        })
        return ret?.eventInfo
    }

    suspend fun deleteMyInspireEvent(
        charMid: Long,
        sessionId: Long,
        inspireEventRecordId: Long
    ): Boolean {
        val json = JSONObject()
        json.put("char_mid", charMid)
        json.put("session_id", sessionId)
        json.put("inspire_event_record_id", inspireEventRecordId)
        // Returns true only when the error lambda did not run and the call produced a non-null
        // value, so the response body itself is discarded.
        val ret = safeApiCallV2({ service.deleteMyInspireEvent(json) }, {
            showError(it)
            null
        })
        return ret != null
    }

    /**
     * Same Boolean convention as deleteMyInspireEvent, with the null check written inline on the
     * call result.
     */
    suspend fun clearInspireEvent(charMid: Long, sessionId: Long, inspireEventId: Long): Boolean {
        val json = JSONObject()
        json.put("char_mid", charMid)
        json.put("session_id", sessionId)
        json.put("inspire_event_id", inspireEventId)
        return safeApiCallV2({
            service.clearInspireEvent(json)
        }, {
            showError(it)
            null
        }) != null
    }

    suspend fun enterInspireEvent(
        charMid: Long,
        sessionId: Long,
        inspireEventId: Long
    ): ChatMessagesResponse? {
        val json = JSONObject()
        json.put("char_mid", charMid)
        json.put("session_id", sessionId)
        json.put("inspire_event_id", inspireEventId)
        // Returns the chat messages from the server response, or null after the error has been
        // shown.
        return safeApiCallV2({ service.enterInspireEvent(json) }, {
            showError(it)
            null
        })
    }

    suspend fun endInspireEvent(
        charMid: Long,
        sessionId: Long,
        isKeepMemory: Int
    ): EndInspireEventRet? {
        val json = JSONObject()
        json.put("char_mid", charMid)
        json.put("session_id", sessionId)
        // Passed through as the given Int without any mapping, so callers must supply the value
        // the endpoint expects.
        json.put("is_keep_memory", isKeepMemory)
        return safeApiCallV2({ service.endInspireEvent(json) }, {
            showError(it)
            null
        })
    }

    suspend fun generateInspireEvent(
        charMid: Long,
        sessionId: Long,
        inspireEventId: Long,
        storyIdea: String,
        generateFlag: Int,
        inspireEventPromptId: Long
    ): InspireEventInfoRet? {
        val json = JSONObject()
        json.put("char_mid", charMid)
        json.put("session_id", sessionId)
        // Ids of zero or less are left out of the body entirely; for example, an inspireEventId of
        // 0 sends no inspire_event_id key.
        if (inspireEventId > 0) {
            json.put("inspire_event_id", inspireEventId)
        }
        json.put("generate_flag", generateFlag)
        json.put("story_idea", storyIdea)
        // The prompt id follows the same rule: it is sent only when greater than zero.
        if (inspireEventPromptId > 0) {
            json.put("inspire_event_prompt_id", inspireEventPromptId)
        }
        return safeApiCallV2({
            service.generateInspireEvent(json)
        }, {
            // These two ClientErrorException codes are rethrown instead of being shown, so the
            // caller must catch them; any other failure is shown and yields null.
            if ((it is ClientErrorException) && ((it.errCode() == -20086) || it.errCode() == -20035)) {
                throw it
            }
            showError(it)
            null
        })
    }

    suspend fun setInspireEventGenerateRead(
        charMid: Long,
        sessionId: Long,
        inspireEventId: Long
    ): Boolean {
        val json = JSONObject()
        json.put("char_mid", charMid)
        json.put("session_id", sessionId)
        json.put("inspire_event_id", inspireEventId)
        // Reports only whether the call succeeded; any failure is shown first and the method then
        // returns false.
        return safeApiCallV2({ service.setInspireEventGenerateRead(json) }, {
            showError(it)
            null
        }) != null
    }

    suspend fun pollGenerateResult(
        charMid: Long,
        sessionId: Long,
        inspireEventId: Long
    ): InspireEventInfoRet? {
        val json = JSONObject()
        json.put("char_mid", charMid)
        json.put("session_id", sessionId)
        json.put("inspire_event_id", inspireEventId)
        return safeApiCallV2({
            // Failures are swallowed without showError, so a caller polling repeatedly gets null
            // with no message shown and cannot tell a failed call from one that returned no
            // result.
            service.getInspireEventGenerateResult(json)
        }, { null })
    }

    suspend fun changeInspireEventPromptList(
        charMid: Long,
        sessionId: Long
    ): InspireEventPromptListRet? {
        val json = JSONObject()
        json.put("char_mid", charMid)
        json.put("session_id", sessionId)
        // A failure is shown to the user and yields null, so callers keep whatever prompt list
        // they already had.
        return safeApiCallV2({
            service.changeInspireEventPromptList(json)
        }, {
            showError(it)
            null
        })
    }
}
