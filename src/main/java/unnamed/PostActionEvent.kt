package unnamed

/** A post action sent to the detail page; the page reloads its post on it. */
class PostActionEvent
