/*
 * Tells whether a text is null or has no characters.
 */
package unnamed

object TextUtils2 {
    @JvmStatic fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
