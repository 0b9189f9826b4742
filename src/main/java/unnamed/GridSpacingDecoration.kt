package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    spanCount: Int,
    itemSize: Int,
    rowSpacing: Int,
) : RecyclerView.n() {

    private val spanCount: Int = spanCount
    private val itemSize: Int = itemSize
    private val rowSpacing: Int = rowSpacing

    override fun g(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.a0,
    ) {
        val position = parent.k0(view)
        // No adapter position or no columns, so no offsets are applied.
        if (position == -1 || spanCount <= 0) {
            return
        }

        val availableWidth = parent.width - parent.paddingLeft - parent.paddingRight
        // Leftover width is split over spanCount - 1 gaps, e.g. 300 wide with 3 items of 80 gives
        // 60 / 2 = 30.
        val horizontalSpacing = if (spanCount > 1) {
            jq4.b(availableWidth - itemSize * spanCount, 0).toFloat() / (spanCount - 1)
        } else {
            0f
        }
        val column = position % spanCount
        // With a gap of 30 and 3 columns, the offsets are (0,20), (10,10), (20,0), so adjacent
        // sides always sum to 30.
        outRect.left = (column * horizontalSpacing / spanCount).toInt()
        outRect.right = (horizontalSpacing - ((column + 1) * horizontalSpacing / spanCount)).toInt()
        outRect.bottom = rowSpacing
    }
}
