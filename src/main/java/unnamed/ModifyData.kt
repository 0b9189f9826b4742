package unnamed

/** An edit of a review: the post and review it belongs to and the new text. */
class ModifyData(var pid: Long = 0, var rid: Long = 0, var review: String? = null)
