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
)
