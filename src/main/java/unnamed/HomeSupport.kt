package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder

/** Builds a page's FlowAdapter from its holder classes on first read. */
object FlowAdapterHelper {
    fun lazyAdapter(owner: Fragment, vararg viewHolders: Class<out FlowHolder<*>>): LazyValue<FlowAdapter> =
        FlowAdapterDelegate(*viewHolders)
}

/** The same for a fragment that passes itself. */
fun Fragment.lazyFlowAdapter(owner: Fragment, vararg viewHolders: Class<out FlowHolder<*>>): LazyValue<FlowAdapter> =
    FlowAdapterDelegate(*viewHolders)

/** A page's own event stream: a value set on it reaches the observers of this instance. */
class EventLiveData : MutableLiveData<Any?>()

/**
 * Shows [tipsView] while [recyclerView] is dragged past its last item; letting go there runs
 * [action] when [interruptCondition] allows it.
 */
class SlideTipsHelper(
    private val recyclerView: RecyclerView,
    private val tipsView: View,
    private val action: () -> Unit,
    private val interruptCondition: () -> Boolean
) {
    private var dragging = false

    private val listener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> dragging = true
                RecyclerView.SCROLL_STATE_IDLE -> {
                    val atEnd = tipsView.visibility == View.VISIBLE
                    dragging = false
                    tipsView.visibility = View.GONE
                    if (atEnd && interruptCondition()) action()
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val atEnd = !recyclerView.canScrollHorizontally(1) && !recyclerView.canScrollVertically(1)
            tipsView.visibility = if (dragging && atEnd) View.VISIBLE else View.GONE
        }
    }

    fun start() {
        tipsView.visibility = View.GONE
        recyclerView.removeOnScrollListener(listener)
        recyclerView.addOnScrollListener(listener)
    }

    fun stop() {
        recyclerView.removeOnScrollListener(listener)
        tipsView.visibility = View.GONE
    }
}

/** The map guide ended (finished or skipped). */
class GuideEvent

/** The red dots of the Me page changed (token balance, role review). */
class RedDotEvent

/** The map guide finished; the home page goes on with its dialogs. */
class GuideFinishEvent

/** A page's own state stream: a value set on it reaches the observers of this instance. */
class StateLiveData : MutableLiveData<Any?>()

/**
 * Base of the map home page: told when the page is shown or hidden ([onViewVisibilityChanged])
 * and when its tab is tapped again while shown ([onTabSelectedAgain]).
 */
open class AgiBaseFragment : BaseFragment() {
    open fun onViewVisibilityChanged(isVisibleToUser: Boolean) {}

    override fun onSelectionChanged(selected: Boolean) {
        super.onSelectionChanged(selected)
        onViewVisibilityChanged(selected)
    }

    open fun onTabSelectedAgain(isVisibleToUser: Boolean) {}

    fun setPageVisible(visible: Boolean, block: () -> Unit) = observePage(visible, block)

    fun isPageResumed(): Boolean = isResumed
}

/**
 * The guide dialog at the end of the map home page's dialog chain. Nothing in the app's data asks
 * for it, so it never shows.
 */
object GuideDialogHelper {
    fun shouldShow(activity: android.app.Activity): Boolean = false

    fun show(activity: android.app.Activity) {}
}
