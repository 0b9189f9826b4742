package unnamed

/** A like that needs a login first: [action] 1 asks for the login prompt, [state] is the like it came from. */
class LikeLoginEvent(private val action: Int, val state: LikeState) {
    fun getAction(): Int = action

    // The post page reads the action as type.
    val type: Int get() = action
    // The home feed reads the action as likeType, and the liked post's id from the state.
    val likeType: Int get() = action
    val postId: Long? get() = state.postId
}

/** The post page's name for the same event. */
typealias MustLoginEvent = LikeLoginEvent

/** The home feed's name for the same event. */
typealias LoginLikeEvent = LikeLoginEvent
