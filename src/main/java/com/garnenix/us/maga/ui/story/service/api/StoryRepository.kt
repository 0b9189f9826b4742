/*
 * Builds JSON request bodies for a story chat feature and sends each one through StoryService
 * inside safeApiCallV2, which takes a call block and an error block. Most methods read the AI
 * member id and the session id from AiStoryInfo and pair them with the caller's storyId under
 * "event_id". Every error block except recommendReplay's passes a ClientErrorException to
 * showError, and each error block yields null or false. The only shared state is the lazily
 * created service, so the methods can be called in any order.
 */
package com.garnenix.us.maga.ui.story.service.api

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.api.entity.story.AiStoryInfo
import com.garnenix.us.maga.showError
import com.solvevio.network.ClientErrorException
import org.json.JSONObject

class StoryRepository : BaseRepository() {

    /**
     * Kotlin's default lazy is synchronized, so createService runs once, on the first request from
     * any method, and not when the repository is constructed.
     */
    private val serviceLazy = lazy {
        createService(StoryService::class.java)
    }

    /**
     * The getter keeps call sites short while still going through the single lazy instance.
     */
    private val service: StoryService
        get() = serviceLazy.value

    suspend fun getHistoryMsg(
        storyInfo: AiStoryInfo,
        storyId: Long,
    ) = safeApiCallV2(call = {
        JSONObject().apply {
            // If aiMember or storyConfig is null, org.json's put with a null value removes the
            // key, so the body is sent without it rather than with a JSON null.
            put("char_mid", storyInfo.aiMember?.id)
            put("session_id", storyInfo.storyConfig?.sessionId)
            put("event_id", storyId)
        }.let {
            service.getStoryChatList(it)
        }
    }, error = {
        if (it is ClientErrorException) {
            this.showError(it)
        }
        null
    })

    suspend fun saySomething(
        storyInfo: AiStoryInfo,
        storyId: Long,
        content: String,
    ) = safeApiCallV2(call = {
        JSONObject().apply {
            // Endpoints that send or resend a message take the member under "to_mid", while the
            // read and status calls use "char_mid".
            put("to_mid", storyInfo.aiMember?.id)
            put("session_id", storyInfo.storyConfig?.sessionId)
            put("content", content)
            put("event_id", storyId)
        }.let {
            service.saySomething(it)
        }
    }, error = {
        if (it is ClientErrorException) {
            this.showError(it)
        }
        null
    })

    /**
     * Sends the same three fields as getHistoryMsg and returns the service's response unchanged.
     */
    suspend fun updateStoryStatusInfo(
        storyInfo: AiStoryInfo,
        storyId: Long,
    ) = safeApiCallV2(call = {
        JSONObject().apply {
            put("char_mid", storyInfo.aiMember?.id)
            put("session_id", storyInfo.storyConfig?.sessionId)
            put("event_id", storyId)
        }.let {
            service.updateStoryStatusInfo(it)
        }
    }, error = {
        if (it is ClientErrorException) {
            this.showError(it)
        }
        null
    })

    suspend fun getSayMsgRet(
        storyInfo: AiStoryInfo,
        storyId: Long,
    ) = safeApiCallV2(call = {
        JSONObject().apply {
            put("to_mid", storyInfo.aiMember?.id)
            put("session_id", storyInfo.storyConfig?.sessionId)
            put("event_id", storyId)
        }.let {
            service.getSayMsgRet(it)
        }
    }, error = {
        if (it is ClientErrorException) {
            this.showError(it)
        }
        null
    })

    suspend fun getStoryEndRet(
        storyInfo: AiStoryInfo,
        storyId: Long,
    ) = safeApiCallV2(call = {
        JSONObject().apply {
            put("char_mid", storyInfo.aiMember?.id)
            put("session_id", storyInfo.storyConfig?.sessionId)
            put("event_id", storyId)
        }.let {
            service.getStoryEndRet(it)
        }
    }, error = {
        if (it is ClientErrorException) {
            this.showError(it)
        }
        null
    })

    /**
     * Unlike the other story calls, this one takes no storyId and reads the event id from
     * storyInfo.storyConfig, so a null config drops "event_id" and "session_id" together.
     */
    suspend fun reSayAfterFailed(
        storyInfo: AiStoryInfo,
    ) = safeApiCallV2(call = {
        JSONObject().apply {
            put("to_mid", storyInfo.aiMember?.id)
            put("session_id", storyInfo.storyConfig?.sessionId)
            put("event_id", storyInfo.storyConfig?.storyId)
        }.let {
            // Succeeds when the server returned a body
            service.reSayAfterFailed(it) != null
        }
    }, error = {
        if (it is ClientErrorException) {
            // The false from the error block matches the Boolean that the call block produces, so
            // callers always get true or false here.
            this.showError(it)
        }
        false
    })

    suspend fun reSayFromStoryRollBack(
        storyInfo: AiStoryInfo,
        storyId: Long,
    ) = safeApiCallV2(call = {
        JSONObject().apply {
            put("to_mid", storyInfo.aiMember?.id)
            put("session_id", storyInfo.storyConfig?.sessionId)
            put("event_id", storyId)
        }.let {
            service.reSayFromStoryRollBack(it)
        }
    }, error = {
        if (it is ClientErrorException) {
            this.showError(it)
        }
        null
    })

    /**
     * Needs only the member id and the story id, so it can run before any session exists, and it
     * sends no "session_id".
     */
    suspend fun getStoryContextInfo(
        aiMId: Long,
        storyId: Long,
    ) = safeApiCallV2(call = {
        JSONObject().apply {
            put("char_mid", aiMId)
            put("event_id", storyId)
        }.let {
            service.getStoryContextInfo(it)
        }
    }, error = {
        if (it is ClientErrorException) {
            this.showError(it)
        }
        null
    })

    suspend fun loadMomentList(
        storyInfo: AiStoryInfo,
        storyId: Long,
    ) = safeApiCallV2(call = {
        JSONObject().apply {
            put("char_mid", storyInfo.aiMember?.id)
            put("session_id", storyInfo.storyConfig?.sessionId)
            put("event_id", storyId)
        }.let {
            // Unwraps the response to its moments list; a null response or a null list both yield
            // null, just as a failed call does.
            service.loadMomentList(it)?.moments
        }
    }, error = {
        if (it is ClientErrorException) {
            this.showError(it)
        }
        null
    })

    suspend fun restartStory(
        storyInfo: AiStoryInfo,
        storyId: Long,
    ) = safeApiCallV2(call = {
        JSONObject().apply {
            put("char_mid", storyInfo.aiMember?.id)
            put("session_id", storyInfo.storyConfig?.sessionId)
            put("event_id", storyId)
        }.let {
            service.restartStory(it)
        }
    }, error = {
        if (it is ClientErrorException) {
            this.showError(it)
        }
        null
    })

    /**
     * Holds two account-wide switches with no story or member fields. For example, (true, false)
     * sends enable_bg_audio true and enable_voice false.
     */
    suspend fun saveBgVoiceAudioConfig(
        enableBg: Boolean,
        enableVoice: Boolean,
    ) = safeApiCallV2(call = {
        JSONObject().apply {
            put("enable_bg_audio", enableBg)
            put("enable_voice", enableVoice)
        }.let {
            // Succeeds when the server returned a body
            service.saveConfig(it) != null
        }
    }, error = {
        if (it is ClientErrorException) {
            this.showError(it)
        }
        false
    })

    suspend fun recommendReplay(
        storyInfo: AiStoryInfo,
        storyId: Long,
    ) = safeApiCallV2(call = {
        JSONObject().apply {
            put("char_mid", storyInfo.aiMember?.id)
            put("session_id", storyInfo.storyConfig?.sessionId)
            put("event_id", storyId)
        }.let {
            // Returns only the list inside the response, so a missing body and a failed call both
            // give the caller null.
            service.recommendReplay(it)?.list
        }
    }, error = {
        if (it is ClientErrorException) {
            // Client errors are not shown for recommendations
        }
        null
    })

    /**
     * The only request that carries "message_id", the point in the conversation to roll back to,
     * alongside the usual member, session and event fields.
     */
    suspend fun storyRollBack(
        storyInfo: AiStoryInfo,
        storyId: Long,
        messageId: Long,
    ) = safeApiCallV2(call = {
        JSONObject().apply {
            put("char_mid", storyInfo.aiMember?.id)
            put("session_id", storyInfo.storyConfig?.sessionId)
            put("event_id", storyId)
            // messageId is a non-null Long, so unlike the ids read from storyInfo, this key is
            // always present in the body.
            put("message_id", messageId)
        }.let {
            service.storyRollBack(it)
        }
    }, error = {
        if (it is ClientErrorException) {
            this.showError(it)
        }
        null
    })
}
