package unnamed

/** Posts the chat page's events on the app's event bus (EventBus). */
object ChatEventBus {
    fun post(event: Any) = EventBus.post(event)
}
