/*
 * Builds a vertical box with a rounded dark background around two white text lines, title first.
 * setContent, or its alias setTexts, fills both lines.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** The body of a help bubble: a bold title over an explanation. */
class TooltipContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context)
    private val textView = TextView(context)

    init {
        orientation = VERTICAL
        // Padding is 12dp converted to pixels and truncated: density 2.0 gives 24 px, and density
        // 1.5 gives 18 px.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#E6000000"))
            // The radius stays a float, so 8dp at density 1.5 is 12.0 px with no rounding.
            cornerRadius = 8 * resources.displayMetrics.density
        }
        titleView.setTextColor(Color.WHITE)
        titleView.paint.isFakeBoldText = true
        textView.setTextColor(Color.WHITE)
        // Adding the views in this order stacks the title above the explanation in the vertical
        // layout.
        addView(titleView)
        addView(textView)
    }

    fun setContent(title: String, text: String) {
        titleView.text = title
        textView.text = text
    }

    fun setTexts(title: String, text: String) = setContent(title, text)
}
