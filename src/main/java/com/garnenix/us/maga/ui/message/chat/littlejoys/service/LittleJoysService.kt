/*
 * Declares the Retrofit endpoints for inspire events. Every call is a suspending POST that sends a
 * JSONObject body and parses the reply into the declared type. Info, generate-result and generate
 * share InspireEventInfoRet. Enter returns the same ChatMessagesResponse the chat screens use, and
 * end is the only call declared with a nullable result.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.service

import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.EndInspireEventRet
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireEventEditRet
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireEventInfoRet
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireEventPromptListRet
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.MyInspireEventRet
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMessagesResponse
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST

interface LittleJoysService {

    @POST("/chitchat/get_inspire_event_info")
    suspend fun getInspireEventInfo(@Body json: JSONObject): InspireEventInfoRet

    @POST("/chitchat/get_inspire_event_generate_result")
    suspend fun getInspireEventGenerateResult(@Body json: JSONObject): InspireEventInfoRet

    /**
     * Marks a generated result as read; the reply is only the base Response with no event data.
     */
    @POST("/chitchat/set_inspire_event_generate_read")
    suspend fun setInspireEventGenerateRead(@Body json: JSONObject): unnamed.Response

    @POST("/chitchat/generate_inspire_event")
    suspend fun generateInspireEvent(@Body json: JSONObject): InspireEventInfoRet

    /**
     * Editing has its own result type, InspireEventEditRet, rather than the info type.
     */
    @POST("/chitchat/edit_inspire_event")
    suspend fun editInspireEvent(@Body json: JSONObject): InspireEventEditRet

    /**
     * Entering an event returns chat messages rather than event data, so its result can go through
     * the same message conversion as the chat screens.
     */
    @POST("/chitchat/enter_inspire_event")
    suspend fun enterInspireEvent(@Body json: JSONObject): ChatMessagesResponse

    /**
     * The result type is nullable, so callers must handle a null reply before reading
     * EndInspireEventRet fields.
     */
    @POST("/chitchat/end_inspire_event")
    suspend fun endInspireEvent(@Body json: JSONObject): EndInspireEventRet?

    @POST("/chitchat/clear_inspire_event")
    suspend fun clearInspireEvent(@Body json: JSONObject): unnamed.Response

    /**
     * Returns MyInspireEventRet, a type separate from the single-event info.
     */
    @POST("/chitchat/get_my_inspire_event")
    suspend fun getMyInspireEvents(@Body json: JSONObject): MyInspireEventRet

    /*
    * 删除我的灵感事件
    * */
    @POST("/chitchat/del_my_inspire_event")
    suspend fun deleteMyInspireEvent(@Body json: JSONObject): unnamed.Response

    /**
     * Replaces the prompt list and returns it as InspireEventPromptListRet.
     */
    @POST("/chitchat/change_inspire_event_prompt_list")
    suspend fun changeInspireEventPromptList(@Body json: JSONObject): InspireEventPromptListRet
}
