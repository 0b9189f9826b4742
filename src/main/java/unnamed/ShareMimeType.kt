package unnamed

/** The kind of content a share intent carries, by its MIME type ("image/png", "video/mp4", "text/plain"). */
object ShareMimeType {
    fun isImage(mimeType: String?): Boolean = mimeType?.startsWith("image/", ignoreCase = true) == true

    fun isVideo(mimeType: String?): Boolean = mimeType?.startsWith("video/", ignoreCase = true) == true

    fun isText(mimeType: String?): Boolean = mimeType?.startsWith("text/", ignoreCase = true) == true
}
