/*
 * Declares Retrofit suspend POST calls for chat reply recommendations, each sending a raw
 * JSONObject body and decoding the response as InspirationData.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.inspiration.inspiration

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InspirationData
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST

interface ChatInspirationService {

    /**
     * Retrofit throws on non-2xx responses or network failure, so callers must catch around each
     * call.
     */
    @POST("/chitchat/get_chat_recommend")
    suspend fun getInspirationLoop(
        @Body jsonBody: JSONObject
    ): InspirationData

    @POST("/chitchat/chat_recommend_regenerate")
    suspend fun getInspirationReStart(
        @Body jsonBody: JSONObject
    ): InspirationData

    @POST("/chitchat/chat_recommend")
    suspend fun getInspirationStart(
        @Body jsonBody: JSONObject
    ): InspirationData

    @POST("/chitchat/update_user_recommend_break_status")
    suspend fun stopAutoInspirationInputMode(
        @Body jsonBody: JSONObject
    ): InspirationData

}
