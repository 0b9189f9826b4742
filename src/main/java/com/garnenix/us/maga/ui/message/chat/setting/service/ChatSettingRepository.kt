/*
 * Wraps each chat-settings request to a remote service: it builds a JSON body from the character
 * and session ids plus per-call fields, then runs the service call through safeApiCallV2. The
 * trailing lambda of each safeApiCallV2 call receives the error and supplies the method's result
 * in that case. Setters turn any non-null response into true, and getters return the response or a
 * field of it. Most failure paths pass the error to showError, but the relationship-dialog and
 * guide calls fall back silently. The service is created once on first use and shared by all
 * methods.
 */
package com.garnenix.us.maga.ui.message.chat.setting.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.api.entity.AiGuideDlg
import com.garnenix.us.maga.api.entity.AiRelationShipRet
import com.garnenix.us.maga.api.entity.AiRelationShipUpDlg
import com.garnenix.us.maga.api.entity.AiRelationUpgradeSelectorRet
import com.garnenix.us.maga.api.entity.PengStatusRet
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InnerVoiceData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InnerVoiceShowDataInMsgRet
import com.garnenix.us.maga.ui.message.chat.setting.service.data.ChatBgCard
import com.garnenix.us.maga.ui.message.chat.setting.service.data.ChatCustomAvatarRet
import org.json.JSONObject
import unnamed.toJsonObjectFrom

class ChatSettingRepository : BaseRepository() {
    /**
     * Wrapping createService in lazy defers building the service until the first request, so
     * constructing the repository does no service setup.
     */
    private val serviceLazy = lazy {
        createService(ChatSettingService::class.java)
    }

    /**
     * Delegating to serviceLazy means every method reads the same instance, created on the first
     * access to service.
     */
    private val service by serviceLazy

    /**
     * Unlike most methods here, a failure returns null without calling showError, so the caller
     * cannot tell "no dialog" from "request failed".
     */
    suspend fun getShowRelationUpgradeDlg(charMid: Long, chatId: Long, type: Int): AiRelationShipRet? {
        val param = JSONObject().apply {
            put("char_mid", charMid)
            put("session_id", chatId)
            put("session_type", type)
        }
        return safeApiCallV2({
            service.getRelationUpgradeDialog(param)
        }) {
            null
        }
    }

    suspend fun selectFinalRelation(charMid: Long, chatId: Long, type: Int): AiRelationUpgradeSelectorRet? {
        // The chosen relation is sent under relationship_type, not session_type as in the other
        // calls that take a type.
        val param = JSONObject().apply {
            put("char_mid", charMid)
            put("session_id", chatId)
            put("relationship_type", type)
        }
        return safeApiCallV2({
            service.selectFinalRelation(param)
        }) {
            showError(it)
            null
        }
    }

    //已读关系提升弹窗
    suspend fun setRelationUpgradeDialogRead(charMid: Long, chatId: Long, dlg: AiRelationShipUpDlg): Boolean {
        // The type field is fixed at 0 here, while both guide-read calls below send 1.
        val param = JSONObject().apply {
            put("char_mid", charMid)
            put("session_id", chatId)
            put("type", 0)
        }
        return safeApiCallV2({
            service.setRelationUpgradeDialogRead(param) != null
        }) {
            false
        }

    }

    //新人指引-聊天背景

    suspend fun setBgGuideRead(charMid: Long, chatId: Long, guide: AiGuideDlg): Boolean {
        // Sends the guide's id as unlock_info_id with type 1, and uses the same service endpoint
        // as the relationship-dialog read above.
        val param = JSONObject().apply {
            put("char_mid", charMid)
            put("session_id", chatId)
            put("unlock_info_id", guide.guideId)
            put("type", 1)
        }
        return safeApiCallV2({
            service.setRelationUpgradeDialogRead(param) != null
        }) {
            false
        }

    }

    //新人指引-记忆回忆

    suspend fun setArchiveGuideRead(charMid: Long, chatId: Long, guide: AiGuideDlg): Boolean {
        // The body is identical to setBgGuideRead's; only the service method it is posted to
        // differs.
        val param = JSONObject().apply {
            put("char_mid", charMid)
            put("session_id", chatId)
            put("unlock_info_id", guide.guideId)
            put("type", 1)
        }
        return safeApiCallV2({
            service.setArchiveGuideRead(param) != null
        }) {
            false
        }

    }

    /**
     * Returns only the card list, so null means either a failed call or a response without a list.
     */
    suspend fun getImgCoverBgList(charMid: Long, chatId: Long, type: Int): List<ChatBgCard>? {
        val param = JSONObject().apply {
            put("char_mid", charMid)
            put("session_id", chatId)
            put("session_type", type)
        }
        return safeApiCallV2({
            service.getBgCard(param)
        }) {
            showError(it)
            null
        }?.list
    }

    /**
     * settingStr is sent as one string value under additional_settings rather than as a nested
     * JSON object.
     */
    suspend fun setExtraSetting(charMid: Long, chatId: Long, settingStr: String): Boolean {
        val param = JSONObject().apply {
            put("char_mid", charMid)
            put("session_id", chatId)
            put("additional_settings", settingStr)
        }
        return safeApiCallV2({
            service.setExtraSetting(param) != null
        }) {
            showError(it)
            false
        }
    }

    suspend fun getExtraSetting(charMid: Long, chatId: Long): String? {
        val param = JSONObject().apply {
            put("char_mid", charMid)
            put("session_id", chatId)
        }
        return safeApiCallV2({
            // A successful response without settings yields "" instead of null, so null means only
            // failure: for example a reply with no string gives "", while an error gives null
            // after showError.
            service.getExtraSetting(param)?.extraChatSettingStr ?: ""
        }) {
            showError(it)
            null
        }
    }

    // 语音聊天开关
    suspend fun setVoiceCallEnable(charMid: Long, chatId: Long, type: Int, enable: Boolean): Boolean {
        // The on/off flag goes in a nested voice_call_status object as {"enable": true|false}, the
        // same shape the heart-voice and sticker toggles use.
        val param = JSONObject().apply {
            put("char_mid", charMid)
            put("session_id", chatId)
            put("session_type", type)
            put("voice_call_status", JSONObject().apply {
                put("enable", enable)
            })
        }
        return safeApiCallV2({
            service.setVoiceCallEnable(param) != null
        }) {
            showError(it)
            false
        }
    }

    // 心声表情开关
    suspend fun setHeartVoiceEmojiEnable(
        charMid: Long, chatId: Long, enable: Boolean
    ): Boolean {
        val param = JSONObject().apply {
            put("char_mid", charMid)
            put("session_id", chatId)
            put("heart_voice_emoji_status", JSONObject().apply {
                put("enable", enable)
            })
        }
        return safeApiCallV2({
            service.setHeartVoiceEmojiEnable(param) != null
        }) {
            showError(it)
            false
        }
    }

    // 设置聊天模式
    suspend fun setChatMode(
        charMid: Long,
        chatId: Long,
        chatMode: Int,
        isFirst: Boolean
    ): Boolean {
        // is_first is passed through unchanged alongside the chosen mode.
        val param = JSONObject().apply {
            put("char_mid", charMid)
            put("session_id", chatId)
            put("chat_mode", chatMode)
            put("is_first", isFirst)
        }
        return safeApiCallV2({
            service.setChatMode(param) != null
        }) {
            showError(it)
            false
        }
    }

    /**
     * The resource id goes out as image_id, and only the returned bgCard is handed back, so a
     * response without one also gives null.
     */
    suspend fun setCustomBgImage(charMid: Long, chatId: Long, type: Int, mallResId: Long): ChatBgCard? {
        val param = JSONObject().apply {
            put("char_mid", charMid)
            put("session_id", chatId)
            put("session_type", type)
            put("image_id", mallResId)
        }
        return safeApiCallV2({
            service.setCustomBgImage(param)
        }) {
            showError(it)
            null
        }?.bgCard
    }

    suspend fun setCustomAvatar(charMid: Long, chatId: Long, type: Int, mallResId: Long): ChatCustomAvatarRet? {
        // Invalid ids end the call before any request and without showError. For example, charMid
        // 0 returns null at once, while mallResId 0 is still accepted because the check is >= 0.
        if (!(charMid > 0 && chatId > 0 && mallResId >= 0)) return null
        val param = JSONObject().apply {
            put("char_mid", charMid)
            put("session_id", chatId)
            put("session_type", type)
            put("image_id", mallResId)
        }
        return safeApiCallV2({
            service.setCustomAvatar(param)
        }) {
            showError(it)
            null
        }
    }

    suspend fun setImgCardBg(charMid: Long, chatId: Long, type: Int, card: ChatBgCard?): Boolean {
        val param = JSONObject().apply {
            put("char_mid", charMid)
            put("session_id", chatId)
            put("session_type", type)
            // When card is null, org.json's put removes the "card" key, so the body carries no
            // card field at all.
            put("card", card?.toJsonObjectFrom())
        }
        return safeApiCallV2({
            service.setBgCard(param) != null
        }) {
            showError(it)
            false
        }
    }

    suspend fun setStickerEnable(charMid: Long, chatId: Long, type: Int, enable: Boolean): Boolean {
        val param = JSONObject().apply {
            put("char_mid", charMid)
            put("session_id", chatId)
            put("session_type", type)
            put("sticker_status", JSONObject().apply {
                put("enable", enable)
            })
        }
        return safeApiCallV2({
            service.setStickerEnable(param) != null
        }) {
            showError(it)
            false
        }
    }

    // The phone-chat settings page calls these three by its own names.
    suspend fun updateStickerStatus(charMid: Long, chatId: Long, type: Int, enable: Boolean): Boolean =
        setStickerEnable(charMid, chatId, type, enable)

    /**
     * Forwards unchanged to setVoiceCallEnable.
     */
    suspend fun updateVoiceCallStatus(charMid: Long, chatId: Long, type: Int, enable: Boolean): Boolean =
        setVoiceCallEnable(charMid, chatId, type, enable)

    /**
     * Forwards to setProactiveGreetingStatus, passing chatId as its charChatId.
     */
    suspend fun updateProactiveGreeting(charMid: Long, chatId: Long, type: Int, enable: Boolean, greetingType: Int?): Boolean =
        setProactiveGreetingStatus(charMid, chatId, type, enable, greetingType)

    /**
     * charChatId is sent under session_id, just like chatId in the other methods.
     */
    suspend fun setProactiveGreetingStatus(
        charMid: Long, charChatId: Long, type: Int, enable: Boolean, greetingType: Int?
    ): Boolean {
        val param = JSONObject().apply {
            put("char_mid", charMid)
            put("session_id", charChatId)
            put("session_type", type)
            put(
                "proactive_greeting_status",
                JSONObject().put("enable", enable).apply {
                    if (greetingType != null) {
                        put(
                            "greeting_type",
                            greetingType
                        )
                    }
                }
            )
        }
        return safeApiCallV2({
            service.setProactiveGreetingStatus(param) != null
        }) {
            showError(it)
            false
        }
    }

    /**
     * The caller's sourceMsgId is sent to the service as whisper_id.
     */
    suspend fun getWhisper(charMid: Long, chatId: Long, sourceMsgId: Long): InnerVoiceData? {
        val param = JSONObject().apply {
            put("char_mid", charMid)
            put("session_id", chatId)
            put("whisper_id", sourceMsgId)
        }
        return safeApiCallV2({
            service.getWhisper(param)
        }) {
            showError(it)
            null
        }
    }

    // 获取心声展示信息
    suspend fun getLingXiWhisper(charMid: Long, sessionId: Long, whisperId: Long): InnerVoiceShowDataInMsgRet? {
        // Takes the same three fields as getWhisper but calls a different endpoint and returns the
        // display-oriented InnerVoiceShowDataInMsgRet.
        val param = JSONObject().apply {
            put("char_mid", charMid)
            put("session_id", sessionId)
            put("whisper_id", whisperId)
        }
        return safeApiCallV2({
            service.getLingXiWhisper(param)
        }) {
            showError(it)
            null
        }
    }

    /**
     * Unlike the other toggles, enable is an Int here and goes into peng_status without
     * conversion.
     */
    suspend fun setPengEnable(charMid: Long, chatId: Long, enable: Int): Boolean {
        val param = JSONObject().apply {
            put("char_mid", charMid)
            put("session_id", chatId)
            put("peng_status", JSONObject().apply {
                put("enable", enable)
            })
        }
        return safeApiCallV2({
            service.setPengEnable(param) != null
        }) {
            showError(it)
            false
        }
    }

    suspend fun setPengStatus(charMid: Long, chatId: Long, pengId: Long, status: Int): PengStatusRet? {
        // The status and peng_id are sent as top-level fields, and the method returns the parsed
        // PengStatusRet rather than a Boolean.
        val param = JSONObject().apply {
            put("char_mid", charMid)
            put("session_id", chatId)
            put("status", status)
            put("peng_id", pengId)
        }
        return safeApiCallV2({
            service.setPengStatus(param)
        }) {
            showError(it)
            null
        }
    }

}
