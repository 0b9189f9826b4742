/*
 * Gson-mapped reply holding a session list and a character id read from "character_id", defaulting
 * to 0L.
 */
package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ToppedSessionResponse(
    @SerializedName("sessions") val sessions: List<SessionFromServer>? = null,
    @SerializedName("character_id") val aiRoleId: Long = 0L
)
