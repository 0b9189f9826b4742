package unnamed

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** Makes start..end of this builder a tappable span in [color], without underline, that runs [onClick]. */
fun SpannableStringBuilder.linkSpan(start: Int, end: Int, onClick: () -> Unit, color: Int): SpannableStringBuilder {
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}
