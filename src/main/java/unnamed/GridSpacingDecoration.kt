/*
 * Sets item offsets for a RecyclerView grid in one of two modes, picked in getItemOffsets by
 * whether spacing is non-negative. The primary constructor gives fixed-size cells: the width left
 * over is spread between columns, and rowSpacing goes under every item. The secondary constructor
 * gives equal gaps instead, optionally at the sides and above the first row, and skips leading
 * header items.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    spanCount: Int,
    itemSize: Int,
    rowSpacing: Int,
) : RecyclerView.ItemDecoration() {

    private val spanCount: Int = spanCount
    private val itemSize: Int = itemSize
    private val rowSpacing: Int = rowSpacing

    // Set by the second constructor: equal gaps of `spacing` px instead of fixed-size cells.
    private var spacing = -1
    private var includeEdge = false
    private var headerCount = 0
    private var topEdge = false

    /**
     * Gaps of [spacing] px between the cells, and at the sides with [includeEdge]; the first
     * [headerCount] items get none, and [topEdge] puts a gap above the first row too.
     */
    constructor(spanCount: Int, spacing: Int, includeEdge: Boolean, headerCount: Int, topEdge: Boolean) :
        this(spanCount, 0, spacing) {
        // This assignment selects equal-gap mode; the primary constructor leaves spacing at -1.
        this.spacing = spacing
        this.includeEdge = includeEdge
        this.headerCount = headerCount
        this.topEdge = topEdge
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position = parent.getChildAdapterPosition(view)
        // The position is -1 for a view with no adapter position. A non-positive spanCount returns
        // here, before it could be used as a divisor.
        if (position == -1 || spanCount <= 0) {
            return
        }

        if (spacing >= 0) {
            val index = position - headerCount
            if (index < 0) {
                return
            }
            val col = index % spanCount
            if (includeEdge) {
                // With spanCount 3 and spacing 30: columns get left/right of 30/10, 20/20 and
                // 10/30. That makes 30 at each edge and 10+20 = 30 between cells.
                outRect.left = spacing - col * spacing / spanCount
                outRect.right = (col + 1) * spacing / spanCount
            } else {
                // With spanCount 3 and spacing 30: columns get 0/20, 10/10 and 20/0, so the edges
                // are 0 and each inner gap is 30.
                outRect.left = col * spacing / spanCount
                outRect.right = spacing - (col + 1) * spacing / spanCount
            }
            if (includeEdge) {
                // Only the first row gets a top gap, and only with topEdge.
                if (index < spanCount && topEdge) {
                    outRect.top = spacing
                }
                outRect.bottom = spacing
            } else if (index >= spanCount) {
                outRect.top = spacing
            }
            return
        }

        val availableWidth = parent.width - parent.paddingLeft - parent.paddingRight
        // Example: a 1000 px inner width, itemSize 300 and 3 spans give (1000-900)/2 = 50 px
        // between cells. With a single span there is no gap.
        val horizontalSpacing = if (spanCount > 1) {
            (availableWidth - itemSize * spanCount).coerceAtLeast(0).toFloat() / (spanCount - 1)
        } else {
            0f
        }
        val column = position % spanCount
        // For column 1 of 3 with a 50 px gap: left = (50/3).toInt() = 16 and right =
        // (50-100/3).toInt() = 16. Headers are not subtracted in this mode.
        outRect.left = (column * horizontalSpacing / spanCount).toInt()
        outRect.right = (horizontalSpacing - ((column + 1) * horizontalSpacing / spanCount)).toInt()
        outRect.bottom = rowSpacing
    }
}
