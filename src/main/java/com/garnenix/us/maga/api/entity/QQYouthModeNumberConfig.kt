/*
 * Holds the QQ code string Gson reads from "qq_code", null when absent, parcelled by @Parcelize.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class QQYouthModeNumberConfig(
    @SerializedName("qq_code")
    var qq: String? = null
) :
    Parcelable
