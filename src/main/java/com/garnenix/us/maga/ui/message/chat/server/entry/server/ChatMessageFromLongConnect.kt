/*
 * Gson model of a chat message pushed over a long-lived connection, mapping wire keys such as
 * msgid, fromuser and mtype onto properties. content and storeExt are var, so they can be replaced
 * after parsing while the other fields stay fixed.
 */
package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep
import com.garnenix.us.maga.api.entity.Member
import com.google.gson.annotations.SerializedName

@Keep
data class ChatMessageFromLongConnect(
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
    @SerializedName("content")
    var content: String,
    @SerializedName("mtype")
    val mType: Int,
    @SerializedName("time")
    val time: Long,
    @SerializedName("from")
    val from: Member? = null,
    @SerializedName("unsup")
    val unSupText: String? = null,
    @SerializedName("store_ext")
    var storeExt: String? = null,
    @SerializedName("content_ext")
    val msgExtData: ChatMsgExtServerInfoNeedConverter? = null
){
    /**
     * True only when both ids are positive and a sender Member was present. For example, msgId 0
     * or a missing from object gives false whatever the other fields hold.
     */
    fun isValid():Boolean{
        return sessionId > 0 && msgId>0 && from != null
    }
}
