package unnamed

import android.graphics.Typeface

object NumberUtils {
    /** The number in the text, null when it is not one. */
    @JvmStatic
    fun parseLong(text: String?): Long? = text?.trim()?.toLongOrNull()

    /** The typeface the big numbers are drawn in. */
    @JvmStatic
    fun getNumberTypeface(): Typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD)
}
