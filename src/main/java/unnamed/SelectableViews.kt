/*
 * Two tab parts that follow a selected flag: a title that turns bold and a mark that appears. Each
 * also sets isSelected so that state-based drawables follow.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/** A tab title that is bold while selected. */
open class SelectableTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    fun setSelectedThis(selected: Boolean) {
        isSelected = selected
        // The normal branch derives a NORMAL typeface first, because passing a bold typeface with
        // style NORMAL would leave the text bold.
        if (selected) setTypeface(typeface, Typeface.BOLD) else setTypeface(Typeface.create(typeface, Typeface.NORMAL), Typeface.NORMAL)
    }
}

/** A tab mark that shows only while selected. */
open class SelectableView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    fun setSelectedThis(selected: Boolean) {
        isSelected = selected
        visibility = if (selected) VISIBLE else INVISIBLE
    }
}
