package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep
import unnamed.f95

@Keep
data class CharacterRelationship(
    @f95("char_mid")
    val charMid:Long =0,
    @f95("main_char_mid")
    val mainCharMid:Long =0
)
