package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list holder told when its item comes into view ([onExpose] with visible true) or leaves it. */
interface ExposeAware : ExposureAware {
    fun onExpose(position: Int, isPreview: Boolean)

    override fun onExposure(position: Int, isExposure: Boolean) = onExpose(position, isExposure)
}

/**
 * A list holder that reports its item once it comes into view: [onItemExposed] is called when
 * [shouldExpose] allows it, then [markExposed].
 */
interface ExposableItem : ExposureAware {
    fun canExpose(): Boolean = true

    fun isExposed(i: Int): Boolean = false

    fun onItemExposed(position: Int, isFirst: Boolean)

    fun exposeView(): View = (this as RecyclerView.ViewHolder).itemView

    fun shouldExpose(i: Int): Boolean = canExpose() && !isExposed(i)

    fun markExposed(i: Int) {}

    override fun onExposure(position: Int, isExposure: Boolean) {
        if (isExposure && shouldExpose(position)) {
            onItemExposed(position, !isExposed(position))
            markExposed(position)
        }
    }
}
