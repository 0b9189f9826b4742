/*
 * Wraps one Gson-serialized phone string, with @Keep so shrinking leaves it intact.
 */
package com.garnenix.us.maga.ui.auth.account.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CheckPhonePermission(
    @SerializedName("phone")
    val phoneNum: String = ""
)
