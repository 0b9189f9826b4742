/*
 * Builds one centered TextView per title and restyles a view when its selection changes, choosing
 * colors and text sizes by state. The width and color setters only affect views created or
 * restyled after the call. A tapped title moves the ViewPager attached at tap time to that title's
 * index. notifyDataSetChanged forwards to the navigator's rebuild and does nothing until a
 * navigator is set.
 */
package unnamed

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

/**
 * The text tabs of a [CommonNavigator]: one title view per title. A tapped title selects its page
 * in the attached ViewPager. Sizes are in px; 0 keeps the default.
 */
class CommonTitleAdapter(
    private val titles: Array<String>,
    private val normalTextSize: Int,
    private val selectedTextSize: Int,
    private val titleHeight: Int,
    private val horizontalPadding: Int,
    private val verticalPadding: Int,
    private val bottomMargin: Int
) {
    private var fixedWidth = 0f
    private var normalColorRes = 0
    private var selectedColorRes = 0
    private var viewPager: ViewPager? = null
    internal var navigator: CommonNavigator? = null

    val count: Int get() = titles.size

    fun setFixedWidth(width: Float) {
        fixedWidth = width
    }

    fun setNormalColor(colorRes: Int) {
        normalColorRes = colorRes
    }

    fun setSelectedColor(colorRes: Int) {
        selectedColorRes = colorRes
    }

    fun attachViewPager(pager: ViewPager) {
        viewPager = pager
    }

    fun detachViewPager() {
        viewPager = null
    }

    fun notifyDataSetChanged() {
        navigator?.rebuild()
    }

    internal fun createTitleView(context: Context, index: Int): TextView {
        val view = TextView(context)
        view.gravity = Gravity.CENTER
        view.text = titles[index]
        view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        if (titleHeight > 0) view.minHeight = titleHeight
        // A fractional width is truncated, so 120.7f gives a width of 120 px.
        if (fixedWidth > 0) view.width = fixedWidth.toInt()
        // viewPager is read on each tap, so a later attach or detach also changes views that were
        // already built.
        view.setOnClickListener { viewPager?.currentItem = index }
        return view
    }

    internal fun applySelection(view: TextView, selected: Boolean) {
        val colorRes = if (selected) selectedColorRes else normalColorRes
        // A color of 0 leaves the current text color in place. So with only a selected color set,
        // a view that is deselected keeps the selected color.
        if (colorRes != 0) view.setTextColor(ContextCompat.getColor(view.context, colorRes))
        val size = if (selected) selectedTextSize else normalTextSize
        if (size > 0) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        view.isSelected = selected
    }
}
