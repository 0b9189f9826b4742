package com.garnenix.us.maga.ui.identity.service

import org.json.JSONObject

import unnamed.r14
import unnamed.tb1
import unnamed.yx

interface IdentityService {
    /**
     * Both calls below post to this one path but read the reply as different types, so changing
     * the path changes both.
     */
    @r14("/identity/set_chat_identity_card")
    suspend fun setChatIdentity(@yx json: JSONObject): tb1

    @r14("/identity/set_chat_identity_card")
    suspend fun selectChatIdentityForStory(@yx json: JSONObject): SelectIdentityInStoryDlgContentRet

    @r14("/identity/get_identity_card_config")
    suspend fun needSelectIdentityDlg(@yx json: JSONObject): NeedIdentityCardRet

    @r14("/identity/get_identity_card_list")
    suspend fun getIdentityCardList(@yx json: JSONObject): IdentityListRet

    @r14("/identity/purchase_identity_card")
    suspend fun purchaseIdentityCard(@yx json: JSONObject): PurchaseIdentityCardRet

    @r14("/identity/delete_identity_card")
    suspend fun deleteChatIdentity(@yx json: JSONObject): tb1

    @r14("/identity/set_identity_card_purchase_read")
    suspend fun setIdentityCardPurchaseRead(@yx json: JSONObject): tb1

    /**
     * The updated card comes back wrapped in IdentityWrap, not as a bare IdentityData.
     */
    @r14("/identity/update_identity_card")
    suspend fun updateIdentityCard(@yx json: JSONObject): IdentityWrap
}
