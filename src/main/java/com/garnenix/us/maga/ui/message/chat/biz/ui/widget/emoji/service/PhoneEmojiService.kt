/*
 * Retrofit endpoint that posts an optional JSON body and suspends until a nullable sticker
 * configuration arrives.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.service

import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST

interface PhoneEmojiService {
    @POST("/chitchat/get_sticker_config")
    suspend fun getStickerConfig(@Body json: JSONObject?): PhoneEmojiConfig?
}
