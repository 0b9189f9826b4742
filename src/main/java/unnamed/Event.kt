package unnamed

/** An app event: a [code] saying what happened and its [payload]. Event.post puts any event on the default bus. */
class Event(val code: Int = 0, val payload: Any? = null) {
    val data: Any? get() = payload
    // The tab observers read the event through getters.
    fun getType(): Int = code
    val type: Int @JvmName("typeValue") get() = code
    @JvmName("dataCall") fun getData(): Any? = payload

    companion object {
        @JvmStatic
        fun post(event: Any) = EventBus.post(event)
    }
}
