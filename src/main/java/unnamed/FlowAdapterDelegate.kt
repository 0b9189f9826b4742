package unnamed

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder

/**
 * Builds a FlowAdapter with the given holder classes on first read.
 */
class FlowAdapterDelegate(vararg viewHolders: Class<out FlowHolder<*>>) : LazyValue<FlowAdapter> {
    private val lazyAdapter = lazy {
        viewHolders.fold(FlowAdapter.Builder()) { builder, holder -> builder.add(holder) }.build()
    }

    override val value: FlowAdapter
        get() = lazyAdapter.value

    override fun isInitialized(): Boolean = lazyAdapter.isInitialized()
}
