package com.garnenix.us.maga.api.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Answer of the little-phone bind-archive check: the phone chat info, when there is one. */
@Keep
data class LittlePhoneInfoWrap(
    @SerializedName("wechat_info")
    var info: LittlePhoneInfo? = null
)
