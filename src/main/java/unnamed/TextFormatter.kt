package unnamed

import android.text.SpannableStringBuilder
import android.util.TypedValue

/**
 * Formats a user text (name, sign, folder name, title) for display: null becomes empty, and the
 * emoji characters are drawn with the app's emoji set when one is installed.
 */
object TextFormatter {
    private const val EMOJI_SIZE_DP = 18f

    @JvmStatic
    fun format(text: CharSequence?): CharSequence {
        if (text.isNullOrEmpty()) return ""
        val context = ContextProvider.get()
        val spannable = SpannableStringBuilder(text)
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EMOJI_SIZE_DP, context.resources.displayMetrics)
        EmojiProcessor.getInstance().process(context, spannable, size, true)
        return spannable
    }
}
