package unnamed

/**
 * An app event that carries its own name. It goes out on greenrobot's default bus (@Subscribe on its
 * class) and on the keyed channel of its name (EventBus.get().with(name)).
 * Implementations override one of eventName()/getEventName()/action(); the others follow it.
 */
interface Event2 {
    fun eventName(): String = getEventName()

    fun getEventName(): String = action()

    fun action(): String = eventName()

    companion object {
        @JvmStatic
        fun post(event: Event2) {
            EventBus.post(event)
        }
    }
}
