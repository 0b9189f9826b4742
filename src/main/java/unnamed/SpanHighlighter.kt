/*
 * Applies color, bold and click spans to text shown in a TextView, finding targets either by
 * substring search or by explicit offset pairs. The public setters first handle empty text and
 * empty part lists, then build a SpannableStringBuilder, either through a private builder or
 * inline, assign it with setText and install LinkMovementMethod. Substring targets are searched
 * left to right from the end of the previous match, so a part is only found if it occurs after the
 * part before it. findParenthesizedParts can supply part lists for these setters from text that
 * uses fullwidth brackets.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.garnenix.us.maga.getColorRes
import java.util.regex.Pattern

object SpanHighlighter {
    /**
     * Click span that reports a position in the caller's part list and draws its range underlined
     * in the color that getColorRes gives for colorRes in the TextView's context.
     */
    class ClickableIndexSpan(
        private val callback: (Int) -> Unit,
        private val index: Int,
        @ColorRes private val colorRes: Int,
        private val textView: TextView,
    ) : ClickableSpan() {
        /**
         * The callback receives the index, not the text, so callers map it back to the list they
         * passed in.
         */
        override fun onClick(widget: View) {
            callback.invoke(index)
        }

        override fun updateDrawState(ds: TextPaint) {
            // Calling super first applies the default link styling, which the color and underline
            // lines below then override.
            super.updateDrawState(ds)
            textView.context.also { ctx ->
                ds.color = getColorRes(colorRes, ctx)
                ds.isUnderlineText = true
            }
        }
    }

    /**
     * Returns each fullwidth-parenthesized run in order, brackets included; the reluctant .*?
     * stops at the first closing bracket, so "（a）x（b）" yields "（a）" and "（b）" rather than one
     * match spanning both, and because dot excludes line terminators a pair split across lines is
     * not matched.
     */
    fun findParenthesizedParts(text: String): List<String> {
        val list = mutableListOf<String>()
        val pattern = Pattern.compile("\\（.*?\\）") // 匹配中文括号内的内容
        val matcher = pattern.matcher(text)
        while (matcher.find()) {
            list.add(matcher.group())
        }
        return list
    }

    /**
     * A part that is not found gets no span but still uses up its index, so callback indexes
     * always match positions in partList.
     */
    private fun setClickableSpans(
        textView: TextView,
        text: CharSequence?,
        partList: List<String>,
        clickCall: (Int) -> Unit,
        @ColorRes colorRes: Int
    ): SpannableStringBuilder {
        if (text.isNullOrEmpty()) {
            return SpannableStringBuilder("")
        }
        val spannableString = SpannableStringBuilder(text)
        // Searching from the end of the previous match keeps spans from overlapping and sends
        // repeated parts to successive occurrences: with text "ab ab" and parts ["ab", "ab"], the
        // spans cover 0..2 and 3..5.
        var startOffset = 0
        partList.forEachIndexed { i, part ->
            if (part.isNotEmpty()) {
                val index = text.indexOf(part, startOffset)
                if (index >= 0) {
                    startOffset = index + part.length // 子字符串的结束位置
                    val span = ClickableIndexSpan(clickCall, i, colorRes, textView)
                    spannableString.setSpan(span, index, startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        return spannableString
    }

    /**
     * 将指定颜色设置给字符串
     *
     * @param textView
     * @param text
     * @param partList
     * @param colorRes
     *                  @ColorRes
     */
    private fun buildColorSpans(
        textView: TextView,
        text: CharSequence?,
        partList: List<String>,
        @ColorRes colorRes: Int,
        isBold: Boolean
    ): SpannableStringBuilder {
        if (text.isNullOrEmpty()) {
            return SpannableStringBuilder("")
        }
        if (partList.isEmpty()) {
            return SpannableStringBuilder(text)
        }
        // Uses the same ordered search as setClickableSpans; each part that is found gets a
        // foreground color and, when isBold is set, a bold style over the same range.
        val spannableString = SpannableStringBuilder(text)
        var index = 0
        partList.forEach { part ->
            if (part.isNotEmpty()) {
                val start = text.indexOf(part, index)
                if (start >= 0) {
                    index = start + part.length // 子字符串的结束位置
                    spannableString.setSpan(
                        ForegroundColorSpan(
                            textView.context.resources.getColor(colorRes)
                        ), start, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    if (isBold) {
                        spannableString.setSpan(
                            StyleSpan(Typeface.BOLD),
                            start,
                            index,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        }
        return spannableString
    }

    /**
     * @param ctx
     * @param content
     * @param partList pair(start,end)
     */
    fun buildScopedColorSpans(
        ctx: Context,
        content: CharSequence?,
        partList: List<Pair<Int, Int>>,
        @ColorRes colorRes: Int = 2131099796
    ): SpannableStringBuilder {
        if (content.isNullOrEmpty()) {
            return SpannableStringBuilder("")
        }
        val spannableString = SpannableStringBuilder(content)
        // Each pair is a start and end offset. A pair is applied only when its start lies inside
        // the text, and its end is clamped to the text length, so with length 5 the pair (3, 10)
        // colors 3..5 and the pair (5, 6) is ignored.
        partList.forEach { scope ->
            if ((content.length) > scope.first) {
                spannableString.setSpan(
                    ForegroundColorSpan(getColorRes(colorRes, ctx)),
                    scope.first,
                    if ((content.length) > scope.second) scope.second else (content.length),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannableString
    }


    /**
     * 将指定的文字设置为加粗字体
     *
     * @param textView
     * @param text
     * @param boldTextList
     */
    fun setBoldSpans(
        textView: TextView,
        text: CharSequence?,
        boldTextList: List<String>?
    ) {
        if (text.isNullOrEmpty()) {
            textView.text = ""
            return
        }
        if (boldTextList.isNullOrEmpty()) {
            textView.text = text
            return
        }
        // Bolds each listed phrase found after the previous match; a phrase that is not found is
        // skipped without moving the search position.
        val spannableString = SpannableStringBuilder(text)
        var index = 0
        boldTextList.forEach { part ->
            if (part.isNotEmpty()) {
                val start = text.indexOf(part, index)
                if (start >= 0) {
                    index = start + part.length
                    spannableString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        index,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        textView.apply {
            setText(spannableString)
            // LinkMovementMethod routes touch events to the spans in the text.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * 设置特定文字可点击，且将其颜色设置为指定颜色
     *
     * @param textView 目标textView
     * @param text     原始文本
     * @param partList 可点击的内容list
     * @param clickCall 事件回调
     * @param colorRes
     *                  @ColorRes
     */
    fun setClickableText(
        textView: TextView,
        text: CharSequence?,
        partList: List<String>?,
        clickCall: (Int) -> Unit,
        @ColorRes colorRes: Int
    ) {
        if (text.isNullOrEmpty()) {
            textView.text = ""
        }
        if (partList.isNullOrEmpty()) {
            textView.text = text
            return
        }
        textView.apply {
            setText(setClickableSpans(this, text, partList, clickCall, colorRes))
            // Without LinkMovementMethod the ClickableIndexSpan ranges would still render, but
            // onClick would never fire.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * 将指定文字设置为指定颜色
     *
     * @param textView 目标textView
     * @param text     原始文本
     * @param partList 需要着色的内容list
     * @param colorRes
     *                  @ColorRes
     */
    fun setColorSpans(
        textView: TextView,
        text: CharSequence?,
        partList: List<String>?,
        @ColorRes colorRes: Int
    ) {
        if (text.isNullOrEmpty()) {
            textView.text = ""
            return
        }
        if (partList.isNullOrEmpty()) {
            textView.text = text
            return
        }
        // Each match resolves colorRes again with ContextCompat.getColor against the TextView's
        // context.
        val spannableString = SpannableStringBuilder(text)
        var index = 0
        partList.forEach { part ->
            if (part.isNotEmpty()) {
                val start = text.indexOf(part, index)
                if (start >= 0) {
                    index = start + part.length // 子字符串的结束位置
                    spannableString.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(textView.context, colorRes)),
                        start,
                        index,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        textView.apply {
            setText(spannableString)
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * 将指定颜色设置给TEXT文字
     *
     * @param textView 目标textView
     * @param text     原始文本
     * @param partList 需要着色的内容list
     * @param colorRes 设置的颜色id
     */
    fun setHighlightText(textView: TextView, text: CharSequence?, partList: List<String>?, @ColorRes colorRes: Int) =
        setColoredText(textView, text, partList, colorRes)

    /**
     * Behaves like setHighlightText, except that colorRes has a default; neither function can turn
     * on bold.
     */
    fun highlight(textView: TextView, text: CharSequence?, partList: List<String>?, @ColorRes colorRes: Int = 2131099796) =
        setColoredText(textView, text, partList, colorRes)

    /**
     * Span building is delegated to buildColorSpans, which also applies bold when isBold is true;
     * a null or empty partList leaves the text unstyled.
     */
    fun setColoredText(
        textView: TextView,
        text: CharSequence?,
        partList: List<String>?,
        @ColorRes colorRes: Int = 2131099796,
        isBold: Boolean = false
    ) {
        if (text.isNullOrEmpty()) {
            textView.text = ""
        }
        if (partList.isNullOrEmpty()) {
            textView.text = text
            return
        }
        textView.apply {
            setText(buildColorSpans(this, text, partList, colorRes, isBold))
            movementMethod = LinkMovementMethod.getInstance()
        }


    }

    /**
     * 将指定内容按起始位置的奇偶交替使用两种颜色显示
     *
     * @param textView
     * @param text
     * @param fundList
     */
    fun setAlternatingColorSpans(
        textView: TextView,
        text: CharSequence?,
        fundList: List<String>?
    ) {
        if (text.isNullOrEmpty()) {
            textView.text = ""
            return
        }
        if (fundList.isNullOrEmpty()) {
            textView.text = text
            return
        }
        // There are two color resources; which one a part gets depends on where its match starts
        // in the text, not on its position in fundList.
        val colors =
            listOf(2131099747, 2131099723)
        var index = 0
        val spannableString = SpannableStringBuilder(text)
        fundList.forEach { part ->
            if (part.isNotEmpty()) {
                val start = text.indexOf(part, index)
                if (start >= 0) {
                    index = start + part.length // 子字符串的结束位置
                    // start % 2 picks a color by the parity of the match offset: a part found at
                    // offset 4 takes the first color, and one found at offset 7 takes the second.
                    spannableString.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(
                            textView.context,
                            colors[start % 2]
                        )), start, index,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        textView.apply {
            setText(spannableString)
            movementMethod = LinkMovementMethod.getInstance()
        }
    }


}
