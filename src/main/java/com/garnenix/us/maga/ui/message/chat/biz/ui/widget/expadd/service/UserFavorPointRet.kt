/*
 * Response of get_user_favor_point; availableCnt maps available_cnt and defaults to 0.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.expadd.service

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserFavorPointRet(
    @SerializedName("available_cnt") val availableCnt: Int = 0
)
