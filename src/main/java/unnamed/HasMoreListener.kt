package unnamed

/** A list screen that tells whether more pages exist. */
interface HasMoreListener {
    fun hasMore(): Boolean
}
