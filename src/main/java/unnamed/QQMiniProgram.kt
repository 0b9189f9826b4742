/*
 * Gson model of a mini program card, mapping snake_case JSON keys such as cover_url onto camelCase
 * properties. The explicit getters carry JVM names ending in Of, so they do not clash with the
 * getters Kotlin generates for the properties.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class QQMiniProgram(
    @field:SerializedName("appid")
    val appId: Int,
    @field:SerializedName("title")
    val title: String,
    @field:SerializedName("desc")
    val desc: String,
    @field:SerializedName("cover_url")
    val coverUrl: String,
    @field:SerializedName("path")
    val path: String,
) {
    @JvmName("appIdOf") fun getAppId(): Int = appId
    @JvmName("titleOf") fun getTitle(): String = title
    @JvmName("descOf") fun getDesc(): String = desc
    @JvmName("coverUrlOf") fun getCoverUrl(): String = coverUrl
    @JvmName("pathOf") fun getPath(): String = path
}
