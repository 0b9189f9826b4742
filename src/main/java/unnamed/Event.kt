package unnamed

/** An app event: a [code] saying what happened and its [payload]. Event.post puts any event on the default bus. */
class Event(val code: Int = 0, val payload: Any? = null) {
    companion object {
        @JvmStatic
        fun post(event: Any) = EventBus.post(event)
    }
}
