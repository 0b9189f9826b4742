package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.inspiration.service

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InspirationData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.SelectInspirationRet
import org.json.JSONObject
import unnamed.ApiPath
import unnamed.JsonBody

/**
 * Both calls take a JSON body that ChatInspirationRepository builds with char_mid and session_id;
 * the select call adds recommend_info.
 */
interface ChatInspirationService {
    @ApiPath("/chitchat/get_chat_recommend_v2")
    suspend fun getInspirationLoop(
        @JsonBody body: JSONObject,
    ): InspirationData

    @ApiPath("/chitchat/select_chat_recommend")
    suspend fun selectOneInspirationItem(
        @JsonBody body: JSONObject,
    ): SelectInspirationRet
}
