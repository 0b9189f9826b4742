/*
 * Lazy, cached decoding of a chat message's JSON `content` into typed payloads, plus helpers that
 * build a one-line preview and read tip flags. Each parser first returns its cached field on
 * `ChatMessageData`. Otherwise it decodes `content` with `JsonUtils`, stores the result and
 * returns it, or returns the inner `data` of a wrapper type. A failed parse leaves the field null,
 * so the next call tries again. `findReSayMsg`, `getRefMsgData` and `describeMsg` build on
 * `parseAudioTextContent`, and the tip helpers share the single `msgTip` cache.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg

import android.text.TextUtils
import com.garnenix.us.maga.api.entity.AiRelationUpgradeSelector
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.AudioTexMsgContent
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChooseOneDataWrap
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ExtLikeContent
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InactiveMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InactiveMsgWrap
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InnerVoiceData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InnerVoiceMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InspireJoyData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InspireJoyDataHeader
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.MsgTip
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.MultiLinkData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.NewChatModeData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.NewRoleData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.NewRoleDataMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.PengMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.PengMsgData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.RefMsgData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.RelationUpgradeSelectorMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.SayTooLessData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.SayTooLessDataMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ScoreChangeMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ScoreChangeMsgData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.SubReSayTextMsg
import com.tencent.mars.xlog.Log
import unnamed.JsonUtils

// The extensions below are also called in the plain form f(data).
@JvmName("parseAudioTextContentOf")
fun parseAudioTextContent(data: ChatMessageData): AudioTexMsgContent? = data.parseAudioTextContent()

@JvmName("parseInnerVoiceDataOf")
fun parseInnerVoiceData(data: ChatMessageData): InnerVoiceData? = data.parseInnerVoiceData()

@JvmName("parseInspireJoyDataOf")
fun parseInspireJoyData(data: ChatMessageData): InspireJoyData? = data.parseInspireJoyData()

@JvmName("parseMultiLinkDataOf")
fun parseMultiLinkData(data: ChatMessageData): MultiLinkData? = data.parseMultiLinkData()

@JvmName("parseNewChatModeDataOf")
fun parseNewChatModeData(data: ChatMessageData): NewChatModeData? = data.parseNewChatModeData()

@JvmName("findReSayMsgOf")
fun findReSayMsg(data: ChatMessageData): SubReSayTextMsg? = data.findReSayMsg()

@JvmName("getRefMsgDataOf")
fun getRefMsgData(data: ChatMessageData): RefMsgData? = data.getRefMsgData()

fun ChatMessageData.parseAudioTextContent(): AudioTexMsgContent? {
    // The cached value short-circuits the JSON parse, which is timed and logged below.
    if (audioTextContent != null) return audioTextContent

    val st = System.currentTimeMillis()
    return try {
        audioTextContent = JsonUtils.fromJson(content, AudioTexMsgContent::class.java)
        // A missing like section is replaced by an empty `ExtLikeContent`, so later readers of
        // `extLikeContent` on a parsed result never get null from this path.
        if (audioTextContent?.extLikeContent == null) {
            audioTextContent?.extLikeContent = ExtLikeContent()
        }
        // Each re-say entry gets `getAudioTextMsgContent()` called on it in list order before the
        // id check.
        audioTextContent?.reSayHistory?.reSayList?.forEachIndexed { index, subReSayTextMsg ->
            subReSayTextMsg.getAudioTextMsgContent()
            // the last re-say entry without an id takes this message's id
            if (index == (audioTextContent?.reSayHistory?.reSayList?.size
                    ?: 0) - 1 && subReSayTextMsg.msgId == 0L
            ) {
                // With a list of 3 entries, only the entry at index 2 is checked; if its msgId is
                // 0 it receives this message's msgId, and earlier entries keep theirs.
                subReSayTextMsg.msgId = msgId
            }
        }
        Log.d(
            "getAudioTextMsgContent",
            "-------------parse json cost-----------> " + (System.currentTimeMillis() - st)
        )
        audioTextContent
    } catch (e: Throwable) {
        // Any Throwable from parsing or the loop is logged and turned into a null result.
        Log.d("getAudioTextMsgContent", "------------------------> " + e.message)
        null
    }
}

fun ChatMessageData.parseChooseOneData(): ChooseOneDataWrap? {
    if (null != chooseOneDataWrap) return chooseOneDataWrap
    return try {
        chooseOneDataWrap = JsonUtils.fromJson(content, ChooseOneDataWrap::class.java)
        chooseOneDataWrap
    } catch (e: Throwable) {
        null
    }
}

fun ChatMessageData.parseImage(): Image? {
    if (null != image) return image
    return try {
        image = JsonUtils.fromJson(content, Image::class.java)
        image
    } catch (e: Throwable) {
        null
    }
}

fun ChatMessageData.parseInactiveMsg(): InactiveMsg? {
    // Wrapper parsers cache the whole `InactiveMsgWrap` but return only its `data`, so a wrapper
    // that parsed with null `data` stays cached and yields null on every call.
    if (null != inactiveMsg) return inactiveMsg?.data

    // The catch is empty, so a parse failure leaves the field null and the next call parses
    // `content` again.
    try {
        inactiveMsg = JsonUtils.fromJson(content, InactiveMsgWrap::class.java)
    } catch (e: Throwable) {
    }
    return inactiveMsg?.data
}

fun ChatMessageData.parseInnerVoiceData(): InnerVoiceData? {
    if (null != innerVoiceData) return innerVoiceData?.data

    try {
        innerVoiceData = JsonUtils.fromJson(content, InnerVoiceMsg::class.java)
    } catch (e: Throwable) {
    }
    return innerVoiceData?.data
}

fun ChatMessageData.parseInspireJoyData(): InspireJoyData? {
    if (null != inspireJoyHeader) return inspireJoyHeader?.data

    try {
        inspireJoyHeader = JsonUtils.fromJson(content, InspireJoyDataHeader::class.java)
    } catch (e: Throwable) {
    }
    return inspireJoyHeader?.data
}

fun ChatMessageData.parseMultiLinkData(): MultiLinkData? {
    if (null != linkData) return linkData

    return try {
        linkData = JsonUtils.fromJson(content, MultiLinkData::class.java)
        linkData
    } catch (e: Throwable) {
        null
    }
}

fun ChatMessageData.parseNewChatModeData(): NewChatModeData? {
    if (null != newChatModeTip) return newChatModeTip

    return try {
        newChatModeTip = JsonUtils.fromJson(content, NewChatModeData::class.java)
        newChatModeTip
    } catch (e: Throwable) {
        null
    }
}

fun ChatMessageData.parseNewRoleData(): NewRoleData? {
    if (null != newRoleData) return newRoleData?.data

    try {
        newRoleData = JsonUtils.fromJson(content, NewRoleDataMsg::class.java)
    } catch (e: Throwable) {
    }
    return newRoleData?.data
}

fun ChatMessageData.parsePengData(): PengMsgData? {
    if (null != pengData) return pengData?.data

    try {
        pengData = JsonUtils.fromJson(content, PengMsg::class.java)
    } catch (e: Throwable) {
    }
    return pengData?.data
}

fun ChatMessageData.findReSayMsg(): SubReSayTextMsg? {
    // Later steps use `!!` on the same chain; they rely on `parseAudioTextContent` returning its
    // cached object on each repeated call.
    return if (parseAudioTextContent()?.hasReSayList() == true) {
        try {
            // A missing history index defaults to 0, the first re-say entry.
            val index = parseAudioTextContent()?.reSayHistory?.index ?: 0
            // The index is clamped into [0, size-1]: index 5 with 3 entries picks entry 2, and
            // index -1 picks entry 0. If the list were empty the clamp gives 0, `get(0)` throws,
            // and the catch returns null.
            parseAudioTextContent()!!.reSayHistory!!.reSayList!!
                .get(
                    index.coerceAtMost(
                        parseAudioTextContent()!!.reSayHistory!!.reSayList!!
                            .size - 1
                    ).coerceAtLeast(0)
                )
        } catch (e: Throwable) {
            null
        }
    } else {
        null
    }
}

fun ChatMessageData.getRefMsgData(): RefMsgData? {
    // A non-null `tempRefMsgData` takes priority over anything parsed from content.
    if (null != tempRefMsgData) {
        return tempRefMsgData
    }

    // Only messages where `isSelfSay()` is true fall back to the reference carried inside their
    // audio-text content; all others get null.
    if (isSelfSay() && null != parseAudioTextContent()) {
        return parseAudioTextContent()?.refMsgData
    }
    return null
}

fun ChatMessageData.parseRelationUpgradeSelector(): AiRelationUpgradeSelector? {
    if (null != relationShipUpSelector) return relationShipUpSelector?.data

    try {
        relationShipUpSelector =
            JsonUtils.fromJson(content, RelationUpgradeSelectorMsg::class.java)
    } catch (e: Throwable) {
    }
    return relationShipUpSelector?.data
}

fun ChatMessageData.parseSayTooLessData(): SayTooLessData? {
    if (null != sayTooLessMsg) return sayTooLessMsg?.data

    try {
        sayTooLessMsg = JsonUtils.fromJson(content, SayTooLessDataMsg::class.java)
    } catch (e: Throwable) {
    }
    return sayTooLessMsg?.data
}

fun ChatMessageData.parseScoreChangeData(): ScoreChangeMsgData? {
    if (null != scoreData) return scoreData?.data

    try {
        scoreData = JsonUtils.fromJson(content, ScoreChangeMsg::class.java)
    } catch (e: Throwable) {
    }
    return scoreData?.data
}

fun ChatMessageData.describeMsg(): String {
    // `when` takes the first matching branch, so the order matters where checks overlap, for
    // example the content-based Stype checks coming after `isType200`.
    return when {
        MessageTypes.isType76(mType) -> "[动画表情]"
        MessageTypes.isType62(mType) -> parseAudioTextContent()?.textContent?.content
            ?: "[语音消息]"
        // For the combined 65/75 check, type 75 gets the animated-sticker label. Otherwise the
        // text gets an image prefix when the audio-text content holds an image, followed by its
        // text or, failing that, the raw `content`.
        MessageTypes.isType65Or75(mType) ->
            if (MessageTypes.isType75(mType)) "[动画表情]"
            else "${if (parseAudioTextContent()?.hasImageContent() == true) "[图片] " else ""}${parseAudioTextContent()?.textContent?.content
                ?: content}"
        // For type 2, the raw JSON is searched for the substring "face_type" to tell an animated
        // sticker from a plain image.
        mType == 2 ->
            if (content.contains("face_type")) {
                "[动画表情]"
            } else {
                "[图片]"
            }
        MessageTypes.isType200(mType) -> "[系统消息]"
        MessageTypes.isStype1(mType, content) -> "[互动消息]"
        MessageTypes.isStype3(mType, content) -> "[心声消息]"
        MessageTypes.isStype6(mType, content) -> "[好感变化]"
        MessageTypes.isStype5(mType, content) -> "[怦]"
        MessageTypes.isType66(mType) -> "[选择回复]"
        MessageTypes.isStype4(mType, content) -> "[关系升级消息]"
        MessageTypes.isStype2(mType, content) -> "[故事卡片]"
        MessageTypes.isStype7(mType, content) -> "[关联新角色]"
        // Four different Stype checks share one system-message label.
        MessageTypes.isStype8(mType, content) ||
                MessageTypes.isStype9(mType, content) ||
                MessageTypes.isStype10(mType, content) ||
                MessageTypes.isStype11(mType, content) ->
            "[系统消息]"

        MessageTypes.isStype13(mType, content) -> "[事件开始]"
        MessageTypes.isStype14(mType, content) -> "[事件结束]"
        MessageTypes.isType63(mType) -> parseMultiLinkData()?.content ?: "[链接消息]"
        MessageTypes.isType62(mType) -> parseAudioTextContent()?.textContent?.content
            ?: "[语音消息]"
        // Types in group 0 show their raw `content` unchanged; anything unmatched gets a fixed
        // unknown-type label.
        MessageTypes.isTypeInGroup0(mType) -> content
        else -> "未知类型消息"
    }
}

fun ChatMessageData.getMsgTipText(): String {
    // The first attempt uses the cached `msgTip` without parsing.
    var showText = msgTip?.getTipText()
    if (showText.isNullOrEmpty()) {
        try {
            // The parse runs only when nothing is cached. A cached tip whose text is empty is not
            // re-parsed, so it goes straight to the `content` fallback.
            if (msgTip == null) {
                msgTip = JsonUtils.fromJson(content, MsgTip::class.java)
            }
            showText = msgTip?.getTipText() ?: content
        } catch (e: Throwable) {
        }
    }
    // The fallback order is the tip text, then the raw `content` when the text is null or empty,
    // and finally "" if `content` itself ends up null.
    if (TextUtils.isEmpty(showText)) showText = content
    return showText ?: ""
}

/**
 * The flag helpers lazily fill the same `msgTip` cache that `getMsgTipText` uses. They return
 * false when parsing fails or the flag is null.
 */
fun ChatMessageData.isArchiveSwitchTip(): Boolean {
    try {
        if (msgTip == null) {
            msgTip = JsonUtils.fromJson(content, MsgTip::class.java)
        }
    } catch (e: Throwable) {
    }
    return msgTip?.isArchiveSwitchTip ?: false
}

/**
 * This follows the same lazy `msgTip` parse as above, reading `isArchivesTip`.
 */
fun ChatMessageData.isArchivesTip(): Boolean {
    try {
        if (msgTip == null) {
            msgTip = JsonUtils.fromJson(content, MsgTip::class.java)
        }
    } catch (e: Throwable) {
    }
    return msgTip?.isArchivesTip ?: false
}

/**
 * This follows the same pattern, reading `isDeletableTip` with a default of false.
 */
fun ChatMessageData.isDeletableTip(): Boolean {
    try {
        if (msgTip == null) {
            msgTip = JsonUtils.fromJson(content, MsgTip::class.java)
        }
    } catch (e: Throwable) {
    }
    return msgTip?.isDeletableTip ?: false
}

/**
 * This follows the same pattern, reading `isNarrationTip` with a default of false.
 */
fun ChatMessageData.isNarrationTip(): Boolean {
    try {
        if (msgTip == null) {
            msgTip = JsonUtils.fromJson(content, MsgTip::class.java)
        }
    } catch (e: Throwable) {
    }
    return msgTip?.isNarrationTip ?: false
}

/**
 * This follows the same pattern, reading `isPhoneAiTip` with a default of false.
 */
fun ChatMessageData.isPhoneAiTip(): Boolean {
    try {
        if (msgTip == null) {
            msgTip = JsonUtils.fromJson(content, MsgTip::class.java)
        }
    } catch (e: Throwable) {
    }
    return msgTip?.isPhoneAiTip ?: false
}

/**
 * This follows the same pattern, reading `isPhoneTopTip` with a default of false.
 */
fun ChatMessageData.isPhoneTopTip(): Boolean {
    try {
        if (msgTip == null) {
            msgTip = JsonUtils.fromJson(content, MsgTip::class.java)
        }
    } catch (e: Throwable) {
    }
    return msgTip?.isPhoneTopTip ?: false
}
