/*
 * Declares the Retrofit POST call that sends a JSON body, such as one carrying session_type, and
 * parses the reply as the regenerate config.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.resay

import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST

@JvmSuppressWildcards
interface ChatReSayInstructionService {

    @POST("/chitchat/get_regenerate_config")
    suspend fun getRegenerateConfig(@Body json: JSONObject): RegenerateConfigData

}
