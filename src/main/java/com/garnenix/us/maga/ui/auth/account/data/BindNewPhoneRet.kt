/*
 * Gson-mapped response holding mid, phone and is_set_pw, with @Keep protecting its field names
 * from shrinking.
 */
package com.garnenix.us.maga.ui.auth.account.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BindNewPhoneRet(
    @SerializedName("mid")
    val mid: Long = 0L,
    @SerializedName("phone")
    val phoneHideNum: String = "",
    @SerializedName("is_set_pw")
    var isPwSet: Int = 0
)
