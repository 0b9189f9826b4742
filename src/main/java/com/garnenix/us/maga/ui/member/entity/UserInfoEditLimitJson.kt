package com.garnenix.us.maga.ui.member.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Which parts of the profile the user may not change now (name, sign, gender, avatar), each with
 * the toast that says why.
 */
@Keep
data class UserInfoEditLimitJson(
    @SerializedName("forbid_edit_name")
    var forbidEditName: ForbiddenState? = null,

    @SerializedName("forbid_edit_sign")
    var forbidEditSign: ForbiddenState? = null,

    @SerializedName("forbid_edit_gender")
    var forbidEditGender: ForbiddenState? = null,

    @SerializedName("forbid_edit_avatar")
    var forbidEditAvatar: ForbiddenState? = null
)
