/*
 * Gson-mapped name and avatar of a member, parcelled by @Parcelize; the JSON "name" key fills
 * desc.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PushAwardMember(
    @SerializedName("name")
    var desc: String? = "",
    @SerializedName("avatar")
    var avatarUrl: String? = "",
) : Parcelable
