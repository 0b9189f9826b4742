package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Wraps the "session" key. sessionFromServer defaults to null.
 */
@Keep
data class SessionFromServerRet(
    @SerializedName("session") var sessionFromServer: SessionFromServer? = null,
)
