/*
 * Wraps the optional youth-mode QQ code settings Gson reads from "youth_qq_code_info", parcelled
 * by @Parcelize.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class QQNumberConfig(
    @SerializedName("youth_qq_code_info")
    var youthQQInfo: QQYouthModeNumberConfig? = null
) :
    Parcelable
