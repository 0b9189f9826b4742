package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep
import com.garnenix.us.maga.api.entity.Member
import unnamed.f95

/**
 * All fields are val. status defaults to 0, and the sender, receiver and content_ext may be null.
 */
@Keep
data class ChatMessageFromServer(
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
    @f95("time")
    val time: Long,
    @f95("content")
    val content: String,
    @f95("unsup")
    val unSupText: String? = null,
    @f95("mtype")
    val mType: Int,
    @f95("status")
    val status: Int = 0,

    @f95("from")
    val fromMember: Member? = null,
    @f95("to")
    val toMember: Member? = null,

    @f95("content_ext")
    val msgExtData: ChatMsgExtServerInfoNeedConverter? = null,
    )
