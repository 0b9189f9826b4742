package unnamed

/** EventBus event asking the audit screen to show a post: the action, the post id and an extra. */
data class ShowEvent(val action: String, val postId: Long?, val extra: Any?)
