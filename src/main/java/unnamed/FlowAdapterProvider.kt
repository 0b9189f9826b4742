package unnamed

import androidx.fragment.app.Fragment
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder

/** A FlowAdapter of the given holder classes, built on first read, for a fragment's property. */
object FlowAdapterProvider {
    fun lazyAdapter(owner: Fragment, vararg viewHolders: Class<out FlowHolder<*>>): LazyValue<FlowAdapter> =
        FlowAdapterDelegate(*viewHolders)
}
