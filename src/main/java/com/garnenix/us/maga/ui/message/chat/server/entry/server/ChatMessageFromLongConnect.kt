package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep
import com.garnenix.us.maga.api.entity.Member
import unnamed.f95

/**
 * content and storeExt are var, so they can be rewritten after construction.
 */
@Keep
data class ChatMessageFromLongConnect(
    @f95("session_id")
    val sessionId: Long,
    @f95("session_type")
    val sessionType: Int,
    @f95("msgid")
    val msgId: Long,
    @f95("fromuser")
    val fromMid: Long,
    @f95("touser")
    val toMid: Long,
    @f95("content")
    var content: String,
    @f95("mtype")
    val mType: Int,
    @f95("time")
    val time: Long,
    @f95("from")
    val from: Member? = null,
    @f95("unsup")
    val unSupText: String? = null,
    @f95("store_ext")
    var storeExt: String? = null,
    @f95("content_ext")
    val msgExtData: ChatMsgExtServerInfoNeedConverter? = null
){
    /**
     * Needs positive session and message ids plus a sender. For example, sessionId 5 with msgId 0
     * gives false.
     */
    fun isValid():Boolean{
        return sessionId > 0 && msgId>0 && from != null
    }
}
