/*
 * A RecyclerView view holder that is also its own LifecycleOwner, with lifecycle state driven by
 * its item view attaching to and detaching from the window. The listener registered in the
 * constructor calls the onAttach and onDetach hooks, advances the registry and reports each change
 * to the adapter. Binding runs from bind(data, payloads) through onBindPayloads and bindData to
 * onBindData, so a subclass can hook in at whichever level it needs.
 */
package cn.melbezo.android.adapter

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView

abstract class FlowHolder<T : Any>(view: View) : RecyclerView.ViewHolder(view), LifecycleOwner {
    /**
     * Must be assigned before the view first attaches or detaches, because both listener callbacks
     * read it.
     */
    lateinit var adapter: FlowAdapter
    lateinit var data: T
    /**
     * Renamed to dataOf on the JVM so it does not clash with the getData getter generated for the
     * data property. It throws if data was never assigned.
     */
    @JvmName("dataOf") fun getData(): T = data
    /**
     * Mutable, and resources, getColor and getString all read it, so replacing it changes what
     * they resolve against.
     */
    var context: Context = view.context
    val context2: Context get() = context

    @JvmName("contextOf")
    fun getContext(): Context = context
    open val resources: Resources
        get() = context.resources

    /**
     * Created on first access. The registry and lifecycle properties both return this same
     * instance.
     */
    val lifecycleRegistry: LifecycleRegistry by lazy {
        LifecycleRegistry(this)
    }

    init {
        view.apply {
            // onAttach runs before ON_RESUME. On detach, ON_PAUSE comes before onDetach and
            // ON_STOP comes after, so observers see the holder resumed only between the two hooks.
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    onAttach()
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                    adapter.onSugarHolderViewAttachedToWindow(this@FlowHolder)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                    onDetach()
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    adapter.onSugarHolderViewDetachedFromWindow(this@FlowHolder)
                }
            })
        }
        // Runs in the base constructor, before the subclass's own property initializers, so those
        // initializers can overwrite injected fields.
        Sugar.getInjectDelegate(this)?.inject(this, view)
    }

    open fun onAttach() { }

    open fun onDetach() { }

    open fun onRecycle() { }

    fun dpToPx(dp: Float): Int {
        // Rounds to the nearest pixel for non-negative input. For example, density 2.75 and 10 dp
        // give 27.5 + 0.5 = 28.0, which becomes 28.
        return (resources.displayMetrics.density * dp + 0.5f).toInt()
    }

    open fun getColor(colorRes: Int): Int {
        return ContextCompat.getColor(context, colorRes)
    }

    open fun getString(stringRes: Int): String {
        return context.getString(stringRes)
    }

    // Holders override either bindData/matchesData or onBindData/onUpdateData.
    open fun bindData(data: T) = onBindData(data)

    open fun matchesData(data: T): Boolean = onUpdateData(data)

    open fun onBindData(data: T) { }

    open fun onUpdateData(data: T): Boolean = false

    open fun bind(data: T, payloads: List<Any>) {
        onBindPayloads(data, payloads)
    }

    /** The bind with payloads; holders that refresh in place override it. By default a full bind. */
    open fun onBindPayloads(data: T, payloads: List<Any>) = bindData(data)

    open fun hasPayloadUpdates(): Boolean = false

    /** Whether a payload bind (bind(data, payloads)) can update this holder for data in place. */
    open fun canHandlePayloads(data: T): Boolean = false

    /** A long press on the item; true when the holder handled it. */
    open fun onItemLongClick(data: T): Boolean = false

    val registry: LifecycleRegistry
        get() = lifecycleRegistry

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Has no members and only serves as a type for callbacks tied to a holder type.
     */
    interface HolderCallback<SH : RecyclerView.ViewHolder>
}
