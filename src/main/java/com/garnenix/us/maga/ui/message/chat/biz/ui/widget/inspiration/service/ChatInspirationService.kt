/*
 * Declares two POST endpoints, each taking a raw JSONObject body. Because they are suspend
 * functions, they return the parsed response or throw, and callers wrap them to catch that.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.inspiration.service

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InspirationData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.SelectInspirationRet
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST

interface ChatInspirationService {
    @POST("/chitchat/get_chat_recommend_v2")
    suspend fun getInspirationLoop(
        @Body body: JSONObject,
    ): InspirationData

    @POST("/chitchat/select_chat_recommend")
    suspend fun selectOneInspirationItem(
        @Body body: JSONObject,
    ): SelectInspirationRet
}
