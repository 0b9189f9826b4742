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

fun Fragment.fragmentFlowAdapter(owner: Fragment, vararg viewHolders: Class<out FlowHolder<*>>): LazyValue<FlowAdapter> = FlowAdapterDelegate(*viewHolders)
