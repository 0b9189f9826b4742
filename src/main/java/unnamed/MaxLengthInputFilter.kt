package unnamed

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps the text at most [maxLength] characters; input that would go past it is cut and [hint] is
 * toasted.
 */
open class MaxLengthInputFilter(private val maxLength: Int, private val hint: String?) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val keep = maxLength - (dest.length - (dend - dstart))
        if (keep >= end - start) return null
        ToastUtils.show(hint)
        if (keep <= 0) return ""
        var cut = start + keep
        if (Character.isHighSurrogate(source[cut - 1])) {
            cut--
            if (cut == start) return ""
        }
        return source.subSequence(start, cut)
    }
}
