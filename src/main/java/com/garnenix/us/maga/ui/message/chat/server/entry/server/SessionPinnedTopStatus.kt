package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Pinned state only, keyed like the matching SessionFromServer fields.
 */
@Keep
data class SessionPinnedTopStatus(
    @SerializedName("session_id") val sessionId: Long = 0,
    @SerializedName("set_top_time") var toppedStatusTime: Long = 0L,
    @SerializedName("is_top") var isTopFlag: Boolean = false,
)
