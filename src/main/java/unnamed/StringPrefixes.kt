package unnamed

/** String checks shared by several screens. */
object StringPrefixes {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun isBlankString(text: CharSequence?): Boolean = text.isNullOrBlank()

    /** Whether a shared uri can be read here: a content:// or file:// uri. */
    @JvmStatic
    fun isSupported(uri: android.net.Uri?): Boolean = uri?.scheme == "content" || uri?.scheme == "file"
}
