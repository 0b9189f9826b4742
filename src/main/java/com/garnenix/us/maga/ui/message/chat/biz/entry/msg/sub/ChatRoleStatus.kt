/*
 * Holds the per-session state of a chat with an AI role, parsed from JSON through Gson's
 * serialized names, and passes it between Android components as a Parcelable. The private Parcel
 * constructor and writeToParcel walk the same fields in the same order as the primary constructor,
 * with an int flag before each nullable value, so all three lists must change together. Small
 * query methods turn raw int codes into booleans and labels for the chat screen. mergeNewObj
 * overlays selected fields from a newer snapshot onto this mutable instance.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.garnenix.us.maga.api.entity.AiRoleRelation
import com.garnenix.us.maga.api.entity.AiRoleReviewStatus
import com.garnenix.us.maga.api.entity.ChatExtraSettingPermission
import com.garnenix.us.maga.api.entity.HeartVoiceEmojiEnable
import com.garnenix.us.maga.api.entity.LittlePhoneInfo
import com.garnenix.us.maga.api.entity.PengEnable
import com.garnenix.us.maga.api.entity.SceneInfo
import com.garnenix.us.maga.api.entity.UnderAgeDlg
import com.garnenix.us.maga.ui.identity.service.IdentityData
import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveData
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionGroupExtData
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionWeChatExtData
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rewrite.QueryRewriteInfo
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireGenerateStatus
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspiringEventStatus
import com.garnenix.us.maga.ui.message.chat.setting.service.data.ChatBgCard

import com.google.gson.annotations.SerializedName
import unnamed.ChatThemeStore

/**
 * Each property maps to a JSON key through SerializedName, and Keep stops code shrinking from
 * renaming or stripping the class, which reflection-based parsing needs. Every parameter has a
 * default, so Kotlin also generates a no-argument constructor; Gson can create the object through
 * it, and keys missing from the JSON keep these defaults. All properties are var, so the instance
 * is shared state that callers and mergeNewObj change in place.
 */
@Keep
data class ChatRoleStatus(
    @SerializedName("session_id")
    var sessionId: Long = 0,

    @SerializedName("sticker_status")
    var stickerStatus: StickerStatus? = null,

    @SerializedName("voice_call_status")
    var voiceCallStatus: VoiceCallStatus? = null,

    @SerializedName("proactive_greeting_status")
    var proactiveGreetingStatus: ProactiveGreetingStatus? = null,

    @SerializedName("char_status")
    var statusShow: String? = null,

    @SerializedName("char_available")
    var roleAvailable: Boolean = true,

    @SerializedName("generating")
    var isGenerating: Int? = 0,

    @SerializedName("generating_type")
    var generatingType: Int = 0,

    @SerializedName("wait_time")
    var afterSendWaitingTime: Long = 10,

    @SerializedName("token_balance")
    var tokenBalance: Int? = 10,

    @SerializedName("chat_mode")
    var chatMode: Int? = 0, // 日常：1，深度：2，心动：3

    @SerializedName("chat_mode_title")
    var chatModeTittle: String? = "",

    @SerializedName("heartbeat_guidance_status")
    var showModeNewRedFlag: Int = 0, // 0. 不展示 1. 展示引导

    @SerializedName("chat_mode_status")
    var chatModeStatus: Int? = 0, // 0-正常，1-切换中

    @SerializedName("relation")
    var relationInfo: AiRoleRelation? = null,

    @SerializedName("chat_token_config_v2")
    var tokenData: TokenBalanceRet? = null,

    @SerializedName("background_img_config")
    var bgConfig: ChatBgCard? = null,

    @SerializedName("wechat_config")
    var weChatConfig: SessionWeChatExtData? = null,

    @SerializedName("peng_status")
    var pengEable: PengEnable? = null,

    @SerializedName("heart_voice_emoji_status")
    var heartVoiceEmojiStatus: HeartVoiceEmojiEnable? = null,

    @SerializedName("identity_card_info")
    var identity: IdentityData? = null,

    @SerializedName("audit_status")
    var reviewStatus: AiRoleReviewStatus? = null,

    @SerializedName("public_status")
    var publicStatus: Int = 0, // 当前角色的发布状态

    @SerializedName("delete_status")
    var deleteStatus: Int = 0, // 删除状态

    @SerializedName("is_owner")
    var isOwner: Int? = 0, // 0: no 1: yes
    @SerializedName("short_input_hint")
    var shortInputHint: String? = "", //输入框提示文案

    @SerializedName("additional_settings")
    var chatExtSettingPermission: ChatExtraSettingPermission? = null,

    @SerializedName("authentication_dialog")
    var underAgeDlg: UnderAgeDlg? = null,

    // 括号引导
    @SerializedName("bracket_guidance")
    var bracketGuidance: BracketGuidanceRet? = null,

    @SerializedName("bracket_guidance_v2")
    var bracketGuidanceV2: BracketGuidanceRet? = null,

    @SerializedName("has_heart_voice")
    var hasInnerVoice: Int? = 0,

    @SerializedName("archive_info")
    var archiveData: ChatArchiveData? = null,

    @SerializedName("wechat_bind_archive_info")
    var weChatArchiveData: ChatArchiveData? = null, // 微信

    @SerializedName("multi_msg_info")
    var chooseTips: ChatChooseMsgDisableTip? = null,

    @SerializedName("character_homepage_version")
    var skipNewStoryPage: Int = 0, // 0-旧，1-新

    @SerializedName("scene_detail")
    var sceneInfo: SceneInfo? = null,

    @SerializedName("input_ini_info")
    var inputType: InputType = InputType(),

    @SerializedName("we_chat_sub_title")
    var weChatSubTitle: String = "",

    @SerializedName("remark_name")
    var weChatReMarkName: String = "",

    @SerializedName("wechat_info")
    var weChatInfo: LittlePhoneInfo? = null,

    @SerializedName("main_character_id")
    var mainRoleId: Long = 0L,

    @SerializedName("main_character_mid")
    var mainRoleMid: Long = 0L,

    @SerializedName("main_role_jump_link")
    var mainRoleJumpLink: String = "",

    @SerializedName("private_record_guidance")
    var privateArchiveGuide: ChatChooseMsgDisableTip? = null,

    @SerializedName("hang_up_info")
    var hangUpInfo: ChatHangUpInfo? = null,

    @SerializedName("is_default_story")
    var isDefaultStory: Int = 0,

    @SerializedName("enter_inspire_event_info")
    var inspiringEventStatus: InspiringEventStatus? = null,

    @SerializedName("inspire_event_generate_info")
    var inspireGenerateStatus: InspireGenerateStatus? = null,

    @SerializedName("query_rewrite_info")
    var queryRewriteInfo: QueryRewriteInfo? = null,

    @SerializedName("group_info")
    var sessionGroupExtData: SessionGroupExtData? = null
) : Parcelable {

    // Rebuilds an instance by reading values by position, in exactly the order writeToParcel wrote
    // them; one read out of step shifts every later value. For each nullable field an int is read
    // first: 0 gives null, and any other value means the payload follows and is read by the nested
    // type's CREATOR or by a second readInt. For example, a null chatMode was written as a single
    // 0, so only that int is read. inputType has no flag because it is never null.
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt().takeIf { it != 0 }?.let { StickerStatus.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { VoiceCallStatus.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { ProactiveGreetingStatus.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { AiRoleRelation.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { TokenBalanceRet.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { ChatBgCard.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { SessionWeChatExtData.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { PengEnable.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { HeartVoiceEmojiEnable.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { IdentityData.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { AiRoleReviewStatus.CREATOR.createFromParcel(parcel) },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { ChatExtraSettingPermission.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { UnderAgeDlg.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { BracketGuidanceRet.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { BracketGuidanceRet.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { ChatArchiveData.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { ChatArchiveData.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { ChatChooseMsgDisableTip.CREATOR.createFromParcel(parcel) },
        parcel.readInt(),
        parcel.readInt().takeIf { it != 0 }?.let { SceneInfo.CREATOR.createFromParcel(parcel) },
        InputType.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().takeIf { it != 0 }?.let { LittlePhoneInfo.CREATOR.createFromParcel(parcel) },
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt().takeIf { it != 0 }?.let { ChatChooseMsgDisableTip.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { ChatHangUpInfo.CREATOR.createFromParcel(parcel) },
        parcel.readInt(),
        parcel.readInt().takeIf { it != 0 }?.let { InspiringEventStatus.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { InspireGenerateStatus.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { QueryRewriteInfo.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { SessionGroupExtData.CREATOR.createFromParcel(parcel) }
    )

    // Gives the label for the chat mode button. A non-empty server title wins; otherwise the mode
    // code picks a built-in label. With chatModeTittle empty and chatMode 3, the heart-mode label
    // is returned. With chatMode null, 1 or any other unknown code, the else branch gives the
    // everyday label.
    val chatRightBtnModeTitle: String
        get() = if (!chatModeTittle.isNullOrEmpty()) {
            chatModeTittle!!
        } else {
            when {
                isDeepMode() -> "沉浸"
                isHeartMoveMode() -> "心动"
                else -> "日常"
            }
        }

    // isGenerating is 1 while a reply is being produced; null and 0 both count as not generating.
    fun isMessageGenerating() = isGenerating == 1

    // generatingType 1 marks generation started by a send; any other value, including the default
    // 0, returns false.
    fun isGeneratingBySend() = generatingType == 1

    // isOwner is 1 for yes; null and 0 both return false.
    fun isMyRole() = (isOwner == 1)

    // chatMode is compared with the companion codes, so a null chatMode matches none of the three
    // mode checks.
    fun isDeepMode() = (chatMode == CHAT_MODE_DEEP)

    fun isNormalMode() = (chatMode == CHAT_MODE_NORMAL)

    fun isHeartMoveMode() = (chatMode == CHAT_MODE_HEAT_MOVE)

    // chatModeStatus is 0 for normal and 1 for switching. Null counts as not switching.
    // Callers also read these checks as properties; the JVM names keep them apart.
    val isChatModeSwitching: Boolean @JvmName("chatModeSwitchingValue") get() = isChatModeSwitching()

    fun isChatModeSwitching() = (chatModeStatus == 1)

    // Checks only the first bracket guidance field. It returns true when the plot content has at
    // least one character, and false when the guidance or its content is null or empty;
    // bracketGuidanceV2 is not read here.
    fun hasBracketGuide(): Boolean {
        return (bracketGuidance?.bracketPlotContent?.length ?: 0) > 0
    }

    // Any non-null generate-status object counts, whatever its contents.
    fun hasInnerOkInspireEvent(): Boolean {
        return (inspireGenerateStatus != null)
    }

    // hasInnerVoice is 1 when the role has an inner voice list; null or 0 returns false.
    fun hasInnerVoiceList(): Boolean {
        return (hasInnerVoice == 1)
    }

    // The dot shows when the inner voice list exists and the theme store also reports its voice
    // dot as due, or when an inspire generate status is present. Because && short-circuits, the
    // theme store is asked only when hasInnerVoice is 1.
    fun shouldShowRedDot(): Boolean {
        return (hasInnerVoiceList() && ChatThemeStore.instance.shouldShowPlusVoiceDot()) ||
                hasInnerOkInspireEvent()
    }

    // A status counts as usable only when both relationInfo and bgConfig are present; the other
    // fields may still be null.
    fun isValid(): Boolean {
        return (relationInfo != null && bgConfig != null)
    }

    // Overlays four fields of a newer snapshot onto this instance and leaves every other field as
    // it is; a null argument does nothing.
    fun mergeNewObj(obj: ChatRoleStatus?) {
        if (obj == null) return
        // A sessionId of 0 or below in the new object is treated as absent, so the current id
        // stays.
        if (obj.sessionId > 0) sessionId = obj.sessionId
        // Null nested values in obj never clear the current ones; only non-null values replace
        // them.
        if (obj.bgConfig != null) bgConfig = obj.bgConfig!!
        if (obj.weChatConfig != null) weChatConfig = obj.weChatConfig!!
        if (obj.relationInfo != null) relationInfo = obj.relationInfo
    }

    // skipNewStoryPage 1 selects the new homepage version; 0 or any other value means the old one.
    fun needSkipNewStoryPage(): Boolean {
        return skipNewStoryPage == 1
    }

    // True only when the dialog data exists and its status is 1.
    fun shouldShowUngerAgeDlg(): Boolean {
        return underAgeDlg?.status == 1
    }

    // A null reviewStatus gives false, meaning not in review.
    fun isInReview(): Boolean {
        return reviewStatus?.inReview() == true
    }

    // Likewise false when no review status was received.
    fun isReject(): Boolean {
        return reviewStatus?.reviewRejected() == true
    }

    // Falls back to the built-in text when reviewStatus or its bottomBarText is null. An empty
    // server text is not null, so it is returned as it is.
    fun getRoleDisablePlayPhoneBottomText(): String {
        return reviewStatus?.bottomBarText ?: "很抱歉该角色已下架，无法继续对话"
    }

    // Same null fallback as the phone variant, with a different built-in text.
    fun getRoleDisablePlayBottomText(): String {
        return reviewStatus?.bottomBarText ?: "该角色已下线"
    }

    // Returns an empty string when there is no dialog content, so callers test for empty text
    // rather than null.
    fun getOtherRoleDisablePlayDialogText(): String {
        return reviewStatus?.dialogContent ?: ""
    }

    // showModeNewRedFlag 1 means show the mode guide; 0 hides it.
    fun showNewModeGuideFlag() = (showModeNewRedFlag == 1)

    // Depends on the nested tip's own isValid check; a null tip gives false.
    fun showPrivateArchiveGuideFlag() = (privateArchiveGuide?.isValid() == true)

    // Returns the wait after sending, in milliseconds, with a floor of 10 seconds. The floor is
    // written back into afterSendWaitingTime, so calling this changes the stored value: 3 becomes
    // 10 and the result is 10000, while 15 stays 15 and gives 15000.
    fun getWaitTimeDurMills(): Long = kotlin.run {
        if (afterSendWaitingTime < 10) afterSendWaitingTime = 10
        afterSendWaitingTime * 1000
    }

    // Returning 0 reports no special contents, such as file descriptors, in the parceled data.
    override fun describeContents(): Int {
        return 0
    }

    // Writes every field in constructor order, and the private Parcel constructor reads them back
    // in that order. A field added, removed or moved here must change there at the same position.
    // Each nullable field gets an int flag first: 0 for null, or 1 followed by the value, so a
    // null costs one int.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(sessionId)
        if (stickerStatus == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            stickerStatus?.writeToParcel(parcel, flags)
        }
        if (voiceCallStatus == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            voiceCallStatus?.writeToParcel(parcel, flags)
        }
        if (proactiveGreetingStatus == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            proactiveGreetingStatus?.writeToParcel(parcel, flags)
        }
        // statusShow, chatModeTittle and shortInputHint may be null; writeString accepts null, and
        // readString returns it as null.
        parcel.writeString(statusShow)
        // The Boolean is stored as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (roleAvailable) 1 else 0)
        if (isGenerating == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(isGenerating!!)
        }
        parcel.writeInt(generatingType)
        // afterSendWaitingTime is written unchanged, so a value below 10 survives parceling until
        // getWaitTimeDurMills raises it.
        parcel.writeLong(afterSendWaitingTime)
        if (tokenBalance == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(tokenBalance!!)
        }
        if (chatMode == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(chatMode!!)
        }
        parcel.writeString(chatModeTittle)
        parcel.writeInt(showModeNewRedFlag)
        if (chatModeStatus == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(chatModeStatus!!)
        }
        if (relationInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            relationInfo?.writeToParcel(parcel, flags)
        }
        if (tokenData == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            tokenData?.writeToParcel(parcel, flags)
        }
        if (bgConfig == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            bgConfig?.writeToParcel(parcel, flags)
        }
        if (weChatConfig == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            weChatConfig?.writeToParcel(parcel, flags)
        }
        if (pengEable == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            pengEable?.writeToParcel(parcel, flags)
        }
        if (heartVoiceEmojiStatus == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            heartVoiceEmojiStatus?.writeToParcel(parcel, flags)
        }
        if (identity == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            identity?.writeToParcel(parcel, flags)
        }
        if (reviewStatus == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            reviewStatus?.writeToParcel(parcel, flags)
        }
        parcel.writeInt(publicStatus)
        parcel.writeInt(deleteStatus)
        if (isOwner == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(isOwner!!)
        }
        parcel.writeString(shortInputHint)
        if (chatExtSettingPermission == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            chatExtSettingPermission?.writeToParcel(parcel, flags)
        }
        if (underAgeDlg == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            underAgeDlg?.writeToParcel(parcel, flags)
        }
        if (bracketGuidance == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            bracketGuidance?.writeToParcel(parcel, flags)
        }
        if (bracketGuidanceV2 == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            bracketGuidanceV2?.writeToParcel(parcel, flags)
        }
        if (hasInnerVoice == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(hasInnerVoice!!)
        }
        if (archiveData == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            archiveData?.writeToParcel(parcel, flags)
        }
        if (weChatArchiveData == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            weChatArchiveData?.writeToParcel(parcel, flags)
        }
        if (chooseTips == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            chooseTips?.writeToParcel(parcel, flags)
        }
        parcel.writeInt(skipNewStoryPage)
        if (sceneInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            sceneInfo?.writeToParcel(parcel, flags)
        }
        // inputType is non-null, so it is written with no presence flag, and the reader always
        // expects it here.
        inputType.writeToParcel(parcel, flags)
        // These strings are non-nullable, so the reader can unwrap them with !!.
        parcel.writeString(weChatSubTitle)
        parcel.writeString(weChatReMarkName)
        if (weChatInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            weChatInfo?.writeToParcel(parcel, flags)
        }
        // mainRoleId and mainRoleMid are longs with no null flag; their default is 0.
        parcel.writeLong(mainRoleId)
        parcel.writeLong(mainRoleMid)
        parcel.writeString(mainRoleJumpLink)
        if (privateArchiveGuide == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            privateArchiveGuide?.writeToParcel(parcel, flags)
        }

        if (hangUpInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            hangUpInfo?.writeToParcel(parcel, flags)
        }
        parcel.writeInt(isDefaultStory)
        if (inspiringEventStatus == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            inspiringEventStatus?.writeToParcel(parcel, flags)
        }
        if (inspireGenerateStatus == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            inspireGenerateStatus?.writeToParcel(parcel, flags)
        }
        if (queryRewriteInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            queryRewriteInfo?.writeToParcel(parcel, flags)
        }
        // sessionGroupExtData is written last, so any field added after it must also be read last
        // in the Parcel constructor.
        if (sessionGroupExtData == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            sessionGroupExtData?.writeToParcel(parcel, flags)
        }
    }


    // Mode codes that chatMode is compared with by the mode checks and the button title.
    companion object {
        /**
         * 正常模式
         */
        const val CHAT_MODE_NORMAL = 1

        /**
         * 深度模式
         */
        const val CHAT_MODE_DEEP = 2

        /**
         * 心动模式
         */
        const val CHAT_MODE_HEAT_MOVE = 3

        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable framework looks
         * up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ChatRoleStatus> = object : Parcelable.Creator<ChatRoleStatus> {
            override fun createFromParcel(parcel: Parcel): ChatRoleStatus {
                return ChatRoleStatus(parcel)
            }

            // The slots start as null, and the caller fills them.
            override fun newArray(size: Int): Array<ChatRoleStatus?> {
                return arrayOfNulls(size)
            }
        }
    }
}
