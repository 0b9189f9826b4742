package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 从SessionFromServer中，剥离的最近的一条消息
 */
@Keep
data class SessionMessageFromServer(
    @SerializedName("msgid")
    val msgId: Long,

    @SerializedName("frommid")
    val fromMid: Long,

    @SerializedName("content")
    val content: String,

    @SerializedName("mtype")
    val mType: Int,

    @SerializedName("time")
    val time: Long,

    /**
     * 需要convert后，转化为ChatMsgExtDetail
     */
    @SerializedName("content_ext")
    val msgExtData: ChatMsgExtServerInfoNeedConverter? = null
)
