/*
 * Holds the nested ai_message_info object: the same message keys as ChatResponse plus a content
 * string, read by Gson through SerializedName.
 */
package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and absent keys keep 0 or
 * empty values.
 */
@Keep
data class ChatResponseAi62(
    @SerializedName("localid")
    val localId: Long = 0L,
    @SerializedName("session_id")
    val sessionId: Long = 0,
    @SerializedName("msgid")
    val msgId: Long = 0,
    @SerializedName("time")
    val time: Long = 0,
    @SerializedName("imgs")
    val imgs: String = "",
    @SerializedName("ext")
    val ext: String? = null,
    @SerializedName("store_ext")
    val storeExt: String? = null,
    @SerializedName("mtype")
    val mType: Int = 0,
    @SerializedName("content")
    val content: String = "",
)
