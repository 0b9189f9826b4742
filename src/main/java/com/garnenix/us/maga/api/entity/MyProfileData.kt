package com.garnenix.us.maga.api.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's profile (/user/my_profile, also /user/other_profile): the member, the
 * account (phone, password, login type) and the chat privacy setting.
 */
@Keep
class MyProfileData(
    @SerializedName("member")
    var memberInfo: Member? = null,
    @SerializedName("account")
    var accountInfo: AccountInfo? = null,
    @SerializedName("chat_privacy")
    var chatPrivacy: Int = 0
)
