package unnamed

/**
 * Each field maps to its JSON key. appid must parse as an Int.
 */
data class QQMiniProgram(
    @field:JsonName("appid")
    val appId: Int,
    @field:JsonName("title")
    val title: String,
    @field:JsonName("desc")
    val desc: String,
    @field:JsonName("cover_url")
    val coverUrl: String,
    @field:JsonName("path")
    val path: String,
) {
    @JvmName("appIdOf") fun getAppId(): Int = appId
    @JvmName("titleOf") fun getTitle(): String = title
    @JvmName("descOf") fun getDesc(): String = desc
    @JvmName("coverUrlOf") fun getCoverUrl(): String = coverUrl
    @JvmName("pathOf") fun getPath(): String = path
}
