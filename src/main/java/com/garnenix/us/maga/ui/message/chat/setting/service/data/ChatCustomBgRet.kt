/*
 * Reply to setting a custom background, holding the resulting card, possibly null.
 */
package com.garnenix.us.maga.ui.message.chat.setting.service.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName


@Keep
data class ChatCustomBgRet(
    @SerializedName("card")
    val bgCard: ChatBgCard? = null
)
