package unnamed

import androidx.recyclerview.widget.RecyclerView

/** Common setup of the result lists. */
object RecyclerHelper {
    /** Rows are redrawn in place on a change, without the change animation's flicker. */
    fun setup(recyclerView: RecyclerView) {
        recyclerView.itemAnimator = null
    }
}
