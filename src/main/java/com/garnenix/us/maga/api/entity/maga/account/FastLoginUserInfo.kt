package com.garnenix.us.maga.api.entity.maga.account

import androidx.annotation.Keep
import com.garnenix.us.maga.api.entity.maga.media.ImgUrlStruct
import com.google.gson.annotations.SerializedName

/**
 * The account last signed in on this device, offered for a quick login: its name and avatar.
 */
@Keep
class FastLoginUserInfo(
    @SerializedName("name") var name: String? = null,
    @SerializedName("avatar_urls") var avatarUrl: ImgUrlStruct? = null
)
