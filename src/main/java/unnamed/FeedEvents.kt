package unnamed

/** Posted after each index feed request, whether it succeeded or failed. */
class FeedRefreshEvent

/** The user finished the gender and age selector: the home feed may load its cache. */
class UserSelectedEvent

/** Asks the feed of page [pageName] to scroll to the post [postId]. */
class MoveToPostEvent(val pageName: String?, val postId: Long)

/** The home feed's name of the login state event. */
typealias AuthStateEvent = LoginStateEvent
