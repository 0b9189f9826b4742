package unnamed

/** String checks shared by several screens. */
object StringPrefixes {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun isBlankString(text: CharSequence?): Boolean = text.isNullOrBlank()
}
