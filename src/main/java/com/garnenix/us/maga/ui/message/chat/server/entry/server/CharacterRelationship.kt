/*
 * Gson model pairing a character member id with a main character id, both defaulting to 0.
 */
package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CharacterRelationship(
    @SerializedName("char_mid")
    val charMid:Long =0,
    @SerializedName("main_char_mid")
    val mainCharMid:Long =0
)
