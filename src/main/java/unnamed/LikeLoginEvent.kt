package unnamed

/** A like that needs a login first: [action] 1 asks for the login prompt, [state] is the like it came from. */
class LikeLoginEvent(private val action: Int, val state: LikeState) {
    fun getAction(): Int = action

    // The post page reads the action as type.
    val type: Int get() = action
}

/** The post page's name for the same event. */
typealias MustLoginEvent = LikeLoginEvent
