/*
 * Gson model of a chat message returned by the server, using the same wire keys as the
 * long-connection message. It adds a status that defaults to 0 and an optional recipient Member,
 * and every property is val. @Keep stops shrinking from renaming the fields that Gson fills by
 * reflection.
 */
package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep
import com.garnenix.us.maga.api.entity.Member
import com.google.gson.annotations.SerializedName

@Keep
data class ChatMessageFromServer(
    @SerializedName("session_id")
    val sessionId: Long,
    @SerializedName("session_type")
    val sessionType: Int,
    @SerializedName("msgid")
    val msgId: Long,
    @SerializedName("fromuser")
    val fromMid: Long,
    @SerializedName("touser")
    val toMid: Long,
    @SerializedName("time")
    val time: Long,
    @SerializedName("content")
    val content: String,
    @SerializedName("unsup")
    val unSupText: String? = null,
    @SerializedName("mtype")
    val mType: Int,
    @SerializedName("status")
    val status: Int = 0,

    @SerializedName("from")
    val fromMember: Member? = null,
    @SerializedName("to")
    val toMember: Member? = null,

    @SerializedName("content_ext")
    val msgExtData: ChatMsgExtServerInfoNeedConverter? = null,
    )
