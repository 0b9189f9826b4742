/*
 * Caps the number of visible lines at how many whole lines fit in the measured height, ending
 * cut-off text with an ellipsis. onMeasure measures once and hands the result to updateMaxLines,
 * which lays the text out at the content width and compares its line count with the height divided
 * by the line height. If the limit changed, onMeasure measures again. measureKey and lastLineCount
 * remember the last inputs and result, so repeated passes skip work. reset clears both and removes
 * the line cap; setText calls it, and onSizeChanged calls it before requestLayout.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.min

class AutoEndTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {


    /**
     * Line limit applied by the last updateMaxLines call; -1 means none, so the first computed
     * limit always counts as a change.
     */
    private var lastLineCount = -1
    /**
     * Combined width, height and text hash of the last calculation; 0 after reset.
     */
    private var measureKey = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        Log.d(TAG, "onMeasure--------> call onMeasure  + $text")
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A second pass runs only when maxLines changed, so the measured height reflects the new
        // limit.
        if (updateMaxLines(measuredWidth, measuredHeight)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Clearing the caches before requestLayout makes the next measure recompute against the
        // new size.
        if (w != oldw || h != oldh) {
            reset()
            requestLayout()
        }
    }

    /**
     * Returns true only when it changed maxLines. Example: content height 100 px and lineHeight 24
     * give a limit of 4; a 6-line layout is capped at 4, and a 2-line layout keeps 2.
     */
    fun updateMaxLines(measuredWidth: Int, measuredHeight: Int): Boolean {
        val tempText = text
        if (tempText == null || tempText.isEmpty()) {
            return false
        }

        // Padding is removed so the layout width and height match the text area.
        val availableWidth = measuredWidth - paddingLeft - paddingRight
        val availableHeight = measuredHeight - paddingTop - paddingBottom

        if (availableWidth <= 0 || availableHeight <= 0) {
            return false
        }

        // Skip recalculation when size and text are unchanged
        val tempKey = availableWidth * 31 + availableHeight + tempText.hashCode() * 31
        if (tempKey == measureKey) {
            return false
        }
        measureKey = tempKey

        // The layout uses the view's own paint, spacing, padding and break settings so its line
        // count matches what TextView draws.
        val layout = buildLayout(tempText, availableWidth)
        val lineCount = layout.lineCount
        val lineHeight = lineHeight
        if (lineHeight <= 0) {
            return false
        }
        // Integer division drops a partly visible line; coerceAtLeast keeps one line even when the
        // height is shorter than a line.
        val maxLines = (availableHeight / lineHeight).coerceAtLeast(1)
        val useLineCount = min(lineCount, maxLines)

        // An unchanged limit returns false so onMeasure does not measure twice.
        if (useLineCount == lastLineCount) {
            return false
        }
        lastLineCount = useLineCount
        setMaxLines(useLineCount)
        ellipsize = TextUtils.TruncateAt.END

        return true
    }

    /**
     * Only SDK M and newer pass break strategy and hyphenation; the older constructor is called
     * without ellipsizing.
     */
    fun buildLayout(text: CharSequence, width: Int): StaticLayout {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
                .setIncludePad(includeFontPadding)
                .setBreakStrategy(breakStrategy)
                .setHyphenationFrequency(hyphenationFrequency)
                .build()
        } else {
            StaticLayout(
                text,
                0,
                text.length,
                paint,
                width,
                Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier,
                lineSpacingExtra,
                includeFontPadding,
                null,
                0
            )
        }
    }


    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Resetting before super.setText means the new text is measured without the previous line
        // cap.
        reset()
        super.setText(text, type)
    }


    fun reset() {
        lastLineCount = -1
        measureKey = 0
        this.maxLines = Integer.MAX_VALUE
        this.ellipsize = TextUtils.TruncateAt.END
    }

    companion object {
        private const val TAG = "AutoEndTextView"
    }

}
