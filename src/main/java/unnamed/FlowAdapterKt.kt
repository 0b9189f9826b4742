package unnamed

import android.app.Activity

import androidx.fragment.app.Fragment

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder

/**
 * Provides a FlowAdapter delegate built from the given holder classes.
 */
fun Activity.activityFlowAdapter(vararg viewHolders: Class<out FlowHolder<*>>): LazyValue<FlowAdapter> = FlowAdapterDelegate(*viewHolders)

/**
 * This matches the Activity variant, and the holder classes go unchanged to the delegate.
 */
fun Fragment.fragmentFlowAdapter(vararg viewHolders: Class<out FlowHolder<*>>): LazyValue<FlowAdapter> = FlowAdapterDelegate(*viewHolders)

/** The same, for callers that also pass the activity or fragment itself. */
fun Activity.activityFlowAdapter(owner: Activity, vararg viewHolders: Class<out FlowHolder<*>>): LazyValue<FlowAdapter> = FlowAdapterDelegate(*viewHolders)

/** The same for one holder class, naming the item class it binds (activityFlowAdapter<Item>(Holder::class.java)). */
fun <T : Any> Activity.activityFlowAdapter(viewHolder: Class<out FlowHolder<T>>): LazyValue<FlowAdapter> = FlowAdapterDelegate(viewHolder)

fun Fragment.fragmentFlowAdapter(owner: Fragment, vararg viewHolders: Class<out FlowHolder<*>>): LazyValue<FlowAdapter> = FlowAdapterDelegate(*viewHolders)

/** The same for one holder class given as a type argument (activityFlowAdapter<Holder>()). */
inline fun <reified H : FlowHolder<*>> Activity.activityFlowAdapter(): LazyValue<FlowAdapter> = FlowAdapterDelegate(H::class.java)

/** The home pages' name of fragmentFlowAdapter. */
fun Fragment.flowAdapter(vararg viewHolders: Class<out FlowHolder<*>>): LazyValue<FlowAdapter> = FlowAdapterDelegate(*viewHolders)
