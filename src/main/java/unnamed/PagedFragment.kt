package unnamed

/** A tab showing a paged list: whether it shows nothing yet and whether more pages exist. */
interface PagedFragment {
    fun isEmpty(): Boolean

    fun hasMore(): Boolean
}

typealias ListStateProvider = PagedFragment
