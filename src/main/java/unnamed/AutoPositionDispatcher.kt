package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Watches a list and tells its [ExposureAware] holders when at least half of them is on screen
 * and when they leave it, after each scroll settles and whenever asked to [dispatch]. Nothing is
 * told while disabled or while the page is not visible to the user.
 */
/** The name the rank page uses. */
typealias PositionDispatcher = AutoPositionDispatcher

open class AutoPositionDispatcher(private val recyclerView: RecyclerView) : RecyclerView.OnScrollListener() {

    private var enabled = true
    private var userVisible = true
    private var anchorView: View? = null
    private val exposed = HashSet<Int>()

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        if (enabled) dispatch(false, false) else hideAll()
    }

    fun setActive(active: Boolean) = setEnabled(active)

    /** The comment page's names: switch, re-check, stop what plays, play one item. */
    fun setEnable(enabled: Boolean) = setEnabled(enabled)
    fun recheck(reset: Boolean, showNow: Boolean) = dispatch(reset, showNow)
    fun stopPlay() = hideAll()
    /** The home feed's name: another page came in front, stop what plays. */
    fun pause() = hideAll()
    fun play(position: Int, data: Any?) {
        if (exposed.add(position)) (recyclerView.findViewHolderForAdapterPosition(position) as? ExposureAware)?.onExposure(position, true)
    }

    fun setUserVisible(visible: Boolean) {
        userVisible = visible
        if (visible) dispatch(false, false) else hideAll()
    }

    /** A view inside the list to measure items against instead of the list's own bounds. */
    fun setAnchorView(view: View?) {
        anchorView = view
    }

    fun start() = dispatch(true, true)

    fun updateVisible(showNow: Boolean) = dispatch(false, showNow)

    /** The page became shown ([visible]) or hidden; shown, the items on screen are checked. */
    fun updateVisible(visible: Boolean, showNow: Boolean) {
        setUserVisible(visible)
        if (visible) dispatch(false, showNow)
    }

    fun dispatch() = dispatch(false, false)

    /** The card feeds' names: auto-play follows whether the dispatcher is on. */
    fun setAutoPlayEnabled(enabled: Boolean) = setEnabled(enabled)

    /** Tells the items now on screen at once, so the current card starts. */
    fun scrollToCurrent() = dispatch(false, true)

    fun dispatchPosition(reset: Boolean, showNow: Boolean) = dispatch(reset, showNow)

    fun refresh(reset: Boolean, showNow: Boolean) = dispatch(reset, showNow)

    fun refresh() = dispatch(false, false)

    /** The page became shown or hidden. */
    fun notify(visible: Boolean) = setUserVisible(visible)

    fun setVisible(visible: Boolean) = setUserVisible(visible)

    /** Forgets what was shown; with [notify] the holders on screen are told of the reset. */
    /** Forgets what was exposed, as a dispatch with reset does. */
    fun reset() = reset(true, false)

    fun reset(clear: Boolean, notify: Boolean) {
        if (notify) forEachHolder { position, holder -> holder.onPositionReset(position) }
        if (clear || notify) exposed.clear()
    }

    fun dispatch(reset: Boolean, showNow: Boolean) {
        if (reset) reset(true, false)
        if (!enabled || !userVisible) return
        if (showNow) check() else recyclerView.post { check() }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) dispatch(false, true)
    }

    private fun check() {
        if (!enabled || !userVisible) return
        val bounds = Rect()
        if (!(anchorView ?: recyclerView).getGlobalVisibleRect(bounds)) return
        val seen = HashSet<Int>()
        forEachHolder { position, holder ->
            if (holder.isExposureIgnored() || holder.isPositionIgnored(position) || !holder.isPositionTrackable(position)) return@forEachHolder
            val view = holder.getExposureView() ?: (holder as RecyclerView.ViewHolder).itemView
            val rect = Rect()
            if (view.height > 0 && view.getGlobalVisibleRect(rect) && rect.intersect(bounds) && rect.height() * 2 >= view.height) {
                seen.add(position)
                if (exposed.add(position)) holder.onExposure(position, true)
            }
        }
        val gone = exposed.filter { it !in seen }
        for (position in gone) {
            exposed.remove(position)
            (recyclerView.findViewHolderForAdapterPosition(position) as? ExposureAware)?.onExposure(position, false)
        }
    }

    private fun hideAll() {
        for (position in exposed) {
            (recyclerView.findViewHolderForAdapterPosition(position) as? ExposureAware)?.onExposure(position, false)
        }
        exposed.clear()
    }

    private inline fun forEachHolder(block: (Int, ExposureAware) -> Unit) {
        for (i in 0 until recyclerView.childCount) {
            val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) ?: continue
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION && holder is ExposureAware) block(position, holder)
        }
    }

    /** The rows a list shows now, [first] to [last]; [holderAt] gives the holder of one of them. */
    class VisibleRange(private val recyclerView: RecyclerView, val first: Int, val last: Int) {
        fun holderAt(position: Int): RecyclerView.ViewHolder? = recyclerView.findViewHolderForAdapterPosition(position)
    }

    companion object {
        /** The visible rows of a list with a linear layout, or null when none is shown. */
        fun visibleRange(recyclerView: RecyclerView): VisibleRange? {
            val layoutManager = recyclerView.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager ?: return null
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            if (first < 0 || last < first) return null
            return VisibleRange(recyclerView, first, last)
        }
    }
}
