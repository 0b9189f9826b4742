package unnamed

import android.graphics.Rect
import com.garnenix.us.maga.ui.widget.grid.GridItemView

/**
 * Fills the cells of a MagaGridImageView: each shown item's cell (bindImage, also named
 * bindItem), the badge of the last cell when more items exist than cells (bindMoreItem, also
 * named bindOverflow), and the tap on a cell.
 */
abstract class BaseGridAdapter<T> {

    open fun bindImage(imageView: GridItemView, rect: Rect, image: T) = bindItem(imageView, rect, image)

    open fun bindItem(v: GridItemView, rect: Rect, image: T) {}

    /** [shownCount] cells show items out of [totalCount]. */
    open fun bindMoreItem(gridItemView: GridItemView, shownCount: Int, totalCount: Int) =
        bindOverflow(gridItemView, shownCount, totalCount)

    open fun bindOverflow(v: GridItemView, gType: Int, count: Int) {}

    open fun onItemImageClick(imageView: GridItemView, position: Int, list: List<T>, imageViews: List<GridItemView>) {}
}

/** The review cards' name of the grid adapter. */
typealias GridAdapter<T> = BaseGridAdapter<T>
