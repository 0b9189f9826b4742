/*
 * Declares the Retrofit endpoints behind ChatHistoryRepository. Each suspend method POSTs the
 * JSONObject the repository builds and returns the reply as its declared type.
 */
package com.garnenix.us.maga.ui.message.chat.history

import com.garnenix.us.maga.api.entity.chathistory.ChatCalendarRet
import com.garnenix.us.maga.api.entity.chathistory.ChatMsgShortRet
import com.garnenix.us.maga.api.entity.chathistory.ChatSearchRet
import retrofit2.http.Body
import retrofit2.http.POST
import org.json.JSONObject

interface ChatHistoryService {

    @POST("/chitchat/search_chat_calendar")
    suspend fun getCalendarRet(@Body json: JSONObject): ChatCalendarRet

    @POST("/chitchat/search_chat_history")
    suspend fun getSearchRet(@Body json: JSONObject): ChatSearchRet

    /**
     * The heart-voice list and the favorites list both come back as ChatMsgShortRet, so callers
     * read them with the same short-message shape.
     */
    @POST("/chitchat/get_chat_heart_voice")
    suspend fun getInnerVoiceRet(@Body json: JSONObject): ChatMsgShortRet

    @POST("/chitchat/get_chat_favorites")
    suspend fun getChatCollectRet(@Body json: JSONObject): ChatMsgShortRet
}
