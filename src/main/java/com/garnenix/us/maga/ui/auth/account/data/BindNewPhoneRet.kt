package com.garnenix.us.maga.ui.auth.account.data

import androidx.annotation.Keep
import unnamed.f95

/**
 * Every field has a default, so an instance can be built without arguments.
 */
@Keep
data class BindNewPhoneRet(
    @f95("mid")
    val mid: Long = 0L,
    @f95("phone")
    val phoneHideNum: String = "",
    @f95("is_set_pw")
    var isPwSet: Int = 0
)
