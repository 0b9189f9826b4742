/*
 * Holds the JSON fields of one chat message record read by Gson, each SerializedName mapping a
 * snake_case key to a property; the nested ai_message_info object becomes a ChatResponseAi62, left
 * null when that key is missing.
 */
package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from renaming or removing these fields, which Gson finds by
 * reflection.
 */
@Keep
data class ChatResponse(
    @SerializedName("localid")
    val localId: Long = 0,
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
    @SerializedName("ai_message_info")
    val lastAi62MsgResponse: ChatResponseAi62? = null,
    @SerializedName("request_id")
    val requestId: String = "",
    @SerializedName("force_refresh_status")
    val forceRefreshStatus: Int = 0,
)
