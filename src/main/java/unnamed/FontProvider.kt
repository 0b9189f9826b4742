package unnamed

import android.graphics.Typeface

/**
 * The app's display typefaces: a bold one for titles and numbers and a thin one for light text.
 */
object FontProvider {
    private val bold: Typeface by lazy { Typeface.create("sans-serif", Typeface.BOLD) }
    private val thin: Typeface by lazy { Typeface.create("sans-serif-light", Typeface.NORMAL) }

    fun getBoldTypeface(): Typeface = bold

    fun getThinTypeface(): Typeface = thin
}
