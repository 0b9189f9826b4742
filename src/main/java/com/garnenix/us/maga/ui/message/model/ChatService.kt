package com.garnenix.us.maga.ui.message.model

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.NotifyOpenPop

import org.json.JSONObject

import unnamed.HttpPost
import unnamed.JsonBody

/**
 * Chat endpoints. Each call posts a JSON body and suspends until the response is parsed into the
 * declared return type.
 */
interface ChatService {
    @HttpPost("/user/after_say")
    suspend fun afterSay(@JsonBody json: JSONObject): NotifyOpenPop

    /**
     * fetchMessages and fetchSessions return Any, so callers have to inspect or cast the result
     * themselves.
     */
    @HttpPost("/chat/messages")
    suspend fun fetchMessages(@JsonBody json: JSONObject): Any

    @HttpPost("/chat/hide_message")
    suspend fun hideMessage(@JsonBody json: JSONObject): JSONObject

    @HttpPost("/chat/hide_messages")
    suspend fun hideMessages(@JsonBody json: JSONObject): JSONObject

    @HttpPost("/chat/hide_session")
    suspend fun hideSession(@JsonBody json: JSONObject): JSONObject

    @HttpPost("/member/user_profile_for_chat")
    suspend fun reloadUserProfile(@JsonBody json: JSONObject): Member

    @HttpPost("/chat/say")
    suspend fun chatSay(@JsonBody json: JSONObject): JSONObject

    @HttpPost("/chat/read")
    suspend fun readMessages(@JsonBody json: JSONObject): JSONObject

    @HttpPost("/user/chat_report")
    suspend fun reportChatMsg(@JsonBody json: JSONObject): JSONObject

    @HttpPost("/chat/sessions")
    suspend fun fetchSessions(@JsonBody json: JSONObject): Any
}
