/*
 * Fits a story description into at most three lines, leaving room on the last line for "..." and a
 * tail view. setText stores the string and calls refreshText. refreshText derives a width from the
 * screen, or defers to a one-shot pre-draw listener when that width is not positive. Both paths
 * call ellipsize, which lays the text out with a StaticLayout and trims the last kept line.
 * Results go into a small access-ordered cache shared by every instance.
 */
package com.garnenix.us.maga.ui.member.airole.subpagenewstory.widget

import android.content.Context
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import com.garnenix.us.maga.dpToPx
import unnamed.NewStoryExpandDescBinding
import unnamed.UIUtils

class NewStoryExpandDescView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: NewStoryExpandDescBinding = NewStoryExpandDescBinding.inflate(LayoutInflater.from(context), this, true)
    private val maxLines = 3
    /**
     * Latest string from setText; the pre-draw listener reads it when it runs, so a deferred
     * layout uses the newest text.
     */
    private var text: String = ""

    fun setText(content: String) {
        this.text = content
        refreshText()
    }

    fun getContent(): TextView {
        return binding.content
    }

    // 用于缓存已计算的省略号文本结果（按访问顺序淘汰最久未用的项）
    companion object {
        /**
         * The true argument makes iteration follow access order, so the first entry is always the
         * least recently read or written one.
         */
        private val truncatedCache: LinkedHashMap<String, String> = LinkedHashMap(32, 0.75f, true)
        /**
         * 缓存大小上限
         */
        private const val MAX_CACHE_SIZE = 20
    }

    // 由内容、可用宽度和尾部宽度生成缓存 key
    private fun buildCacheKey(content: String, fullWidth: Int, tailWidth: Int): String {
        return "${content.hashCode()}_$fullWidth$tailWidth"
    }

    private fun ellipsize(content: String, fullWidth: Int): String {
        if (fullWidth <= 0 || content.isNullOrEmpty()) return content

        // The tail is made visible before measuring so its width is counted; it stays visible
        // afterwards.
        binding.tail.visibility = VISIBLE
        binding.tail.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )

        val tailWidth = binding.tail.measuredWidth
        val cacheKey = buildCacheKey(content, fullWidth, tailWidth)

        // A hit skips layout entirely when the same text is seen again at the same widths.
        truncatedCache[cacheKey]?.let { return it }

        val paint = binding.content.paint
        val layout = createLayout(content, paint, fullWidth)

        if (layout.lineCount <= 0) return content

        // Example: fullWidth 1000, tail 120, "..." 30 leaves 850 px for the last kept line.
        val availableWidth = fullWidth.toFloat() - tailWidth - paint.measureText("...")
        // Index 2 when the text spans more than three lines, otherwise the text's own last line.
        val targetLine = ((if (layout.lineCount > maxLines) maxLines else layout.lineCount) - 1).coerceAtLeast(0)
        val targetLineStart = layout.getLineStart(targetLine)
        val targetLineText = content.substring(targetLineStart, layout.getLineEnd(targetLine)).trim()
        val headText = content.substring(0, targetLineStart)

        // This also applies when the text fits in three lines but its last line is too wide to
        // share with the tail.
        if (paint.measureText(targetLineText) > availableWidth) {
            var length = targetLineText.length
            // Drops one character at a time until the prefix fits; it can reach zero, leaving only
            // the head plus "...".
            while (length > 0 && paint.measureText(targetLineText, 0, length) > availableWidth) {
                length--
            }
            val truncatedText = targetLineText.substring(0, length).trim()
            val result = headText + truncatedText + "..."
            return putCache(cacheKey, result)
        }

        // When the last kept line fits, lines past the third are still cut, and that line is
        // trimmed and gets no "...".
        val finalResult = if (layout.lineCount > maxLines) headText + targetLineText else content
        return putCache(cacheKey, finalResult)
    }

    /**
     * Copies the TextView's line spacing and font padding so the breaks match what the view draws;
     * uses the builder from API 23 and the constructor before that.
     */
    private fun createLayout(content: String, paint: TextPaint, width: Int): StaticLayout {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(content, 0, content.length, paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(binding.content.lineSpacingExtra, binding.content.lineSpacingMultiplier)
                .setIncludePad(binding.content.includeFontPadding)
                .build()
        } else {
            StaticLayout(
                content,
                paint,
                width,
                Layout.Alignment.ALIGN_NORMAL,
                binding.content.lineSpacingMultiplier,
                binding.content.lineSpacingExtra,
                binding.content.includeFontPadding
            )
        }
    }

    private fun putCache(key: String, value: String): String {
        truncatedCache[key] = value
        // Each insert evicts at most the oldest entry, holding the cache at 20.
        if (truncatedCache.size > MAX_CACHE_SIZE) {
            truncatedCache.entries.iterator().let {
                if (it.hasNext()) {
                    it.next()
                    it.remove()
                }
            }
        }
        return value
    }

    private fun refreshText() {
        val textView = binding.content
        val fullWidth =
            UIUtils.getScreenWidth(context) - dpToPx(32) - dpToPx(24)
        if (fullWidth > 0) {
            textView.text = ellipsize(text, fullWidth)
            textView.alpha = 1f
        } else {
            // The text is hidden instead of shown uncut, so the full text does not flash before
            // pre-draw.
            textView.alpha = 0f
            // 宽度无效时，在 PreDraw 中按 TextView 的实际宽度重新计算
            textView.viewTreeObserver.addOnPreDrawListener(
                PreDrawListener(textView, this)
            )
        }
    }

    private class PreDrawListener(
        val textView: TextView,
        val descView: NewStoryExpandDescView,
    ) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            if (textView.viewTreeObserver.isAlive) {
                // The listener removes itself first, so it runs once per deferral.
                textView.viewTreeObserver.removeOnPreDrawListener(this)
            }
            val totalWidth = (textView.width - textView.paddingLeft - textView.paddingRight).coerceAtLeast(0)
            if (totalWidth > 0) {
                textView.text = descView.ellipsize(descView.text, totalWidth)
            } else {
                // With no usable width, the full text is shown uncut.
                textView.text = descView.text
            }
            textView.alpha = 1f
            // Returning true lets this frame draw with the new text.
            return true
        }
    }
}
