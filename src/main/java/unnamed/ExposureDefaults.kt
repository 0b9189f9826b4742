package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The default behaviour of an [ExposureHolder], which its implementations call through to. */
object ExposureDefaults {
    fun canReport(holder: ExposureHolder): Boolean = true

    /** Exposed once any part of the row shows. */
    fun canExpose(holder: ExposureHolder, ratio: Int): Boolean = ratio > 0

    fun onVisibilityChanged(holder: ExposureHolder, visibility: Int, visible: Boolean) {
    }

    /** The row's own item view, for a holder that is a ViewHolder. */
    fun getExposureView(holder: ExposureHolder): View = (holder as RecyclerView.ViewHolder).itemView

    fun onRecycled(holder: ExposureHolder, position: Int): Boolean = false

    fun onExposed(holder: ExposureHolder, ratio: Int) {
    }
}
