/*
 * Declares the Retrofit POST to /chat/edit_mark, which sends a JSON body and returns the server's
 * updated session result.
 */
package com.garnenix.us.maga.ui.message.chat.setting.littlephone.nikename

import com.garnenix.us.maga.ui.message.chat.server.entry.server.SessionFromServerRet
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST

interface LittlePhoneNickNameService {

    /**
     * 修改备注名
     */
    @POST("/chat/edit_mark")
    suspend fun editMark(@Body body: JSONObject): SessionFromServerRet
}
