/*
 * Declares the Retrofit suspend endpoints behind the chat settings screen, all sent as POST with a
 * caller-built JSONObject as the body. They cover marking the archive guide and relationship
 * upgrade dialog as read, loading and choosing a relationship upgrade, loading and setting
 * background cards, a custom background image and a custom avatar, reading and writing additional
 * settings, fetching two kinds of whisper, accepting a peng, toggling chat config flags, and
 * switching chat mode. Callers must build the body with the fields each endpoint expects, since
 * the interface fixes only the path and return type.
 */
package com.garnenix.us.maga.ui.message.chat.setting.service

import com.garnenix.us.maga.api.entity.AiRelationShipRet
import com.garnenix.us.maga.api.entity.AiRelationUpgradeSelectorRet
import com.garnenix.us.maga.api.entity.ChatExtraSettingRet
import com.garnenix.us.maga.api.entity.PengStatusRet
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InnerVoiceData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InnerVoiceShowDataInMsgRet
import com.garnenix.us.maga.ui.message.chat.setting.service.data.ChatBgCardRet
import com.garnenix.us.maga.ui.message.chat.setting.service.data.ChatCustomAvatarRet
import com.garnenix.us.maga.ui.message.chat.setting.service.data.ChatCustomBgRet

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.Response

/**
 * Each method suspends until the HTTP call finishes, so it must be called from a coroutine.
 */
interface ChatSettingService {

    @POST("/chitchat/set_chat_archive_read")
    suspend fun setArchiveGuideRead(@Body json: JSONObject): Response

    @POST("/chitchat/get_relationship_upgrade_info_v2")
    suspend fun getRelationUpgradeDialog(@Body json: JSONObject): AiRelationShipRet


    @POST("/chitchat/set_relationship_upgrade_read")
    suspend fun setRelationUpgradeDialogRead(@Body json: JSONObject): Response

    @POST("/chitchat/final_relation_selection")
    suspend fun selectFinalRelation(@Body json: JSONObject): AiRelationUpgradeSelectorRet

    /**
     * Lives under the character path rather than chitchat but returns the same ChatBgCardRet
     * wrapper as setBgCard, whose list accepts either a "list" or "cards" key.
     */
    @POST("/character/get_collection_cards")
    suspend fun getBgCard(@Body json: JSONObject): ChatBgCardRet

    @POST("/chitchat/set_custom_bg_img")
    suspend fun setCustomBgImage(@Body json: JSONObject): ChatCustomBgRet

    @POST("/chitchat/set_custom_avatar")
    suspend fun setCustomAvatar(@Body json: JSONObject): ChatCustomAvatarRet

    /**
     * Returns the full card list wrapper, so the caller can refresh which card is marked in use
     * from the reply.
     */
    @POST("/chitchat/set_bg_img")
    suspend fun setBgCard(@Body json: JSONObject): ChatBgCardRet

    @POST("/chitchat/get_additional_settings")
    suspend fun getExtraSetting(@Body json: JSONObject): ChatExtraSettingRet

    @POST("/chitchat/set_additional_settings")
    suspend fun setExtraSetting(@Body json: JSONObject): Response

    /**
     * The two whisper endpoints return different types, so their results are not interchangeable.
     */
    @POST("/chitchat/get_whisper")
    suspend fun getWhisper(@Body json: JSONObject): InnerVoiceData

    @POST("/chitchat/get_lingxi_whisper")
    suspend fun getLingXiWhisper(@Body json: JSONObject): InnerVoiceShowDataInMsgRet

    @POST("/chitchat/accept_peng")
    suspend fun setPengStatus(@Body json: JSONObject): PengStatusRet

    /**
     * This and the next four methods post to the same config path and differ only in the JSON body
     * the caller supplies, so the body alone decides which setting changes.
     */
    @POST("/config/set_chat_config")
    suspend fun setStickerEnable(@Body json: JSONObject): Response

    @POST("/config/set_chat_config")
    suspend fun setVoiceCallEnable(@Body json: JSONObject): Response

    @POST("/config/set_chat_config")
    suspend fun setPengEnable(@Body json: JSONObject): Response

    @POST("/config/set_chat_config")
    suspend fun setProactiveGreetingStatus(@Body json: JSONObject): Response

    @POST("/config/set_chat_config")
    suspend fun setHeartVoiceEmojiEnable(@Body json: JSONObject): Response


    @POST("/chitchat/switch_chat_mode")
    suspend fun setChatMode(@Body json: JSONObject): Response
}
