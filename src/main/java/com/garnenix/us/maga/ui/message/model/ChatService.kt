/*
 * Declares Retrofit suspend endpoints for chat, so each one must be called from a coroutine, and
 * every call posts a JSONObject body to a fixed server path. Profile reloads decode to Member and
 * the after-say call decodes to NotifyOpenPop. The other calls return a raw JSONObject or Any.
 */
package com.garnenix.us.maga.ui.message.model

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.NotifyOpenPop

import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST


interface ChatService {
    @POST("/user/after_say")
    suspend fun afterSay(@Body json: JSONObject): NotifyOpenPop

    /**
     * Typed as Any, so callers must cast or inspect the returned body themselves.
     */
    @POST("/chat/messages")
    suspend fun fetchMessages(@Body json: JSONObject): Any

    @POST("/chat/hide_message")
    suspend fun hideMessage(@Body json: JSONObject): JSONObject

    @POST("/chat/hide_messages")
    suspend fun hideMessages(@Body json: JSONObject): JSONObject

    @POST("/chat/hide_session")
    suspend fun hideSession(@Body json: JSONObject): JSONObject

    @POST("/member/user_profile_for_chat")
    suspend fun reloadUserProfile(@Body json: JSONObject): Member

    @POST("/chat/say")
    suspend fun chatSay(@Body json: JSONObject): JSONObject

    @POST("/chat/read")
    suspend fun readMessages(@Body json: JSONObject): JSONObject

    @POST("/user/chat_report")
    suspend fun reportChatMsg(@Body json: JSONObject): JSONObject

    @POST("/chat/sessions")
    suspend fun fetchSessions(@Body json: JSONObject): Any
}
