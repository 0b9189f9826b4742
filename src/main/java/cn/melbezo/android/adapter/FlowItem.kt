package cn.melbezo.android.adapter

class FlowItem(
    val holderClass: Class<out FlowHolder<*>>,
    val dataClass: Class<*>,
    var layoutRes: Int,
    callback: FlowHolder.HolderCallback<*>?
) {
    /**
     * Must be set before the first read, or access throws.
     */
    lateinit var data: Any

    // The callback passed to the constructor is not retained
    val callback: FlowHolder.HolderCallback<*>?
        get() = null
}
