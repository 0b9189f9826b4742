/*
 * Declares the Retrofit endpoints for identity cards. Every call is a suspend POST that takes its
 * request as a JSONObject body and returns either a parsed response model or the raw ResponseBody.
 */
package com.garnenix.us.maga.ui.identity.service

import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST


interface IdentityService {
    @POST("/identity/set_chat_identity_card")
    suspend fun setChatIdentity(@Body json: JSONObject): ResponseBody

    /**
     * Shares its path with setChatIdentity; this variant parses the reply into a
     * SelectIdentityInStoryDlgContentRet instead of returning the raw body.
     */
    @POST("/identity/set_chat_identity_card")
    suspend fun selectChatIdentityForStory(@Body json: JSONObject): SelectIdentityInStoryDlgContentRet

    @POST("/identity/get_identity_card_config")
    suspend fun needSelectIdentityDlg(@Body json: JSONObject): NeedIdentityCardRet

    @POST("/identity/get_identity_card_list")
    suspend fun getIdentityCardList(@Body json: JSONObject): IdentityListRet

    @POST("/identity/purchase_identity_card")
    suspend fun purchaseIdentityCard(@Body json: JSONObject): PurchaseIdentityCardRet

    @POST("/identity/delete_identity_card")
    suspend fun deleteChatIdentity(@Body json: JSONObject): ResponseBody

    @POST("/identity/set_identity_card_purchase_read")
    suspend fun setIdentityCardPurchaseRead(@Body json: JSONObject): ResponseBody

    @POST("/identity/update_identity_card")
    suspend fun updateIdentityCard(@Body json: JSONObject): IdentityWrap
}
