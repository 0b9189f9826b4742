package com.garnenix.us.maga.ui.auth.account.data

import androidx.annotation.Keep
import unnamed.f95

/**
 * The default empty phone lets an instance be built without arguments.
 */
@Keep
data class CheckPhonePermission(
    @f95("phone")
    val phoneNum: String = ""
)
