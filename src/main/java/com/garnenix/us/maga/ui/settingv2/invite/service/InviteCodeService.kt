package com.garnenix.us.maga.ui.settingv2.invite.service

import org.json.JSONObject
import retrofit2.http.Body
import unnamed.r14

interface InviteCodeService {

    /**
     * The endpoint takes a JSON body, and invitation_code maps to code.
     */
    @r14("/task/get_invitation_info")
    suspend fun getInviteCode(@Body json: JSONObject): InviteCodeRet

}
