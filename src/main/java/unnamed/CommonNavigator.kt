/*
 * Shows page titles from a CommonTitleAdapter in a horizontally scrolling row and marks the
 * selected one. Setting adapter links it back to this navigator and rebuilds the row. rebuild
 * creates one title view per adapter item with the current mode, spacing and bottom margin, so
 * these settings must be made before the adapter is set, or followed by a rebuild. onPageSelected
 * remembers the selection, updates every title's look through the adapter and scrolls the chosen
 * title towards the middle.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of titles from a [CommonTitleAdapter] that follows the pager's selected page. In adjust
 * mode the titles share the width equally; otherwise the row scrolls with [setSpace] between them.
 */
class CommonNavigator(context: Context) : HorizontalScrollView(context) {
    private val container = LinearLayout(context)
    private var adjustMode = false
    private var space = 0
    private var bottomMargin = 0
    private var selectedIndex = 0

    var adapter: CommonTitleAdapter? = null
        set(value) {
            field = value
            // Giving the adapter a reference back to this navigator, so that it can reach it,
            // presumably to call rebuild.
            value?.navigator = this
            rebuild()
        }

    init {
        isHorizontalScrollBarEnabled = false
        // All the title views go into this single LinearLayout, the only direct child the
        // HorizontalScrollView allows.
        addView(container, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun setAdjustMode(adjust: Boolean) {
        adjustMode = adjust
        // isFillViewport stretches the container to the scroll view's width, which adjust mode
        // needs before the equal weights can share that width.
        isFillViewport = adjust
    }

    fun setSpace(space: Int) {
        this.space = space
    }

    fun setmIsNeedBottomMargin(margin: Int) {
        bottomMargin = margin
    }

    internal fun rebuild() {
        container.removeAllViews()
        // With no adapter the row is left empty after the views are removed.
        val adapter = adapter ?: return
        container.layoutParams = LayoutParams(
            if (adjustMode) LayoutParams.MATCH_PARENT else LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT
        )
        for (i in 0 until adapter.count) {
            val view = adapter.createTitleView(context, i)
            val lp = if (adjustMode) {
                // A width of 0 with weight 1 gives each title an equal share; with 4 titles on a
                // 1080 px row each one is 270 px wide.
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            } else {
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .apply { if (i > 0) leftMargin = space }
            }
            lp.bottomMargin = bottomMargin
            container.addView(view, lp)
            // selectedIndex is kept across rebuilds, so a selection made before the adapter is set
            // is drawn as soon as the row is built.
            adapter.applySelection(view, i == selectedIndex)
        }
    }

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    fun onPageSelected(position: Int) {
        selectedIndex = position
        val adapter = adapter ?: return
        for (i in 0 until container.childCount) {
            // Each child is cast to TextView, so createTitleView must return TextViews or this
            // throws ClassCastException.
            adapter.applySelection(container.getChildAt(i) as TextView, i == position)
        }
        // This centres the title: with a 1080 px row and a 200 px title at left 1000, the target
        // is 1000 − 440 = 560. Targets before the start or past the end are clamped by the scroll
        // view, and a position with no child leaves the scroll unchanged.
        container.getChildAt(position)?.let { smoothScrollTo(it.left - (width - it.width) / 2, 0) }
    }

    fun onPageScrollStateChanged(state: Int) {}
}
