/*
 * Retrofit endpoint that POSTs a JSON body and parses the reply into InviteCodeRet.
 */
package com.garnenix.us.maga.ui.settingv2.invite.service

import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST

interface InviteCodeService {

    @POST("/task/get_invitation_info")
    suspend fun getInviteCode(@Body json: JSONObject): InviteCodeRet

}
