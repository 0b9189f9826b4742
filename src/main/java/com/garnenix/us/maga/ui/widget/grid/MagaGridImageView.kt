package com.garnenix.us.maga.ui.widget.grid

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import unnamed.BaseGridAdapter

/**
 * The nine-image grid of posts and comments. One image is shown alone, sized by its own aspect
 * ratio (set with setImageSize, limited by setSinglePicMaxRatio); four images make two rows of
 * two; otherwise three columns of up to three rows. With more than nine images the ninth cell
 * carries the "n+" badge the adapter draws.
 */
class MagaGridImageView<T> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    /** Any item type: the binding classes hold the grid without its item type. */
    var adapter: BaseGridAdapter<*>? = null

    private var images: List<Any?> = emptyList()
    private val cells = ArrayList<GridItemView>()
    /** What each cell was last bound to (item and size): a layout pass binds only a cell whose item or size changed. */
    private val bound = HashMap<GridItemView, Triple<Any?, Int, Int>>()
    private val gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics).toInt()
    private var singleRatio = 0f
    private var singleMaxRatio = 0f

    @JvmName("setGridAdapter")
    fun setAdapter(adapter: BaseGridAdapter<*>?) {
        this.adapter = adapter
    }

    /** Width over height of the single image, used when only one is shown. */
    fun setImageSize(width: Int, height: Int) {
        singleRatio = if (width > 0 && height > 0) width.toFloat() / height else 0f
        requestLayout()
    }

    /** The single image's ratio held within the limits (width over height); it takes the place of its own. */
    fun setSinglePicMaxRatio(ratio: Float) {
        singleMaxRatio = ratio
        requestLayout()
    }

    /** Shows [list]; with [notify] the cells are bound again at once. */
    fun setImages(list: List<*>?, notify: Boolean) {
        images = list ?: emptyList()
        val shown = minOf(images.size, MAX)
        while (cells.size < shown) {
            val cell = GridItemView(context)
            cell.scaleType = ImageView.ScaleType.CENTER_CROP
            cells.add(cell)
        }
        removeAllViews()
        if (notify) bound.clear()
        for (i in 0 until shown) {
            val cell = cells[i]
            val index = i
            cell.setOnClickListener {
                typedAdapter()?.onItemImageClick(cell, index, images, cells.subList(0, minOf(images.size, MAX)))
            }
            addView(cell)
        }
        if (notify) requestLayout()
    }

    private fun columns(count: Int): Int = when (count) {
        1 -> 1
        2, 4 -> 2
        else -> 3
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val count = childCount
        if (count == 0) {
            setMeasuredDimension(width, 0)
            return
        }
        val height: Int
        if (count == 1) {
            var ratio = if (singleRatio > 0f) singleRatio else 1f
            if (singleMaxRatio > 0f) ratio = singleMaxRatio
            val cellWidth = (width * 2) / 3
            val cellHeight = (cellWidth / ratio).toInt()
            getChildAt(0).measure(
                MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
            )
            height = cellHeight
        } else {
            val columns = columns(count)
            val size = (width - gap * 2) / 3
            val rows = (count + columns - 1) / columns
            for (i in 0 until count) {
                getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
                )
            }
            height = rows * size + (rows - 1) * gap
        }
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        if (count == 0) return
        val columns = columns(count)
        for (i in 0 until count) {
            val cell = getChildAt(i) as GridItemView
            val w = cell.measuredWidth
            val h = cell.measuredHeight
            val left = (i % columns) * (w + gap)
            val top = (i / columns) * (h + gap)
            cell.layout(left, top, left + w, top + h)
            if (i >= images.size) continue
            val item = images[i]
            // Binding sets the cell's picture, which asks for another layout: bind again only on a change.
            if (bound.put(cell, Triple(item, w, h)) == Triple(item, w, h)) continue
            typedAdapter()?.bindImage(cell, Rect(0, 0, w, h), item)
            if (i == MAX - 1 && images.size > MAX) {
                typedAdapter()?.bindMoreItem(cell, MAX, images.size)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun typedAdapter(): BaseGridAdapter<Any?>? = adapter as BaseGridAdapter<Any?>?

    companion object {
        private const val MAX = 9
    }
}
