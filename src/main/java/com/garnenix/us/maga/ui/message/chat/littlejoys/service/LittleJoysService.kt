package com.garnenix.us.maga.ui.message.chat.littlejoys.service

import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.EndInspireEventRet
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireEventEditRet
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireEventInfoRet
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireEventPromptListRet
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.MyInspireEventRet
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMessagesResponse
import org.json.JSONObject
import unnamed.JsonBody
import unnamed.RequestPath

interface LittleJoysService {

    @RequestPath("/chitchat/get_inspire_event_info")
    suspend fun getInspireEventInfo(@JsonBody json: JSONObject): InspireEventInfoRet

    @RequestPath("/chitchat/get_inspire_event_generate_result")
    suspend fun getInspireEventGenerateResult(@JsonBody json: JSONObject): InspireEventInfoRet

    @RequestPath("/chitchat/set_inspire_event_generate_read")
    suspend fun setInspireEventGenerateRead(@JsonBody json: JSONObject): unnamed.Response

    @RequestPath("/chitchat/generate_inspire_event")
    suspend fun generateInspireEvent(@JsonBody json: JSONObject): InspireEventInfoRet

    @RequestPath("/chitchat/edit_inspire_event")
    suspend fun editInspireEvent(@JsonBody json: JSONObject): InspireEventEditRet

    @RequestPath("/chitchat/enter_inspire_event")
    suspend fun enterInspireEvent(@JsonBody json: JSONObject): ChatMessagesResponse

    /**
     * This is the only call declared with a nullable result, so callers must handle null here.
     */
    @RequestPath("/chitchat/end_inspire_event")
    suspend fun endInspireEvent(@JsonBody json: JSONObject): EndInspireEventRet?

    @RequestPath("/chitchat/clear_inspire_event")
    suspend fun clearInspireEvent(@JsonBody json: JSONObject): unnamed.Response

    @RequestPath("/chitchat/get_my_inspire_event")
    suspend fun getMyInspireEvents(@JsonBody json: JSONObject): MyInspireEventRet

    /*
    * 删除我的灵感事件
    * */
    @RequestPath("/chitchat/del_my_inspire_event")
    suspend fun deleteMyInspireEvent(@JsonBody json: JSONObject): unnamed.Response

    @RequestPath("/chitchat/change_inspire_event_prompt_list")
    suspend fun changeInspireEventPromptList(@JsonBody json: JSONObject): InspireEventPromptListRet
}
