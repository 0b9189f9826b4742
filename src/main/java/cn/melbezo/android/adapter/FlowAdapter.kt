package cn.melbezo.android.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.ParameterizedType

/**
 * The list adapter every screen builds with [Builder]: each registered holder class renders the items
 * whose class the registry ([Sugar.containerDelegate]) pairs with it. Several holders of one item
 * class are told apart by a [Dispatcher] added for that item class. Holders reach the screen's shared
 * values through [extend] / [mExtend].
 */
open class FlowAdapter private constructor(
    private val items: MutableList<FlowItem>,
    private val context: Context?,
    extras: Map<String, Any?>
) : RecyclerView.Adapter<FlowHolder<Any>>() {

    /**
     * For adapters built on this one: the holders by view type and the shared values. [preInflate]
     * asks for holder views to be made ahead; this adapter makes them when they are first shown.
     */
    constructor(
        context: Context?,
        items: android.util.SparseArray<FlowItem>,
        extras: HashMap<String, Any>,
        preInflate: Boolean
    ) : this((0 until items.size()).map { items.valueAt(it) }.toMutableList(), context, extras)

    @get:JvmName("itemList")
    val list: MutableList<Any> = ArrayList()

    val mExtend: MutableMap<String, Any?> = HashMap(extras)

    private val dispatchers = HashMap<Class<*>, Dispatcher<*>>()
    private val listeners = ArrayList<SugarHolderListener<*>>()
    private val viewTypes = HashMap<Int, FlowItem>()

    init {
        items.forEach { viewTypes[it.holderClass.hashCode()] = it }
    }

    fun getList(): MutableList<Any> = list

    /** The item list under the name subclasses written in the Java style use. */
    val mList: MutableList<Any> get() = list

    fun isEmpty(): Boolean = list.isEmpty()

    // Some callers read it as a property.
    val isEmpty: Boolean
        @JvmName("isEmptyProperty") get() = list.isEmpty()

    // Out of range (e.g. no position yet) gives null; callers test the item's type.
    fun getItem(position: Int): Any? = list.getOrNull(position)

    fun extend(key: String, value: Any?): FlowAdapter {
        mExtend[key] = value
        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> extend(key: String): T? = mExtend[key] as? T

    fun <T> getExtend(key: String): T? = mExtend[key] as? T

    fun <T> addDispatcher(dataClass: Class<T>, dispatcher: Dispatcher<T>): FlowAdapter {
        dispatchers[dataClass] = dispatcher
        return this
    }

    fun <T : FlowHolder<*>> addSugarHolderListener(listener: SugarHolderListener<T>): FlowAdapter {
        listeners.add(listener)
        return this
    }

    // ---- list changes, each with its notify ----

    fun itemsReset(data: List<Any?>?) {
        list.clear()
        data?.filterNotNullTo(list)
        notifyDataSetChanged()
    }

    fun itemsAppend(data: List<Any?>?) {
        if (data.isNullOrEmpty()) return
        val start = list.size
        data.filterNotNullTo(list)
        notifyItemRangeInserted(start, list.size - start)
    }

    /** Inserts the items at [position] (the chat history pages prepend older ones at 0). */
    fun itemsAppend(position: Int, data: List<Any?>?) = itemsRangeInsert(position, data)

    fun itemsClear() {
        list.clear()
        notifyDataSetChanged()
    }

    fun itemInsert(position: Int, data: Any?) {
        if (data == null) return
        list.add(position, data)
        notifyItemInserted(position)
    }

    fun itemsRangeInsert(position: Int, data: List<Any?>?) {
        if (data.isNullOrEmpty()) return
        val added = data.filterNotNull()
        list.addAll(position, added)
        notifyItemRangeInserted(position, added.size)
    }

    fun itemRemoved(position: Int) {
        if (position !in list.indices) return
        list.removeAt(position)
        notifyItemRemoved(position)
    }

    fun itemRemoved(data: Any?) {
        val position = list.indexOf(data ?: return)
        if (position >= 0) itemRemoved(position)
    }

    fun itemRangeRemoved(position: Int, count: Int) {
        if (count <= 0 || position < 0 || position + count > list.size) return
        list.subList(position, position + count).clear()
        notifyItemRangeRemoved(position, count)
    }

    fun itemListRemoved(data: List<*>?) {
        data?.forEach { itemRemoved(it) }
    }

    fun itemMove(from: Int, to: Int) {
        list.add(to, list.removeAt(from))
        notifyItemMoved(from, to)
    }

    fun itemChanged(position: Int) {
        notifyItemChanged(position)
    }

    /** The first item equal to [data] changed. */
    fun itemChanged(data: Any?) {
        val position = list.indexOf(data)
        if (position >= 0) notifyItemChanged(position)
    }

    /**
     * The holder on screen first tries to update itself in place ([FlowHolder.matchesData]); a holder
     * that does not, or none on screen, gets the item bound again.
     */
    fun itemUpdate(recyclerView: RecyclerView, data: Any?, payload: Any? = null) {
        val position = list.indexOf(data ?: return)
        if (position < 0) return
        @Suppress("UNCHECKED_CAST")
        val holder = recyclerView.findViewHolderForAdapterPosition(position) as? FlowHolder<Any>
        if (holder != null && holder.itemViewType == getItemViewType(position)) {
            holder.data = data
            if (holder.matchesData(data)) return
        }
        notifyItemChanged(position, payload)
    }

    // ---- RecyclerView.Adapter ----

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int = itemFor(list[position]).holderClass.hashCode()

    @Suppress("UNCHECKED_CAST")
    private fun itemFor(data: Any): FlowItem {
        val dispatcher = dispatchers[data.javaClass] as Dispatcher<Any>?
        if (dispatcher != null) {
            val holderClass = dispatcher.dispatch(data)
            items.firstOrNull { it.holderClass == holderClass }?.let { return it }
            throw IllegalStateException("${holderClass?.name} for ${data.javaClass.name} is not added to the adapter")
        }
        return items.firstOrNull { it.dataClass == data.javaClass }
            ?: items.firstOrNull { it.dataClass.isInstance(data) }
            ?: throw IllegalStateException("no holder added for ${data.javaClass.name}")
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlowHolder<Any> {
        val item = viewTypes[viewType] ?: throw IllegalStateException("unknown view type $viewType")
        val view = LayoutInflater.from(context ?: parent.context).inflate(item.layoutRes, parent, false)
        val holder = item.holderClass.getDeclaredConstructor(View::class.java)
            .also { it.isAccessible = true }
            .newInstance(view) as FlowHolder<Any>
        holder.adapter = this
        notifyListeners(holder) { onHolderCreated(it) }
        return holder
    }

    override fun onBindViewHolder(holder: FlowHolder<Any>, position: Int) {
        onBindViewHolder(holder, position, emptyList())
    }

    override fun onBindViewHolder(holder: FlowHolder<Any>, position: Int, payloads: List<Any>) {
        val data = list[position]
        holder.data = data
        holder.bind(data, payloads)
        notifyListeners(holder) {
            onSugarHolderBindData(it)
            onBind(it)
        }
    }

    override fun onViewRecycled(holder: FlowHolder<Any>) {
        holder.onRecycle()
    }

    fun onSugarHolderViewAttachedToWindow(holder: FlowHolder<*>) {
        notifyListeners(holder) { onSugarHolderViewAttachedToWindow(it) }
    }

    fun onSugarHolderViewDetachedFromWindow(holder: FlowHolder<*>) {
        notifyListeners(holder) { onSugarHolderViewDetachedFromWindow(it) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun notifyListeners(holder: FlowHolder<*>, call: SugarHolderListener<FlowHolder<*>>.(FlowHolder<*>) -> Unit) {
        for (listener in listeners.toList()) {
            if (listener.holderClass.isInstance(holder)) {
                (listener as SugarHolderListener<FlowHolder<*>>).call(holder)
            }
        }
    }

    /**
     * Listens to the holders of one class, the type argument the listener is declared with.
     */
    abstract class SugarHolderListener<SH : FlowHolder<*>> {
        internal val holderClass: Class<*> by lazy {
            var type = javaClass.genericSuperclass
            var cls: Class<*> = javaClass
            while (type !is ParameterizedType) {
                cls = cls.superclass
                type = cls.genericSuperclass
            }
            when (val arg = type.actualTypeArguments[0]) {
                is Class<*> -> arg
                is ParameterizedType -> arg.rawType as Class<*>
                else -> FlowHolder::class.java
            }
        }

        open fun onHolderCreated(holder: SH) {}

        open fun onSugarHolderBindData(holder: SH) {}

        open fun onBind(holder: SH) {}

        open fun onSugarHolderViewAttachedToWindow(holder: SH) {}

        open fun onSugarHolderViewDetachedFromWindow(holder: SH) {}
    }

    abstract class HolderListener<SH : FlowHolder<*>> : SugarHolderListener<SH>()

    /**
     * Picks the holder class for an item when several holders bind its class. Subclasses override one
     * of the four forms.
     */
    abstract class Dispatcher<T> {
        open fun dispatch(data: T): Class<out FlowHolder<*>?>? = getHolderClass(data)

        open fun getHolderClass(data: T): Class<out FlowHolder<*>?>? = holderClass(data)

        open fun holderClass(data: T): Class<out FlowHolder<*>?>? = resolve(data)

        open fun resolve(data: T): Class<out FlowHolder<*>?>? = holderOf(data)

        open fun holderOf(data: T): Class<out FlowHolder<*>?>? = getViewHolderClass(data)

        open fun getViewHolderClass(data: T): Class<out FlowHolder<*>?>? = null
    }

    abstract class HolderResolver<T> : Dispatcher<T>()

    abstract class HolderSelector<T> : Dispatcher<T>()

    abstract class HolderProvider<T> : Dispatcher<T>()

    abstract class HolderDispatcher<T> : Dispatcher<T>()

    class Builder {
        private val items = ArrayList<FlowItem>()
        private val extras = HashMap<String, Any?>()
        private var context: Context? = null

        /** Inflates the holders' layouts with this context instead of the RecyclerView's. */
        fun with(context: Context): Builder {
            this.context = context
            return this
        }

        fun withContext(context: Context): Builder = with(context)

        fun context(context: Context?): Builder {
            this.context = context
            return this
        }

        fun add(holderClass: Class<out FlowHolder<*>>): Builder {
            val delegate = Sugar.containerDelegate!!
            items.add(FlowItem(holderClass, delegate.getItemClass(holderClass)!!, delegate.getLayoutId(holderClass), null))
            return this
        }

        fun register(holderClass: Class<out FlowHolder<*>>): Builder = add(holderClass)

        fun holder(holderClass: Class<out FlowHolder<*>>): Builder = add(holderClass)

        fun addHolder(holderClass: Class<out FlowHolder<*>>): Builder = add(holderClass)

        fun extra(key: String, value: Any?): Builder {
            extras[key] = value
            return this
        }

        fun putExtra(key: String, value: Any?): Builder = extra(key, value)

        fun build(): FlowAdapter = FlowAdapter(items, context, extras)
    }
}
