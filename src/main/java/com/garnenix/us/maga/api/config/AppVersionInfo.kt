package com.garnenix.us.maga.api.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import org.json.JSONObject
import unnamed.JsonUtils

/**
 * One package's newest version as /version/update answers it (an item of AppVersionJson.list).
 * The update check caches it as JSON and reads it back by the same names.
 */
@Keep
class AppVersionInfo(
    @SerializedName("package") var pkgName: String = "",
    @SerializedName("version") var versionName: String = "",
    @SerializedName("version_type") var versionType: String = "",
    @SerializedName("desc") var desc: String = "",
    @SerializedName("url") var url: String? = null
) {
    fun getApkUrl(): String = url ?: ""

    fun isValid() = pkgName.isNotEmpty() && versionName.isNotEmpty()

    fun toJson(): JSONObject = JsonUtils.toJsonObject(this)
}
