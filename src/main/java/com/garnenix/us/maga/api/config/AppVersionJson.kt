package com.garnenix.us.maga.api.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Answer of /version/update: one entry per package asked for, each of the channel (version_type
 * "update" or "beta") the request named.
 */
@Keep
class AppVersionJson(
    @SerializedName("list") var list: List<AppVersionInfo>? = null
) {
    fun isSuccess() = list != null

    fun getVersionInfo(beta: Boolean): AppVersionInfo? {
        val type = if (beta) "beta" else "update"
        return list?.firstOrNull { it.versionType == type && it.isValid() }
    }
}
